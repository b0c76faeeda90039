package com.privibex.statszone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.widget.CustomStickyBarr;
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

    /** Launches the app and follows it past the splash to the dashboard; the first-start tutorial that it asks for is not opened. */
    protected InitialTabsActivity dashboard() {
        AppDriver.launch();
        Activity next = AppDriver.next(WAIT);
        assertTrue("dashboard expected, got " + next, next instanceof InitialTabsActivity);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return (InitialTabsActivity) next;
    }

    /** Starts the activity that the app asked for last, failing if it asked for none of the expected type. */
    protected <T extends Activity> T next(Class<T> type) {
        // The app's databases share one static handle, so background work ends before the next screen opens.
        awaitBackground();
        Activity next = AppDriver.next(WAIT);
        assertNotNull("no " + type.getSimpleName() + " started", next);
        assertTrue("expected " + type.getSimpleName() + ", got " + next, type.isInstance(next));
        return type.cast(next);
    }

    /** From the dashboard's Matches tab, steps back through the days until a row shows all the texts, and taps it. */
    protected MatchDetailsActivity openMatch(InitialTabsActivity home, String... texts) {
        home.setCurrentTab(0);
        AppDriver.idleUntil(() -> false, 300);
        for (int day = 0; day < 8; day++) {
            ListView list = (ListView) home.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
            View row = row(list, texts);
            if (row != null) {
                row.performClick();
                return next(MatchDetailsActivity.class);
            }
            home.findViewById(R.id.iv_match_list_previous_date).performClick();
            AppDriver.idleUntil(() -> false, 200);
        }
        throw new AssertionError("no match row with " + Arrays.toString(texts));
    }

    /** The row of the list (header rows included) whose text views show all the texts; null if none. */
    protected static View row(ListView list, String... texts) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).containsAll(Arrays.asList(texts))) {
                return row;
            }
        }
        return null;
    }

    /** The texts that a view and its children show. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Runs the main looper until the app's background tasks have all ended. */
    protected static void awaitBackground() {
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        idleUntil(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
    }

    protected static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        return AppDriver.idleUntil(condition, WAIT);
    }

    /** The pitch of a chalkboard screen or page. */
    protected static DrawingManager pitch(View screen) {
        return (DrawingManager) ((ViewGroup) screen.findViewById(R.id.rl_common_analysis_activity_ground_Layout)).getChildAt(0);
    }

    /** The timeline of a chalkboard screen or page. */
    protected static CustomStickyBarr timeline(View screen) {
        return (CustomStickyBarr) ((ViewGroup) screen.findViewById(R.id.rl_common_analysis_activity_timeline_layout)).getChildAt(0);
    }

    /** Lets the app's clock run on by ms, in 10 ms steps, running what falls due (the replays step on timers). */
    protected static void advance(long ms) {
        for (long step = 0; step < ms; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Swipes the pager with a finger to the next page (or the previous one) and lets it settle, drawing the
     *  screen as a device does on each frame (the pager scrolls while it is drawn). */
    protected static void swipe(View pager, boolean forward) {
        float from = pager.getWidth() * (forward ? 0.9f : 0.1f);
        float to = pager.getWidth() * (forward ? 0.1f : 0.9f);
        float y = pager.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 10; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE,
                    from + (to - from) * step / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, to, y, 0));
        View screen = pager.getRootView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            advance(20);
            screen.draw(canvas);
        }
    }
}
