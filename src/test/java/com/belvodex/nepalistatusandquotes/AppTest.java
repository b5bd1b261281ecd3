/*
 * Base for the app's Robolectric tests. Before each test, it nulls the static singleton fields by
 * reflection and resets the ad counters. It also provides helpers to open an activity, run the
 * main looper, pop the next started Intent, send a press-and-release, and answer a Dexter
 * permission request. open() already runs the looper once after setup, and later posted work needs
 * another idle call.
 */
package com.belvodex.nepalistatusandquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belvodex.nepalistatusandquotes.Ads.InterstrialUtils;
import com.belvodex.nepalistatusandquotes.Ads.UnityInterstrialUtils;
import com.belvodex.nepalistatusandquotes.Sqlite.DatabaseAccess;
import com.belvodex.nepalistatusandquotes.Util.Constant;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up: each test starts with the app's singletons and ad counters as on a fresh start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The Robolectric application. Its shadow records the activities that next() pops.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        // Fields are found by name. If a field is renamed, getDeclaredField throws
        // NoSuchFieldException and every test fails in set-up.
        clear(DatabaseAccess.class, "instance");
        clear(InterstrialUtils.class, "sharedInstance");
        clear(UnityInterstrialUtils.class, "sharedInstance");
        // Dexter's instance is cleared so each test's permission request goes through a new Dexter
        // object.
        clear(Dexter.class, "instance");
        // These are the counter values the ad-gate tests reason from. With them, the first two
        // unforced ad calls go straight on.
        Constant.SHOWADCOUNT = 3;
        Constant.ADCLKCOUNT = 0;
        // Every media source gets an empty MediaInfo. Without one, Robolectric's MediaPlayer
        // shadow rejects a data source it has not been told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver targets the static field. setAccessible lets a private field be
        // written.
        field.set(null, null);
    }

    protected static void idle(long millis) {
        // Advances the main looper's clock by millis and runs the tasks that become due. idle(0)
        // runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits, running the main looper, for the save task's thread to reach the given state. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms real sleep plus 20 ms looper time, about 5 seconds at most. On
        // timeout it returns quietly, so the caller must assert the state afterwards.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(20);
        }
    }

    /** The folder where a saved card goes. */
    protected File savedCards() {
        // This path sits under the public Pictures directory, named after the app. A test can put
        // a plain file here so that the folder cannot be created.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before the looper
        // is drained.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    protected Intent next() {
        // Each call pops one recorded Intent and returns null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A press at fromX released at toX, as the finger would give it. */
    protected static void touch(View view, float fromX, float toX) {
        touch(view, fromX, toX, 10);
    }

    protected static void touch(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events share one down time, and the up comes 10 ms later. A fromX different from
        // toX therefore reads as a quick horizontal swipe.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Answers the permission screen that Dexter started, with the permission granted. */
    protected void grantRequested(String permission) {
        // The permission is granted before DexterActivity is built, so it sees the grant when it
        // checks.
        shadowOf(app).grantPermissions(permission);
        // next() must return the Intent Dexter started. Any other activity start still pending
        // would be popped instead.
        Robolectric.buildActivity(DexterActivity.class, next()).setup();
        idle(0);
    }
}
