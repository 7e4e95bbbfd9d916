/*
 * Tests the login screen with a reviewer and an attendee account. It checks what a login stores in
 * Prefs and which screen opens, depending on the tile that asked and the account's reviewer flag.
 * A wrong password or no network must store nothing and leave the screen open.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in: the token and profile kept, and the screen that asked for the login opened. */
public class LoginTest extends AppTest {

    @Test
    public void aLoginFromTheActivitiesTileKeepsTheProfileAndOpensActivities() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.activities);
        LoginScreen login = follow(home, LoginScreen.class);
        submit(login, "reviewer@example.com", "review123");
        waitFor(login::isFinishing);

        // Only the token's presence is checked, not its value.
        assertFalse(Prefs.getString("PESTOKEN", "").isEmpty());
        assertEquals("1", Prefs.getString("user_id", ""));
        assertEquals("Amna", Prefs.getString("user_firstname", ""));
        assertEquals("Siddiqui", Prefs.getString("user_lastname", ""));
        assertEquals("reviewer@example.com", Prefs.getString("user_email", ""));
        assertEquals("+92 300 5550101", Prefs.getString("user_phone", ""));
        assertEquals("12 Example Road, Lahore", Prefs.getString("user_address", ""));
        assertEquals("person_a.png", Prefs.getString("user_pic", ""));
        assertEquals("1", Prefs.getString("user_reviwer", ""));

        // Activities opens because the home's activities tile asked for the login; its feed then
        // lists three posts.
        ListView feed = (ListView) follow(login, Activities.class).findViewById(R.id.activities);
        waitFor(() -> feed.getAdapter() != null);
        assertEquals(3, feed.getAdapter().getCount());
    }

    @Test
    public void aLoginFromTheReviewsTileOpensReviewsForAReviewerOnly() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.reviews_);
        LoginScreen login = follow(home, LoginScreen.class);
        submit(login, "attendee@example.com", "attend123");
        waitFor(login::isFinishing);
        // An attendee who came from the reviews tile is sent back to the event home instead.
        assertEquals(EventsDetails.class.getName(), next(login));

        LoginScreen again = open(LoginScreen.class);
        submit(again, "reviewer@example.com", "review123");
        waitFor(again::isFinishing);
        assertEquals(Reviews_Activity.class.getName(), next(again));
    }

    @Test
    public void wrongCredentialsOrNoNetworkKeepNoToken() {
        LoginScreen login = open(LoginScreen.class);
        submit(login, "reviewer@example.com", "review124");
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));

        goOffline();
        submit(login, "reviewer@example.com", "review123");
        // The offline message appears at once, before any request is made.
        assertEquals("Internet is not connected", ShadowToast.getTextOfLatestToast());
        // settle lets any late answer arrive before checking that no token or profile was stored
        // and the screen stayed open.
        settle();
        assertEquals("", Prefs.getString("PESTOKEN", ""));
        assertEquals("", Prefs.getString("user_email", ""));
        assertFalse(login.isFinishing());
        assertNull(next(login));
    }
}
