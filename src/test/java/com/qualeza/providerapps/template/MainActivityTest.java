/*
 * Checks how MainActivity handles the network, the feed and the welcome popup. Tests without a
 * network clear the shadow ConnectivityManager's active network before start and read the dialogs
 * Robolectric records. Internet-check tests point NetworkUtil.InternetCheckHost at a host name and
 * run CheckInternetAvailable to completion. Feed tests edit the bundled sample JSON and pass it to
 * processProviderFeed directly. The After method restores the check host, because that field is
 * static and outlives a test.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qualeza.providerapps.template.entities.ProviderWrapper;
import com.squareup.moshi.Moshi;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void restoreCheckHost() {
        NetworkUtil.InternetCheckHost = "www.google.com";
    }

    @Test
    public void noNetworkAtStartOffersTryAgainWhichRestarts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the active network makes the activity see no connection from its first start.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity activity = App.start();
        // onStart shows the alert; once the home image shows, homeImageDisplayed replaces it.
        Dialog fromStart = ShadowDialog.getLatestDialog();
        App.waitFor(() -> ShadowDialog.getLatestDialog() != fromStart);

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog must be closed, not left underneath the replacement.
        assertFalse(fromStart.isShowing());
        assertTrue(alert.isShowing());
        assertEquals("No internet connection is available. Please check connection and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        Button tryAgain = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Try Again", tryAgain.getText().toString());

        // Try Again finishes this activity and starts a fresh MainActivity, which is read from
        // this activity's shadow.
        tryAgain.performClick();
        App.idle();
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void noNetworkAlertIsNotStackedOnRestartAndClosesOnDestroy() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> controller = App.launch();
        Dialog first = ShadowDialog.getLatestDialog();

        // A full restart runs onStart again, which must show a new alert and close the earlier
        // one.
        controller.pause().stop().restart().start().resume();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());

        // Destroying the activity must dismiss the alert that is still showing.
        controller.pause().stop().destroy();
        assertFalse(second.isShowing());
    }

    @Test
    public void drawerTapBeforeTheFeedKeepsTheHomeScreen() throws Exception {
        MainActivity activity = App.start();
        // Before any feed has arrived, choosing entry 3 changes nothing and the home screen stays.
        assertTrue(App.choose(activity, 3) instanceof HomeFragment);
    }

    @Test
    public void internetCheckAlertsOnlyWhenTheCheckHostCannotBeFound() throws Exception {
        // localhost resolves without a network, so this check succeeds and no dialog is recorded.
        NetworkUtil.InternetCheckHost = "localhost";
        MainActivity activity = App.start();
        CheckInternetAvailable reachable = new CheckInternetAvailable(activity);
        reachable.execute();
        // execute runs in the background. waitFor keeps running the main looper so the task's
        // result is delivered.
        App.waitFor(() -> reachable.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(ShadowDialog.getLatestDialog());

        // Names under .invalid never resolve, so this check fails and shows an alert.
        NetworkUtil.InternetCheckHost = "provider-check.invalid";
        CheckInternetAvailable unreachable = new CheckInternetAvailable(activity);
        unreachable.execute();
        App.waitFor(() -> unreachable.getStatus() == AsyncTask.Status.FINISHED);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("No internet connection is available. Please connect and try again.",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());

        CheckInternetAvailable again = new CheckInternetAvailable(activity);
        again.execute();
        App.waitFor(() -> again.getStatus() == AsyncTask.Status.FINISHED);
        // A second failing check closes the earlier alert and shows a new one rather than stacking
        // them.
        assertFalse(alert.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void sampleFeedIsBundledAndParses() throws Exception {
        MainActivity activity = App.start();
        // Parses the bundled JSON with a default Moshi adapter for the same model type the
        // activity holds, then checks a few fields.
        ProviderWrapper feed = new Moshi.Builder().build().adapter(ProviderWrapper.class)
                .fromJson(activity.getContentsOfSampleJsonFile());
        assertEquals("Bona Fide Barber", feed.Provider.Name);
        assertEquals(2, feed.ServiceGroup.size());
        assertEquals("Dana Lee", feed.Staff.get(1).Name);
        assertEquals(7, feed.Hours.size());
    }

    @Test
    public void feedWithoutStaffOrSubmenusLeavesThoseEntriesOut() throws Exception {
        MainActivity activity = App.start();
        JSONObject feed = new JSONObject(activity.getContentsOfSampleJsonFile());
        // An empty Staff array and a missing SubMenuList drop the Staff entry, the three submenu
        // entries and one divider.
        feed.put("Staff", new JSONArray());
        feed.remove("SubMenuList");
        activity.processProviderFeed(feed.toString());

        assertEquals(Arrays.asList("Book", "---", "Home", "Services", "Contact", "Gallery", "Location & Hours", "---", "Share"),
                App.drawerEntries(activity));
    }

    @Test
    public void welcomePopupShowsOncePerMessageNumber() throws Exception {
        ActivityController<MainActivity> controller = App.launch();
        MainActivity activity = controller.get();
        String sample = activity.getContentsOfSampleJsonFile();
        activity.processProviderFeed(sample);

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Welcome to Bona Fide Barber", text(popup, R.id.welcomeTitle));
        assertEquals("Beard trims are half price this week.", text(popup, R.id.welcomeBody));
        assertEquals("See the offer", text(popup, R.id.welcomeCloseButton));

        activity.processProviderFeed(sample);
        // The same message number again creates no new popup window.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // Raising the number from 3 to 4 makes the popup show again. The replace depends on the
        // exact spacing in the bundled JSON.
        activity.processProviderFeed(sample.replace("\"PopupMessageNumber\": 3", "\"PopupMessageNumber\": 4"));
        assertNotSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // After destroy, the preference holding the shown message number must be absent.
        controller.pause().stop().destroy();
        assertFalse(activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                .contains(activity.getString(R.string.preference_welcome_message_number)));
    }

    /**
     * Reads the text of a TextView found by id in the popup's content view.
     */
    static String text(PopupWindow popup, int id) {
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
