/*
 * Lists a provider's contact channels and opens the matching app when one is tapped. newInstance
 * places a Provider and a ProviderSocialMedia in the arguments. onCreateView reads them back,
 * turns them into ContactDto rows through buildProviderContactInfo and hands those to
 * ContactListViewAdapter. A tap reads back the row's displayed value and decides from its shape
 * whether to compose an email, open the dialer, open a browser or show a toast. The context field
 * used for launching is set only in onAttach, so clicks depend on the fragment being attached.
 */
package com.qualeza.providerapps.template;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qualeza.providerapps.template.entities.ContactDto;
import com.qualeza.providerapps.template.entities.Provider;
import com.qualeza.providerapps.template.entities.ProviderSocialMedia;

import java.util.ArrayList;

public class ContactFragment extends Fragment
{
    private static final String ARG_PROVIDER = "provider";
    private static final String ARG_PROVIDER_SOCIAL_MEDIA = "providersocialmedia";

    /**
     * Host context captured in onAttach. The dial and browser branches start their activities
     * through it.
     */
    private Context context;

    private Provider mProvider;
    private ProviderSocialMedia mProviderSocialMedia;

    private OnFragmentInteractionListener mListener;

    /**
     * Both objects must be non-null, because buildProviderContactInfo reads every field of each
     * after they are unpacked.
     */
    public static ContactFragment newInstance(Provider provider, ProviderSocialMedia providerSocialMedia)
    {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_PROVIDER, provider);
        args.putParcelable(ARG_PROVIDER_SOCIAL_MEDIA, providerSocialMedia);

        fragment.setArguments(args);
        return fragment;
    }

    public ContactFragment()
    {
    }

    /**
     * Adds one row for each non-empty field in a fixed order: phone, website, email, then eight
     * social links. Every field read here must be non-null, because length() is called on it
     * directly. The type labels must match the strings ContactListViewAdapter compares against.
     * For example, "Youtube" picks the youtube icon, while any other spelling falls back to the
     * share icon.
     */
    private static ArrayList<ContactDto> buildProviderContactInfo(Provider provider, ProviderSocialMedia providerSocialMedia)
    {
        ArrayList<ContactDto> contactInfo = new ArrayList<ContactDto>();

        if (provider.PhoneFormatted.length() > 0) {contactInfo.add(new ContactDto("Phone", provider.PhoneFormatted));}
        if (provider.Website.length() > 0) {contactInfo.add(new ContactDto("Website", provider.Website));}
        if (provider.Email.length() > 0) {contactInfo.add(new ContactDto("Email", provider.Email));}

        if (providerSocialMedia.FacebookUrl.length() > 0) {contactInfo.add(new ContactDto("Facebook", providerSocialMedia.FacebookUrl));}
        if (providerSocialMedia.TwitterUrl.length() > 0) {contactInfo.add(new ContactDto("Twitter", providerSocialMedia.TwitterUrl));}
        if (providerSocialMedia.PinterestUrl.length() > 0) {contactInfo.add(new ContactDto("Pinterest", providerSocialMedia.PinterestUrl));}
        if (providerSocialMedia.InstagramUrl.length() > 0) {contactInfo.add(new ContactDto("Instagram", providerSocialMedia.InstagramUrl));}
        if (providerSocialMedia.GooglePlusUrl.length() > 0) {contactInfo.add(new ContactDto("GooglePlus", providerSocialMedia.GooglePlusUrl));}
        if (providerSocialMedia.LinkedInUrl.length() > 0) {contactInfo.add(new ContactDto("LinkedIn", providerSocialMedia.LinkedInUrl));}
        if (providerSocialMedia.YelpUrl.length() > 0) { contactInfo.add(new ContactDto("Yelp", providerSocialMedia.YelpUrl));}
        if (providerSocialMedia.YouTubeUrl.length() > 0) {contactInfo.add(new ContactDto("Youtube", providerSocialMedia.YouTubeUrl));}

        return contactInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);

        // Without arguments the inflated layout is returned with no adapter, so the list stays
        // empty.
        if (getArguments() != null)
        {
            mProvider = getArguments().getParcelable(ARG_PROVIDER);
            mProviderSocialMedia = getArguments().getParcelable(ARG_PROVIDER_SOCIAL_MEDIA);

            ArrayList<ContactDto> providerContactInfo = buildProviderContactInfo(mProvider, mProviderSocialMedia);
            ListView contactInfoListView = rootView.findViewById(R.id.contactInfoListView);
            contactInfoListView.setAdapter(new ContactListViewAdapter(getActivity().getApplicationContext(), providerContactInfo));

            contactInfoListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
                {
                    String contactValue;
                    // The adapter writes ContactUrl into this view, so the value read here is the
                    // link, number or address itself, not the type label.
                    TextView t = view.findViewById(R.id.contactTypeName);
                    contactValue = t.getText().toString();

                    // Order matters: email is tested first, then phone, then web URL, so a value
                    // that matches more than one pattern takes the earliest branch.
                    if (!TextUtils.isEmpty(contactValue) && Patterns.EMAIL_ADDRESS.matcher(contactValue).matches())//If email address is valid ...
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        String[] recipients = {contactValue};
                        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Hey!");
                        intent.putExtra(Intent.EXTRA_TEXT, "your message");
                        intent.setType("message/rfc822");
                        startActivity(Intent.createChooser(intent, "Choose an Email client :"));
                    }
                    else if (PhoneNumberUtils.isGlobalPhoneNumber(contactValue) == true)//If phone # is valid ...
                    {
                        try
                        {
                            // Dashes are removed before building the tel: URI; for example,
                            // 555-0100 becomes tel:5550100. ACTION_DIAL only opens the dialer with
                            // the number filled in and does not place the call.
                            String rawPhoneNumber = contactValue.replace("-", "").trim();
                            String uri = "tel:" + rawPhoneNumber;

                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                            intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                            context.startActivity(intent);
                        }
                        catch (SecurityException se) {
                            throw se;
                        }
                    }
                    else if (Patterns.WEB_URL.matcher(contactValue).matches())//If this is a valid URL ...
                    {
                        String url = contactValue;
                        if (!url.contains("http://") && !url.contains("https://")) {url = "http://" + url;}
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(viewIntent);
                    }
                    else//...nothing we can call on here
                    {
                        Toast.makeText(getActivity().getApplicationContext(), "Can't open " + contactValue, Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        return rootView;
    }

    /**
     * Forwards to the host only while attached; after onDetach the call does nothing.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The context is stored only when it implements the listener. Otherwise the
        // RuntimeException stops the attach.
        if (context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
            this.context = context;
        }
        else {throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");}
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
    }
}
