/*
 * Tests a competition's screen, reached from the dashboard's Competitions tab, for its table and
 * its match list. A failed load there must show an error, and switching tab must retry. The class
 * also holds static helpers shared by other tests: they read list rows as their texts, find a row
 * by its exact texts, read the latest dialog message, wait for a list's adapter and read the match
 * intent. rows and exactRow build views through the adapter instead of reading on-screen children,
 * so rows off screen count too.
 */
package com.privibex.statszone;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.privibex.model.MatchModel;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.stubs.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class CompetitionsTest extends JobTest {

    /** From the dashboard's Competitions tab, taps the row of the named competition and starts its screen. */
    static SecondaryTabsActivity openCompetition(InitialTabsActivity home, String name) {
        // Tab 1 of the dashboard is Competitions.
        home.setCurrentTab(1);
        row(list(home, R.id.lv_competition_fragment_list), name).performClick();
        return (SecondaryTabsActivity) AppDriver.next(WAIT);
    }

    /** The texts of every row of the list, headers included; empty while the list has no adapter. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> rows = new ArrayList<>();
        // The adapter is checked again on every step, so a list without one gives an empty result
        // instead of a crash.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /** The row of the list that shows exactly these texts, in this order. */
    static View exactRow(ListView list, String... texts) {
        // List equality makes the match exact and ordered: ["FT","A","1"] does not match
        // ["A","FT","1"], and the first equal row wins.
        int i = rows(list).indexOf(asList(texts));
        assertTrue("no row " + asList(texts), i >= 0);
        return list.getAdapter().getView(i, null, list);
    }

    /** The message of the latest error dialog, or null. */
    static String dialog() {
        // The latest dialog may belong to an earlier step, so callers wait until its message
        // equals the one they expect.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    /** The list with that id in the activity, once it has an adapter. */
    static ListView list(Activity activity, int id) {
        // The wait's result is not checked here, and a timeout shows up in the caller's next
        // assertion.
        idleUntil(() -> activity.findViewById(id) != null
                && ((ListView) activity.findViewById(id)).getAdapter() != null);
        return (ListView) activity.findViewById(id);
    }

    /** The match that the intent opens in the match centre. */
    static MatchModel openedMatch() {
        // This takes the next started intent out of Robolectric's queue, so a second call sees the
        // one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(MatchDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return (MatchModel) intent.getSerializableExtra("Match");
    }

    @Test
    public void competitionShowsItsTableAndMatches() {
        InitialTabsActivity home = dashboard();
        SecondaryTabsActivity comp = openCompetition(home, "Sample League");
        // The competition list shows a season header row above its two competitions.
        assertEquals(asList(asList("2015/2016"), asList("Sample Cup"), asList("Sample League")),
                rows((ListView) home.findViewById(R.id.lv_competition_fragment_list)));
        assertEquals("Sample League 2015/2016",
                ((TextView) comp.findViewById(R.id.tv_action_bar_match_overview_text)).getText().toString());
        ListView table = list(comp, R.id.lv_secondry_tab_teams_table_list);
        // The header row has four texts, and each team row has position, name, played, goal
        // difference and points.
        assertEquals(asList(asList("", "P", "+/-", "Pts"), asList("1", "Northbridge United", "2", "1", "4"),
                asList("2", "Eastvale Rovers", "2", "-1", "1")), rows(table));

        comp.setCurrentTab(1);
        ListView matches = list(comp, R.id.lv_initial_tabs_match_tab_listing_matchlist);
        assertEquals(6, matches.getAdapter().getCount());
        // exactRow asserts that the row exists, so this line alone checks the 1-1 result.
        exactRow(matches, "FT", "Eastvale Rovers", "1", "Northbridge United", "1");
        exactRow(matches, "FT", "Northbridge United", "2", "Eastvale Rovers", "1").performClick();
        // The 2-1 row must open match 1001 in the match centre.
        assertEquals(1001, openedMatch().id);
    }

    @Test
    public void failedLoadShowsErrorAndNextTabRetries() {
        InitialTabsActivity home = dashboard();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SecondaryTabsActivity comp = openCompetition(home, "Sample Cup");
        // With no active network, opening Sample Cup must raise the offline dialog.
        assertTrue(idleUntil(() -> "No network available".equals(dialog())));

        shadowOf(cm).setActiveNetworkInfo(online);
        String server = System.getProperty("statszone.server");
        // An unreachable server makes the Matches tab's load fail with the generic error.
        System.setProperty("statszone.server", "http://127.0.0.1:1");
        try {
            comp.setCurrentTab(1);
            assertTrue(idleUntil(() -> "Oops Something went wrong.".equals(dialog())));
        } finally {
            System.setProperty("statszone.server", server);
        }
        // The failed tab is left with no adapter.
        assertNull(((ListView) comp.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist)).getAdapter());

        comp.setCurrentTab(0);
        // Back on tab 0 with the server restored, the table loads. Index 2 is the second team row
        // under the header.
        assertEquals(asList("2", "Westford Town", "1", "-2", "0"),
                rows(list(comp, R.id.lv_secondry_tab_teams_table_list)).get(2));
    }
}
