/*
 * Checks the path from a competition's table to one team's match list. The test taps a team's row
 * in the table and expects the team's screen to open with that team and the head-to-head flag off.
 * On that screen, two match rows each open the match centre for their own match id. The back
 * button closes the screen. The default time zone is changed for the test and put back afterwards.
 */
package com.privibex.statszone;

import static com.privibex.statszone.CompetitionsTest.exactRow;
import static com.privibex.statszone.CompetitionsTest.list;
import static com.privibex.statszone.CompetitionsTest.openCompetition;
import static com.privibex.statszone.CompetitionsTest.openedMatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.privibex.model.TeamModelWithPoints;
import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.statszone.activity.TeamMatchesListActivity;

import org.junit.After;
import org.junit.Test;

import java.util.TimeZone;

public class TeamMatchesTest extends JobTest {
    /**
     * Captured when the test object is created, before any test changes the default, so
     * restoreZone can put back the zone the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void tableRowListsTeamMatchesThatOpenTheMatchCentre() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // day headers must not move a local day again
        SecondaryTabsActivity comp = openCompetition(dashboard(), "Sample League");
        row(list(comp, R.id.lv_secondry_tab_teams_table_list), "Eastvale Rovers").performClick();
        TeamMatchesListActivity team = next(TeamMatchesListActivity.class);
        // The default passed here is true, so getting false proves the extra was sent as false.
        assertFalse(team.getIntent().getBooleanExtra("headtohead", true));
        assertEquals(102, ((TeamModelWithPoints) team.getIntent().getSerializableExtra("Team")).team_id);
        assertEquals("Eastvale Rovers",
                ((TextView) team.findViewById(R.id.tv_action_bar_match_overview_text)).getText().toString());

        ListView matches = list(team, R.id.lv_initial_tabs_match_tab_listing_matchlist);
        assertEquals(6, matches.getAdapter().getCount());
        // The adapter's position 0 is a day header rather than a match row, so the count of 6
        // above includes at least this header.
        assertEquals("[Saturday 15 August 2015]", texts(matches.getAdapter().getView(0, null, matches)).toString());
        exactRow(matches, "FT", "Eastvale Rovers", "1", "Northbridge United", "1").performClick();
        assertEquals(1002, openedMatch().id);
        // This row's two score cells are empty strings, unlike the scored FT row above.
        row(matches, "Northbridge United", "", "Eastvale Rovers", "").performClick();
        assertEquals(1003, openedMatch().id);

        team.findViewById(R.id.iv_action_bar_match_overview_back).performClick();
        assertTrue(team.isFinishing());
    }
}
