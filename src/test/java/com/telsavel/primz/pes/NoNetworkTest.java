/*
 * Takes the device offline, opens the conference list, and checks for the toast, that no adapter
 * was ever set on the list, and that no dialog was shown.
 */
package com.telsavel.primz.pes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Without a network the conference list says so and asks the server for nothing. */
public class NoNetworkTest extends AppTest {

    @Test
    public void theConferenceListSaysSoAndSendsNothing() {
        goOffline();
        MainActivity main = open(MainActivity.class);
        assertEquals("Internet is not connected", ShadowToast.getTextOfLatestToast());
        // Pending work runs first, so any late load would have set an adapter before the
        // assertion.
        settle();
        assertNull(((ListView) main.findViewById(R.id.listViewevents)).getAdapter());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
