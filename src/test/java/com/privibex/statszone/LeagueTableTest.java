/*
 * Checks the competition table screen reached from a section header on the dashboard's Matches
 * tab. It covers the standings rows of a league and a cup, the close button, and the error dialogs
 * shown when the network is absent or the server cannot be reached. openTable walks the match list
 * back day by day until the named section appears, so each test relies on the sample fixtures
 * having that section within eight days of the first day shown.
 */
package com.privibex.statszone;

import static com.privibex.statszone.CompetitionsTest.dialog;
import static com.privibex.statszone.CompetitionsTest.list;
import static com.privibex.statszone.CompetitionsTest.rows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchListingTableActivity;
import com.privibex.stubs.AppDriver;

import org.junit.Test;

public class LeagueTableTest extends JobTest {

    /** On the dashboard's Matches tab, steps back through the days to the competition's section and taps its "Table". */
    private MatchListingTableActivity openTable(InitialTabsActivity home, String section) {
        home.setCurrentTab(0);
        // The condition is never true, so this call waits out its whole limit of 300 and lets the
        // tab switch settle.
        AppDriver.idleUntil(() -> false, 300);
        // At most eight looks: the day first shown plus seven earlier ones. Past that, the section
        // counts as missing and the AssertionError below is thrown.
        for (int day = 0; day < 8; day++) {
            View header = row((ListView) home.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist), section);
            if (header != null) {
                header.findViewById(R.id.tv_initial_tabs_match_list_section_header_table).performClick();
                return next(MatchListingTableActivity.class);
            }
            // The section is not on this day, so step to the previous date and wait for the list
            // to rebuild before searching again.
            home.findViewById(R.id.iv_match_list_previous_date).performClick();
            AppDriver.idleUntil(() -> false, 200);
        }
        throw new AssertionError("no section " + section);
    }

    @Test
    public void tableLinkShowsStandingsAndCloses() {
        InitialTabsActivity home = dashboard();
        MatchListingTableActivity league = openTable(home, "SAMPLE LEAGUE");
        // The league is opened with an empty GroupName extra, not with the name of a group.
        assertEquals("", league.getIntent().getStringExtra("GroupName"));
        assertEquals("Sample League", ((TextView) league.findViewById(R.id.tv_match_listing_table_activity_comp_name))
                .getText().toString());
        // rows() gives each standing as its cell texts. The two teams come in rank order, 1 then
        // 2.
        assertEquals(asList(asList("1", "Northbridge United", "2", "1", "4"), asList("2", "Eastvale Rovers", "2", "-1", "1")),
                rows(list(league, R.id.lv_match_listing_group_activity_list)));
        league.findViewById(R.id.iv_match_listing_table_activity_close_button).performClick();
        // Closing finishes only the table. The same dashboard then opens the cup's table, so it
        // must still work after the table has closed.
        assertTrue(league.isFinishing());

        MatchListingTableActivity cup = openTable(home, "SAMPLE CUP");
        assertEquals(asList(asList("1", "Northbridge United", "1", "2", "3"), asList("2", "Westford Town", "1", "-2", "0")),
                rows(list(cup, R.id.lv_match_listing_group_activity_list)));
    }

    @Test
    public void offlineOrFailedDownloadShowsError() {
        InitialTabsActivity home = dashboard();
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so that it can be put back before the server check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the app sees itself as offline, yet the table screen still opens.
        shadowOf(cm).setActiveNetworkInfo(null);
        openTable(home, "SAMPLE LEAGUE");
        // The error must show as a dialog within idleUntil's limit.
        assertTrue(idleUntil(() -> "No network available".equals(dialog())));

        shadowOf(cm).setActiveNetworkInfo(online);
        String server = System.getProperty("statszone.server");
        // Nothing listens on port 1 of the loopback address, so the download fails even though the
        // network still looks online.
        System.setProperty("statszone.server", "http://127.0.0.1:1");
        try {
            MatchListingTableActivity table = openTable(home, "SAMPLE LEAGUE");
            assertTrue(idleUntil(() -> "Oops Something went wrong.".equals(dialog())));
            // A failed download leaves the table list with no adapter.
            assertNull(((ListView) table.findViewById(R.id.lv_match_listing_group_activity_list)).getAdapter());
        } finally {
            // This is done in finally, so later tests get the previous server setting back even
            // when an assertion fails.
            System.setProperty("statszone.server", server);
        }
    }
}
