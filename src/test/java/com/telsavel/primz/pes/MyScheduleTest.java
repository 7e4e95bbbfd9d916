/*
 * Drives the Schedule screen against a faked device calendar. Each test seeds calendar and event
 * rows through Robolectric's shadow content resolver, taps the add or remove icon in a list row,
 * then checks the dialog text, the insert and delete statements the resolver recorded, and the My
 * schedule list, including after the screen is reopened. device, inserted and resolver all work on
 * the application's single shadow resolver, so inserts and deletes pile up across the steps of one
 * test. device also grants both calendar permissions, so a test that wants them denied must revoke
 * them after its last device call.
 */
package com.telsavel.primz.pes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

/** My schedule: an added session is saved and put in the device calendar; removing takes it out of both. */
public class MyScheduleTest extends ScheduleScreenTest {

    /**
     * Projection of the fake calendar rows: each row passed to device is {id, display name}, in
     * this order.
     */
    private static final String[] CALENDAR_COLUMNS = {Calendars._ID, Calendars.CALENDAR_DISPLAY_NAME};

    @Test
    public void addsASessionOnceToMyScheduleAndTheDeviceCalendar() {
        // Calendar 3 is named like an email address and calendar 4 is not; the insert below
        // expects id 3, so the event goes to the email-named calendar even when another calendar
        // is present.
        device(Calendars.CONTENT_URI, CALENDAR_COLUMNS, new Object[][] {{"3", "attendee@example.com"}, {"4", "Holidays in Pakistan"}});
        Schedule schedule = openSchedule();
        ListView sessions = list(schedule, R.id.schedule_list);
        // Row 1 is the second session; its add icon should insert exactly one event and one
        // reminder.
        tap(sessions, 1, R.id.add_schedule);
        assertEquals("Event has been added.", dialogMessage());
        List<ContentValues> entries = inserted(Events.CONTENT_URI);
        assertEquals(1, entries.size());
        assertEquals(3, (int) entries.get(0).getAsInteger(Events.CALENDAR_ID));
        assertEquals("Opening Ceremony", entries.get(0).getAsString(Events.TITLE));
        Calendar start = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so the expected start is exactly
        // 09:00:00.000 in the default time zone.
        start.clear();
        start.set(2017, Calendar.NOVEMBER, 23, 9, 0, 0);
        // The 999 ms delta lets the stored start differ from the expected instant by less than a
        // second.
        assertEquals(start.getTimeInMillis(), entries.get(0).getAsLong(Events.DTSTART), 999);
        assertEquals(1, inserted(Reminders.CONTENT_URI).size());
        // A second tap on the same session is answered with the already-added message.
        tap(sessions, 1, R.id.add_schedule);
        assertEquals("Event has already been added.", dialogMessage());

        click(schedule, R.id.radioimyschedule);
        ListView mine = list(schedule, R.id.schedule_list2);
        assertEquals(asList("Opening Ceremony"), texts(mine, R.id.schedule_name));
        assertEquals(asList("2017-11-23"), texts(mine, R.id.schedule_date));
        assertEquals(asList("09:00:00"), texts(mine, R.id.schedule_time));
        // A freshly opened screen still lists the session, so My schedule outlives the activity
        // instance.
        assertEquals(asList("Opening Ceremony"), mySchedule(openSchedule()));
    }

    @Test
    public void theSessionGoesIntoTheCalendarNamedAsAnEmailAddress() {
        // The first add sees only calendar 3; device is then called again to replace the cursor
        // with one that also holds calendar 4, and the add on row 2 must still pick 3.
        device(Calendars.CONTENT_URI, CALENDAR_COLUMNS, new Object[][] {{"3", "attendee@example.com"}});
        tap(list(openSchedule(), R.id.schedule_list), 1, R.id.add_schedule);
        device(Calendars.CONTENT_URI, CALENDAR_COLUMNS, new Object[][] {{"3", "attendee@example.com"}, {"4", "Holidays"}});
        tap(list(openSchedule(), R.id.schedule_list), 2, R.id.add_schedule);
        List<ContentValues> entries = inserted(Events.CONTENT_URI);
        assertEquals(2, entries.size());
        assertEquals(3, (int) entries.get(0).getAsInteger(Events.CALENDAR_ID));
        assertEquals(3, (int) entries.get(1).getAsInteger(Events.CALENDAR_ID));
    }

    @Test
    public void removesASessionFromMyScheduleAndTheDeviceCalendar() {
        device(Calendars.CONTENT_URI, CALENDAR_COLUMNS, new Object[][] {{"3", "attendee@example.com"}, {"4", "Holidays in Pakistan"}});
        // Removal finds the device event by title: id 8 matches the session exactly, while 9 only
        // begins with the same words.
        device(Events.CONTENT_URI, new String[] {Events._ID, Events.TITLE},
                new Object[][] {{"7", "Registration and Welcome"}, {"8", "Opening Ceremony"}, {"9", "Opening Ceremony Rehearsal"}});
        Schedule schedule = openSchedule();
        ListView sessions = list(schedule, R.id.schedule_list);
        tap(sessions, 0, R.id.add_schedule);
        tap(sessions, 1, R.id.add_schedule);
        click(schedule, R.id.radioimyschedule);
        ListView mine = list(schedule, R.id.schedule_list2);
        assertEquals(asList("Registration and Welcome", "Opening Ceremony"), texts(mine, R.id.schedule_name));

        // Removing row 1 of My schedule should delete event 8, the exact title match, and leave 9.
        tap(mine, 1, R.id.list_image);
        assertEquals("Event has been deleted.", dialogMessage());
        assertEquals(asList("Registration and Welcome"), texts(mine, R.id.schedule_name));
        // getDeletedUris holds every delete made since the test began, so this single entry shows
        // nothing else was deleted.
        assertEquals(asList(Uri.withAppendedPath(Events.CONTENT_URI, "8")), resolver().getDeletedUris());
        assertEquals(asList("Registration and Welcome"), mySchedule(openSchedule()));

        // Revoked only after the last device call, because device grants both permissions again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        tap(mine, 0, R.id.list_image);
        assertEquals(asList(), texts(mine, R.id.schedule_name));
        // The deleted list still holds only event 8, so this second removal changed My schedule
        // and nothing in the calendar.
        assertEquals("without calendar access the calendar is left alone",
                asList(Uri.withAppendedPath(Events.CONTENT_URI, "8")), resolver().getDeletedUris());
    }

    /**
     * Switches the screen to the My schedule tab and reads the names shown in its second list.
     */
    private static List<String> mySchedule(Schedule schedule) {
        click(schedule, R.id.radioimyschedule);
        return texts(list(schedule, R.id.schedule_list2), R.id.schedule_name);
    }

    /**
     * Reads the message view of the most recently created dialog, whichever action raised it.
     */
    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static ShadowContentResolver resolver() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    /** Grants calendar access and gives the device these rows at uri, read afresh by every query. */
    private static void device(Uri uri, String[] columns, Object[][] rows) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR);
        RoboCursor cursor = new RoboCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Rewinds to before the first row on every query, so each reader walks all rows
                // from the start; without this, a second query would find the cursor already past
                // the end.
                moveToPosition(-1);
            }
        };
        cursor.setColumnNames(asList(columns));
        cursor.setResults(rows);
        // Registers the cursor for this exact uri; a later call for the same uri replaces the
        // earlier cursor.
        resolver().setCursor(uri, cursor);
    }

    private static List<ContentValues> inserted(Uri uri) {
        List<ContentValues> values = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement insert : resolver().getInsertStatements()) {
            // Keeps only inserts whose uri equals the given one, in insertion order, so events and
            // reminders are counted separately.
            if (insert.getUri().equals(uri)) values.add(insert.getContentValues());
        }
        return values;
    }
}
