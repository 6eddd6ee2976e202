/*
 * Checks the gallery grid and the full-screen slider it opens. openGallery waits until three
 * thumbnails have drawables, because images load off the main thread. The slider test then taps
 * the middle thumbnail and checks that the pager starts there, can change pages, and closes back
 * to the gallery.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static GridView openGallery(MainActivity activity) throws Exception {
        GridView grid = (GridView) App.choose(activity, 6).getView();
        // Three is the sample feed's image count. Both the child count and every drawable are
        // checked, because children can exist before their images arrive.
        App.waitFor(() -> grid.getChildCount() == 3 && allShown(grid.getChildAt(0), grid.getChildAt(1), grid.getChildAt(2)));
        return grid;
    }

    /**
     * Returns false for anything that is not an ImageView, including the null that getChildAt
     * gives for a missing position, so it can be polled before the children exist.
     */
    static boolean allShown(Object... images) {
        for (Object image : images) {
            if (!(image instanceof ImageView) || ((ImageView) image).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void galleryShowsEveryThumbnail() throws Exception {
        GridView grid = openGallery(App.startWithSampleFeed());
        assertEquals(3, grid.getChildCount());
        assertTrue(allShown(grid.getChildAt(0), grid.getChildAt(1), grid.getChildAt(2)));
    }

    @Test
    public void tappedThumbnailOpensTheSliderThereAndBackCloses() throws Exception {
        MainActivity activity = App.startWithSampleFeed();
        GridView grid = openGallery(activity);
        // Taps thumbnail 1 so the slider must open on page 1, not on page 0.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        App.idle();

        // The slider is a dialog fragment found by the tag slideshow, not the fragment in the main
        // container.
        ImageSliderFragment slider = (ImageSliderFragment) activity.getSupportFragmentManager().findFragmentByTag("slideshow");
        ViewPager pager = (ViewPager) slider.getView();
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        App.waitFor(() -> pager.getChildCount() == 3 && allShown(pager.getChildAt(0), pager.getChildAt(1), pager.getChildAt(2)));
        assertTrue(allShown(pager.getChildAt(0), pager.getChildAt(1), pager.getChildAt(2)));

        pager.setCurrentItem(2);
        App.idle();
        assertEquals(2, pager.getCurrentItem());

        // Back on the slider's dialog removes the fragment, which leaves the gallery as the shown
        // screen.
        slider.getDialog().onBackPressed();
        App.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
        assertTrue(App.shown(activity) instanceof ImageGalleryFragment);
    }
}
