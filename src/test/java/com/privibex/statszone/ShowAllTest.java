/*
 * Checks the "show all" screens reached from the match centre. showAll picks a tab through the tab
 * strip and finds the list on the page the pager is scrolled to. It then taps the first row after
 * the section header whose first text is empty, taking it as that section's show-all row. The
 * tests count the rows of the full list, render single rows through its adapter, and tap rows to
 * read the intent each starts, checking the chalkboard class and the extras it is given.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.activity.CommonAnalysisActivity;
import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.ShowAllActivity;

import org.junit.Test;

public class ShowAllTest extends JobTest {

    @Test
    public void showAllListsTheWholeRankingAndARowOpensTheChalkboard() {
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "2", "1");
        // Tab 2 holds the PASSES section.
        ShowAllActivity all = showAll(match, 2, "PASSES");
        assertEquals("TOP PLAYERS", ((TextView) all.findViewById(R.id.tv_action_bar_match_overview_text)).getText().toString());
        ListView list = all.findViewById(R.id.lv_common_show_all_listing);
        // The full passes ranking has 23 rows; rows are rendered straight from the adapter, so
        // they need not be on screen.
        assertEquals(23, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(1, null, list)).containsAll(Arrays.asList("Aaron Vance", "7/7")));
        assertTrue(texts(list.getAdapter().getView(22, null, list)).containsAll(Arrays.asList("Dean Hollis", "1/1")));

        // tap returns the started intent rather than the activity, so its extras can be read.
        Intent chalkboard = tap(all, row(list, "Kieran Moss", "2/3"));
        assertEquals(CommonAnalysisActivity.class.getName(), chalkboard.getComponent().getClassName());
        assertEquals("PASSES", chalkboard.getStringExtra("ListHeader"));
        // The intent carries the chosen player's model; its event id picks what the chalkboard
        // shows.
        assertEquals("1_PASS_01", ((TopPlayerModel) chalkboard.getSerializableExtra("TopPlayerModel")).getEventId());
    }

    @Test
    public void showAllOfTeamStatsAndPassCombinationsListsEveryRowWithItsOwnStat() {
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "2", "1");
        ShowAllActivity all = showAll(match, 3, "TEAM STATS");
        ListView list = all.findViewById(R.id.lv_common_show_all_listing);
        assertEquals(18, list.getAdapter().getCount());
        Intent chalkboard = tap(all, row(list, "on target", "4", "3"));
        // A team-stat row opens the two-page swipe chalkboard, not the single one.
        assertEquals(CommonAnalysisActivityWithSwipe.class.getName(), chalkboard.getComponent().getClassName());
        assertEquals("0_SHOT_03", ((TopPlayerModel) chalkboard.getSerializableExtra("TopPlayerModel")).getEventId());
        assertEquals("0_SHOT_06", ((TopPlayerModel) tap(all, row(list, "Woodwork", "1", "0"))
                .getSerializableExtra("TopPlayerModel")).getEventId());

        // The same match is reused; showAll switches to tab 4.
        all = showAll(match, 4, "PASS COMBINATION");
        list = all.findViewById(R.id.lv_common_show_all_listing);
        assertEquals(53, list.getAdapter().getCount());
        chalkboard = tap(all, row(list, "Cole to Archer", "1"));
        assertEquals(CommonAnalysisActivity.class.getName(), chalkboard.getComponent().getClassName());
        // Here ListHeader differs from the section's title.
        assertEquals("Pass Combination", chalkboard.getStringExtra("ListHeader"));
    }

    /** On the match's page (by tab), taps the "show all" row that closes the section and opens its screen. */
    private ShowAllActivity showAll(MatchDetailsActivity match, int tab, String section) {
        ViewPager pager = match.findViewById(R.id.vp_match_details_sliding_pager);
        assertTrue("match data not loaded", idleUntil(() -> pager.getAdapter() != null));
        ((ViewGroup) ((ViewGroup) match.findViewById(R.id.hs_match_details_tabs_horizontal_scroll)).getChildAt(0))
                .getChildAt(tab).performClick();
        // 700 ms lets the pager settle on the chosen tab before its pages are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        ListView list = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll is the one on screen; if none
            // matches, list stays null and the loop below throws.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                list = pager.getChildAt(i).findViewById(R.id.lv_match_details_shots_tab_listing);
            }
        }
        boolean inSection = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            List<String> texts = texts(row);
            // Rows before the header are skipped; the header turns on inSection.
            if (texts.contains(section)) {
                inSection = true;
            } else if (inSection && !texts.isEmpty() && texts.get(0).isEmpty()) {
                row.performClick();
                return next(ShowAllActivity.class);
            }
        }
        // Reached when the section is absent or has no such row.
        throw new AssertionError("no show all row under " + section);
    }

    private static Intent tap(ShowAllActivity all, View row) {
        row.performClick();
        // Reads and consumes the next intent started from the show-all screen.
        return shadowOf(all).getNextStartedActivity();
    }
}
