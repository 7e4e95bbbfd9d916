/*
 * Checks the navigation drawer on the event home and on the conference list. Drawers are opened
 * without animation, but assertShut steps the closing slide to its end before reading the state.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;

/** The navigation drawer: its items open their screens, and back closes it first. */
public class DrawerTest extends AppTest {

    @Test
    public void itsItemsOpenTheirScreens() {
        logIn("attendee@example.com", "attend123");
        EventsDetails home = open(EventsDetails.class);
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Object[][] items = {{"Event home", EventsDetails.class}, {"Conferences", MainActivity.class},
                {"Schedule", Schedule.class}, {"Profile", Activity_profile.class}};
        for (Object[] item : items) {
            drawer.openDrawer(Gravity.START, false);
            pick(home, (String) item[0]);
            // next takes the started intent off the queue, so each item is checked only against
            // the screen it started.
            assertEquals(((Class<?>) item[1]).getName(), next(home));
            assertShut(drawer);
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        main.onBackPressed();
        assertShut(drawer);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the drawer shut, a second back finishes the screen.
        assertTrue(main.isFinishing());
    }

    /** Plays the drawer's slide frame by frame, as the device's drawing passes would. */
    private static void assertShut(DrawerLayout drawer) {
        // Thirty frames of 20 ms give the slide 600 ms; computeScroll is called by hand each frame
        // to advance the drawer's scroller.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    private static void pick(Activity screen, String title) {
        ArrayList<View> found = new ArrayList<>();
        // Exactly one view in the navigation view may show the title. The loop then climbs to its
        // first clickable ancestor, because the text view itself does not take the click.
        screen.findViewById(R.id.nav_view).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(title, 1, found.size());
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
