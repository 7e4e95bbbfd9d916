/*
 * Walks the Schedule screen through its states: the first day's sessions, switching days with the
 * generated day buttons, drilling into a session's sub-events and back through the action-bar
 * item, opening a person's biodata from a link in a row, and failed loads from a bad server path
 * or with no network. backToEvents idles the main looper before looking up the item and returns
 * null while the item is not shown. tapName finds a link span by its text and calls its onClick
 * directly.
 */
package com.telsavel.primz.pes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import Global.Global_Varibales;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Schedule screen day by day: sessions, sub-events, the people's biodata, and load failures. */
public class ScheduleTest extends ScheduleScreenTest {

    @Test
    public void showsTheSessionsDayByDayAndASessionsSubEvents() {
        Schedule schedule = openSchedule();
        ListView list = list(schedule, R.id.schedule_list);
        assertEquals(asList("Registration and Welcome", "Opening Ceremony", "Plenary Session I: Diabetes"),
                texts(list, R.id.schedule_name));
        assertEquals(asList("2017-11-23", "2017-11-23", "2017-11-23"), texts(list, R.id.schedule_date));
        // Row 0 has no sub-events, so its details button is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_view_details).getVisibility());
        assertNull(backToEvents(schedule));
        LinearLayout days = (LinearLayout) schedule.findViewById(R.id.dyn_buttons);
        // One button per day in the data, labelled from DAY1 onward.
        assertEquals(2, days.getChildCount());
        assertTrue(((Button) days.getChildAt(0)).getText().toString().startsWith("DAY1"));
        assertTrue(((Button) days.getChildAt(1)).getText().toString().startsWith("DAY2"));

        // Day 2's button replaces the contents of the same ListView.
        days.getChildAt(1).performClick();
        List<String> day2 = asList("Thyroid Symposium", "Lunch Symposium: Vitamin D Deficiency");
        assertEquals(day2, texts(list, R.id.schedule_name));
        assertEquals("2017-11-24", texts(list, R.id.schedule_date).get(0));

        // Opening row 0's details swaps in its sub-events, puts the session title in the label,
        // shows the back item and disables the My schedule tab.
        tap(list, 0, R.id.btn_view_details);
        List<String> subEvents = asList("Subclinical Hypothyroidism in Pregnancy",
                "Thyroid Nodules: Ultrasound Risk Stratification");
        assertEquals(subEvents, texts(list, R.id.schedule_name));
        TextView label = (TextView) schedule.findViewById(R.id.label_schedle);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("Thyroid Symposium", label.getText().toString());
        View back = backToEvents(schedule);
        assertTrue(back.isShown());
        assertFalse(schedule.findViewById(R.id.radioimyschedule).isEnabled());
        // Switching day while sub-events are shown leaves them in place.
        days.getChildAt(0).performClick();
        assertEquals(subEvents, texts(list, R.id.schedule_name));

        // Back restores the day that was selected, day 2, not the first day.
        back.performClick();
        assertEquals(day2, texts(list, R.id.schedule_name));
        assertEquals(View.GONE, label.getVisibility());
        assertNull(backToEvents(schedule));
        assertTrue(schedule.findViewById(R.id.radioimyschedule).isEnabled());
    }

    @Test
    public void aSpeakerChairpersonOrSponsorNameOpensTheirBiodata() {
        Schedule schedule = openSchedule();
        ListView list = list(schedule, R.id.schedule_list);
        // Rows 1, 2 and 0 hold a speaker link, a chairperson link and a sponsor link respectively.
        tapName(row(list, 1), R.id.schedule_speaker, "Tariq Mahmood");
        assertBiodata(schedule, "Tariq Mahmood", "person_a.png",
                "Professor of Medicine with 20 years in diabetes care and insulin therapy research.");
        tapName(row(list, 2), R.id.schedule_chairprsn, "Meera Shah");
        assertBiodata(schedule, "Meera Shah", "person_b.png",
                "Professor of Endocrinology and editor of a regional journal.");
        tapName(row(list, 0), R.id.schedule_sponsor, "Example Pharma");
        // The sponsor's page gets its logo as the picture and has no biodata text.
        assertBiodata(schedule, "Example Pharma", "logo.png", "");
    }

    @Test
    public void aServerErrorOrNoNetworkIsToldAndNothingIsListed() {
        // Pointing the app at a path the test server does not serve makes the schedule request
        // fail.
        Global_Varibales.app_server = server.appServer() + "gone/";
        Schedule failed = startSchedule();
        waitFor(() -> "Internet problem".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog has been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(list(failed, R.id.schedule_list).getAdapter());

        // Offline, opening the schedule and tapping the Invites tab both stop at once with a toast
        // and never bind an adapter.
        goOffline();
        Schedule offline = startSchedule();
        assertEquals("internet is not connected", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion sees a toast raised by the Invites tap, not the one left
        // from opening the screen.
        ShadowToast.reset();
        click(offline, R.id.radioInvites);
        assertEquals("internet is not connected", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(list(offline, R.id.schedule_list).getAdapter());
        assertNull(list(offline, R.id.invities).getAdapter());
    }

    /** The options menu's item in the action bar, while it is shown there. */
    private static View backToEvents(Activity screen) {
        // Runs queued main-thread work first, so the action bar reflects the latest menu state.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getWindow().getDecorView().findViewById(R.id.schedl_manue);
    }

    /** Taps the link of that name in the row's text view. */
    private static void tapName(View row, int id, String name) {
        TextView view = (TextView) row.findViewById(id);
        Spanned text = (Spanned) view.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The link text is trimmed before comparing, and only the first matching link is
            // clicked.
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().trim().equals(name)) {
                link.onClick(view);
                return;
            }
        }
        // Reached only when no link's text matches; the message includes the whole text.
        fail(name + " is no link in " + text);
    }

    private static void assertBiodata(Activity from, String name, String picture, String biodata) {
        FacultyBiodata page = follow(from, FacultyBiodata.class);
        // The name is trimmed before comparing, while the biodata is compared as it is.
        assertEquals(name, ((TextView) page.findViewById(R.id.dr_name)).getText().toString().trim());
        assertEquals(biodata, ((TextView) page.findViewById(R.id.biodata)).getText().toString());
        // The picture file name arrives in the intent's PICTURE extra.
        assertEquals(picture, page.getIntent().getStringExtra("PICTURE"));
    }
}
