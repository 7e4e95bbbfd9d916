/*
 * Opens the sponsors grid from the event home screen and reads each cell's name text through the
 * grid's adapter. It then checks that tapping the second cell opens the details screen for that
 * sponsor.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

/** Sponsors: the grid and a sponsor's details. */
public class SponsorsTest extends AppTest {

    @Test
    public void showsTheSponsorsAndATapOpensThatSponsor() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.sponsors);
        Sponsors sponsors = follow(home, Sponsors.class);
        GridView grid = sponsors.findViewById(R.id.attendees_list);
        // The adapter is set only once the sponsor list has loaded, so the test waits for it.
        waitFor(() -> grid.getAdapter() != null);
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.schedule_desc)).getText().toString();
        }
        assertArrayEquals(new String[] {"Example Pharma", "Sample Diagnostics", "Demo Nutrition"}, names);

        // Position 1 is the second cell, so the details must show Sample Diagnostics.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Activity_Sponser_Details details = follow(sponsors, Activity_Sponser_Details.class);
        assertEquals("Sample Diagnostics", ((TextView) details.findViewById(R.id.title_spsoner)).getText().toString());
        assertEquals("Gold sponsor; laboratory tests for endocrine disorders.",
                ((TextView) details.findViewById(R.id.detail_spsoner)).getText().toString());
    }
}
