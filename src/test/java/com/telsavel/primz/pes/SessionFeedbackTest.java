/*
 * Checks session feedback from the Schedule screen. Tapping a session's feedback icon while logged
 * out goes through the login to the form, each of ten questions is answered by tapping a child of
 * its layout, and every answer is expected on the test server as one feedback row per question.
 * When already logged in, the form opens directly with the session's ID. Expected and stored
 * answers are compared as maps keyed by question id.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Session feedback from the Schedule screen: a login when needed, then every answer to the server. */
public class SessionFeedbackTest extends ScheduleScreenTest {

    /**
     * Layout ids of the ten questions in order; choose indexes this array by question number minus
     * one.
     */
    private static final int[] QUESTIONS = {R.id.q1lay, R.id.q2lay, R.id.q3lay, R.id.q4lay, R.id.q5lay,
            R.id.q6lay, R.id.q7lay, R.id.q8lay, R.id.q9lay, R.id.q10lay};

    @Test
    public void afterALoginEveryAnswerReachesTheServer() {
        Schedule schedule = openSchedule();
        ListView sessions = list(schedule, R.id.schedule_list);
        // Row 0 shows no feedback icon; row 1's session is the one with ID 2.
        assertEquals(View.GONE, row(sessions, 0).findViewById(R.id.feedback).getVisibility());
        tap(sessions, 1, R.id.feedback);
        LoginScreen login = follow(schedule, LoginScreen.class);
        submit(login, "attendee@example.com", "attend123");
        waitFor(login::isFinishing);

        FeedBackForm form = follow(login, FeedBackForm.class);
        int[] sent = {0};
        // Counts finished requests on the form's queue; the one-element array lets the lambda
        // update the count.
        form.queue.addRequestFinishedListener(request -> sent[0]++);
        Map<Integer, String> expected = new TreeMap<>();
        for (int q = 1; q <= 8; q++) {
            // Questions 1 to 8 are star ratings: child c gives rating c+1 and the choice cycles
            // through 0 to 4, so question 6 picks child 0 and expects rating 1.
            choose(form, q, (q - 1) % 5);
            // Each expected value reads user/event rating, followed by the answer for text
            // questions; here user and event are both 2.
            expected.put(q, "2/2 " + ((q - 1) % 5 + 1));
        }
        // Questions 9 and 10 are text choices, stored with rating 0 and the chosen text as the
        // answer.
        choose(form, 9, 0);
        expected.put(9, "2/2 0 Too short");
        choose(form, 10, 1);
        expected.put(10, "2/2 0 Right length");
        click(form, R.id.submit);
        waitFor(form::isFinishing);
        assertEquals("Your Feedback has been taken", ShadowToast.getTextOfLatestToast());
        assertEquals("one request a question", 10, sent[0]);

        Map<Integer, String> kept = new TreeMap<>();
        JSONArray rows = server.state().optJSONArray("feedback");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            // Built in the same shape as the expected values; trim drops the trailing space when
            // the answer is empty.
            kept.put(row.optInt("question_id"), (row.optInt("user_id") + "/" + row.optInt("event_id") + " "
                    + row.optInt("rating") + " " + row.optString("answer")).trim());
        }
        assertEquals(expected, kept);
    }

    @Test
    public void loggedInTheFormOpensStraightAway() {
        logIn("attendee@example.com", "attend123");
        Schedule schedule = openSchedule();
        tap(list(schedule, R.id.schedule_list), 1, R.id.feedback);
        assertEquals(2, follow(schedule, FeedBackForm.class).getIntent().getIntExtra("ID", 0));
    }

    /** Taps the choice'th star or text choice of the question. */
    private static void choose(FeedBackForm form, int question, int choice) {
        ((ViewGroup) form.findViewById(QUESTIONS[question - 1])).getChildAt(choice).performClick();
    }
}
