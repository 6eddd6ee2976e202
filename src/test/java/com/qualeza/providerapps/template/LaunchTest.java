/*
 * Runs the whole launch against a local HttpServer that serves the sample feed file from
 * src/main/res on FeedServer.DEFAULT_PORT. The feed arrives over the network instead of through
 * processProviderFeed. Native graphics mode lets the decor view draw into a real bitmap. The
 * server starts before each test and stops after it, which frees the port for the next one.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.qualeza.providerapps.template.entities.ProviderWrapper;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start, as README.md runs it: the feed stand-in serves the sample feed, MainActivity
 * starts, the feed arrives, and what the screen shows is printed and saved to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    /**
     * Set before each test and stopped after it. stop(0) closes the server at once, without
     * waiting for open exchanges.
     */
    private HttpServer feedServer;

    @Before
    public void startFeedStandIn() throws Exception {
        feedServer = FeedServer.start(Paths.get("src/main/res/raw/bonafidebarber.json"), FeedServer.DEFAULT_PORT);
    }

    @After
    public void stopFeedStandIn() {
        feedServer.stop(0);
    }

    @Test
    public void launchFillsTheDrawerFromTheFeed() throws Exception {
        MainActivity activity = App.start();
        // providerWrapper stays null until the fetched feed has been parsed, so it marks the
        // feed's arrival.
        App.waitFor(() -> activity.providerWrapper != null);

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Drawer: " + App.drawerEntries(activity));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup has already given it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Dividers appear as --- in this list, the way App.drawerEntries renders them.
        List<String> expected = Arrays.asList("Book", "---", "Home", "Services", "Contact", "Staff", "Gallery",
                "Location & Hours", "---", "Gift Cards", "Rewards", "Products", "---", "Share");
        assertEquals(expected, App.drawerEntries(activity));
        assertTrue(App.shown(activity) instanceof HomeFragment);
        assertNotNull(((ImageView) activity.findViewById(R.id.homeImageView)).getDrawable());

        // Home again asks for the feed again; the drawer is rebuilt, not added to.
        ProviderWrapper firstFeed = activity.providerWrapper;
        App.choose(activity, 2);
        // Compares by reference, because the fetched feed has the same content as before. Only a
        // new wrapper object shows that it arrived again.
        App.waitFor(() -> activity.providerWrapper != firstFeed);
        assertNotSame(firstFeed, activity.providerWrapper);
        assertEquals(expected, App.drawerEntries(activity));
    }
}
