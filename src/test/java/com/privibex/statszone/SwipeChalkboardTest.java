/*
 * Opens the two-page chalkboards that a team-stat row leads to and checks both pages. The tests
 * cover each page's header counts and drawn shapes, swiping between pages with a replay on each,
 * and scrubbing the timeline. page() finds a page by the team name in its first text, and replay()
 * takes the play button through one full cycle while stepping the clock.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabCompareTeamStatsActivity;
import com.privibex.statszone.adapters.PassesAdapter;
import com.privibex.statszone.adapters.ShotAdapter;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.stubs.AppDriver;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The home and away chalkboards of a team stat, from a "Team Stats" row. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SwipeChalkboardTest extends ChalkboardJobTest {
    @Test
    public void shotsTeamStatSwipesBetweenHomeAndAwayAndReplaysEach() {
        MatchDetailsActivity match = match1001();
        // Tab 3's "All attempts" row shows both sides' attempt counts, 9 and 7.
        pageRow(match, 3, ShotAdapter.class, "All attempts", "9", "7").performClick();
        CommonAnalysisActivityWithSwipe boards = next(CommonAnalysisActivityWithSwipe.class);
        View home = ready(page(boards, "Northbridge United"));
        View away = ready(page(boards, "Eastvale Rovers"));
        // The away page describes the match from the away side.
        assertTrue(texts(away).contains("1-2 v NOR Northbridge United (a)"));
        assertEquals("Shots - All attempts (9 shots, 2 goals, 4 on target)", pitch(home).getPitchHeader());
        assertEquals("Shots - All attempts (7 shots, 1 goals, 3 on target)", pitch(away).getPitchHeader());
        // All 9 home attempts are drawn before any replay.
        assertEquals(9, drawn(pitch(home)));

        // Swiping forward makes the away page current; it is replayed, then the home page after
        // swiping back.
        swipe(boards.vpDetailPager, true);
        assertEquals(1, boards.vpDetailPager.getCurrentItem());
        replay(away, 7);
        swipe(boards.vpDetailPager, false);
        assertEquals(0, boards.vpDetailPager.getCurrentItem());
        replay(home, 9);

        // Dragging the end back to 45 must hide the later shots.
        dragEndTo(timeline(home), 45);
        assertTrue(drawn(pitch(home)) < 9);
        // "All attempts - " is 15 characters; one digit makes 16, which holds because fewer than 9
        // shots remain drawn.
        assertEquals("All attempts - " + drawn(pitch(home)), pitch(home).getPitchHeader().substring(0, 16));
    }

    @Test
    public void passesTeamStatCountsTheSuccessesOfEachSide() {
        MatchDetailsActivity match = match1001();
        // Tab 4's passes row shows each side's successes out of attempts.
        pageRow(match, 4, PassesAdapter.class, "All", "36/37", "34/36").performClick();
        CommonAnalysisActivityWithSwipe boards = next(CommonAnalysisActivityWithSwipe.class);
        assertEquals("Passes - All (36 of 37 successful)", pitch(ready(page(boards, "Northbridge United"))).getPitchHeader());
        assertEquals("Passes - All (34 of 36 successful)", pitch(ready(page(boards, "Eastvale Rovers"))).getPitchHeader());
    }

    @Test
    public void teamStatWithSuccessesOnlyOnTheHomeSideCountsThemOnBothPages() {
        // match 2001: Westford won all three aerial duels, Northbridge none
        MatchDetailsActivity match = match("Westford Town", "0", "2");
        match.vpMatchInfoDetailsSlider.setCurrentItem(8, false);
        // The condition never holds, so this simply idles 300 while page 8 settles.
        AppDriver.idleUntil(() -> false, 300);
        ((View) match.findViewById(R.id.tv_match_details_more_tab_compare_team_stats_text).getParent()).performClick();
        MoreTabCompareTeamStatsActivity compare = next(MoreTabCompareTeamStatsActivity.class);
        row((ListView) compare.findViewById(R.id.lv_more_tab_compare_team_activity_listing), "Aerial Duels").performClick();
        CommonAnalysisActivityWithSwipe boards = next(CommonAnalysisActivityWithSwipe.class);
        assertEquals("Passes - Aerial Duels (3 of 3 successful)", pitch(ready(page(boards, "Westford Town"))).getPitchHeader());
        // The side with no successes still has its 3 duels counted: 0 of 3.
        assertEquals("Passes - Aerial Duels (0 of 3 successful)", pitch(ready(page(boards, "Northbridge United"))).getPitchHeader());
    }

    /** The page whose header names the team. */
    private static View page(CommonAnalysisActivityWithSwipe boards, String team) {
        // Both pages must exist before the search.
        AppDriver.idleUntil(() -> boards.vpDetailPager.getChildCount() == 2, WAIT);
        for (int i = 0; i < boards.vpDetailPager.getChildCount(); i++) {
            View page = boards.vpDetailPager.getChildAt(i);
            // The first text of a page is its team name; get(0) throws if the page has no text.
            if (texts(page).get(0).equals(team)) {
                return page;
            }
        }
        throw new AssertionError("no page of " + team);
    }

    /** Plays the page's chalkboard: it starts empty, then runs to the end and shows every event again. */
    private static void replay(View page, int events) {
        Button play = (Button) page.findViewById(R.id.btn_common_analysis_activity_play_button);
        DrawingManager pitch = pitch(page);
        play.performClick();
        // Playing turns the button to Stop, and 100 ms in, the pitch is empty.
        assertEquals("Stop", play.getText().toString());
        advance(100);
        assertEquals(0, drawn(pitch));
        // After 9000 the replay has ended: the button reads Play and every event is drawn again.
        advance(9000);
        assertEquals("Play", play.getText().toString());
        assertEquals(events, drawn(pitch));
    }
}
