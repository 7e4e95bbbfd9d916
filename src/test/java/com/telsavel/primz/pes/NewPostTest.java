/*
 * Logs in and opens the new-post form from the feed's options menu. It then checks that a complete
 * post is stored by the test server and appears first in the reloaded feed, and that a post
 * without a description reaches neither. The form helper also asserts that the feed finishes as
 * the form opens. Server state is read as JSON.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A new post, written from the feed's "Add post" menu item. */
public class NewPostTest extends AppTest {

    @Test
    public void aNewPostIsKeptAndShownInTheReloadedFeed() throws Exception {
        create_post_new form = form();
        type(form, R.id.post_title, "Lunch venue");
        type(form, R.id.post_description, "Lunch is served in the garden today.");
        click(form, R.id.post_submit);
        // Submitting finishes the form once the server call has returned, and the test waits for
        // that.
        waitFor(form::isFinishing);

        ListView posts = (ListView) follow(form, Activities.class).findViewById(R.id.activities);
        waitFor(() -> posts.getChildCount() > 0);
        // Three seeded posts plus the new one; the new post appears in row 0, ahead of the seeded
        // ones.
        assertEquals(4, posts.getAdapter().getCount());
        View row = posts.getChildAt(0);
        assertEquals("Amna", ((TextView) row.findViewById(R.id.fname)).getText().toString());
        assertEquals("Lunch is served in the garden today.",
                ((TextView) row.findViewById(R.id.post_desc_center)).getText().toString());
        JSONArray kept = server.state().getJSONArray("posts");
        assertEquals(4, kept.length());
        // Index 3 is the new post, appended after the three seeded ones; user_id 1 belongs to the
        // logged-in account.
        JSONObject post = kept.getJSONObject(3);
        assertEquals("Lunch venue", post.getString("title"));
        assertEquals("Lunch is served in the garden today.", post.getString("description"));
        assertEquals(1, post.getInt("user_id"));
        assertEquals(10, post.getInt("conference"));
    }

    @Test
    public void aPostWithoutDescriptionIsNotSent() throws Exception {
        create_post_new form = form();
        type(form, R.id.post_title, "Lunch venue");
        click(form, R.id.post_submit);
        // Once pending work has settled, the absence of a next screen and a post count still at
        // three show that nothing was sent.
        settle();
        assertNull(next(form));
        assertEquals(3, server.state().getJSONArray("posts").length());
    }

    private create_post_new form() {
        logIn("reviewer@example.com", "review123");
        Activities feed = open(Activities.class);
        // The menu item is found by id and its title checked before it is clicked.
        assertEquals("Add post", shadowOf(feed).getOptionsMenu().findItem(R.id.mybutton).getTitle());
        shadowOf(feed).clickMenuItem(R.id.mybutton);
        assertTrue(feed.isFinishing());
        return follow(feed, create_post_new.class);
    }
}
