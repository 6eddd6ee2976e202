/*
 * Checks the contact list, the share screen and the footer branding links of MainActivity after
 * the bundled sample feed is loaded through App. Each test starts the activity, picks a drawer
 * entry, then taps rows or views. It then reads the intents the application recorded as started,
 * or the latest toast. nextStarted and tap are shared helpers. tap builds its row through
 * ServicesTest.row, so it works on rows the list has not laid out yet.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualeza.providerapps.template.entities.ContactDto;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactShareFooterTest {

    /**
     * Takes the oldest activity start the shadow application has recorded and removes it from the
     * queue, so each call after a tap returns that tap's intent. It returns null if nothing was
     * started.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Clicks with a freshly built adapter view rather than a laid-out child, so it works before
     * layout. The position is also passed as the row id to the click listener.
     */
    static void tap(ListView list, int position) {
        list.performItemClick(ServicesTest.row(list, position), position, position);
    }

    @Test
    public void contactListsEveryGivenWayInOrderWithIcons() throws Exception {
        ListView list = (ListView) App.choose(App.startWithSampleFeed(), 4).getView();
        // The order the contact rows must appear in, checked against each item's ContactType
        // rather than the row text.
        String[] expected = {"Phone", "Website", "Email", "Facebook", "Instagram", "Yelp", "Youtube"};
        assertEquals(expected.length, list.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((ContactDto) list.getAdapter().getItem(i)).ContactType);
        }
        // Icons load in the background, so this waits until the last laid-out row has a drawable
        // before every laid-out row is checked.
        App.waitFor(() -> list.getChildCount() > 0
                && ((ImageView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.contactIconImage)).getDrawable() != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            assertTrue(((ImageView) list.getChildAt(i).findViewById(R.id.contactIconImage)).getDrawable() != null);
        }
        // The first row's label is the phone number itself, not its type name.
        assertEquals("555-123-4567", ServicesTest.text(list.getChildAt(0), R.id.contactTypeName));
    }

    @Test
    public void contactTapsMailDialBrowseOrSayTheyCannot() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        ListView list = (ListView) App.choose(activity, 4).getView();

        // Row 2 is Email. It starts a chooser that wraps the mail intent, so the address is read
        // from the wrapped EXTRA_INTENT.
        tap(list, 2);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"hello@bonafidebarber.example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        tap(list, 0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the number without its dashes, so the row text 555-123-4567 becomes
        // tel:5551234567.
        assertEquals("tel:5551234567", dial.getDataString());

        tap(list, 1);
        assertEquals("http://www.bonafidebarber.example.com", nextStarted().getDataString());
        tap(list, 3);
        Intent facebook = nextStarted();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://facebook.example.com/bonafidebarber", facebook.getDataString());

        // Reloads the feed with an email value that is not an address, then reopens the contact
        // screen so its rows come from the new feed. Tapping Email now shows a toast instead of
        // starting anything.
        JSONObject feed = new JSONObject(activity.getContentsOfSampleJsonFile());
        feed.getJSONObject("Provider").put("Email", "ask at the desk");
        activity.processProviderFeed(feed.toString());
        tap((ListView) App.choose(activity, 4).getView(), 2);
        assertEquals("Can't open ask at the desk", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsTheVersionAndSendsTheAppLink() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        // Entry 19 shows the share screen, whose version text and buttons are read from its root
        // view.
        View share = App.choose(activity, 19).getView();
        assertEquals("1.0", ((TextView) share.findViewById(R.id.app_version)).getText().toString());

        share.findViewById(R.id.app_share_button).performClick();
        // With no app able to take a text/plain send, the share button only shows a toast.
        assertEquals("No app found on your device which can perform this action", ShadowToast.getTextOfLatestToast());

        // Registers an activity with a default-category ACTION_SEND text/plain filter, so the
        // package manager can resolve the share and the second tap starts a chooser.
        ComponentName messenger = new ComponentName("com.example.messenger", "com.example.messenger.Send");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(messenger);
        IntentFilter sends = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        sends.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(messenger, sends);
        share.findViewById(R.id.app_share_button).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the end of the shared text is pinned, so the wording before the link can change
        // without breaking this check.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://apps.example.com/bonafidebarber"));

        share.findViewById(R.id.logo_imageView).performClick();
        assertEquals(activity.getString(R.string.sa_main_url), nextStarted().getDataString());
    }

    @Test
    public void footerBrandingOpensTheMainSite() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        // Each of the three branding views must open the same main site URL with a view intent.
        for (int id : new int[] {R.id.textViewPoweredBy, R.id.textViewBrandingSchedule, R.id.textViewBrandingAnyone}) {
            activity.findViewById(id).performClick();
            Intent open = nextStarted();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(activity.getString(R.string.sa_main_url), open.getDataString());
        }
    }
}
