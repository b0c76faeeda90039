/*
 * Checks the dashboard's Matches tab: one day's matches grouped by competition, the date bar's
 * previous and next arrows, a section's table link, and taps on a pre-match row with and without
 * an editorial fact. It also covers the refresh button when offline, when the server fails, and
 * after the local matches are deleted. Taps that start another screen are judged by the intent the
 * application records, not by the opened screen. sql() edits the app's competition database
 * directly, so a test can remove rows and see how the list reacts.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;

import java.time.Duration;

import com.privibex.model.Competition;
import com.privibex.model.MatchModel;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MatchListingTableActivity;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.stubs.AppDriver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MatchesByDayTest extends JobTest {
    @Test
    public void daysArrowsRowsAndTable() {
        InitialTabsActivity home = matchesTab();
        ListView list = list(home);
        assertNotNull(row(list, "SATURDAY 29 AUGUST"));
        assertNotNull(row(list, "SAMPLE LEAGUE"));
        // Three entries, counting the date bar that the list carries as its header.
        assertEquals(3, list.getAdapter().getCount());

        arrow(list, R.id.iv_match_list_next_date);
        assertNotNull("the last day has no next", row(list, "SATURDAY 29 AUGUST"));
        arrow(list, R.id.iv_match_list_previous_date);
        assertNotNull(row(list, "SATURDAY 22 AUGUST"));
        assertNotNull(row(list, "Eastvale Rovers", "1", "1", "Northbridge United", "FT"));
        arrow(list, R.id.iv_match_list_previous_date);
        assertNotNull(row(list, "WEDNESDAY 19 AUGUST"));
        assertNotNull(row(list, "SAMPLE CUP"));
        assertNotNull(row(list, "Westford Town", "0", "2", "Northbridge United"));
        arrow(list, R.id.iv_match_list_previous_date);
        // Whatever day the extra previous tap reached, three next taps end on the latest day
        // again, because the next arrow stops there. The section used below needs that day.
        arrow(list, R.id.iv_match_list_next_date);
        arrow(list, R.id.iv_match_list_next_date);
        arrow(list, R.id.iv_match_list_next_date);

        // The section's table link opens the competition's league table.
        row(list, "SAMPLE LEAGUE").findViewById(R.id.tv_initial_tabs_match_list_section_header_table).performClick();
        // started() takes the next intent the application recorded and checks the class it
        // targets.
        Intent table = started(MatchListingTableActivity.class);
        // The competition travels as a serialized model. An empty GroupName is sent for a league
        // section.
        assertEquals("8", ((Competition) table.getSerializableExtra("Competition")).competition_id);
        assertEquals("", table.getStringExtra("GroupName"));

        // 1003 is PREMATCH with a fact, so it opens the match centre.
        row(list, "Northbridge United", "Eastvale Rovers").performClick();
        Intent match = started(MatchDetailsActivity.class);
        assertEquals(1003, ((MatchModel) match.getSerializableExtra("Match")).id);
        assertEquals("Sample League", match.getStringExtra("CompetitionName"));
        assertEquals("Saturday 29 August", match.getStringExtra("MatchDate"));

        // Without facts it only shows that the information is not available.
        sql(home, "DELETE FROM prematch_editorial");
        row(list, "Northbridge United", "Eastvale Rovers").performClick();
        assertEquals(home.getString(R.string.info_not_available), ShadowToast.getTextOfLatestToast());
        // No intent is recorded, so the tap started nothing.
        assertNull(shadowOf(home.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void refreshDownloadsAgainAndRebuilds() {
        InitialTabsActivity home = matchesTab();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the refresh stops at a dialog and the rows already listed stay.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.iv_actionbar_settings).performClick();
        assertEquals(home.getString(R.string.no_network_available),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNotNull(row(list(home), "Northbridge United", "Eastvale Rovers"));
        shadowOf(cm).setActiveNetworkInfo(network);

        // A refused loopback connection makes the download itself fail, and this is shown as a
        // toast, not a dialog.
        System.setProperty("statszone.server", "http://127.0.0.1:1");
        try {
            home.findViewById(R.id.iv_actionbar_settings).performClick();
            assertTrue(idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Oops Something went wrong.", ShadowToast.getTextOfLatestToast());
        } finally {
            // The server setting is reset in finally, so the later refresh and other tests can
            // reach the sample server.
            AppDriver.serveSampleData();
        }

        // With the local matches gone, a refresh brings them back from the server.
        sql(home, "DELETE FROM match");
        home.findViewById(R.id.iv_actionbar_settings).performClick();
        // The rebuild is asynchronous, so the list is fetched again on each check until the row
        // appears.
        assertTrue(idleUntil(() -> row(list(home), "Northbridge United", "Eastvale Rovers") != null));
        ListView list = list(home);
        // A single header shows that rebuilding did not stack a second date bar on the list.
        assertEquals(1, list.getHeaderViewsCount());
        assertNotNull(row(list, "SATURDAY 29 AUGUST"));
        arrow(list, R.id.iv_match_list_previous_date);
        assertNotNull(row(list, "SATURDAY 22 AUGUST"));
        assertNotNull(row(list, "Eastvale Rovers", "1", "1", "Northbridge United", "FT"));
    }

    /** The dashboard, back on the Matches tab (the first start puts Teams in front). */
    private InitialTabsActivity matchesTab() {
        InitialTabsActivity home = dashboard();
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
        // 800 ms of looper time let the tab switch and the list fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return home;
    }

    private static ListView list(InitialTabsActivity home) {
        return (ListView) home.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
    }

    /** Taps an arrow of the date bar, the list's header. */
    private static void arrow(ListView list, int id) {
        // Position 0 is the date bar header. Asking the adapter for its view reaches the arrow
        // without any scrolling.
        list.getAdapter().getView(0, null, list).findViewById(id).performClick();
    }

    private static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void sql(Context context, String statement) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath(AppConstants.ALL_COMP_DB).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL(statement);
        // Closed at once so that no second connection stays open on the app's database.
        db.close();
    }
}
