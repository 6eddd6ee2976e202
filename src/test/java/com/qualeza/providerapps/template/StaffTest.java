/*
 * Checks the staff list, a staff member's services and the initials tiles. openStaff opens the
 * list, taps a member through a built row, and returns the services list inside the screen that
 * replaces it. Staff rows and screens show an image in an ImageView. The last test calls
 * InitialsTileProvider directly under native graphics, so the tile's pixels are really drawn.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    /** Taps the staff member at this position and returns the rows of their services. */
    static ListView openStaff(MainActivity activity, int position) {
        // Entry 5 shows the staff list.
        ListView staff = (ListView) App.choose(activity, 5).getView();
        staff.performItemClick(ServicesTest.row(staff, position), position, position);
        App.idle();
        // The services list sits inside the staff member's screen, so it is found by id rather
        // than taken as the root view.
        return App.shown(activity).getView().findViewById(R.id.listViewStaffServices);
    }

    @Test
    public void staffListShowsEveryoneWithPhotoOrInitials() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        ListView staff = (ListView) App.choose(activity, 5).getView();
        // Counts adapter items, which exist before any layout has happened.
        assertEquals(2, staff.getAdapter().getCount());

        // The photo is fitted to its view, so it loads once the rows are laid out on screen.
        App.waitFor(() -> staff.getChildCount() == 2
                && ((ImageView) staff.getChildAt(0).findViewById(R.id.contactIconImage)).getDrawable() != null);
        View marcus = staff.getChildAt(0);
        View dana = staff.getChildAt(1);
        assertEquals("Marcus Reed", ServicesTest.text(marcus, R.id.contactTypeName));
        assertEquals("Dana Lee", ServicesTest.text(dana, R.id.contactTypeName));
        assertNotNull(((ImageView) marcus.findViewById(R.id.contactIconImage)).getDrawable());
        // The first member only needs some drawable, while the second member's image must be a
        // BitmapDrawable.
        assertTrue(((ImageView) dana.findViewById(R.id.contactIconImage)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void staffMemberShowsTheirServicesAndBack() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        ListView services = openStaff(activity, 1);
        assertTrue(App.shown(activity) instanceof StaffServicesFragment);
        ImageView tile = App.shown(activity).getView().findViewById(R.id.staffImageView);
        // The member screen's image must also be a BitmapDrawable.
        assertTrue(tile.getDrawable() instanceof BitmapDrawable);

        // The list's first row is its header.
        assertEquals(3, services.getAdapter().getCount());
        // Position 1 is the first service, since position 0 is the header.
        View shave = services.getAdapter().getView(1, null, services);
        assertEquals("Hot Towel Shave", ServicesTest.text(shave, R.id.serviceName));
        assertEquals("40 min, 30.00", ServicesTest.text(shave, R.id.serviceDurationAndPrice));
        assertEquals("Book Now", ServicesTest.text(shave, R.id.bookButton));
        assertEquals("Call Now", ServicesTest.text(services.getAdapter().getView(2, null, services), R.id.bookButton));

        activity.onBackPressed();
        App.idle();
        assertTrue(App.shown(activity) instanceof StaffFragment);
    }

    @Test
    public void bookNowOpensTheBookingPageAndCallNowDials() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        ListView services = openStaff(activity, 0);
        // Position 2, the second service, is a Call Now row that dials the provider's number.
        services.getAdapter().getView(2, null, services).findViewById(R.id.bookButton).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:5551234567", dial.getDataString());

        // Position 1 books online. Its URL has a staff path, unlike the one opened from the
        // services screen.
        services.getAdapter().getView(1, null, services).findViewById(R.id.bookButton).performClick();
        App.idle();
        assertEquals("https://book.example.com/bonafidebarber/staff/s1/c1", WebViewFragmentTest.loadedUrl(activity));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tileColourFollowsTheKeyAndLettersTheName() {
        // Native graphics mode, set on this method, lets getPixel read what the provider drew.
        InitialsTileProvider tiles = new InitialsTileProvider(RuntimeEnvironment.getApplication());
        // Takes the displayed name, the colour key, and the width and height. The bitmap must come
        // back at exactly 100 by 80.
        Bitmap dana = tiles.getLetterTile("Dana Lee", "Dana Lee", 100, 80);
        assertEquals(100, dana.getWidth());
        assertEquals(80, dana.getHeight());
        // Pixel 2,2 lies near the corner, and it must match for a different name with the same
        // key, so the colour follows the key.
        assertEquals(dana.getPixel(2, 2), tiles.getLetterTile("Dan Lambert", "Dana Lee", 100, 80).getPixel(2, 2));

        // Same initials, same key: the same tile; other initials: another tile.
        assertTrue(dana.sameAs(tiles.getLetterTile("Dan Lambert", "Dana Lee", 100, 80)));
        // Same key but other initials: the colour stays the same, the letters change, and the
        // bitmaps differ.
        assertFalse(dana.sameAs(tiles.getLetterTile("Dana Kim", "Dana Lee", 100, 80)));
        // The letters are drawn in white on the colour.
        boolean lettered = false;
        // Scans row y 40, the vertical middle of 80, for at least one fully opaque white pixel
        // where the letters cross.
        for (int x = 0; x < 100; x++) {
            lettered |= dana.getPixel(x, 40) == 0xFFFFFFFF;
        }
        assertTrue(lettered);
    }
}
