/*
 * Checks the schedule screen's invites tab after an attendee login. Two pending invites are
 * listed; accepting or declining one removes its row at once, and the server records the new
 * status and who settled it.
 */
package com.telsavel.primz.pes;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

/** The Schedule screen's invites: the pending ones, each accepted or declined on the server. */
public class InvitesTest extends ScheduleScreenTest {

    @Test
    public void acceptingAndDecliningReachTheServerAndLeaveTheList() {
        logIn("attendee@example.com", "attend123");
        Schedule schedule = openSchedule();
        click(schedule, R.id.radioInvites);
        ListView invites = list(schedule, R.id.invities);
        waitFor(() -> invites.getAdapter() != null);
        assertEquals(View.VISIBLE, invites.getVisibility());
        assertEquals(View.GONE, list(schedule, R.id.schedule_list).getVisibility());
        assertEquals(asList("Pakistan Endocrine Society", "Zafar Hussain"), texts(invites, R.id.title));
        assertEquals(asList("15th Annual PES - SAFES Summit", "PES Diabetes Update 2018"), texts(invites, R.id.description));
        assertEquals(asList("Nov 23-26, 2017", "Mar 10-11, 2018"), texts(invites, R.id.date));

        // The row leaves the list right away, while the server update is waited for separately.
        tap(invites, 0, R.id.accept);
        assertEquals(asList("Zafar Hussain"), texts(invites, R.id.title));
        waitFor(() -> "accepted".equals(invite(1).optString("status")));
        tap(invites, 0, R.id.reject);
        assertEquals(emptyList(), texts(invites, R.id.title));
        waitFor(() -> "rejected".equals(invite(2).optString("status")));
        // Both were settled by user 2, the logged-in account; invite 3 was not listed and stays
        // accepted.
        assertEquals(2, invite(1).optInt("settled_by"));
        assertEquals(2, invite(2).optInt("settled_by"));
        assertEquals("accepted", invite(3).optString("status"));
    }

    /**
     * Invite ids start at 1, so id n is array index n - 1.
     */
    private JSONObject invite(int id) {
        return server.state().optJSONArray("invites").optJSONObject(id - 1);
    }
}
