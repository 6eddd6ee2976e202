/*
 * Checks what the web view screen loads for the Book entry, the submenu entries and the welcome
 * popup's button. It reads the shadow WebView's last loaded URL. It also checks that calls made
 * through the page's Android JavaScript interface show toasts. Each test works from the sample
 * feed, whose page URLs all begin with BOOKING.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    /**
     * The base booking URL from the sample feed. The submenu and offer pages are paths under it.
     */
    static final String BOOKING = "https://book.example.com/bonafidebarber";

    static String loadedUrl(MainActivity activity) {
        // Expects the shown fragment's root view to be the WebView itself. Other tests also use
        // this helper after opening a booking page.
        WebView webView = (WebView) App.shown(activity).getView();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void bookLoadsTheBookingPage() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        // Entry 0 loads the base booking URL.
        App.choose(activity, 0);
        assertEquals(BOOKING, loadedUrl(activity));
    }

    @Test
    public void submenuEntriesLoadTheirPageOrElseTheBookingPage() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        App.choose(activity, 9);
        assertEquals(BOOKING + "/giftcards", loadedUrl(activity));
        App.choose(activity, 16);
        assertEquals(BOOKING + "/products", loadedUrl(activity));
        // Rewards (screen code 5) has no Url in the feed.
        App.choose(activity, 11);
        assertEquals(BOOKING, loadedUrl(activity));
    }

    @Test
    public void welcomePopupButtonOpensItsPage() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup shown for the sample feed's message. Its button opens the offers page in the
        // web view screen.
        popup.getContentView().findViewById(R.id.welcomeCloseButton).performClick();
        App.idle();
        assertEquals(BOOKING + "/offers", loadedUrl(activity));
    }

    @Test
    public void pageCallsToTheAppShowToasts() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        App.choose(activity, 0);
        // Fetches the object registered on the WebView under the name Android, so its methods can
        // be called the way the page would call them.
        WebViewJavaScriptInterface page = (WebViewJavaScriptInterface)
                shadowOf((WebView) App.shown(activity).getView()).getJavascriptInterface("Android");

        // Each call toasts its text. LogoutSuccess takes no text and shows a fixed message.
        page.makeToast("Saved", true);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        page.LoginSuccess("Welcome back");
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
        page.LogoutSuccess();
        assertEquals("Logout Success", ShadowToast.getTextOfLatestToast());
    }
}
