/*
 * Opens Maps from the event home tile and checks both of its buttons. One hands the venue
 * coordinates to the maps app as a geo query; the other opens a screen showing the venue map
 * drawable.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;

/** Maps: the venue in the maps app and the in-app venue map. */
public class MapsTest extends AppTest {

    @Test
    public void opensTheVenueInTheMapsAppAndTheInAppMap() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.maps);
        Maps maps = follow(home, Maps.class);

        click(maps, R.id.go_pc_view);
        Intent venue = shadowOf(maps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, venue.getAction());
        assertEquals("com.google.android.apps.maps", venue.getPackage());
        // Spaces are removed before comparing, so only the coordinates and their order matter.
        assertEquals("geo:0,0?q=34.016004,71.564169", venue.getDataString().replace(" ", ""));

        click(maps, R.id.inside_pc_view);
        Activity_map_large_map map = follow(maps, Activity_map_large_map.class);
        ImageView picture = (ImageView) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.venue_map, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
