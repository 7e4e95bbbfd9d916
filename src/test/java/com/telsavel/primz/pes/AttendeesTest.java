/*
 * Drives the Attendees screen through the event home's attendees tile, using the server started
 * for each test. The list must load before any row is used. Saving a contact needs all three
 * entries of PERMISSIONS. The screen first looks the number up through the old phone filter URI,
 * so a known number is not written twice. Saved contacts are read back as the operation batch that
 * Robolectric's shadow content resolver recorded.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** Attendees: the list from the server and saving an attendee to the device's contacts. */
public class AttendeesTest extends AppTest {

    /**
     * Granted in this order and compared in this order by assertArrayEquals, so the screen must
     * ask for the same three permissions in the same order.
     */
    private static final String[] PERMISSIONS =
            {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    @Test
    public void listsTheAttendeesAndSavesOneAsAContact() {
        ListView list = openAttendees().findViewById(R.id.attendees_list);
        assertEquals(3, list.getAdapter().getCount());
        // A row view recycled from the first attendee, as scrolling hands it on.
        View row = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list);
        // The recycled row must show the third attendee's values, so the adapter has to rebind
        // every field. First and last name sit in separate views and are joined here without a
        // space, so one of them carries the separating space.
        assertEquals("Sadia Noor", text(row, R.id.schedule_name) + text(row, R.id.schedule_lname));
        assertEquals("Resident, Internal Medicine", text(row, R.id.schedule_desc));

        // Permissions are granted only after the list loaded, so the tap takes the path that saves
        // at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        row.findViewById(R.id.add_to_contact_layt).performClick();
        assertEquals("Contact Saved", ShadowToast.getTextOfLatestToast());
        assertSaved("Sadia Noor", "+92 300 5550113", "sadia.noor@example.com");
    }

    @Test
    public void aNumberAlreadyInTheContactsIsNotSavedAgain() {
        ListView list = openAttendees().findViewById(R.id.attendees_list);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // The shadow resolver returns this cursor only for this exact URI, so the screen must
        // encode the first attendee's number the same way. The stub reports a first row and a name
        // for any column, which counts as an existing contact.
        resolver().setCursor(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode("+92 300 5550111")),
                new BaseCursor() {
                    @Override public boolean moveToFirst() { return true; }
                    @Override public int getColumnIndex(String column) { return 0; }
                    @Override public String getString(int column) { return "Hina Javed"; }
                    @Override public void close() { }
                });
        list.getAdapter().getView(0, null, list).findViewById(R.id.add_to_contact_layt).performClick();
        assertEquals("Contact Already Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(resolver().getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
    }

    @Test
    public void theGrantAskedAtListLoadSavesNothingButATapsGrantSavesThatRow() {
        Attendees attendees = openAttendees();
        // The screen asks for permissions as soon as the list loads. This replays that request
        // with three zero results, PERMISSION_GRANTED for each, and no row may be saved since none
        // was tapped.
        ShadowActivity.PermissionsRequest atLoad = shadowOf(attendees).getLastRequestedPermission();
        attendees.onRequestPermissionsResult(atLoad.requestCode, atLoad.requestedPermissions, new int[3]);
        assertTrue(resolver().getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());

        ListView list = attendees.findViewById(R.id.attendees_list);
        // Without granted permissions the tap writes nothing and asks again under its own request
        // code, which later decides which row is saved.
        list.getAdapter().getView(1, null, list).findViewById(R.id.add_to_contact_layt).performClick();
        assertTrue(resolver().getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
        ShadowActivity.PermissionsRequest asked = shadowOf(attendees).getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, asked.requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        attendees.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[3]);
        assertEquals("Contact Saved", ShadowToast.getTextOfLatestToast());
        assertSaved("Omar Farooq", "+92 300 5550112", "omar.farooq@example.com");
    }

    @Test
    public void offlineItOffersARetryAndNoClosesTheScreen() {
        goOffline();
        Attendees attendees = open(Attendees.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no retry dialog", dialog != null && dialog.isShowing());
        assertEquals("Do you want to try it again?", shadowOf(dialog).getMessage().toString());
        // The dialog handles its buttons through a posted message, so the main looper is idled
        // before isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(attendees.isFinishing());
    }

    private Attendees openAttendees() {
        EventsDetails home = open(EventsDetails.class);
        click(home, R.id.attendees);
        Attendees attendees = follow(home, Attendees.class);
        ListView list = attendees.findViewById(R.id.attendees_list);
        waitFor(() -> list.getAdapter() != null);
        return attendees;
    }

    private static ShadowContentResolver resolver() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** One batch: a raw contact, then its name, mobile number and e-mail rows joined to it. */
    private static void assertSaved(String name, String phone, String email) {
        List<ContentProviderOperation> ops = resolver().getContentProviderOperations(ContactsContract.AUTHORITY);
        // Exactly four operations make up one save, so a second save in the same test would fail
        // this count.
        assertEquals(4, ops.size());
        assertTrue(ops.get(0).isInsert());
        assertEquals(RawContacts.CONTENT_URI, ops.get(0).getUri());
        assertEquals(StructuredName.CONTENT_ITEM_TYPE + " " + name, dataRow(ops.get(1)));
        assertEquals(Phone.CONTENT_ITEM_TYPE + " " + phone, dataRow(ops.get(2)));
        assertEquals(Email.CONTENT_ITEM_TYPE + " " + email, dataRow(ops.get(3)));
    }

    /**
     * Resolves the row's back reference against a single result for the raw contact insert with
     * row id 7. RAW_CONTACT_ID comes out as 7 only if the row refers to result 0, the raw contact
     * inserted first in the batch.
     */
    private static String dataRow(ContentProviderOperation op) {
        assertEquals(Data.CONTENT_URI, op.getUri());
        ContentValues values = op.resolveValueBackReferences(
                new ContentProviderResult[] {new ContentProviderResult(Uri.withAppendedPath(RawContacts.CONTENT_URI, "7"))}, 1);
        assertEquals(Long.valueOf(7), values.getAsLong(Data.RAW_CONTACT_ID));
        return values.getAsString(Data.MIMETYPE) + " " + values.getAsString(Data.DATA1);
    }
}
