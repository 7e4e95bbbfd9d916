package com.telsavel.primz.pes;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Global.Global_Varibales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pixplicity.easyprefs.library.Prefs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ConferenceServer;

/**
 * The host's part for the tests: a fresh server stand-in for each test with the app pointed at
 * it, the app's statics as at a cold start, and Prefs built as the launcher builds them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ConferenceServer server;

    @Before
    public void startServer() {
        server = ConferenceServer.start();
        Global_Varibales.app_server = server.appServer();
        Global_Varibales.img_server = server.imgServer();
        Global_Varibales.feedback = server.appServer() + "feedback";
        Global_Varibales.is_reviwer = "";
        LoginScreen.token = "";
        EventsDetails.screen = null;
        MainActivity.conference_id = "10";
        Context app = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Takes the device's network away, as the screens' network checks see it. */
    protected static void goOffline() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds: the stand-in answers on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets requests that are under way come back, for checks that nothing changed. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The class name of the screen that the activity started last, or null. */
    protected static String next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Opens the screen that the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
        return open(intent, screen);
    }

    /**
     * Opens the screen and closes it, as a rotation does, while its first request waits on the
     * stand-in; checks that the wait dialog goes with it, then lets the answer come.
     */
    protected <T extends Activity> T closedWhileLoading(Class<T> screen) {
        ActivityController<T> controller;
        synchronized (server) { // the stand-in answers only once this lock is let go
            controller = Robolectric.buildActivity(screen).setup();
            Dialog wait = ShadowDialog.getLatestDialog();
            assertTrue("no wait dialog", wait != null && wait.isShowing());
            controller.pause().stop().destroy();
            assertFalse("wait dialog left showing", wait.isShowing());
        }
        settle();
        return controller.get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.performClick();
    }

    /** Logs in through the login screen, as a user does when a section asks for it. */
    protected static LoginScreen logIn(String email, String password) {
        LoginScreen login = open(LoginScreen.class);
        submit(login, email, password);
        waitFor(login::isFinishing);
        return login;
    }

    protected static void submit(LoginScreen login, String email, String password) {
        type(login, R.id.email, email);
        type(login, R.id.pass, password);
        click(login, R.id.submit);
    }
}
