package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Signing up from the login screen, and the form's rules. */
public class SignupTest extends AppTest {

    @Test
    public void aValidFormRegistersTheUserWhoCanThenLogIn() throws Exception {
        LoginScreen login = open(LoginScreen.class);
        click(login, R.id.signup);
        Signup signup = follow(login, Signup.class);
        fill(signup, "Nadia", "Karim", "nadia@example.com", "abc123");
        // Sending is asynchronous, so the test waits for the screen to close before reading the
        // server.
        waitFor(signup::isFinishing);

        JSONArray users = server.state().getJSONArray("users");
        // The new row is appended after the two existing ones, so it sits at index 2.
        assertEquals(3, users.length());
        JSONObject user = users.getJSONObject(2);
        assertEquals("Nadia", user.getString("first_name"));
        assertEquals("Karim", user.getString("last_name"));
        assertEquals("nadia@example.com", user.getString("email"));
        assertEquals("abc123", user.getString("password"));

        logIn("nadia@example.com", "abc123");
        assertEquals("Nadia", Prefs.getString("user_firstname", ""));
        assertFalse(Prefs.getString("PESTOKEN", "").isEmpty());
    }

    @Test
    public void aBadFormShowsItsMessageAndRegistersNobody() throws Exception {
        Signup signup = open(Signup.class);
        fill(signup, "Nadia", "Karim", "nadia@example", "abc123");
        // These two toasts are checked with no wait, so the screen must raise them itself, before
        // any request.
        assertEquals("Invalid Email", ShadowToast.getTextOfLatestToast());
        fill(signup, "Nadia", "Karim", "nadia@example.com", "abc12");
        assertEquals("Password length is too weak", ShadowToast.getTextOfLatestToast());
        fill(signup, "Nadia", "Karim", "attendee@example.com", "abc123");
        // Only the server finds a taken email, and its reply arrives later, hence the wait.
        waitFor(() -> "The email has already been taken".equals(ShadowToast.getTextOfLatestToast()));

        goOffline();
        fill(signup, "Nadia", "Karim", "nadia@example.com", "abc123");
        assertEquals("internet is not connected", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, server.state().getJSONArray("users").length());
        assertFalse(signup.isFinishing());
    }

    private static void fill(Signup signup, String first, String last, String email, String password) {
        type(signup, R.id.fname, first);
        type(signup, R.id.lname, last);
        type(signup, R.id.email, email);
        type(signup, R.id.pass, password);
        click(signup, R.id.submit);
    }
}
