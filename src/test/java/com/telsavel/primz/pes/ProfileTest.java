/*
 * Follows the drawer's Profile entry from the event home through the login screen, then checks
 * that the profile screen shows the name, email, phone and address stored for the logged-in
 * account.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

/** The profile, opened from the drawer through a login, shows what the login stored. */
public class ProfileTest extends AppTest {

    @Test
    public void theDrawersProfileAsksForALoginThenShowsTheStoredProfile() {
        EventsDetails home = open(EventsDetails.class);
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.nav_view).findViewsWithText(found, "Profile", View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        LoginScreen login = follow(home, LoginScreen.class);
        submit(login, "reviewer@example.com", "review123");
        waitFor(login::isFinishing);

        Activity_profile profile = follow(login, Activity_profile.class);
        assertEquals("Amna Siddiqui", text(profile, R.id.profile_name));
        assertEquals("reviewer@example.com", text(profile, R.id.profile_email));
        assertEquals("+92 300 5550101", text(profile, R.id.profile_phone));
        assertEquals("12 Example Road, Lahore", text(profile, R.id.profile_address));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
