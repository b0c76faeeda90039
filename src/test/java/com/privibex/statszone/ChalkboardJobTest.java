package com.privibex.statszone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.stubs.AppDriver;

import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.List;

/** Helpers of the chalkboard job tests: match-centre rows, the pitch and the timeline of a chalkboard screen. */
public abstract class ChalkboardJobTest extends JobTest {
    /** From the start, opens match 1001 (NOR 2-1 EAS) and waits for its pages. */
    protected MatchDetailsActivity match1001() {
        return match("Northbridge United", "Eastvale Rovers", "2");
    }

    /** From the start, opens the match whose Matches-tab row shows the texts and waits for its pages. */
    protected MatchDetailsActivity match(String... texts) {
        MatchDetailsActivity match = openMatch(dashboard(), texts);
        idleUntil(() -> match.vpMatchInfoDetailsSlider.getAdapter() != null);
        return match;
    }

    /** Turns the match centre to the page and returns the row showing the texts in its list of that adapter type. */
    protected static View pageRow(MatchDetailsActivity match, int page, Class<?> adapter, String... texts) {
        match.vpMatchInfoDetailsSlider.setCurrentItem(page, false);
        AppDriver.idleUntil(() -> false, 300);
        View found = find(match.vpMatchInfoDetailsSlider, adapter, texts);
        assertNotNull("no row " + String.join(", ", texts), found);
        return found;
    }

    private static View find(View view, Class<?> adapter, String... texts) {
        if (view instanceof ListView) {
            ListAdapter list = ((ListView) view).getAdapter();
            if (list instanceof HeaderViewListAdapter) {
                list = ((HeaderViewListAdapter) list).getWrappedAdapter();
            }
            return adapter.isInstance(list) ? row((ListView) view, texts) : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), adapter, texts);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the chalkboard screen or page has drawn its pitch and set up its timeline. */
    protected static View ready(View screen) {
        for (int frame = 0; frame < 100 && (pitch(screen) == null || timeline(screen) == null
                || timeline(screen).LEFT_MARGIN == 0); frame++) {
            advance(20);
        }
        assertTrue("chalkboard not drawn", timeline(screen) != null && timeline(screen).LEFT_MARGIN > 0);
        // from here on the clock moves only with advance(), so a replay can be seen step by step
        ShadowChoreographer.setPaused(true);
        return screen;
    }

    /** How many events the pitch draws now. */
    protected static int drawn(DrawingManager pitch) {
        try {
            Field items = DrawingManager.class.getDeclaredField("mItemArray");
            items.setAccessible(true);
            return ((List<?>) items.get(pitch)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags the timeline's end bar to the minute, as a finger would, and lifts it. */
    protected static void dragEndTo(CustomStickyBarr bar, int minute) {
        float y = bar.getHeight() / 2f;
        float to = bar.LEFT_MARGIN + minute * bar.getEventTime();
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getLastEventX(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to, y, 0));
        AppDriver.idleUntil(() -> false, 100);
    }
}
