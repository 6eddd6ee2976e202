/*
 * Checks the location screen: the address lines joined by newlines, and one hours line per day
 * with Monday first.
 */
package com.qualeza.providerapps.template;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    @Test
    public void locationShowsTheAddressAndEveryDaysHours() throws Exception {
        View screen = App.choose(App.startWithSampleFeed(), 7).getView();
        assertEquals("Bona Fide Barber Downtown\n120 Main Street\nSpringfield, IL 62701",
                ((TextView) screen.findViewById(R.id.locationAddress)).getText().toString());
        // Splitting on newlines gives one line per day. A closed day shows Closed for both its
        // opening and closing time, as index 6 does.
        String[] hours = ((TextView) screen.findViewById(R.id.locationHours)).getText().toString().split("\n");
        assertEquals(7, hours.length);
        assertEquals("Monday: 9:00 AM - 6:00 PM", hours[0]);
        assertEquals("Saturday: 8:00 AM - 4:00 PM", hours[5]);
        assertEquals("Sunday: Closed - Closed", hours[6]);
    }
}
