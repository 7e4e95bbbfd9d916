/*
 * Opens the conference list, waits for the server's two conferences and taps the second. The
 * details screen must then get that conference's name, date, description and banner as intent
 * extras.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

public class ConferenceListTest extends AppTest {

    @Test
    public void listsTheConferencesAndATapOpensThatOne() {
        MainActivity main = open(MainActivity.class);
        ListView list = (ListView) main.findViewById(R.id.listViewevents);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());

        // Position and id are both 1, the second conference.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent details = follow(main, EventsDetails.class).getIntent();
        assertEquals("PES Diabetes Update 2018", details.getStringExtra("NAME"));
        assertEquals("Mar 10-11, 2018", details.getStringExtra("DATE"));
        assertEquals("A two-day update on diabetes care for physicians and diabetes educators.",
                details.getStringExtra("DESC"));
        assertEquals("banner.png", details.getStringExtra("BANNER"));
    }
}
