/*
 * Follows the individual player stats path from match 1001's More page. It covers the
 * position-grouped player list for the home and away sides, one player's stats screen, and the
 * chalkboard screens opened from its rows. Each tap is judged by the extras of the chalkboard it
 * starts: its type, the player model's id, the home flag, and, for pass combos, the passer and
 * receiver ids. The away switch reuses the same list, so shaw() must idle before it searches for
 * the player row.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabIndividualPlayerStatsActivity;
import com.privibex.statszone.activity.SelectedPlayerPassCombosActivity;
import com.privibex.statszone.activity.SelectedPlayersStats;
import com.privibex.stubs.AppDriver;

import org.junit.Test;

public class PlayerStatsTest extends StatsJobTest {
    /**
     * Id of the player list, which both team tabs share.
     */
    private static final int PLAYERS = R.id.lv_more_tab_individual_player_stats_activity_listing;

    /** From the start: match 1001, MORE, Individual player stats. */
    private MoreTabIndividualPlayerStatsActivity players() {
        // The fixture row is found by both teams and their scores.
        MatchDetailsActivity details = more("Northbridge United", "2", "Eastvale Rovers", "1");
        tapMore(details, R.id.tv_match_details_more_tab_individual_player_stats_text);
        return next(MoreTabIndividualPlayerStatsActivity.class);
    }

    /** Away tab, then the stats of Nathan Shaw (Eastvale Rovers, no. 3). */
    private SelectedPlayersStats shaw(MoreTabIndividualPlayerStatsActivity players) {
        // The away image swaps the same list to the away side, and the short idle lets it refill
        // before the player is searched.
        players.findViewById(R.id.iv_individual_player_stats_away_image).performClick();
        AppDriver.idleUntil(() -> false, 100);
        return tap(players, PLAYERS, SelectedPlayersStats.class, "Nathan Shaw", "3");
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_action_bar_match_overview_text)).getText().toString();
    }

    @Test
    public void playersByPositionForEitherTeamOpenTheirStatsAndBoards() {
        MoreTabIndividualPlayerStatsActivity players = players();
        ListView list = (ListView) players.findViewById(PLAYERS);
        row(players, PLAYERS, "GOALKEEPER");
        row(players, PLAYERS, "Daniel Marsh", "1");
        row(players, PLAYERS, "Luke Palmer", "14");
        row(players, PLAYERS, "Josh Webb", "21");
        // A player from neither side of this match must be absent from the home list.
        assertNull(row(list, "Simon Hale"));

        SelectedPlayersStats harding = tap(players, PLAYERS, SelectedPlayersStats.class, "Tom Harding", "9");
        assertEquals("Tom Harding", title(harding));
        row(harding, STATS, "Goals", "1");
        Intent board = tap(harding, STATS, AllHomeAwayTeamAnalysisActivity.class, "Player dashboard").getIntent();
        assertEquals("Player Dashboard", board.getStringExtra("Type"));
        // The board gets the player's model, and 10110 is the tapped home player's id.
        assertEquals(10110, ((IndividualPlayerModel) board.getSerializableExtra("PlayerModel")).id);
        // The default of false makes this check fail when the extra is missing.
        assertTrue(board.getBooleanExtra("IsHome", false));

        SelectedPlayersStats shaw = shaw(players);
        // After the away switch, the home goalkeeper is gone from the same list object.
        assertNull(row(list, "Daniel Marsh"));
        assertEquals("Nathan Shaw", title(shaw));
        row(shaw, STATS, "Interceptions", "1");
        row(shaw, STATS, "All", "1/2");
        board = tap(shaw, STATS, AllHomeAwayTeamAnalysisActivity.class, "Interceptions").getIntent();
        // A stat row sends the event's model id along with the away player's id.
        assertEquals("3_DEFENCE_02", ((MoreTabCompareTeamStatsModel) board.getSerializableExtra("EventModel")).id);
        assertEquals(10203, ((IndividualPlayerModel) board.getSerializableExtra("PlayerModel")).id);
        // The default of true makes a missing extra fail this check.
        assertFalse(board.getBooleanExtra("IsHome", true));
    }

    @Test
    public void passCombosToAndFromAPlayerOpenTheirChalkboards() {
        SelectedPlayersStats shaw = shaw(players());
        SelectedPlayerPassCombosActivity to = tap(shaw, STATS, SelectedPlayerPassCombosActivity.class, "Pass combos to Shaw");
        assertEquals("To Shaw", title(to));
        Intent board = tap(to, STATS, AllHomeAwayTeamAnalysisActivity.class, "from Munro", "1").getIntent();
        assertEquals("Pass Combination", board.getStringExtra("Type"));
        PlayerStatsPassCombosModel combo = (PlayerStatsPassCombosModel) board.getSerializableExtra("PassCombinationModel");
        // Rows of the 'to' list name the passer, so the model pairs passer 10209 with the selected
        // player, 10203, as receiver.
        assertEquals(10209, combo.passer_player_id);
        assertEquals(10203, combo.receiver_player_id);

        SelectedPlayerPassCombosActivity from = tap(shaw, STATS, SelectedPlayerPassCombosActivity.class, "Pass combos from Shaw");
        assertEquals("From Shaw", title(from));
        row(from, STATS, "to Vance", "1");
        combo = (PlayerStatsPassCombosModel) tap(from, STATS, AllHomeAwayTeamAnalysisActivity.class, "to Kerr", "1")
                .getIntent().getSerializableExtra("PassCombinationModel");
        // In the 'from' list the selected player is the passer, so only the receiver id is
        // checked.
        assertEquals(10208, combo.receiver_player_id);
    }
}
