package com.telsavel.primz.pes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Opens the Schedule screen as a user does, from the event's home, and reads and taps its rows. */
public abstract class ScheduleScreenTest extends AppTest {

    /** Opens the screen and gives it the window focus on which it loads the sessions. */
    protected static Schedule startSchedule() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.schedule);
        Schedule schedule = follow(home, Schedule.class);
        shadowOf(schedule).clearNextStartedActivities();
        schedule.onWindowFocusChanged(true);
        return schedule;
    }

    protected static Schedule openSchedule() {
        Schedule schedule = startSchedule();
        waitFor(() -> list(schedule, R.id.schedule_list).getAdapter() != null);
        return schedule;
    }

    protected static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the view inside the row, which hands the tap on to the list. */
    protected static void tap(ListView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** The text of the view with this id in each row. */
    protected static List<String> texts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
