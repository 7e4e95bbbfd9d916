package com.telsavel.primz.pes;

import static org.robolectric.Shadows.shadowOf;

import Global.Global_Varibales;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ConferenceServer;

/**
 * The start: does the host's part, starting the server stand-in, pointing the app at it and
 * opening the launcher, then prints the conference rows that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws InterruptedException {
        ConferenceServer server = ConferenceServer.start();
        // These are set before MainActivity is built, so its requests go to this server's free
        // port.
        Global_Varibales.app_server = server.appServer();
        Global_Varibales.img_server = server.imgServer();
        Global_Varibales.feedback = server.appServer() + "feedback";
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.listViewevents);
        // Runs up to 500 rounds of the main looper's queued work, with a 20 ms sleep after each,
        // about ten seconds in all, until the list has an adapter.
        for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ListAdapter adapter = list.getAdapter();
        System.out.println("Conferences on " + server.appServer() + ":");
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.event_name)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.date)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.event_desc)).getText());
        }
        server.stop();
    }
}
