/*
 * Covers reviewing an abstract. It reaches the reviews list through a login, opens the first
 * abstract, answers the five-question form and checks what the test server stored. It also covers
 * a form left incomplete and a screen closed while its data is still loading. Answer choices are
 * tapped by their numeric view ids.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A reviewer's review of an abstract: the questionnaire, its answers and the reviewed mark. */
public class ReviewsTest extends AppTest {

    @Test
    public void aReviewerAnswersTheQuestionnaireAndTheAbstractShowsReviewed() throws Exception {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.reviews_);
        assertEquals(LoginScreen.class.getName(), next(home));
        Reviews_Activity reviews = follow(logIn("reviewer@example.com", "review123"), Reviews_Activity.class);
        AbstractsDetails details = openFirstAbstract(reviews);
        assertEquals("Glycaemic Control After Ramadan Fasting in Type 2 Diabetes",
                ((TextView) details.findViewById(R.id.title)).getText().toString());
        Button review = (Button) details.findViewById(R.id.review_btnn);
        assertEquals("Review", review.getText().toString());
        review.performClick();

        Review_Activity_questions questions = follow(details, Review_Activity_questions.class);
        answer(questions, 102, 203, 304, 403, 502);
        click(questions, R.id.done_btn);
        // One review is seeded, so a length of 2 means the new one has arrived; it is read at
        // index 1.
        waitFor(() -> server.state().optJSONArray("reviews").length() == 2);
        JSONObject kept = server.state().getJSONArray("reviews").getJSONObject(1);
        assertEquals(1, kept.getInt("user_id"));
        assertEquals(1, kept.getInt("knowledgebase_id"));
        int[] answers = {102, 203, 304, 403, 502};
        // Question n's stored value is the id of the option tapped for it, in the order the
        // options were passed.
        for (int n = 1; n <= 5; n++) {
            assertEquals(answers[n - 1], kept.getInt("question" + n));
        }
        waitFor(() -> "Review has been submitted successfully".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening the list from the form and then the same abstract shows the button disabled,
        // with the reviewed text.
        review = (Button) openFirstAbstract(follow(questions, Reviews_Activity.class)).findViewById(R.id.review_btnn);
        assertEquals("You have Reviewed", review.getText().toString());
        assertFalse(review.isEnabled());
    }

    @Test
    public void anUnansweredQuestionIsNotPosted() throws Exception {
        logIn("reviewer@example.com", "review123");
        // Opened directly with the abstract's ID extra instead of through the list.
        Review_Activity_questions questions = open(
                new Intent(RuntimeEnvironment.getApplication(), Review_Activity_questions.class).putExtra("ID", "1"),
                Review_Activity_questions.class);
        // Only four options are tapped, so one question stays unanswered.
        answer(questions, 101, 201, 301, 401);
        click(questions, R.id.done_btn);
        assertEquals("Please fill all questions", ShadowToast.getTextOfLatestToast());
        // After pending work settles, no screen follows and the server still holds only the seeded
        // review.
        settle();
        assertNull(next(questions));
        JSONArray kept = server.state().getJSONArray("reviews");
        assertEquals(1, kept.length());
    }

    @Test
    public void closedWhileLoadingItTakesItsDialogAndDropsTheAnswer() {
        Reviews_Activity reviews = closedWhileLoading(Reviews_Activity.class);
        // The list never gets an adapter, so the answer that arrived after closing was not
        // applied.
        assertNull(((ListView) reviews.findViewById(R.id.list_oral)).getAdapter());
    }

    private static AbstractsDetails openFirstAbstract(Reviews_Activity reviews) {
        ListView oral = (ListView) reviews.findViewById(R.id.list_oral);
        waitFor(() -> oral.getAdapter() != null);
        assertEquals(4, oral.getAdapter().getCount());
        // performItemClick needs a row view, so row 0's view is built from the adapter; the item
        // id passed is 0.
        oral.performItemClick(oral.getAdapter().getView(0, null, oral), 0, 0);
        return follow(reviews, AbstractsDetails.class);
    }

    private static void answer(Review_Activity_questions questions, int... options) {
        // Waits for view 501 before tapping, because the option views exist only after the form
        // has loaded.
        waitFor(() -> questions.findViewById(501) != null);
        for (int option : options) {
            questions.findViewById(option).performClick();
        }
    }
}
