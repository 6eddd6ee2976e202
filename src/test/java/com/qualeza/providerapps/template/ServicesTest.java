/*
 * Checks the services screens: the group list, one group's services, and what each row's book
 * button does. row builds a row from the adapter rather than using a laid-out child, so its text
 * can be read without layout. row and text are shared with the contact and staff tests. openShaves
 * goes from the group list to the second group's services and returns that list.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Passing null as convertView makes the adapter inflate a new row on every call.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Shows the services of the second group, Shaves. */
    static ListView openShaves(MainActivity activity) {
        ListView groups = (ListView) App.choose(activity, 3).getView();
        // Clicks group 1 with a built row. The fragment that replaces the group list is read back
        // after the looper has run.
        groups.performItemClick(row(groups, 1), 1, 1);
        App.idle();
        return (ListView) App.shown(activity).getView();
    }

    @Test
    public void groupsThenTheirServicesAndBack() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        ListView groups = (ListView) App.choose(activity, 3).getView();
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("Haircuts", groups.getAdapter().getItem(0));
        assertEquals("Shaves", groups.getAdapter().getItem(1));

        ListView services = openShaves(activity);
        assertTrue(App.shown(activity) instanceof ServicesFragment);
        assertEquals(2, services.getAdapter().getCount());
        View shave = row(services, 0);
        assertEquals("Hot Towel Shave", text(shave, R.id.serviceName));
        // Duration and price are joined by a comma, with the duration in minutes first.
        assertEquals("40 min, 30.00", text(shave, R.id.serviceDurationAndPrice));
        assertEquals("Book Now", text(shave, R.id.bookButton));
        // The second Shaves service shows Call Now instead of Book Now.
        assertEquals("Call Now", text(row(services, 1), R.id.bookButton));

        // Back returns from the services screen to the group list.
        activity.onBackPressed();
        App.idle();
        assertTrue(App.shown(activity) instanceof ServiceTypeFragment);
    }

    @Test
    public void choosingAServiceBooksOnlineDialsOrPointsToContact() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        // Book Now replaces the screen with the web view fragment, loaded at that service's
        // booking page.
        row(openShaves(activity), 0).findViewById(R.id.bookButton).performClick();
        App.idle();
        assertEquals("https://book.example.com/bonafidebarber/v1", WebViewFragmentTest.loadedUrl(activity));

        activity.onBackPressed();
        App.idle();
        // After Back the services screen is shown again, so its list is read fresh from the
        // fragment manager.
        row((ListView) App.shown(activity).getView(), 1).findViewById(R.id.bookButton).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234567", dial.getDataString());

        JSONObject feed = new JSONObject(activity.getContentsOfSampleJsonFile());
        // A phone value that is not a number makes Call Now show a toast instead of dialing.
        feed.getJSONObject("Provider").put("Phone", "call the shop");
        activity.processProviderFeed(feed.toString());
        row(openShaves(activity), 1).findViewById(R.id.bookButton).performClick();
        assertEquals("Please go to contact section to call", ShadowToast.getTextOfLatestToast());
    }
}
