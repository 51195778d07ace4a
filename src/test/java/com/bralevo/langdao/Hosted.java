package com.bralevo.langdao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.StubServer;

/** The app in its host with the servers' stand-in up: what the tests and the start share. */
@RunWith(RobolectricTestRunner.class)
public abstract class Hosted {

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the launcher activity of the manifest, as the home screen does, with pref number set. */
    static ActivityController<? extends Activity> launch(final String number) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        if (number != null) {
            prefs().edit().putString("number", number).commit();
        }
        final Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** Lets background work and the main looper run until done holds, for 10 s at most. */
    static void waitFor(final Callable<Boolean> done) throws Exception {
        for (final long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Waits until the account refresh's reply has been stored. */
    static void waitForReply() throws Exception {
        waitFor(() -> prefs().contains("clientapp"));
    }
}
