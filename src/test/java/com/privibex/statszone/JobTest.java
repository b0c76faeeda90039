package com.privibex.statszone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.stubs.AppDriver;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the job tests: each starts the app from the launcher on the sample data server. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final long WAIT = 20000;

    @Before
    public void serveSampleData() {
        AppDriver.serveSampleData();
    }

    /** Launches the app and follows it past the splash to the dashboard (the first-start tutorial is not opened). */
    protected InitialTabsActivity dashboard() {
        AppDriver.launch();
        Activity next = AppDriver.next(WAIT);
        assertTrue("dashboard expected, got " + next, next instanceof InitialTabsActivity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (InitialTabsActivity) next;
    }

    /** Starts the activity that the app asked for last, failing if it asked for none of the expected type. */
    protected <T extends Activity> T next(Class<T> type) {
        Activity next = AppDriver.next(WAIT);
        assertNotNull("no " + type.getSimpleName() + " started", next);
        assertTrue("expected " + type.getSimpleName() + ", got " + next, type.isInstance(next));
        return type.cast(next);
    }

    protected static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        return AppDriver.idleUntil(condition, WAIT);
    }
}
