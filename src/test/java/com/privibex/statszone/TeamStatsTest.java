/*
 * Checks the team statistics screens reached from a match's More tab, using match 1001. The
 * compare screen shows both teams' values by category. Tapping a row there opens the chalkboard
 * with the header of that row's category. The single-team screens, one for each side, open
 * dashboards with the IsHome flag set for that side. Both single-team screens are opened from the
 * same details activity.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabCompareTeamStatsActivity;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TeamStatsTest extends StatsJobTest {
    /**
     * Cells that pick out match 1001's row: home team, home score, away team, away score.
     */
    private static final String[] MATCH_1001 = {"Northbridge United", "2", "Eastvale Rovers", "1"};

    @Test
    public void compareTeamStatsShowsBothTeamsByCategoryAndOpensTheChalkboard() {
        MatchDetailsActivity details = more(MATCH_1001);
        tapMore(details, R.id.tv_match_details_more_tab_compare_team_stats_text);
        MoreTabCompareTeamStatsActivity compare = next(MoreTabCompareTeamStatsActivity.class);
        // The first row pairs the team abbreviations with the score 2 - 1.
        row(compare, STATS, "NOR", "2 - 1", "EAS");
        row(compare, STATS, "Defence");
        row(compare, STATS, "Goals", "2", "1");
        row(compare, STATS, "All", "36/37", "34/36");
        row(compare, STATS, "Completed %", "97%", "94%");
        row(compare, STATS, "Yellow Cards", "0", "1");

        // a row without a chalkboard does nothing
        row(compare, STATS, "Completed %").performClick();
        // If no intent was queued, then the tap started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        CommonAnalysisActivityWithSwipe board = tap(compare, STATS, CommonAnalysisActivityWithSwipe.class, "Goals", "2");
        assertEquals("Shots", board.getIntent().getStringExtra("ListHeader"));
        assertEquals("0_SHOT_02", ((TopPlayerModel) board.getIntent().getSerializableExtra("TopPlayerModel")).getEventId());
        board = tap(compare, STATS, CommonAnalysisActivityWithSwipe.class, "Tackles", "2/3");
        assertEquals("Defence", board.getIntent().getStringExtra("ListHeader"));
    }

    @Test
    public void teamStatsShowOneTeamAndOpenItsDashboardsAndChalkboards() {
        MatchDetailsActivity details = more(MATCH_1001);
        tapMore(details, R.id.tv_match_details_more_tab_all_home_team_stats_text);
        MoreTabTeamStatsActivity home = next(MoreTabTeamStatsActivity.class);
        row(home, STATS, "Goals", "2");
        row(home, STATS, "Aerial Duels", "1/1");
        Intent board = tap(home, STATS, AllHomeAwayTeamAnalysisActivity.class, "Team Defensive Dashboard").getIntent();
        assertEquals("Team Defensive Dashboard", board.getStringExtra("Type"));
        // The default given is false, so true proves the home screen sent the flag. The away check
        // below uses the opposite default for the same reason.
        assertTrue(board.getBooleanExtra("IsHome", false));

        tapMore(details, R.id.tv_match_details_more_tab_all_away_team_stats_text);
        MoreTabTeamStatsActivity away = next(MoreTabTeamStatsActivity.class);
        row(away, STATS, "Goals", "1");
        row(away, STATS, "Yellow Cards", "1");
        board = tap(away, STATS, AllHomeAwayTeamAnalysisActivity.class, "Tackles").getIntent();
        // The away screen's Tackles dashboard carries the tapped row's model, whose id is checked
        // here.
        assertEquals("3_DEFENCE_01", ((MoreTabCompareTeamStatsModel) board.getSerializableExtra("EventModel")).id);
        assertFalse(board.getBooleanExtra("IsHome", true));
    }
}
