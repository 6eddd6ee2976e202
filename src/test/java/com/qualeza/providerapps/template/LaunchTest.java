package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;
import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, as README.md runs it: the feed stand-in serves the sample feed, MainActivity
 * starts, the feed arrives, and what the screen shows is printed and saved to target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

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
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (activity.providerWrapper == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Drawer: " + drawerEntries(activity));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static List<String> drawerEntries(MainActivity activity) {
        List<String> entries = new ArrayList<>();
        for (IDrawerItem item : activity.result.getDrawerItems()) {
            entries.add(item instanceof DividerDrawerItem ? "---" : ((Nameable) item).getName().getText(activity));
        }
        return entries;
    }
}
