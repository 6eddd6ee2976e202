/*
 * MainActivity shows one screen area (flFragments) at a time and switches it from a navigation
 * drawer and from callbacks raised by its fragments. At startup it builds a fixed drawer and loads
 * the home fragment. Once the home image is displayed it starts a GetProviderFeed task, and the
 * JSON it returns is parsed by Moshi into providerWrapper. Parsing then rebuilds the optional
 * drawer section and may show a one-time welcome popup. providerWrapper, the drawer (result) and
 * alertDialog are shared by the methods below. Drawer navigation does nothing until a feed has
 * been parsed.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderService;
import com.qualeza.providerapps.template.entities.ProviderServiceGroup;
import com.qualeza.providerapps.template.entities.ProviderStaff;
import com.qualeza.providerapps.template.entities.ProviderSubMenu;
import com.qualeza.providerapps.template.entities.ProviderWrapper;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.concurrent.ExecutionException;

public class MainActivity extends AppCompatActivity implements

        HomeFragment.OnFragmentInteractionListener,
        ServiceTypeFragment.OnFragmentInteractionListener,
        ServicesFragment.OnFragmentInteractionListener,
        WebViewFragment.OnFragmentInteractionListener,
        StaffFragment.OnFragmentInteractionListener,
        ImageGalleryFragment.OnFragmentInteractionListener,
ImageGalleryFragment.OnImageSelectedListener,
ImageSliderFragment.OnFragmentInteractionListener,
ServiceTypeFragment.OnServiceTypeSelectedListener,
        ContactFragment.OnFragmentInteractionListener,
        LocationFragment.OnFragmentInteractionListener,
        ServicesFragment.OnServiceSelectedListener,
        StaffServicesFragment.OnFragmentInteractionListener,
        StaffServicesFragment.OnStaffServiceSelectedListener,
       StaffFragment.OnStaffSelectedListener,
GetProviderFeed.ProviderFeedResponse,
HomeFragment.OnHomeFragmentLoaded,
        AppShareFragment.OnFragmentInteractionListener,
WelcomeMessagePopup.WelcomeMessageCloseResponse{

    /**
     * Parsed provider feed. It is null until processProviderFeed runs, and it is replaced on each
     * later feed. The drawer listener, getProvider, both service callbacks' dial path and
     * processWelcomeMessageCloseResponse all read it.
     */
    ProviderWrapper providerWrapper;

    /**
     * Navigation drawer built in onCreate. processProviderFeed later removes items from it and
     * adds items to it by identifier, so the identifiers used here must match the switch cases in
     * the click listener.
     */
    Drawer result;

    /**
     * Identifiers 8 and 18 mark the dividers that processProviderFeed removes and re-adds.
     */
    DividerDrawerItem dividerDrawerItem1 = new DividerDrawerItem().withIdentifier(8);
    DividerDrawerItem dividerDrawerItem2 = new DividerDrawerItem().withIdentifier(18);


    SecondaryDrawerItem drawerItemGiftCards = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_giftcard)
            .withName(R.string.drawer_item_giftcards)
            .withIdentifier(9)
            .withTag(ScreenCode_GiftCards);

    SecondaryDrawerItem drawerItemMemberships = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_membership)
            .withName(R.string.drawer_item_memberships)
            .withIdentifier(10)
            .withTag(ScreenCode_Membership);

    SecondaryDrawerItem drawerItemLoyalty = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_loyalty)
            .withName(R.string.drawer_item_loyalty)
            .withIdentifier(11)
            .withTag(ScreenCode_Loyalty);

    SecondaryDrawerItem drawerItemClassList = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_classlist)
            .withName(R.string.drawer_item_classes)
            .withIdentifier(12)
            .withTag(ScreenCode_ClassList);

    SecondaryDrawerItem drawerItemWaitList = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_waitlist)
            .withName(R.string.drawer_item_wait_list)
            .withIdentifier(13)
            .withTag(ScreenCode_WaitList);

    SecondaryDrawerItem drawerItemCheckIn = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_checkin)
            .withName(R.string.drawer_item_checkin)
            .withIdentifier(14)
            .withTag(ScreenCode_CheckIn);

    SecondaryDrawerItem drawerItemOther97 = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
            .withName(R.string.drawer_item_other)
            .withIdentifier(15)
            .withTag(ScreenCode_Other97);

    SecondaryDrawerItem drawerItemOther98 = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
            .withName(R.string.drawer_item_other)
            .withIdentifier(16)
            .withTag(ScreenCode_Other98);

    SecondaryDrawerItem drawerItemOther99 = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
            .withName(R.string.drawer_item_other)
            .withIdentifier(17)
            .withTag(ScreenCode_Other99);

    /**
     * Identifier 19 is handled by case 19 in the click listener, which opens AppShareFragment.
     * processProviderFeed removes this item and re-adds it after the second divider on each feed.
     */
    SecondaryDrawerItem drawerItemAppShare = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_share)
            .withName(R.string.drawer_item_share)
            .withIdentifier(19);





    /**
     * Screen codes are compared with ProviderSubMenu.NativeScreenCode from the feed and stored as
     * drawer item tags. A submenu code that matches none of the codes with a branch in
     * processProviderFeed adds no drawer item. ScreenCode_Profile has no such branch.
     */
    public static final int ScreenCode_Profile = 0;
    public static final int ScreenCode_Membership = 3;
    public static final int ScreenCode_GiftCards = 4;
    public static final int ScreenCode_Loyalty = 5;
    public static final int ScreenCode_ClassList = 7;
    public static final int ScreenCode_WaitList = 10;
    public static final int ScreenCode_CheckIn = 11;
    public static final int ScreenCode_Other97 = 97;
    public static final int ScreenCode_Other98 = 98;
    public static final int ScreenCode_Other99 = 99;

    /**
     * Single no-connection dialog shared by onStart and homeImageDisplayed. Each of them dismisses
     * the previous one before creating a new one, and onDestroy dismisses whichever is left.
     */
    AlertDialog alertDialog;


    @Override
    protected void onStart() {
        super.onStart();

        // With a connection, a CheckInternetAvailable task is started. Otherwise the dialog below
        // offers a restart through refresh.
        if (NetworkUtil.IsNetworkConnected(this.getApplicationContext())) {
            new CheckInternetAvailable(this).execute();
        } else {

            // Closes the dialog of an earlier start, so a return to the app never stacks a second.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("Alert");

            alertDialog.setMessage("No internet connection is available. Please check connection and try again.");
            // Try Again does not retry in place. It restarts the whole activity, so onCreate and
            // onStart run again from scratch.
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            refresh();
                        }
                    });

            alertDialog.show();

        }

    }

    /**
     * Restarts the screen by finishing this instance and launching a fresh MainActivity. The new
     * instance rebuilds the drawer and loads the home fragment again, which triggers a new feed
     * fetch.
     */
    public void refresh() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing would leak the activity's window.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        // Clearing the stored popup number means the next instance treats the welcome message as
        // never seen. For example, a stored 4 is removed here, so the next feed with message
        // number 4 takes the first-time branch in processProviderFeed and shows the popup again.
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(getString(R.string.preference_welcome_message_number));
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        // Fixed drawer: the book item (0), an untitled divider and six screens (2 to 7), eight
        // entries in all. The untitled divider has no identifier, so removeItems in
        // processProviderFeed never removes it.
        result = new DrawerBuilder()
                .withActivity(this)
                .withActionBarDrawerToggle(true)
                .withToolbar(toolbar)
                .withStickyFooter(R.layout.sticky_footer)
                .addDrawerItems(
                        new PrimaryDrawerItem().withIcon(R.drawable.calendar).withName(R.string.drawer_item_book).withIdentifier(0),
              new DividerDrawerItem(),
                        new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_home).withName(R.string.drawer_item_home).withIdentifier(2),
                        new SecondaryDrawerItem().withIcon(R.drawable.services).withName(R.string.drawer_item_services).withIdentifier(3),
                        new SecondaryDrawerItem().withIcon(R.drawable.contact).withName(R.string.drawer_item_contact).withIdentifier(4),
                        new SecondaryDrawerItem().withIcon(R.drawable.staff).withName(R.string.drawer_item_staff).withIdentifier(5),
                        new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_gallery).withName(R.string.drawer_item_gallery).withIdentifier(6),
                        new SecondaryDrawerItem().withIcon(R.drawable.map_marker).withName(R.string.drawer_item_Location_Hours).withIdentifier(7)



                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                            // providerWrapper stays null until processProviderFeed has parsed a
                            // feed; a drawer click before then only closes the drawer.
                            if (providerWrapper == null) {
                                return false;
                            }
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new Fragment();

                            Log.i("MainActivity", "Calling getProvider()...");
                            // Each click works on the value returned by getProvider rather than on
                            // the field itself.
                            ProviderWrapper provider = getProvider();

                            // Identifiers 0 to 7 are the fixed entries built above. Identifiers 9
                            // to 17 are the submenu entries added in processProviderFeed, each
                            // mapped to the screen code its tag carries. An unmatched identifier
                            // leaves the blank Fragment from the line above and puts it in the
                            // frame.
                            switch ((int) drawerItem.getIdentifier()){

                                case 0:
                                    // Booking opens the provider's BookAppointmentUrl in a web
                                    // view.
                                    fragment = WebViewFragment.newInstance(provider.Provider.BookAppointmentUrl);
                                    break;
                                case 2:
                                    fragment = HomeFragment.newInstance();
                                    break;
                                case 3:
                                    fragment = ServiceTypeFragment.newInstance(provider.Provider, provider.ServiceGroup);
                                    break;
                                case 4:

                                    fragment = ContactFragment.newInstance(provider.Provider, provider.SocialMedia);

                                    break;


                                case 5:
                                        // This case is reached only when the feed listed staff,
                                        // because processProviderFeed removes identifier 5 when
                                        // the staff list is empty.
                                        fragment = StaffFragment.newInstance(provider.Provider,provider.Staff);
                                    break;
                                case 6:
                                    fragment = ImageGalleryFragment.newInstance(provider.Images);
                                    break;
                                case 7:
                                    fragment = LocationFragment.newInstance(provider.Provider, provider.Address, provider.Hours);
                                    break;
                                case 9:
                                    // Each submenu case asks SubMenuUtil for the URL of its screen
                                    // code. An empty string falls back to the booking URL. For
                                    // example, a gift-card lookup that returns "" opens
                                    // BookAppointmentUrl instead.
                                    String drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_GiftCards);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 10:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_Membership);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 11:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_Loyalty);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 12:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_ClassList);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 13:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_WaitList);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 14:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_CheckIn);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 15:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_Other97);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 16:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_Other98);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;
                                case 17:
                                    drawerWebUrl = SubMenuUtil.GetSubMenuUrl(provider, ScreenCode_Other99);

                                    if (drawerWebUrl.equals(""))
                                    {
                                        drawerWebUrl = provider.Provider.BookAppointmentUrl;
                                    }

                                    fragment = WebViewFragment.newInstance(drawerWebUrl);

                                    break;

                                case 19:
                                    fragment = AppShareFragment.newInstance(provider.Provider);
                                    break;
                                default:
                                    break;

                            }


                            // Drawer navigation replaces the frame without adding to the back
                            // stack. The selection callbacks below, by contrast, add their screens
                            // to the back stack.
                            transaction.replace(R.id.flFragments, fragment);
                            transaction.commit();



                        // Returning false leaves the drawer's default handling in place.
                        return false;
                    }}
                )
                .build();

 //Set Branding Text Views
        TextView tvPoweredBy = findViewById(R.id.textViewPoweredBy);
        TextView tvBrandingSchedule = findViewById(R.id.textViewBrandingSchedule);
        TextView tvBrandingAnyone = findViewById(R.id.textViewBrandingAnyone);



        // Declared final so that the three anonymous listeners below can capture it. Tapping any
        // of the three branding labels opens this same URL through ACTION_VIEW.
        final String sa_main_url = this.getString(R.string.sa_main_url);

        tvPoweredBy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sa_main_url));
                startActivity(intent);

            }



        });

        tvBrandingSchedule.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sa_main_url));
                startActivity(intent);

            }



        });

        tvBrandingAnyone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sa_main_url));
                startActivity(intent);

            }



        });


        // Load Home Fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
       // The home fragment is shown straight away with no feed data. The feed itself is requested
       // later, in homeImageDisplayed.
       Fragment fragment = HomeFragment.newInstance();
        transaction.replace(R.id.flFragments, fragment);
        transaction.commit();



    }

    public void ReadJson() throws IOException, ExecutionException, InterruptedException {

        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<ProviderWrapper> jsonAdapter = moshi.adapter(ProviderWrapper.class);

        providerWrapper = jsonAdapter.fromJson("UNDEFINED");
            System.out.println(providerWrapper.Provider.Name);

    }


    /**
     * Reads a bundled raw JSON resource as UTF-8 text in 1024-character chunks. If a read fails,
     * the stack trace is printed and the text read so far is returned. The input stream is closed
     * in the finally block whether or not reading succeeded.
     */
    public String getContentsOfSampleJsonFile() throws IOException {
        //we are getting the contents of the raw sample json resource
        InputStream is = getResources().openRawResource(R.raw.bonafidebarber);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            is.close();
        }
        return writer.toString();
    }





    /**
     * Returns providerWrapper.clone(). The caller must make sure a feed has been parsed first; the
     * drawer listener checks for null before calling this.
     */
    public ProviderWrapper getProvider(){
        Log.i("MainActivity", "Getting provider object...");
        return  providerWrapper.clone();
    }



    /**
     * This one no-op body serves every OnFragmentInteractionListener interface the activity
     * implements, since they share this signature.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {

    }





    /**
     * Opens the image slider as a dialog fragment at the tapped position.
     */
    @Override
    public void sendImagePosition(int imagePosition, String[] imageUrls) {

        Bundle bundle = new Bundle();
        bundle.putInt("position", imagePosition);
        bundle.putStringArray("imageurls", imageUrls);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ImageSliderFragment newFragment = ImageSliderFragment.newInstance(imagePosition, imageUrls);

        // setArguments replaces the fragment's argument bundle, so afterwards it holds only the
        // position and imageurls keys set above.
        newFragment.setArguments(bundle);

        // Show the slider as a dialog
        transaction.addToBackStack("imageslider");
        newFragment.show(transaction,"slideshow");


    }




    /**
     * Opens the service list for the chosen group. The entry is added to the back stack as
     * servicetype, so Back returns to the group list.
     */
    @Override
    public void sendSelectedServiceType(Provider provider, ProviderServiceGroup providerServiceGroup) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("provider", provider);
        bundle.putParcelable("providerservicegroup", providerServiceGroup);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = ServicesFragment.newInstance(provider, providerServiceGroup);
        fragment.setArguments(bundle);

        transaction.replace(R.id.flFragments, fragment);
        transaction.addToBackStack("servicetype");
        transaction.commit();

    }

    @Override
    public void sendSelectedService(ProviderService providerService) {



      // Services that can be booked online open their own booking URL. For the others the user is
      // offered a phone call to the provider, or a toast if the provider's number does not pass
      // the global-number check.
      if(providerService.CanBookOnline == true) {

          Bundle bundle = new Bundle();
          bundle.putString("url", providerService.BookAppointmentUrl);
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          Fragment fragment = WebViewFragment.newInstance(providerService.BookAppointmentUrl);
          fragment.setArguments(bundle);

          transaction.replace(R.id.flFragments, fragment);
          transaction.addToBackStack("service");
          transaction.commit();
      }
        else {

          String phoneNumber = providerWrapper.Provider.Phone;
          if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
              try {
                  // Create the intent to open a screen with the phone dialer and provider phone number data
                  String dialUrl = "tel:" + phoneNumber.replace("-", "").trim();
                  Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(dialUrl));
                  // Set the new task flag on the intent.  This tells the activity manager
                  // it is a different task than the current so it will
                  // create a new task for the new intent
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  // The new-task flag is needed because this starts an activity from the
                  // application context rather than from an Activity.
                  getApplicationContext().startActivity(intent);
              } catch (SecurityException e) {
                  throw e;
              }


          } else {
              Toast.makeText(getApplicationContext(), "Please go to contact section to call", Toast.LENGTH_LONG).show();

          }

          }
    }


    /**
     * Same flow as sendSelectedService, reached from a staff member's service list. The back stack
     * entry is named staffService instead.
     */
    @Override
    public void sendStaffSelectedService(ProviderService providerService) {


        if(providerService.CanBookOnline == true) {

            Bundle bundle = new Bundle();
            bundle.putString("url", providerService.BookAppointmentUrl);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment = WebViewFragment.newInstance(providerService.BookAppointmentUrl);
            fragment.setArguments(bundle);

            transaction.replace(R.id.flFragments, fragment);
            transaction.addToBackStack("staffService");
            transaction.commit();
        }
        else {

            String phoneNumber = providerWrapper.Provider.Phone;
            if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
                try {
                    // Create the intent to open a screen with the phone dialer and provider phone number data
                    String dialUrl = "tel:" + phoneNumber.replace("-", "").trim();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(dialUrl));
                    // Set the new task flag on the intent.  This tells the activity manager
                    // it is a different task than the current so it will
                    // create a new task for the new intent
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                } catch (SecurityException e) {
                    throw e;
                }


            } else {
                Toast.makeText(getApplicationContext(), "Please go to contact section to call", Toast.LENGTH_LONG).show();

            }

        }
    }


    /**
     * Opens the services of the chosen staff member. The entry is added to the back stack as
     * staff, so Back returns to the staff list.
     */
    @Override
    public void sendSelectedStaff(Provider provider, ProviderStaff providerStaff) {

        Bundle bundle = new Bundle();
        bundle.putParcelable("provider", provider);
        bundle.putParcelable("providerstaff", providerStaff);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = StaffServicesFragment.newInstance(provider, providerStaff);
        fragment.setArguments(bundle);

        transaction.replace(R.id.flFragments, fragment);
        transaction.addToBackStack("staff");
        transaction.commit();

    }



    /**
     * Handles the feed JSON fetched in homeImageDisplayed. It parses the JSON with Moshi,
     * replacing providerWrapper, then rebuilds the feed-dependent part of the drawer and decides
     * whether to show the welcome popup. Malformed JSON surfaces as an IOException from fromJson,
     * which propagates to the caller before the drawer is touched.
     */
    @Override
    public void processProviderFeed(String json) throws IOException {


        Moshi moshi = new Moshi.Builder().build();
        JsonAdapter<ProviderWrapper> jsonAdapter = moshi.adapter(ProviderWrapper.class);


        providerWrapper = jsonAdapter.fromJson(json);
        System.out.println(providerWrapper.Provider.Name);


        //Remove Drawer Items
        if (providerWrapper.Staff.size() == 0){
            result.removeItem(5);
        }

        // Clears every item this method adds (identifiers 8 to 19), so a second feed does not
        // stack duplicates.
        result.removeItems(8,9,10,11,12,13,14,15,16,17,18,19);

        // New items are appended after whatever remains. For example, with staff present the eight
        // fixed entries give position 8, so the first divider goes at 8, the submenu items start
        // at 9, and the second divider and the share item follow them.
        int drawerPosition = result.getDrawerItems().size();

        // A null or empty submenu list adds no first divider and no submenu items. The second
        // divider and the share item are still added below.
        if (providerWrapper.SubMenuList != null && providerWrapper.SubMenuList.size() > 0) {

            result.addItemAtPosition(dividerDrawerItem1, drawerPosition);
            drawerPosition++;

            // Items are added in the order the feed lists them, each advancing drawerPosition by
            // one. The names come from the feed's Label, not from string resources.
            for (ProviderSubMenu item : providerWrapper.SubMenuList) {
                if (item.NativeScreenCode == ScreenCode_GiftCards) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_giftcard)
                            .withName(item.Label)
                            .withIdentifier(9)
                            .withTag(ScreenCode_GiftCards);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_Membership) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_membership)
                            .withName(item.Label)
                            .withIdentifier(10)
                            .withTag(ScreenCode_Membership);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_Loyalty) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_loyalty)
                            .withName(item.Label)
                            .withIdentifier(11)
                            .withTag(ScreenCode_Loyalty);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_ClassList) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_classlist)
                            .withName(item.Label)
                            .withIdentifier(12)
                            .withTag(ScreenCode_ClassList);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_WaitList) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_waitlist)
                            .withName(item.Label)
                            .withIdentifier(13)
                            .withTag(ScreenCode_WaitList);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_CheckIn) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_checkin)
                            .withName(item.Label)
                            .withIdentifier(14)
                            .withTag(ScreenCode_CheckIn);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_Other97) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
                            .withName(item.Label)
                            .withIdentifier(15)
                            .withTag(ScreenCode_Other97);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_Other98) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
                            .withName(item.Label)
                            .withIdentifier(16)
                            .withTag(ScreenCode_Other98);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
                if (item.NativeScreenCode == ScreenCode_Other99) {
                    SecondaryDrawerItem drawerItem = new SecondaryDrawerItem().withIcon(R.drawable.ic_menu_other)
                            .withName(item.Label)
                            .withIdentifier(17)
                            .withTag(ScreenCode_Other99);
                    result.addItemAtPosition(drawerItem, drawerPosition);
                    drawerPosition++;
                }
            }
        }

        // The closing divider and the share item always end the drawer, at the first free position
        // and the one after it.
        result.addItemAtPosition(dividerDrawerItem2, drawerPosition);
        result.addItemAtPosition(drawerItemAppShare, drawerPosition + 1);

        //SHOW WELCOME MESSAGE POPUP IF TEXT IS PRESENT
        if (providerWrapper.Provider.PopupMessage != null && providerWrapper.Provider.PopupMessage.length() > 1 ) {

            SharedPreferences sharedPreferences = this.getSharedPreferences(
                    getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // A stored number means a popup was already shown by this activity instance, since
            // onDestroy clears it. The popup then reappears only for a higher message number: with
            // 3 stored, number 4 shows it and stores 4, while number 3 shows nothing.
            if (sharedPreferences.contains(getString(R.string.preference_welcome_message_number)) == true) {

                int lastWelcomeMessageNumber = sharedPreferences.getInt(getString(R.string.preference_welcome_message_number), 0);

                if (providerWrapper.Provider.PopupMessageNumber > lastWelcomeMessageNumber) {
                    editor.putInt(getString(R.string.preference_welcome_message_number), providerWrapper.Provider.PopupMessageNumber);
                    // apply writes the preference asynchronously, whereas the first-time branch
                    // below uses commit, which writes synchronously. Both store the number before
                    // the popup is shown.
                    editor.apply();
                    WelcomeMessagePopup welcomeMessagePopup = new WelcomeMessagePopup(this, providerWrapper.Provider);
                    // The popup is attached to the activity's root view.
                    welcomeMessagePopup.ShowWelcomeMessagePopup(findViewById(android.R.id.content).getRootView());
                }

            }
            else {
                // First feed for this instance: the message number is stored and the popup is
                // shown unconditionally.
                editor.putInt(getString(R.string.preference_welcome_message_number), providerWrapper.Provider.PopupMessageNumber);
                editor.commit();

                WelcomeMessagePopup welcomeMessagePopup = new WelcomeMessagePopup(this, providerWrapper.Provider);
                welcomeMessagePopup.ShowWelcomeMessagePopup(findViewById(android.R.id.content).getRootView());
            }

        }
    }





    /**
     * Feed fetching starts here rather than in onCreate, once the home fragment reports that its
     * image is displayed. This activity is passed to GetProviderFeed both as context and as the
     * response listener. Without a connection, the same dialog as in onStart is shown instead.
     */
    @Override
    public void homeImageDisplayed() {

        if (NetworkUtil.IsNetworkConnected(this.getApplicationContext())) {
            new CheckInternetAvailable(this).execute();
            // The feed URL comes from a string resource.
            String jsonUrl = getString(R.string.provider_feed_url);
            Log.i("MainActivity", "Calling GetProviderFeed() method...");
            new GetProviderFeed(this, this).execute(jsonUrl);
        } else {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("Alert");

            alertDialog.setMessage("No internet connection is available. Please check connection and try again.");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            refresh();
                        }
                    });

            alertDialog.show();


        }
    }



    /**
     * When the welcome popup closes, its URL is opened in a web view; an empty URL falls back to
     * the booking page. The replacement is not added to the back stack.
     */
    @Override
    public void processWelcomeMessageCloseResponse(String popupUrl) throws IOException {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();


        if (popupUrl.equals("")) {
            transaction.replace(R.id.flFragments, WebViewFragment.newInstance(providerWrapper.Provider.BookAppointmentUrl));
        } else {
            transaction.replace(R.id.flFragments, WebViewFragment.newInstance(popupUrl));
        }

        transaction.commit();


    }
}
