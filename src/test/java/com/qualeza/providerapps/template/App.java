package com.qualeza.providerapps.template;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import com.squareup.picasso.Picasso;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives MainActivity the way a user does: start, drawer choices, waiting for the screen. */
final class App {

    private App() {
    }

    /** Starts MainActivity, as the launcher does. */
    static ActivityController<MainActivity> launch() throws Exception {
        // Picasso keeps one instance for the process; each test's app gets a new one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The field is static, so the instance argument is null.
        singleton.set(null, null);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static MainActivity start() throws Exception {
        return launch().get();
    }

    /** Starts MainActivity and gives it the bundled sample feed, as if it had arrived. */
    static MainActivity startWithSampleFeed() throws Exception {
        MainActivity activity = start();
        activity.processProviderFeed(activity.getContentsOfSampleJsonFile());
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task already due on the main looper, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as background work (feed, images) finishes. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds without failing, so the caller's own assertions then report
        // what never arrived.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Moves the clock on too, for delayed work such as Picasso's batching.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real sleep lets background threads make progress, which idleFor alone does not do.
            Thread.sleep(20);
        }
        idle();
    }

    /** Taps the drawer entry with this identifier. */
    static Fragment choose(MainActivity activity, long identifier) {
        // Passing true fires the drawer listener as a tap would; idling then commits the fragment
        // change before it is read.
        activity.result.setSelection(identifier, true);
        idle();
        return shown(activity);
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragments);
    }

    static List<String> drawerEntries(MainActivity activity) {
        List<String> entries = new ArrayList<>();
        for (IDrawerItem item : activity.result.getDrawerItems()) {
            // Dividers have no name and show as "---"; every other item is cast to Nameable, which
            // throws if it isn't one.
            entries.add(item instanceof DividerDrawerItem ? "---" : ((Nameable) item).getName().getText(activity));
        }
        return entries;
    }
}
