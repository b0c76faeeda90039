package com.privibex.statszone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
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
        ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        idleUntil(() -> background.getActiveCount() == 0 && background.getQueue().isEmpty());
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

    protected static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        return AppDriver.idleUntil(condition, WAIT);
    }
}
