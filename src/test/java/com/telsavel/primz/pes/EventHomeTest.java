/*
 * Checks the event home opened without extras: the title, with its ordinal suffix raised as
 * superscript, and the tiles that start each section. The activities and reviews tiles go to the
 * login screen until a login is stored.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The event home: its title and the tiles that open the event's sections. */
public class EventHomeTest extends AppTest {

    @Test
    public void showsTheTitleWithItsOrdinalRaised() {
        EventsDetails home = open(EventsDetails.class);
        TextView name = (TextView) home.findViewById(R.id.event_name);
        assertEquals("15th Annual PES - SAFES Summit, Nov 23-26, 2017", name.getText().toString());
        Spanned text = (Spanned) name.getText();
        SuperscriptSpan[] raised = text.getSpans(0, text.length(), SuperscriptSpan.class);
        assertEquals(1, raised.length);
        // The only span covers characters 2 to 4, the suffix right after the two-digit number that
        // opens the title.
        assertEquals(2, text.getSpanStart(raised[0]));
        assertEquals(4, text.getSpanEnd(raised[0]));
    }

    @Test
    public void eachTileOpensItsSectionAndActivitiesAndReviewsAskForALogin() {
        EventsDetails home = open(EventsDetails.class);
        Object[][] tiles = {{R.id.schedule, Schedule.class}, {R.id.attendees, Attendees.class},
                {R.id.speakers, Faculty.class}, {R.id.sponsors, Sponsors.class},
                {R.id.education, Abstracts.class}, {R.id.maps, Maps.class},
                {R.id.activities, LoginScreen.class}, {R.id.reviews_, LoginScreen.class}};
        for (Object[] tile : tiles) {
            // next takes the started intent off the queue, so each tile is checked only against
            // the screen it started.
            click(home, (Integer) tile[0]);
            assertEquals(((Class<?>) tile[1]).getName(), next(home));
        }
    }

    @Test
    public void loggedInActivitiesOpensAndReviewsAdmitOnlyAReviewer() {
        logIn("attendee@example.com", "attend123");
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.activities);
        assertEquals(Activities.class.getName(), next(home));
        click(home, R.id.reviews_);
        // For an account that is not a reviewer, nothing starts and a toast refuses.
        assertNull(next(home));
        assertEquals("Sorry, you are not authorized", ShadowToast.getTextOfLatestToast());

        // Logging in again replaces the stored profile, and the home screen is opened anew before
        // the check.
        logIn("reviewer@example.com", "review123");
        home = open(EventsDetails.class);
        click(home, R.id.reviews_);
        assertEquals(Reviews_Activity.class.getName(), next(home));
    }
}
