package Add_to_celender;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.Hashtable;
import java.util.TimeZone;

/**
 * Calendar provider helpers for the schedule screens: the read/write permission check and
 * request, the list of calendars, and inserting an event with an optional reminder.
 */
public class CalendarHelper {

    /**
     * The schedule screens' onRequestPermissionsResult compare against this value.
     */
    public static final int CALENDAR_PERMISSION_REQUEST_CODE = 99;

    public static boolean haveCalendarReadWritePermissions(Activity caller) {
        return ContextCompat.checkSelfPermission(caller, Manifest.permission.READ_CALENDAR)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(caller, Manifest.permission.WRITE_CALENDAR)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCalendarReadWritePermission(Activity caller) {
        ActivityCompat.requestPermissions(caller,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                CALENDAR_PERMISSION_REQUEST_CODE);
    }

    /**
     * Maps each calendar's display name to its _ID as text. An account's own calendar is named
     * after its e-mail address. Calendars without a display name are left out, and the table is
     * empty, never null, when there are none. Needs READ_CALENDAR.
     */
    public static Hashtable<String, String> listCalendarId(Context context) {
        Hashtable<String, String> calendars = new Hashtable<String, String>();
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                null, null, null);
        // query returns null when no calendar provider is installed.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name != null) {
                    calendars.put(name, cursor.getString(0));
                }
            }
            cursor.close();
        }
        return calendars;
    }

    /**
     * Inserts an event into calendar calendarId in the device's time zone; start and end are epoch
     * milliseconds. With hasAlarm, a pop-up reminder is added reminder minutes before the start.
     * Needs WRITE_CALENDAR.
     */
    public static void MakeNewCalendarEntry(Activity caller, String title, String description,
            String location, long start, long end, boolean allDay, boolean hasAlarm,
            int calendarId, int reminder) {
        ContentResolver resolver = caller.getContentResolver();

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.EVENT_LOCATION, location);
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, end);
        event.put(CalendarContract.Events.ALL_DAY, allDay ? 1 : 0);
        event.put(CalendarContract.Events.HAS_ALARM, hasAlarm ? 1 : 0);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);

        if (hasAlarm) {
            ContentValues alarm = new ContentValues();
            alarm.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            alarm.put(CalendarContract.Reminders.MINUTES, reminder);
            alarm.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, alarm);
        }
    }
}
