/*
 * Follows the Compare button of a team chalkboard into the two-page head-to-head screen. Every
 * test first calls openBoard, which walks from match 1001 to the Team Dashboard chalkboard and
 * keeps it in board; compare() then presses that board's Compare button to open the options
 * screen. Each test picks one kind of comparison: the other team or a player in the same match,
 * another chalkboard of a player, another match of the team, or a match in another competition. It
 * then checks the DashboardType extra and both pages' texts through pages(), and in most cases
 * that Back relaunches the board. The last test covers a missing network and a server that cannot
 * be reached.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.CompareOptionActivity;
import com.privibex.statszone.activity.HeadToHeadActivity;
import com.privibex.statszone.activity.HeadToHeadCompListing;
import com.privibex.statszone.activity.HeadToHeadCompSpecificMatchListing;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabIndividualPlayerStatsActivity;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;
import com.privibex.statszone.activity.SelectedPlayerPassCombosActivity;
import com.privibex.statszone.activity.SelectedPlayersStats;
import com.privibex.statszone.activity.TeamMatchesListActivity;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.stubs.AppDriver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HeadToHeadTest extends StatsJobTest {
    /**
     * Set by openBoard and read by compare(), so openBoard must run first; the same board serves
     * every later Compare in a test.
     */
    private AllHomeAwayTeamAnalysisActivity board;

    /** From the start: match 1001, MORE, all home team stats, Team Dashboard. */
    private void openBoard() {
        MatchDetailsActivity details = more("Northbridge United", "2", "Eastvale Rovers", "1");
        tapMore(details, R.id.tv_match_details_more_tab_all_home_team_stats_text);
        MoreTabTeamStatsActivity stats = next(MoreTabTeamStatsActivity.class);
        board = tap(stats, STATS, AllHomeAwayTeamAnalysisActivity.class, "Team Dashboard");
        // The condition is never met, so this runs the looper for the full 300 timeout and lets
        // the board finish setting up.
        AppDriver.idleUntil(() -> false, 300);
    }

    /** The chalkboard's Compare button. */
    private CompareOptionActivity compare() {
        board.findViewById(R.id.btn_common_analysis_activity_compare_button).performClick();
        return next(CompareOptionActivity.class);
    }

    /** Taps the last row showing the texts (the options repeat the team names per section). */
    private <T extends Activity> T tapLast(Activity activity, Class<T> type, String... texts) {
        ListView list = (ListView) activity.findViewById(OPTIONS);
        View found = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Unlike row(), this does not stop at the first hit: found is overwritten, so the last
            // matching row wins, e.g. the last of the rows that show "Northbridge United".
            if (texts(row).containsAll(Arrays.asList(texts))) {
                found = row;
            }
        }
        assertNotNull(found);
        found.performClick();
        return next(type);
    }

    /** The texts of the head-to-head pages joined, page 1 first ("|" between texts). */
    private static List<String> pages(HeadToHeadActivity h2h) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // pages are set up 20 ms after they are made
        List<String> pages = new ArrayList<>();
        // Each child of the pager is one page; with two pages both stay attached, and child order
        // is taken as page order.
        for (int i = 0; i < h2h.vpDetailPager.getChildCount(); i++) {
            // Newlines count as separators too, so a text split over lines reads like separate
            // views, e.g. page 0 begins "Northbridge United|2-1 v EAS Eastvale Rovers (h)|Sample
            // League".
            pages.add(String.join("|", texts(h2h.vpDetailPager.getChildAt(i))).replace('\n', '|'));
        }
        assertEquals(2, pages.size());
        return pages;
    }

    /** After the options screen downloaded the other match, its list is shown. */
    private static CompareOptionActivity loaded(CompareOptionActivity options) {
        // The options list gets no adapter until the other match's data is in, so a non-null
        // adapter marks the download as done.
        idleUntil(() -> ((ListView) options.findViewById(OPTIONS)).getAdapter() != null);
        return options;
    }

    /** Back leaves the head-to-head screen and relaunches the chalkboard that started the compare. */
    private static void assertBackRelaunchesTheBoard(HeadToHeadActivity h2h) {
        // Clearing first makes the intent read below the one started by Back, not one left from
        // the compare.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        h2h.onBackPressed();
        assertTrue(h2h.isFinishing());
        Intent relaunch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AllHomeAwayTeamAnalysisActivity.class.getName(), relaunch.getComponent().getClassName());
        // The flags must be exactly these two, which together bring the running board back to the
        // top instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, relaunch.getFlags());
    }

    @Test
    public void sameMatchSameChalkboardForTheOtherTeamOrAPlayer() {
        openBoard();
        CompareOptionActivity options = compare();
        row(options, OPTIONS, "Same match, same chalkboard type");
        HeadToHeadActivity h2h = tap(options, OPTIONS, HeadToHeadActivity.class, "Eastvale Rovers");
        // DashboardType 2 is the other team in the same match; the player choice below gives 3.
        assertEquals(2, h2h.getIntent().getIntExtra("DashboardType", -1));
        List<String> pages = pages(h2h);
        // Page 0 is the board being compared (Northbridge United at home, 2-1); page 1 is the same
        // match seen from Eastvale Rovers, away, 1-2.
        assertTrue(pages.get(0), pages.get(0).startsWith("Northbridge United|2-1 v EAS Eastvale Rovers (h)|Sample League|Northbridge Park"));
        assertTrue(pages.get(1), pages.get(1).startsWith("Eastvale Rovers|1-2 v NOR Northbridge United (a)|Sample League"));
        // A forward swipe moves to the compared page, index 1.
        swipe(h2h.vpDetailPager, true);
        assertEquals(1, h2h.vpDetailPager.getCurrentItem());
        assertBackRelaunchesTheBoard(h2h);
        // Choosing Northbridge United instead puts the board's own side on page 1.
        h2h = tap(compare(), OPTIONS, HeadToHeadActivity.class, "Northbridge United");
        assertTrue(pages(h2h).get(1).startsWith("Northbridge United|2-1 v EAS Eastvale Rovers (h)"));

        MoreTabIndividualPlayerStatsActivity players = tap(compare(), OPTIONS, MoreTabIndividualPlayerStatsActivity.class, "Choose player");
        h2h = tap(players, R.id.lv_more_tab_individual_player_stats_activity_listing, HeadToHeadActivity.class, "Tom Harding");
        assertEquals(3, h2h.getIntent().getIntExtra("DashboardType", -1));
        // The player page names the opponent without the short team code that the team pages show.
        assertTrue(pages(h2h).get(1).startsWith("Tom Harding|2-1 v Eastvale Rovers (h)"));
    }

    @Test
    public void sameMatchOtherChalkboardOfAPlayer() {
        openBoard();
        // "Choose player" shows in more than one section; the last one leads through the player's
        // stats screen instead of straight to the head-to-head.
        MoreTabIndividualPlayerStatsActivity players = tapLast(compare(), MoreTabIndividualPlayerStatsActivity.class, "Choose player");
        SelectedPlayersStats harding = tap(players, R.id.lv_more_tab_individual_player_stats_activity_listing, SelectedPlayersStats.class, "Tom Harding");
        // The player list closes itself once a player is picked.
        assertTrue(players.isFinishing());
        HeadToHeadActivity h2h = tap(harding, STATS, HeadToHeadActivity.class, "Player attacking dashboard");
        assertEquals(4, h2h.getIntent().getIntExtra("DashboardType", -1));
        // The chosen chalkboard's name is kept in the static ChalkboardState.
        assertEquals("Player Attacking Dashboard", ChalkboardState.type);
        assertTrue(pages(h2h).get(1).startsWith("Tom Harding|2-1 v EAS Eastvale Rovers (h)"));
        assertBackRelaunchesTheBoard(h2h);

        players = tapLast(compare(), MoreTabIndividualPlayerStatsActivity.class, "Choose player");
        harding = tap(players, R.id.lv_more_tab_individual_player_stats_activity_listing, SelectedPlayersStats.class, "Tom Harding");
        SelectedPlayerPassCombosActivity combos = tap(harding, STATS, SelectedPlayerPassCombosActivity.class, "Pass combos from Harding");
        // A pass combo row is matched by receiver and count; the finished combos screen and the
        // stored receiver id show which combo went through.
        h2h = tap(combos, STATS, HeadToHeadActivity.class, "to O'Brien", "1");
        assertTrue(combos.isFinishing());
        assertEquals(10105, ChalkboardState.playerPassCombinationModel.receiver_player_id);
        assertTrue(pages(h2h).get(1).startsWith("Tom Harding|2-1 v EAS Eastvale Rovers (h)"));
    }

    @Test
    public void anotherMatchOfTheTeamShowsItsStatsAndLineups() {
        openBoard();
        TeamMatchesListActivity matches = tapLast(compare(), TeamMatchesListActivity.class, "Northbridge United");
        assertEquals(4, ((ListView) matches.findViewById(OPTIONS)).getAdapter().getCount()); // 1001, 1002; not 1003
        // loaded waits for the other match to download before its options are used.
        CompareOptionActivity other = loaded(tapLast(matches, CompareOptionActivity.class, "Eastvale Rovers", "Northbridge United")); // 1002
        // The action bar names the other match by short codes and score, home side first.
        assertEquals("EAS 1-1 NOR", ((android.widget.TextView) other.findViewById(R.id.tv_action_bar_match_overview_text)).getText().toString());
        HeadToHeadActivity h2h = tap(other, OPTIONS, HeadToHeadActivity.class, "Northbridge United lineup");
        // DashboardType 6 is a line-up.
        assertEquals(6, h2h.getIntent().getIntExtra("DashboardType", -1));
        String lineup = pages(h2h).get(1);
        // Page 1 shows Northbridge United away at Eastvale Road in the 1-1 match.
        assertTrue(lineup, lineup.startsWith("Northbridge United|1-1 v EAS Eastvale Rovers (a)|Sample League|Eastvale Road"));
        assertTrue(lineup, lineup.contains("Substitutes: "));
        // The play button on page 0; after ten seconds of looper time its label is "Play" again,
        // so the replay has ended.
        android.widget.Button play = (android.widget.Button) h2h.vpDetailPager.getChildAt(0).findViewById(R.id.btn_common_analysis_activity_play_button);
        play.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Play", play.getText().toString()); // the replay beside a line-up ends like any other
        assertBackRelaunchesTheBoard(h2h);

        matches = tapLast(compare(), TeamMatchesListActivity.class, "Northbridge United");
        other = loaded(tapLast(matches, CompareOptionActivity.class, "Eastvale Rovers", "Northbridge United"));
        MoreTabTeamStatsActivity stats = tap(other, OPTIONS, MoreTabTeamStatsActivity.class, "Eastvale Rovers stats");
        // Team stats of the other match give DashboardType 4, the same value as the player
        // attacking dashboard above.
        h2h = tap(stats, STATS, HeadToHeadActivity.class, "Team Attacking Dashboard");
        assertEquals(4, h2h.getIntent().getIntExtra("DashboardType", -1));
        String stats2 = pages(h2h).get(1);
        assertTrue(stats2, stats2.startsWith("Eastvale Rovers|1-1 v NOR Northbridge United (h)"));
        // The pitch on page 1 carries the chalkboard's title.
        assertEquals("Attacking Dashboard", pitch(h2h.vpDetailPager.getChildAt(1)).getPitchHeader());
    }

    @Test
    public void aMatchOfAnotherCompetitionShowsItsGoals() {
        openBoard();
        HeadToHeadCompListing comps = tapLast(compare(), HeadToHeadCompListing.class, "Other match in other competition");
        HeadToHeadCompSpecificMatchListing cup = tap(comps, R.id.lv_competition_fragment_list, HeadToHeadCompSpecificMatchListing.class, "Sample Cup");
        idleUntil(() -> ((ListView) cup.findViewById(OPTIONS)).getAdapter() != null);
        // The row is matched by teams and goals: Westford Town 0, Northbridge United 2.
        CompareOptionActivity other = loaded(tap(cup, OPTIONS, CompareOptionActivity.class, "Westford Town", "0", "Northbridge United", "2"));
        // The goal option's label begins with a space, and the same string, space included, ends
        // up in ChalkboardState.pageSecondHeader.
        HeadToHeadActivity h2h = tap(other, OPTIONS, HeadToHeadActivity.class, " Goal Buildup - 57' 0-2 Quinn");
        // DashboardType 7 is a goal build-up.
        assertEquals(7, h2h.getIntent().getIntExtra("DashboardType", -1));
        assertEquals(" Goal Buildup - 57' 0-2 Quinn", ChalkboardState.pageSecondHeader);
        String goal = pages(h2h).get(1);
        assertTrue(goal, goal.startsWith("Northbridge United|2-0 v WES Westford Town (a)|Sample Cup|Westford Meadow"));
        assertBackRelaunchesTheBoard(h2h);
    }

    @Test
    public void otherMatchesNeedPlayedMatchesAndTheNetwork() {
        openBoard();
        HeadToHeadCompSpecificMatchListing league = tapLast(compare(), HeadToHeadCompSpecificMatchListing.class, "Other match in same competition");
        idleUntil(() -> ((ListView) league.findViewById(OPTIONS)).getAdapter() != null);
        assertEquals(4, ((ListView) league.findViewById(OPTIONS)).getAdapter().getCount()); // 1001, 1002; not 1003

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored below.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the listings show a dialog instead of downloading.
        shadowOf(network).setActiveNetworkInfo(null);
        tapLast(compare(), HeadToHeadCompSpecificMatchListing.class, "Other match in same competition");
        // Only waits for a dialog to exist; the next line checks its text.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("No network available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        TeamMatchesListActivity matches = tapLast(compare(), TeamMatchesListActivity.class, "Eastvale Rovers");
        CompareOptionActivity other = tapLast(matches, CompareOptionActivity.class, "Eastvale Rovers", "Northbridge United");
        // The latest dialog still holds the listing's message, so this waits for a new one with a
        // different message; the match download's message comes from the app's string resource.
        assertTrue(idleUntil(() -> !"No network available".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        assertEquals(other.getString(R.string.no_network_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(network).setActiveNetworkInfo(online);
        // The network is back, but requests now go to a local port where the test expects the
        // connection to fail, giving the toast and leaving the options list without an adapter.
        System.setProperty("statszone.server", "http://127.0.0.1:1");
        try {
            matches = tapLast(compare(), TeamMatchesListActivity.class, "Eastvale Rovers");
            other = tapLast(matches, CompareOptionActivity.class, "Eastvale Rovers", "Northbridge United");
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Oops Something went wrong.", ShadowToast.getTextOfLatestToast());
            assertNull(((ListView) other.findViewById(OPTIONS)).getAdapter());
        } finally {
            // Runs even when an assertion fails, restoring the setup the base class's @Before
            // gives every test, so the server address does not carry over into later tests.
            AppDriver.serveSampleData();
        }
    }
}
