/*
 * Exercises the posts feed against the test server. It covers reaching the feed from the event
 * home through a login, the rows it renders, a like that is kept or rolled back, and sharing a
 * picture by writing it into the media store and firing a chooser. The list and row helpers wait
 * for the adapter and scroll a position into view before reading a child, because a ListView holds
 * child views only for its visible rows. likes reads the server's like rows, which shows whether a
 * like was stored.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** The feed of posts: its rows, liking a post and sharing a post's picture. */
public class PostsTest extends AppTest {

    @Test
    public void feedListsThePostsAndALikeIsKept() throws Exception {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.activities);
        // Opening the feed while logged out leads to the login screen first.
        assertEquals(LoginScreen.class.getName(), next(home));
        Activities feed = follow(logIn("reviewer@example.com", "review123"), Activities.class);
        ListView list = list(feed);
        assertEquals(3, list.getAdapter().getCount());
        assertRow(row(list, 0), "Bilal", "Rahman", "Will the slides of the thyroid symposium be shared with attendees?", "0", "0");
        assertRow(row(list, 1), "Amna", "Siddiqui", "Poster presenters, please stand by your boards from 2 pm.", "1", "2");
        View withPicture = row(list, 2);
        // The picture post leaves the centred text empty and shows its description in
        // post_desc_text instead.
        assertRow(withPicture, "Bilal", "Rahman", "", "2", "1");
        assertEquals("Packed hall for the welcome address this morning.", text(withPicture, R.id.post_desc_text));

        // Liking row 1 should add a fourth like row (three are seeded) and raise the shown count
        // from 1 to 2.
        row(list, 1).findViewById(R.id.like_layt).performClick();
        waitFor(() -> likes().length() == 4);
        assertEquals("2", text(row(list, 1), R.id.likes));
        JSONObject like = likes().getJSONObject(3);
        assertEquals(2, like.getInt("post_id"));
        assertEquals(1, like.getInt("user_id"));
    }

    @Test
    public void aLikeTheServerRefusesIsUndone() throws Exception {
        Activities feed = loggedInFeed();
        ListView list = list(feed);
        // An invalid token makes the server refuse the like request.
        LoginScreen.token = "bad";
        row(list, 1).findViewById(R.id.like_layt).performClick();
        // The like shows at once, before the server answers.
        assertEquals("1", feed.myarraylistdata.get(1).getIs_like());
        // Once the refusal arrives, the flag drops back to 0, the count stays at 1 and no like row
        // is added.
        waitFor(() -> feed.myarraylistdata.get(1).getIs_like().equals("0"));
        assertEquals("1", feed.myarraylistdata.get(1).getLike_count());
        assertEquals("1", text(row(list, 1), R.id.likes));
        assertEquals(3, likes().length());
    }

    @Test
    public void aPostPictureIsWrittenToTheGalleryAndSharedThroughAChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activities feed = loggedInFeed();
        ListView list = list(feed);
        // Row 0 has no picture, so sharing it starts nothing.
        row(list, 0).findViewById(R.id.share).performClick();
        assertNull(next(feed));

        View withPicture = row(list, 2);
        // Sharing needs the loaded picture, so the test waits for the image view's drawable.
        waitFor(() -> ((ImageView) withPicture.findViewById(R.id.image)).getDrawable() != null);
        ShadowContentResolver resolver = shadowOf(feed.getContentResolver());
        // The first media row inserted through the shadow resolver gets id 1, so the app's insert
        // yields this uri; the stream registered for it captures the bytes written.
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        resolver.registerOutputStream(saved, written);
        withPicture.findViewById(R.id.share).performClick();

        assertEquals(1, resolver.getInsertStatements().size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // Any bytes at all show the picture was written into the registered stream.
        assertTrue(written.size() > 0);
        Intent chooser = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The send intent carries the saved uri as its stream, with a PNG type.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The next picture gets a new gallery row, which nothing can be written to here.
        withPicture.findViewById(R.id.share).performClick();
        // The failure is reported by toast, and no chooser is started.
        assertEquals("The picture could not be saved for sharing", ShadowToast.getTextOfLatestToast());
        assertNull(next(feed));
    }

    private Activities loggedInFeed() {
        logIn("reviewer@example.com", "review123");
        return open(Activities.class);
    }

    private JSONArray likes() {
        // optJSONArray yields null instead of throwing if the state has no likes entry.
        return server.state().optJSONArray("likes");
    }

    private static ListView list(Activities feed) {
        // Waits until the feed has bound its adapter, which happens only after the posts arrive.
        ListView list = (ListView) feed.findViewById(R.id.activities);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * A position off screen is selected first, and the wait lets layout catch up. The child index
     * is then the position minus the first visible position; for example, position 2 with row 1
     * first visible is child 1.
     */
    private static View row(ListView list, int position) {
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
        }
        waitFor(() -> position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares, as displayed strings, the first name, last name, text-only description, like count
     * and comment count.
     */
    private static void assertRow(View row, String first, String last, String textOnly, String likes, String comments) {
        assertEquals(first, text(row, R.id.fname));
        assertEquals(last, text(row, R.id.lnmae));
        assertEquals(textOnly, text(row, R.id.post_desc_center));
        assertEquals(likes, text(row, R.id.likes));
        assertEquals(comments, text(row, R.id.comments));
    }
}
