/*
 * Exercises the comments screen for the feed's second post after a login: the list, posting, and
 * what the server keeps. Each test logs in, opens the feed and taps the second row's comment
 * action. The comments screen is then opened from the intent the feed started, so goOffline can go
 * between the tap and the opening.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** A post's comments, opened from the feed: the list and a new comment. */
public class CommentsTest extends AppTest {

    @Test
    public void aPostsCommentsAreListedAndANewOneIsKept() throws Exception {
        Activity_Comment screen = commentsOfSecondPost("attendee@example.com", "attend123");
        ListView list = (ListView) screen.findViewById(R.id.lsit_view_comment);
        // The server holds three comments in all, two of them on the second post.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertComment(list, 0, "Bilal Rahman", "Which hall is it in?");
        assertComment(list, 1, "Amna Siddiqui", "Hall B, next to the registration desk.");

        type(screen, R.id.editText_Cs, "Thanks, see you there.");
        click(screen, R.id.post_btton_cs);
        // The new comment is appended and the input cleared. On the server it becomes the fourth
        // entry, tied to post 2 and to user 2, the account logged in here.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertComment(list, 2, "Bilal Rahman", "Thanks, see you there.");
        assertEquals("", ((TextView) screen.findViewById(R.id.editText_Cs)).getText().toString());
        JSONArray comments = server.state().getJSONArray("comments");
        assertEquals(4, comments.length());
        JSONObject kept = comments.getJSONObject(3);
        assertEquals(2, kept.getInt("post_id"));
        assertEquals(2, kept.getInt("user_id"));
        assertEquals("Thanks, see you there.", kept.getString("comment"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        Activity_Comment screen = commentsOfSecondPost("reviewer@example.com", "review123");
        ListView list = (ListView) screen.findViewById(R.id.lsit_view_comment);
        waitFor(() -> list.getAdapter().getCount() == 2);
        click(screen, R.id.post_btton_cs);
        // settle gives any request the empty click might have started time to return, so both
        // counts show that nothing was sent or added.
        settle();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(3, server.state().getJSONArray("comments").length());
    }

    @Test
    public void aCommentPostedWhereTheListCouldNotLoadIsShown() throws Exception {
        Activities feed = feedAskingForCommentsOfSecondPost("attendee@example.com", "attend123");
        // Going offline after the feed loaded but before the comments screen opens makes its list
        // load fail; the posted comment must still be shown, as the only row.
        goOffline();
        Activity_Comment screen = follow(feed, Activity_Comment.class);
        type(screen, R.id.editText_Cs, "Is there parking?");
        click(screen, R.id.post_btton_cs);
        ListView list = (ListView) screen.findViewById(R.id.lsit_view_comment);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertComment(list, 0, "Bilal Rahman", "Is there parking?");
    }

    private Activity_Comment commentsOfSecondPost(String email, String password) {
        Activities feed = feedAskingForCommentsOfSecondPost(email, password);
        return follow(feed, Activity_Comment.class);
    }

    private Activities feedAskingForCommentsOfSecondPost(String email, String password) {
        logIn(email, password);
        Activities feed = open(Activities.class);
        ListView posts = (ListView) feed.findViewById(R.id.activities);
        // Child views exist only once at least two rows are laid out, so this also waits for the
        // feed to load.
        waitFor(() -> posts.getChildCount() > 1);
        posts.getChildAt(1).findViewById(R.id.comment_layt).performClick();
        return feed;
    }

    private static void assertComment(ListView list, int position, String name, String comment) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.comsec_title_text)).getText().toString());
        assertEquals(comment, ((TextView) row.findViewById(R.id.comsec_desc_text)).getText().toString());
    }
}
