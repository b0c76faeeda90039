/*
 * Drives the Teams tab of the dashboard through adding, listing and removing favourite teams, and
 * checks the push tags and database rows that each step leaves behind. Each test gets the
 * dashboard from dashboard(), opens the tab with teamsTab, and adds a team with add. add taps into
 * AddFavTeamsActivity, presses one of its buttons and passes the chooser's result back to the
 * dashboard by hand. tags(int) filters the shared push manager's tags by team id, and tags(int,
 * String...) builds the expected set in the same form. The @Before method empties the tag set, so
 * each test sees only the tags it set itself.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.privibex.model.AppDataBase;
import com.privibex.model.FavoriteTeamModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.activity.AddFavTeamsActivity;
import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.TeamMatchesListActivityForAllCompetitions;
import com.privibex.statszone.fragment.InitialTabsTeamsListing;
import com.privibex.statszone.utils.AppConstants;
import com.urbanairship.UAirship;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FavouriteTeamsTest extends JobTest {
    /**
     * Every team alert tag is this prefix, the team id, a dot and an alert name, e.g. prefix +
     * "101.GOALS".
     */
    private static final String TAG = "com.privibex.statszone.push.team.";
    /**
     * Alert names in the same order as the check boxes and database columns in
     * favouriteTeamMatchesAndAlerts; a supported team is expected to get all eight tags and a
     * followed team every one but NEWS.
     */
    private static final String[] ALERTS = {"NEWS", "PREMATCH_en", "KICKOFF", "LINEUPS", "GOALS", "REDCARD", "HT", "FT"};

    @Before
    public void noTags() {
        // The push stand-in keeps its tags for the whole test process.
        UAirship.shared().getPushManager().setTags(new HashSet<String>());
    }

    @Test
    public void supportFollowMyMatchesAndRemove() {
        InitialTabsActivity home = dashboard();
        View teams = teamsTab(home);
        ListView list = (ListView) teams.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
        // The My Teams / My Matches switch stays hidden while there are no favourites and shows
        // once one is added, as checked below.
        assertEquals(View.GONE, teams.findViewById(R.id.rg_my_teams).getVisibility());
        assertEquals(Arrays.asList("ALL OTHER TEAMS", "Eastvale Rovers", "Northbridge United", "Westford Town"), rows(list));

        // For a team that is not a favourite, both its row and its arrow icon open the chooser;
        // here the row is used for support and the arrow for follow.
        add(home, row(list, "Northbridge United"), R.id.btn_add_fav_teams_activity_support_button);
        add(home, row(list, "Eastvale Rovers").findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow),
                R.id.btn_add_fav_teams_activity_follow_button);
        // Favourites leave ALL OTHER TEAMS for headed sections, with supported before followed.
        assertEquals(Arrays.asList("SUPPORTED TEAMS", "Northbridge United", "FOLLOWED TEAMS", "Eastvale Rovers",
                "ALL OTHER TEAMS", "Westford Town"), rows(list));
        assertEquals(View.VISIBLE, teams.findViewById(R.id.rg_my_teams).getVisibility());
        // Team 101 is Northbridge United (supported) and gets all eight tags; 102 is Eastvale
        // Rovers (followed) and gets ALERTS[1..7], the seven without NEWS, because copyOfRange
        // stops before index 8.
        assertEquals(tags(101, ALERTS), tags(101));
        assertEquals(tags(102, Arrays.copyOfRange(ALERTS, 1, 8)), tags(102));

        // My Matches: every match of the favourites, by day; a row opens the match centre.
        teams.findViewById(R.id.rb_my_matches).performClick();
        // The two played matches are matched with their scores; the Westford Town match shows
        // none, so only its two names are used.
        for (String[] match : new String[][] {{"Northbridge United", "Eastvale Rovers", "2", "1"},
                {"Westford Town", "Northbridge United"}, {"Eastvale Rovers", "Northbridge United", "1", "1"}}) {
            assertNotNull(Arrays.toString(match), row(list, match));
        }
        // The count takes in header rows as well as match rows, so it pins the whole list, not
        // only the three matches.
        assertEquals(8, list.getAdapter().getCount());
        row(list, "Westford Town", "Northbridge United").performClick();
        // getNextStartedActivity only reads the intent the app asked for; the match screen is not
        // started.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2001, ((MatchModel) open.getSerializableExtra("Match")).id);

        // Minus removes the team and drops its tags.
        teams.findViewById(R.id.rb_my_teams).performClick();
        // On a favourite's row the arrow icon removes the team at once, with no chooser.
        row(list, "Northbridge United").findViewById(R.id.iv_match_details_shots_tab_listing_child_right_arrow).performClick();
        assertEquals(Arrays.asList("FOLLOWED TEAMS", "Eastvale Rovers", "ALL OTHER TEAMS", "Northbridge United",
                "Westford Town"), rows(list));
        // Removing Northbridge United drops every 101 tag and leaves Eastvale Rovers' seven in
        // place.
        assertEquals(new HashSet<String>(), tags(101));
        assertEquals(7, tags(102).size());

        // View matches opens the team's matches, without the alert options.
        add(home, row(list, "Westford Town"), R.id.btn_add_fav_teams_activity_view_matches_button);
        TeamMatchesListActivityForAllCompetitions screen = next(TeamMatchesListActivityForAllCompetitions.class);
        assertEquals(103, ((FavoriteTeamModel) screen.getIntent().getSerializableExtra("Team")).TeamId);
        // The default passed is the opposite of the expected value, so an intent without the extra
        // fails.
        assertFalse(screen.getIntent().getBooleanExtra("ShowNotificationOption", true));
        assertNotNull(row((ListView) screen.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist),
                "Westford Town", "Northbridge United"));
    }

    @Test
    public void atMostThreeSupportedAndThreeFollowed() {
        // Seeds the favourites database directly: ids 901 to 906 are inserted, with i < 3 true for
        // 901 to 903 (supported) and false for 904 to 906 (followed), filling both sections before
        // the app starts.
        AppDataBase fav = new AppDataBase(RuntimeEnvironment.getApplication(), AppConstants.FAV_TEAM_DB, null,
                AppConstants.DATABASE_VERSION);
        fav.getWritableDatabase();
        fav.CreateTable();
        for (int i = 0; i < 6; i++) {
            FavoriteTeamModel team = new FavoriteTeamModel();
            team.TeamId = 901 + i;
            team.teamName = "Team " + i;
            fav.insertFavTeams(team, i < 3);
        }
        // The helper's connection is closed before launch, so the app opens the database with all
        // six rows already written.
        fav.close();
        InitialTabsActivity home = dashboard();
        View teams = teamsTab(home);
        // With favourites, My Matches is chosen by itself; the user goes back to My Teams.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(((CompoundButton) teams.findViewById(R.id.rb_my_matches)).isChecked());
        teams.findViewById(R.id.rb_my_teams).performClick();
        ListView list = (ListView) teams.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);

        // With three supported and three followed teams, both buttons are refused with a toast and
        // the team stays where it was.
        add(home, row(list, "Northbridge United"), R.id.btn_add_fav_teams_activity_support_button);
        assertEquals("You can support only 3 teams at a time", ShadowToast.getTextOfLatestToast());
        add(home, row(list, "Northbridge United"), R.id.btn_add_fav_teams_activity_follow_button);
        assertEquals("You can follow only 3 teams at a time", ShadowToast.getTextOfLatestToast());
        // Rows 0 to 7 are the SUPPORTED TEAMS header, three teams, the FOLLOWED TEAMS header and
        // three teams; rows 8 to 11 are the unchanged ALL OTHER TEAMS section with Northbridge
        // United still in it.
        assertEquals(Arrays.asList("ALL OTHER TEAMS", "Eastvale Rovers", "Northbridge United", "Westford Town"),
                rows(list).subList(8, 12));
        // The seeded teams went straight into the database and both adds were refused, so no tag
        // is set at all.
        assertEquals(new HashSet<String>(), UAirship.shared().getPushManager().getTags());
    }

    @Test
    public void favouriteTeamMatchesAndAlerts() {
        InitialTabsActivity home = dashboard();
        ListView list = (ListView) teamsTab(home).findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
        add(home, row(list, "Northbridge United"), R.id.btn_add_fav_teams_activity_support_button);
        // On a favourite, tapping the row opens its match list instead of the chooser.
        row(list, "Northbridge United").performClick();
        TeamMatchesListActivityForAllCompetitions screen = next(TeamMatchesListActivityForAllCompetitions.class);
        // Default false against an expected true, so a missing extra fails; the View matches case
        // in the first test expects false.
        assertTrue(screen.getIntent().getBooleanExtra("ShowNotificationOption", false));

        // Its matches in both competitions, by day.
        ListView matches = (ListView) screen.findViewById(R.id.lv_initial_tabs_match_tab_listing_matchlist);
        assertEquals(8, matches.getAdapter().getCount());
        row(matches, "Westford Town", "Northbridge United").performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(2001, ((MatchModel) open.getSerializableExtra("Match")).id);
        // The competition name travels with the match, and match 2001 is in Sample Cup.
        assertEquals("Sample Cup", open.getStringExtra("CompetitionName"));

        // The alert options stay hidden until the screen's My Teams button is pressed, which swaps
        // them with the matches list.
        View alerts = screen.findViewById(R.id.ScrollView);
        assertEquals(View.GONE, alerts.getVisibility());
        screen.findViewById(R.id.rb_my_teams).performClick();
        assertEquals(View.VISIBLE, alerts.getVisibility());
        assertEquals(View.GONE, matches.getVisibility());

        // boxes, columns and ALERTS line up by index: box i is stored in column i and drives tag
        // ALERTS[i], so the three arrays must keep one order.
        int[] boxes = {R.id.cb_news_article_notification, R.id.cb_pre_match_facts_notification,
                R.id.cb_match_kickoff_notification, R.id.cb_starting_lineups_notification, R.id.cb_live_goals_notification,
                R.id.cb_red_cards_notification, R.id.cb_half_time_scores_notification, R.id.cb_full_time_scores_notification};
        String[] columns = {"news_article_notifications", "pre_match_facts_notificatons", "match_kickoff",
                "line_ups_notifications", "live_goals_notifications", "red_card_notifications",
                "half_time_scores_notifications", "full_ime_scores_notifications"};
        // Each box starts checked; unchecking writes 0 to its column and removes only its tag,
        // leaving seven, and checking again writes 1 and restores all eight.
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = (CheckBox) screen.findViewById(boxes[i]);
            assertTrue(columns[i], box.isChecked());
            box.performClick();
            assertEquals(columns[i], 0, flag(screen, columns[i]));
            assertFalse(ALERTS[i], tags(101).contains(TAG + "101." + ALERTS[i]));
            assertEquals(7, tags(101).size());
            box.performClick();
            assertEquals(columns[i], 1, flag(screen, columns[i]));
            assertEquals(tags(101, ALERTS), tags(101));
        }
    }

    /** Taps the Teams tab (already in front after the first start) and returns its view. */
    private static View teamsTab(InitialTabsActivity home) {
        ((TabHost) home.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is reached through a static accessor, so this makes sure its view belongs
        // to this dashboard and not to one started earlier.
        assertEquals(home, InitialTabsTeamsListing.getTeamListing().getActivity());
        return InitialTabsTeamsListing.getTeamListing().getView();
    }

    /** Taps the view that opens AddFavTeamsActivity, then the chooser's button, and hands the result back. */
    private void add(InitialTabsActivity home, View tap, int button) {
        tap.performClick();
        AddFavTeamsActivity chooser = next(AddFavTeamsActivity.class);
        chooser.findViewById(button).performClick();
        assertTrue(chooser.isFinishing());
        // Robolectric does not pass results between activities, so the chooser's request intent,
        // result code and result intent go to the dashboard by hand, and the looper is then run so
        // whatever that posts to the main thread is done.
        shadowOf(home).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(),
                shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text of each row of the list. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds each row afresh, so the list need not be laid
            // out; a row with no visible text would make get(0) throw.
            rows.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return rows;
    }

    private static Set<String> tags(int team) {
        Set<String> tags = new HashSet<>();
        for (String tag : UAirship.shared().getPushManager().getTags()) {
            // Without the trailing dot, team 10's prefix would also match team 101's tags.
            if (tag.startsWith(TAG + team + ".")) {
                tags.add(tag);
            }
        }
        return tags;
    }

    private static Set<String> tags(int team, String... alerts) {
        Set<String> tags = new HashSet<>();
        for (String alert : alerts) {
            tags.add(TAG + team + "." + alert);
        }
        return tags;
    }

    private static int flag(Context context, String column) {
        // Opens the favourites database file read-only beside the app's own connection and reads
        // one column for team 101 only; the column name is joined into the SQL, so it must be a
        // real column. If team 101 has no row, getInt throws.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(AppConstants.FAV_TEAM_DB).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM favTeamTable WHERE teamId = ?", new String[] {"101"});
        cursor.moveToFirst();
        int flag = cursor.getInt(0);
        cursor.close();
        db.close();
        return flag;
    }
}
