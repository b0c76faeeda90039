/*
 * Builds the data behind one match's statistics screens from the local match database, for the
 * match and the two teams fixed at construction. Most methods follow the same path. They fetch
 * stat-event definition rows, each with id, where_clause, db_table and sometimes title, through
 * AppUtil.getEventCursorId or getMatchEventCursor. They then run per-team counts or per-player
 * queries on AppDataBase with those clauses, and place the results in TopPlayerModel lists keyed
 * by ListHeaderModel headers inside insertion-ordered maps. Pitch drawings come from
 * Shape.getShapes turning TableRowModel rows into Shape lists, while the influence methods build
 * Shapes directly with scaled coordinates and font sizes. topPlayer and getPlayerDashboard also
 * call close on the shared helper when they finish.
 */
package com.privibex.statszone.utils;

import android.app.Activity;
import android.database.Cursor;

import com.privibex.model.AppDataBase;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.LineupsPlayerModel;
import com.privibex.model.ListHeaderModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.model.TableRowModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.interfaces.DataBaseTableConstants;
import com.privibex.statszone.interfaces.ShapeConstant;
import com.privibex.statszone.widget.Shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds no per-call state beyond the constructor values, so one instance can serve every screen of
 * a single match; a different match or pair of teams needs a new instance.
 */
public class DBResourceManager implements ShapeConstant, DataBaseTableConstants {
    /**
     * Used both as the context handed to Shape.getShapes and pass-combination loading, and for
     * localised header text in topPlayer.
     */
    private Activity mActivity;
    /**
     * Shared by every method; topPlayer and getPlayerDashboard call close on it once they are done
     * with it.
     */
    private AppDataBase mDbHelper;
    /**
     * Home and away ids are matched against the team_id, home_team_id or away_team_id columns in
     * the per-team counts.
     */
    private int mHomeTeamId;
    private int mAwayTeamId;
    /**
     * Every query in this class is limited to this match id.
     */
    private int mMatchId;

    /**
     * Arguments arrive in the order home team, away team, match, and are stored unchanged.
     */
    public DBResourceManager(Activity activity, AppDataBase dbHelper, int homeTeam_id, int awayTeam_id,
                             int mMatch_id) {
        mDbHelper = dbHelper;
        mHomeTeamId = homeTeam_id;
        mAwayTeamId = awayTeam_id;
        mActivity = activity;
        mMatchId = mMatch_id;
    }

    /**
     * Returns one home/away summary entry per definition row, in cursor order. The one exception
     * is 4_FOULS_04, whose counts are added to the 4_FOULS_05 entry rather than making a new
     * entry.
     */
    public List<TopPlayerModel> getSummaryDetail() {
        // Summary rows are requested in this order; the 4_FOULS_04 merge below depends on
        // 4_FOULS_05 being handled before it.
        String[] eventId = {"0_SHOT_01", "0_SHOT_03", "1_PASS_05", "1_PASS_01", "2_ATTACK_03",
                "3_DEFENCE_01", "4_FOULS_03", "4_FOULS_05", "4_FOULS_04"};
        // Points to the 4_FOULS_05 entry so the 4_FOULS_04 counts can be added onto it; it stays
        // null until that row has been processed.
        TopPlayerModel secound = null;

        // One cursor per requested id, each carrying where_clause and db_table columns for that
        // event definition.
        ArrayList<Cursor> cursorArray = AppUtil.getEventCursorId(eventId, this.mDbHelper);
        TopPlayerModel summaryTeamSepcificData;
        TopPlayerModel summaryTeamSepcificData1;
        List<TopPlayerModel> summaryList = new ArrayList<TopPlayerModel>();
        Cursor cursor;
        for (int index = 0; index < cursorArray.size(); index++) {
            cursor = cursorArray.get(index);
            String whereClause;
            String dbTable;
            // A cursor with no rows adds nothing to the list but is still closed below.
            if (cursor.moveToFirst()) {
                do {
                    // The stored clause and table are read for every row, though some branches
                    // replace the clause or ignore this row's model.
                    whereClause = cursor.getString(cursor.getColumnIndex("where_clause"));
                    dbTable = cursor.getString(cursor.getColumnIndex("db_table"));
                    summaryTeamSepcificData = new TopPlayerModel();

                    // For passes, only successful passes are counted, so a separate model is
                    // filled and added while the one created just above is left unused.
                    if (cursor.getString(cursor.getColumnIndex("id")).equals("1_PASS_01")) {
                        summaryTeamSepcificData1 = new TopPlayerModel();
                        // Replaces the stored clause. It keeps outcome-1 passes and excludes
                        // offsides, throw-ins, crosses and goalkeeper throws, and corners count
                        // only when they are not crosses.
                        whereClause = "(outcome = 1 and offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)))";
                        // The "outcome" column argument, together with the clause, yields the home
                        // team's successful-pass count; the away count uses the same arguments
                        // with the away id.
                        summaryTeamSepcificData1.setHomeSuccuss(mDbHelper.getTotalCount(whereClause, dbTable,
                                mHomeTeamId, "outcome", mMatchId, "team_id"));
                        summaryTeamSepcificData1.setAwaySuccuss(mDbHelper.getTotalCount(whereClause, dbTable,
                                mAwayTeamId, "outcome", mMatchId, "team_id"));

                        summaryList.add(summaryTeamSepcificData1);

                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("1_PASS_05")) {
                        // Fills the model's home and away all-attempts values from the match-wide
                        // percentage helper rather than from per-team counts.
                        mDbHelper.getHomeAwayPercentage(whereClause, dbTable, mMatchId, summaryTeamSepcificData);


                    // Those all-attempts values are copied into the success fields because the
                    // summary reads success fields for every row.
                    summaryTeamSepcificData.setHomeSuccuss(summaryTeamSepcificData.getHomeAllAttempts());
                    summaryTeamSepcificData.setAwaySuccuss(summaryTeamSepcificData.getAwayAllAttempts());
                    summaryList.add(summaryTeamSepcificData);
                } else if (cursor.getString(cursor.getColumnIndex("id")).equals("4_FOULS_05")) {
                        // Counts rows matching the stored clause for each team, with no outcome
                        // column, so the number is a plain total.
                        summaryTeamSepcificData.setHomeSuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId,
                                null, mMatchId, "team_id"));
                        summaryTeamSepcificData.setAwaySuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId,
                                null, mMatchId, "team_id"));

                        // 4_FOULS_04 is added onto this entry below
                        summaryList.add(summaryTeamSepcificData);
                        // Kept so the later 4_FOULS_04 row can add its totals to this same list
                        // entry.
                        secound = summaryTeamSepcificData;

                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("4_FOULS_04")) {
                    // Adds this row's per-team totals to the values already in the 4_FOULS_05
                    // entry. For example, 3 home rows here plus 5 already stored gives 8, and no
                    // new entry is added.
                    secound.setHomeSuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId, null,
                                mMatchId, "team_id") + secound.getHomeSuccuss());
                    secound.setAwaySuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId, null,
                                mMatchId, "team_id") + secound.getAwaySuccuss());
                } else {
                    // Default case: plain per-team totals for the stored clause, added as their
                    // own entry.
                    summaryTeamSepcificData.setHomeSuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId,
                            null, mMatchId, "team_id"));
                    summaryTeamSepcificData.setAwaySuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId,
                            null, mMatchId, "team_id"));
                        summaryList.add(summaryTeamSepcificData);

                    }
                } while (cursor.moveToNext());
            }
            // Close failures are swallowed so one bad cursor does not stop the remaining ones from
            // being processed.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        // Entries follow cursor order; 1_PASS_01 contributes its success-only model, and
        // 4_FOULS_04 contributes none of its own.
        return summaryList;
    }

    /**
     * Builds a newline-separated list of the given team's scorers from the match key events. Each
     * line is the minute plus one, the known name (or last name when that is empty), and a marker:
     * "(p)" for penalties, AppConstants.OG for own goals, and nothing for open-play goals. For
     * example, a penalty at min 44 gives "45' Name (p)".
     */
    public String getGoalPlayerNames(int teamID) {
        // The key-event cursor covers the whole match; filtering by type and team happens row by
        // row below.
        Cursor cursor = mDbHelper.getKeyEvent(mMatchId);
        String result = "";
        if (cursor.moveToFirst()) {
            do {
                // Only goal, own_goal and penalty rows are used; every other key-event type is
                // skipped.
                if (cursor.getString(cursor.getColumnIndex("type")).equals("goal")
                        || cursor.getString(cursor.getColumnIndex("type")).equals("own_goal")
                        || cursor.getString(cursor.getColumnIndex("type")).equals("penalty")) {


                    // Compares the row's own team_id, so an own goal is listed under whichever
                    // team id that row carries.
                    if (cursor.getInt(cursor.getColumnIndex("team_id")) == teamID) {
                        if (cursor.getString(cursor.getColumnIndex("type"))
                                .equals("penalty")) {
                            // A known name is used only when it is non-null and non-empty;
                            // otherwise last_name is used.
                            if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                                    && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                                // Checking Known Name
                                result += getString(cursor.getString(cursor.getColumnIndex("known_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, "(p)");
                            } else {
                                result += getString(cursor.getString(cursor.getColumnIndex("last_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, "(p)");
                            }
                        } else if (cursor.getString(cursor.getColumnIndex("type"))
                                .equals("own_goal")) {
                            if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                                    && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                                // Checking Known Name
                                result += getString(cursor.getString(cursor.getColumnIndex("known_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, AppConstants.OG);
                            } else {
                                result += getString(cursor.getString(cursor.getColumnIndex("last_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, AppConstants.OG);
                            }
                        } else {
                            if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                                    && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                                // Checking Known Name
                                result += getString(cursor.getString(cursor.getColumnIndex("known_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, "");
                            } else {
                                result += getString(cursor.getString(cursor.getColumnIndex("last_name")),
                                        cursor.getInt(cursor.getColumnIndex("min")) + 1, "");
                            }
                        }
                    }
                }

            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
        // Trim removes only the outer whitespace, such as the final newline. For a plain goal the
        // line ends "Name \n", so lines inside the string keep a trailing space before their
        // newline.
        try {
            result = result.trim();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Produces one scorer line in the form min' name event followed by a newline; for example, 12,
     * "Name", "" gives "12' Name \n".
     */
    private String getString(String playName, int min, String event) {
        return min + "'" + " " + playName + " " + event + "\n";
    }

    /**
     * Returns the attacking and defensive team dashboards, keyed by their tile header
     * @return
     */
    public LinkedHashMap<String, Team> getTeamDashboard() {
        // A LinkedHashMap is used so the dashboards come out in insertion order, attacking before
        // defensive.
        LinkedHashMap<String, Team> dashboardCursor = new LinkedHashMap<String, Team>();

        // Each dashboard runs two shape queries, one for each team.
        dashboardCursor.put("ATTACKING DASHBOARD", getTeamAttackingDashboard());
        dashboardCursor.put("DEFENSIVE DASHBOARD", getTeamDefensiveDashboard());

        return dashboardCursor;
    }

    /**
     * Builds home and away shape lists for the defensive event ids, both drawn on pitch 0.
     */
    private Team getTeamDefensiveDashboard() {
        Team teamDefensive = new Team();
        String[] defensiveDashboardId = getDefensiveEventArray();

        // The same id array is used for both teams; only the team id changes.
        teamDefensive.setHomeTeam(getHomeModel(defensiveDashboardId, mHomeTeamId, 0));
        teamDefensive.setAwayTeam(getHomeModel(defensiveDashboardId, mAwayTeamId, 0));
        return teamDefensive;
    }

    /**
     * Defensive dashboard ids, in query order; getTeamDefensiveDashboard uses this list, and it is
     * also public for callers elsewhere.
     */
    public String[] getDefensiveEventArray() {
        String[] defensiveDashboardId = {"3_DEFENCE_01", "4_FOULS_01", "3_DEFENCE_04", "3_DEFENCE_07", "3_DEFENCE_02"
                , "3_DEFENCE_03", "3_DEFENCE_01", "3_DEFENCE_09",
                "3_DEFENCE_10"};
        return defensiveDashboardId;
    }

    /**
     * Same as the defensive version but with the attacking id list, also on pitch 0.
     */
    private Team getTeamAttackingDashboard() {
        Team teamAttacking = new Team();
        String[] atackingDashboardId = getAttackingEventArray();
        teamAttacking.setHomeTeam(getHomeModel(atackingDashboardId, mHomeTeamId, 0));
        teamAttacking.setAwayTeam(getHomeModel(atackingDashboardId, mAwayTeamId, 0));

        return teamAttacking;
    }

    /**
     * Attacking dashboard ids, used by getTeamAttackingDashboard and also public.
     */
    public String[] getAttackingEventArray() {
        String[] atackingDashboardId = {"1_PASS_11", "1_PASS_08", "2_ATTACK_01", "2_ATTACK_03", "2_ATTACK_02",
                "4_FOULS_02", "2_ATTACK_05", "0_SHOT_01"};
        return atackingDashboardId;
    }

    /**
     * Get the team dashboard events
     *
     * @param teamId
     * @param pitch
     * @return
     */
    public ArrayList<Shape> getTeamDashboardEvent(int teamId, int pitch)
    {
        // Combines the defensive ids with passing, shot, take-on, recovery and foul ids so that
        // one call draws all of a team's dashboard events on the chosen pitch.
        String[] defensiveDashboardId = {"1_PASS_98", "0_SHOT_01", "0_SHOT_10", "2_ATTACK_02",
                "2_ATTACK_05", "3_DEFENCE_01",
                "4_FOULS_01", "4_FOULS_02", "3_DEFENCE_04", "3_DEFENCE_07", "3_DEFENCE_06",
                "3_DEFENCE_05", "3_DEFENCE_02", "3_DEFENCE_03", "3_DEFENCE_01", "3_DEFENCE_09", "3_DEFENCE_10"};
        return getHomeModel(defensiveDashboardId, teamId, pitch);

    }

    /**
     * Loads the team's rows for the given event ids from getTeamShots in this match, then converts
     * them to Shapes for the given pitch using the activity as context.
     */
    public ArrayList<Shape> getHomeModel(String[] eventIds, int teamId, int pitch) {
        return new Shape().getShapes(
                mDbHelper.getTeamShots(eventIds, 1, mMatchId, teamId, 0),
                pitch, mActivity);
    }

    /**
     * Returns the key events grouped under their period headers
     *
     * @return
     */
    public LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> getEvent() {
        // Groups the match's key events under period headers. Each KICKOFF, HT, FT, HTET or FTET
        // row starts a new header with a fresh list, and every later non-header row goes into the
        // most recent header's list. The map keeps the headers in cursor order.
        LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> keyEvent = new LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>>();

        Cursor cursor = mDbHelper.getKeyEvent(mMatchId);

        // Stays null until the first header row, so the cursor must start with a header row before
        // any ordinary event can be added.
        ArrayList<KeyEventModel> event = null;
        KeyEventModel keyEventModel;
        KeyEventHeaderModel keyEventHeaderModel;
        Cursor cursorReason;
        if (cursor.moveToFirst()) {
            do {
                keyEventModel = new KeyEventModel();
                keyEventModel.setmTeamID(cursor.getInt(cursor.getColumnIndex("team_id")));
                keyEventModel.setmPeriodID((cursor.getInt(cursor.getColumnIndex("period_id"))));
                keyEventModel.setmMin(cursor.getInt(cursor.getColumnIndex("min")));
                keyEventModel.setmSec(cursor.getInt(cursor.getColumnIndex("sec")));
                keyEventModel.setmPlayerID(cursor.getInt(cursor.getColumnIndex("player_id")));
                keyEventModel.setmHomeScore(cursor.getInt(cursor.getColumnIndex("home_score")));
                keyEventModel.setmAwayScore(cursor.getInt(cursor.getColumnIndex("away_score")));

                // With a known name, that name goes in the first-name field and the last name is
                // blanked, so a display that joins first and last names shows only the known name.
                if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                        && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                    // Checking Known Name
                    keyEventModel.setmFirstName(cursor.getString(cursor.getColumnIndex("known_name")));
                    keyEventModel.setmLastName("");
                } else {
                    keyEventModel.setmFirstName(cursor.getString(cursor.getColumnIndex("first_name")));
                    keyEventModel.setmLastName(cursor.getString(cursor.getColumnIndex("last_name")));
                }
                keyEventModel.setmEventID(cursor.getInt(cursor.getColumnIndex("event_id")));
                // Header rows make a KeyEventHeaderModel; the KeyEventModel built above for such a
                // row is discarded.
                if (cursor.getString(cursor.getColumnIndex("type")).equals("KICKOFF")
                        ||
                        cursor.getString(cursor.getColumnIndex("type")).equals("HT") ||
                        cursor.getString(cursor.getColumnIndex("type")).equals("FT") ||
                        cursor.getString(cursor.getColumnIndex("type")).equals("HTET") ||
                        cursor.getString(cursor.getColumnIndex("type")).equals("FTET")) {

                    // Later events are added to this new list, which is already stored in the map
                    // under its header.
                    event = new ArrayList<KeyEventModel>();
                    keyEventHeaderModel = new KeyEventHeaderModel();
                    keyEventHeaderModel.setStatus(cursor.getString(cursor.getColumnIndex("type")));
                    keyEventHeaderModel.setTime(cursor.getInt(cursor.getColumnIndex("min")));
                    keyEventHeaderModel.setPeriod(cursor.getInt(cursor.getColumnIndex("period_id")));
                    // Each header is a new object, so each period marker gets its own entry in the
                    // order it appears.
                    keyEvent.put(keyEventHeaderModel, event);

                } else {
                    keyEventModel.setmType(cursor.getString(cursor.getColumnIndex("type")));
                    // Goals also carry the assist player's name, looked up by this row's event id.
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("goal")) {
                        keyEventModel.setmAssistPlayerFirstName(mDbHelper.getAssistPlayerInfo(cursor
                                .getInt(cursor.getColumnIndex("event_id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("type"))
                            .equals("yellow_card")
                            || cursor.getString(cursor.getColumnIndex("type"))
                            .equals("second_yellow_card")
                            || cursor.getString(cursor.getColumnIndex("type"))
                            .equals("red_card")) {

                        // Card events get a reason text read from a separate reason cursor, which
                        // is closed in the finally block even if reading fails.
                        cursorReason = mDbHelper.getEventReason(cursor.getInt(cursor
                                .getColumnIndex("event_id")));
                        // Only one reason label is stored per card; getReasonText picks it.
                        try {
                            keyEventModel.setmEventReason(getReasonText(cursorReason));
                        } finally {
                            try {
                                cursorReason.close();
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Appends the event to the list of the current period header.
                    event.add(keyEventModel);
                }

            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {
        }
        return keyEvent;
    }

    /**
     * Get the card reason
     *
     * @return
     */
    private String getReasonText(Cursor cursorReason) {
        // Walks the reason rows and returns the label of the first flag column equal to 1, checked
        // in the fixed order below. For example, a row with both foul and handball set to 1
        // returns "Foul".
        if (cursorReason.moveToFirst()) {

            do {
                // Flags are checked from foul down to no_impact_on_timing; a row with none set
                // lets the loop move on to the next row.
                if (cursorReason.getInt(cursorReason.getColumnIndex("foul")) == 1) {
                    return "Foul";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("handball")) == 1) {
                    return "Handball";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("dangerous_play")) == 1) {
                    return "Dangerous play";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("referee_abuse")) == 1) {
                    return "Referee abuse";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("dissent")) == 1) {
                    return "Dissent";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("dive")) == 1) {
                    return "Dive";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("persistent_infringement")) == 1) {
                    return "Persistent infringement";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("foul_and_abusive_language")) == 1) {
                    return "Foul and abusive language";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("encroachment")) == 1) {
                    return "Encroachment";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("off_the_ball_foul")) == 1) {
                    return "Off the ball foul";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("block_by_hand")) == 1) {
                    return "Block by hand";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("six_second_violation")) == 1) {
                    return "Six Second Violation";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("argument")) == 1) {
                    return "Argument";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("excessive_celebration")) == 1) {
                    return "excessive celebration";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("fight")) == 1) {
                    return "Fight";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("time_wasting")) == 1) {
                    return "Time wasting";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("crowd_interaction")) == 1) {
                    return "Crowd interaction";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("other_reason")) == 1) {
                    return "Other_reason";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("backpass")) == 1) {
                    return "Backpass";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("leaving_field")) == 1) {
                    return "Leaving field";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("entering_field")) == 1) {
                    return "Entering field";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("spitting")) == 1) {
                    return "Spitting";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("professional_foul")) == 1) {
                    return "Professional foul";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("handling_on_line")) == 1) {
                    return "Handling on line";
                } else if (cursorReason.getInt(cursorReason.getColumnIndex("no_impact_on_timing")) == 1) {
                    return "No impact on timing";
                }
            } while (cursorReason.moveToNext());
        }

        // Reached when the cursor is empty or no row has any flag set, so the card's reason is
        // null.
        return null;
    }

    /**
     * Adds the team stats section
     *
     * @param eventIds
     * @param shotTabHashMap
     * @param FIXED_HEADER
     */
    public void getTeamState(String[] eventIds,
                             LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTabHashMap, String FIXED_HEADER) {
        // Adds a "Team Stats" section to the caller's map and fills it with one home/away model
        // per definition row.
        ArrayList<Cursor> eventCursorId = AppUtil.getEventCursorId(eventIds, this.mDbHelper);
        List<TopPlayerModel> teamStateSectionValues = new ArrayList<TopPlayerModel>();
        ListHeaderModel teamStateHeaderOne = new ListHeaderModel();
        teamStateHeaderOne.headerName = "Team Stats";
        // The section is inserted before it is filled, so it keeps its position in the map and
        // receives the rows through the shared list reference.
        shotTabHashMap.put(teamStateHeaderOne, teamStateSectionValues);
        // Index into eventIds for the model's event id. It moves by one for each row added and by
        // one for each skipped-title cursor, but not for a cursor with no rows.
        int eventCounter = 0;

        TopPlayerModel model;
        String whereClause;
        String dbTable;

        for (Cursor cursor : eventCursorId) {
            // Title, clause and table are taken from the cursor's first row and reused for any
            // further rows in that cursor.
            if (cursor.moveToFirst()) {
                whereClause = cursor.getString(cursor.getColumnIndex("where_clause"));
                dbTable = cursor.getString(cursor.getColumnIndex("db_table"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                // Definitions titled "All (Player Dashboard)" or "Received" are left out of the
                // team stats and only advance the counter.
                if (!(title.equalsIgnoreCase("All (Player Dashboard)")) && !(title.equalsIgnoreCase("Received"))) {

                    do {
                        model = new TopPlayerModel();
                        model.setFirstName(title);

                        // Possession and territory rows are counted against the home_team_id or
                        // away_team_id column, and the percentage helper then fills the model's
                        // percentage fields.
                        if (dbTable.equals("possession") || dbTable.equals("territory")) {
                            model.setHomeValue(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId, null,
                                    mMatchId, "home_team_id"));
                            model.setAwayValue(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId, null,
                                    mMatchId, "away_team_id"));

                            // Match-wide helper call; it writes into the same model already
                            // holding the per-team values.
                            mDbHelper.getHomeAwayPercentage(whereClause, dbTable, mMatchId, model);

                        } else if (dbTable.equalsIgnoreCase("pass")) {
                            // For these pass titles the model gets both successful and total
                            // counts; only some of them have their stored clause replaced below.
                            if (title.equals("All") || (title.equals("Attacking Third"))
                                    || (title.equals("Defensive Third"))
                                    || (title.equals("Middle Third"))
                                    || (title.equals("Free Kick")) || (title.equals("Long"))
                                    || (title.equals("Short")) || (title.equals("Forward"))
                                    || (title.equals("Backward"))
                                    || (title.equals("Square"))
                                    || (title.equals("Goalkeeper Distribution"))
                                    || (title.equals("Throw-ins")) || (title.equals("All (Dashboard)"))) {

                                // Titles not matched in this chain, such as Free Kick, Backward,
                                // Square, Goalkeeper Distribution, Throw-ins and All (Dashboard),
                                // keep the clause stored with the definition.
                                if (title.equalsIgnoreCase("All")) {
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)))";
                                } else if (title.equalsIgnoreCase("Long")) {
                                    // Long and Short split at 35. A pass with distance exactly 35
                                    // counts as Long, and 34.9 counts as Short.
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance>=35)";
                                } else if (title.equalsIgnoreCase("Defensive Third")) {
                                    // Thirds are split on end_x: below 33.3 is defensive, 33.3 to
                                    // 66.7 inclusive is middle, and above 66.7 is attacking. So an
                                    // end_x of 66.7 counts as middle.
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x < 33.3)";
                                } else if (title.equalsIgnoreCase("Middle Third")) {
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and (end_x <= 66.7 and end_x >= 33.3))";
                                } else if (title.equalsIgnoreCase("Attacking Third")) {
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x > 66.7)";
                                } else if (title.equalsIgnoreCase("Short")) {
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance<35)";
                                } else if (title.equalsIgnoreCase("Forward")) {
                                    // Forward needs the ball to end more than 3 beyond its start.
                                    // For example, start_x 40 with end_x 43 is not forward, while
                                    // 43.1 is.
                                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x>(start_x+3))";
                                }

                                // Passing the "outcome" column gives the successful counts; the
                                // two calls after these pass null and give totals for the same
                                // clause.
                                model.setHomeSuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId,
                                        "outcome", mMatchId, "team_id"));
                                model.setAwaySuccuss(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId,
                                        "outcome", mMatchId, "team_id"));
                                model.setHomeValue(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId, null,
                                        mMatchId, "team_id"));
                                model.setAwayValue(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId, null,
                                        mMatchId, "team_id"));
                            } else if (title.equals("Chances Created")) {
                                // Chances created are counted through the shot_assist column
                                // rather than outcome.
                                model.setHomeValue(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId,
                                        "shot_assist", mMatchId, "team_id"));
                                model.setAwayValue(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId,
                                        "shot_assist", mMatchId, "team_id"));
                            } else {
                                model.setHomeValue(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId, null,
                                        mMatchId, "team_id"));
                                model.setAwayValue(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId, null,
                                        mMatchId, "team_id"));
                            }
                        } else {
                            model.setHomeValue(mDbHelper.getTotalCount(whereClause, dbTable, mHomeTeamId, null,
                                    mMatchId, "team_id"));
                            model.setAwayValue(mDbHelper.getTotalCount(whereClause, dbTable, mAwayTeamId, null,
                                    mMatchId, "team_id"));
                        }

                        // Assumes the row order lines up with eventIds, which holds only while
                        // each cursor yields one row per id.
                        model.setEventId(eventIds[eventCounter]);
                        eventCounter++;

                        teamStateSectionValues.add(model);
                    } while (cursor.moveToNext());
                } else {
                    // Keeps the counter in step when a definition is skipped by title.
                    eventCounter++;
                }
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        // When a header value is supplied, an end-marker row is appended with listEnd -1 and the
        // header as its event id.
        if (FIXED_HEADER != null) {
            model = new TopPlayerModel();
            model.setListEnd(-1);
            model.setEventId(FIXED_HEADER);
            teamStateSectionValues.add(model);
        }
    }

    public void getShotTopPlayer(String[] eventIds, LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTabHashMap,
                                 String fixed_header) {
        ArrayList<Cursor> eventCursorId = AppUtil.getEventCursorId(eventIds, this.mDbHelper);
        ListHeaderModel topPlayerHeaderOne = new ListHeaderModel();
        topPlayerHeaderOne.headerName = "Top Player";
        topPlayerHeaderOne.headerFields = "Goal on Target Total";
        // Only the first id's cursor is read; any other ids in the array produce cursors that this
        // method does not read.
        Cursor cursor = eventCursorId.get(0);
        String whereClause;
        String dbTable;
        if (cursor.moveToFirst()) {
            do {
                whereClause = (cursor.getString(cursor.getColumnIndex("where_clause")));
                dbTable = (cursor.getString(cursor.getColumnIndex("db_table")));
                // Every row reuses the same header object as its key, so each put replaces the
                // previous list, and the section ends with the last row's players. The clause is
                // wrapped in parentheses before being handed to the query.
                shotTabHashMap.put(topPlayerHeaderOne, mDbHelper.getForTopPlayerShotss(mMatchId + "", "(" + whereClause
                        + ")", fixed_header, cursor.getString(cursor.getColumnIndex("id")), dbTable));
            } while (cursor.moveToNext());
        }

        try {
            cursor.close();
        } catch (Exception e) {
        }
    }

    public void getPassesTopPlayer(String[] eventIdTopPlayerpasses,
                                   LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTabHashMap, String fixed_header) {
        ArrayList<Cursor> eventCursorId = AppUtil.getEventCursorId(eventIdTopPlayerpasses, this.mDbHelper);

        ListHeaderModel topPlayerHeaderOne = new ListHeaderModel();
        topPlayerHeaderOne.headerName = "Top Player";
        topPlayerHeaderOne.headerFields = "Goal on Target Total";

        // As in getShotTopPlayer, only the first cursor is read, and the "Top Player" key is
        // overwritten row by row.
        Cursor cursor = eventCursorId.get(0);
        String whereClause;
        String dbTable;
        if (cursor.moveToFirst()) {
            do {
                whereClause = (cursor.getString(cursor.getColumnIndex("where_clause")));

                dbTable = (cursor.getString(cursor.getColumnIndex("db_table")));
                // Same pattern as the shot version but with the pass top-player query; the header
                // fields text is the same as for shots.
                shotTabHashMap.put(topPlayerHeaderOne, mDbHelper.getForTopPlayerPassess(mMatchId + "", "("
                        + whereClause + ")", fixed_header, cursor.getString(cursor.getColumnIndex("id")),
                        dbTable));
            } while (cursor.moveToNext());

        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
    }

    public void getPassCombinations(LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotTabHashMap,
                                    String fixed_header) {

        // The section is added empty and filled in place by the helper, so its place in the map is
        // fixed before loading.
        List<TopPlayerModel> topPlayerSectionValues = new ArrayList<TopPlayerModel>();
        ListHeaderModel topPlayerHeaderOne = new ListHeaderModel();
        topPlayerHeaderOne.headerName = "Pass Combination";
        // adding header
        shotTabHashMap.put(topPlayerHeaderOne, topPlayerSectionValues);
        // The helper appends the combination rows directly into topPlayerSectionValues.
        mDbHelper.getPassCombinations(mMatchId + "",
                topPlayerSectionValues, fixed_header, mActivity);
        TopPlayerModel model;
        // With a header value, an end marker is appended whose event id is the literal "Pass
        // Combination" rather than the header value.
        if (fixed_header != null) {
            model = new TopPlayerModel();
            model.setListEnd(-1);
            model.setEventId("Pass Combination");
            topPlayerSectionValues.add(model);

        }
    }

    /**
     * Builds the full top-player map from every stat event type except the two ids excluded in
     * getCursorList.
     */
    public LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> getTopPlayerList(String fixed_header) {
        LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> topPlayars = topPlayer(fixed_header, getEventId());
        return topPlayars;
    }

    private ArrayList<Cursor> getEventId() {
        // A null argument requests ids for all stat event types.
        ArrayList<String> eventIDList = mDbHelper.getEventIDFromStatEventType(null);
        ArrayList<Cursor> cursorArray = getCursorList(eventIDList, null);
        return cursorArray;
    }

    /**
     * With a non-null event, returns a single cursor for that id and ignores eventIDList, which
     * may then be null. Otherwise it returns one cursor per listed id except 1_PASS_115 and
     * 3_DEFENCE_07.
     */
    public ArrayList<Cursor> getCursorList(ArrayList<String> eventIDList, String event) {
        ArrayList<Cursor> cursorArray = new ArrayList<Cursor>();
        if (event != null) {
            cursorArray.add(mDbHelper.getMatchEventCursor(event));
        } else {
            for (int index = 0; index < eventIDList.size(); index++) {
                // These two ids are skipped in the all-events path only; they can still be
                // requested through the event argument.
                if (!(eventIDList.get(index).equals("1_PASS_115") || (eventIDList.get(index).equals("3_DEFENCE_07")))) {
                    cursorArray.add(mDbHelper.getMatchEventCursor(eventIDList.get(index)));
                }

            }
        }

        return cursorArray;

    }

    /**
     * Turns each definition row into a headed section of player rankings. Ids without a branch
     * here are read but produce no section. Every cursor is closed, and the database helper is
     * closed at the end.
     */
    public LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> topPlayer(String FIXED_HEADER, ArrayList<Cursor> cursorArray) {

        // Sections appear in the order their ids come through the cursors.
        LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> topPlayars = new LinkedHashMap<ListHeaderModel, List<TopPlayerModel>>();

        ListHeaderModel topPlayerHeaderTwo = null;
        Cursor cursor;
        for (int index = 0; index < cursorArray.size(); index++) {
            cursor = cursorArray.get(index);
            String query;
            String dbTable;
            // Empty cursors are skipped but still closed.
            if (cursor.moveToFirst()) {
                do {
                    query = cursor.getString(cursor.getColumnIndex("where_clause"));

                    dbTable = cursor.getString(cursor.getColumnIndex("db_table"));

                    // Each matched id gets a new header object, so sections never overwrite one
                    // another even when they share a name.
                    if (cursor.getString(cursor.getColumnIndex("id")).equals("0_SHOT_01")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "SHOTS";
                        // Column captions are looked up in the current language and joined with
                        // "/"; for shots this gives Goals/On target/Total.
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Goals")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "On target")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerShotss(mMatchId + "", "(" + query
                                + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id")),
                                dbTable));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("1_PASS_01")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "PASSES";
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Successful")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerPassess(mMatchId + "", "(" + query
                                + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id")),
                                dbTable));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("1_PASS_08")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "ATTACKING THIRD PASSES";
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Successful")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        // Apart from shots and passes, the rankings queries take no table
                        // argument; the clause is still wrapped in parentheses.
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerAttackingThirdPasss(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("1_PASS_11")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "CHANCES CREATED";
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Goals")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerChancesCreateds(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("2_ATTACK_02")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "TAKE-ONS";

                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Successful")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");

                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerTakeOnes(mMatchId + "", "(" + query
                                + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("2_ATTACK_05")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "BALL RECOVERIES";
                        // An empty caption string means the section shows a single value with no
                        // split.
                        topPlayerHeaderTwo.headerFields = "";
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerBallRecoveriess(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("3_DEFENCE_01")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "TACKLES";

                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Successful")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");

                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerTackless(mMatchId + "", "(" + query
                                + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("3_DEFENCE_02")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "INTERCEPTIONS";
                        topPlayerHeaderTwo.headerFields = "";
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerInterceptionss(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("3_DEFENCE_03")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "BLOCKS";
                        topPlayerHeaderTwo.headerFields = "";
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerBlockss(mMatchId + "", "(" + query
                                + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("3_DEFENCE_04")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "CLEARANCES";
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Successful")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerClearancess(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("3_DEFENCE_06")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "AERIAL DUELS";
                        topPlayerHeaderTwo.headerFields = LanguageUtility.getLanguageSettings().getStringResourceByName(
                                mActivity, "Won")
                                + "/"
                                + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,
                                "Total");
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerAerialDualss(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("4_FOULS_01")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "FOULS COMMITTED";
                        topPlayerHeaderTwo.headerFields = "";
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerFoulsCommitteds(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("id")).equals("4_FOULS_02")) {
                        topPlayerHeaderTwo = new ListHeaderModel();
                        topPlayerHeaderTwo.headerName = "FOULS SUFFERED";
                        topPlayerHeaderTwo.headerFields = "";
                        topPlayars.put(topPlayerHeaderTwo, mDbHelper.getForTopPlayerFoulsSuffereds(mMatchId + "", "("
                                + query + ")", FIXED_HEADER, cursor.getString(cursor.getColumnIndex("id"))));
                    }
                } while (cursor.moveToNext());
            }
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        // Runs after every cursor has been closed, and the shared helper is then closed for
        // whoever uses it next.
        mDbHelper.close();
        return topPlayars;
    }

    /**
     * Returns the player influence
     *
     * @return
     */

    public Team getBothTeamPlayerInfluence() {
        // Runs two influence queries, home then away, each filtered to one team.
        Team team = new Team();
        team.setHomeTeam(getPlayerInfluence(mHomeTeamId));
        team.setAwayTeam(getPlayerInfluence(mAwayTeamId));
        return team;
    }

    /**
     * Returns the shapes of the given team's events
     *
     * @param teamID
     * @param eventArrary
     * @return
     */
    public ArrayList<Shape> getAllTeamShots(int teamID, String[] eventArrary) {
        // Same query shape as getHomeModel, but the shapes are always built for pitch 1, whatever
        // the caller draws on.
        ArrayList<TableRowModel> teamShots = mDbHelper.getTeamShots(eventArrary, 1, mMatchId, teamID, 0);
        Shape shape = new Shape();
        return shape.getShapes(teamShots, 1, mActivity);

    }

    /**
     * Player dashboard ids; this list holds the same ids, in the same order, as the one used for
     * substitution and card events in getGoalBuildupEvent.
     */
    public String[] getPlayerDashboardTypeArray() {
        String[] array = {"1_PASS_99", "0_SHOT_01", "0_SHOT_10", "2_ATTACK_02", "3_DEFENCE_01", "4_FOULS_02",
                "4_FOULS_01", "3_DEFENCE_04", "3_DEFENCE_07", "3_DEFENCE_02", "3_DEFENCE_09", "3_DEFENCE_10",
                "3_DEFENCE_03", "3_DEFENCE_06", "2_ATTACK_05"};

        return array;
    }

    /**
     * to get the defence event id
     *
     * @return
     */
    public String[] getPlayerDefenseDashboardTypeArray() {
        // Defensive subset of the player dashboard ids, opening with 0_SHOT_10.
        String[] array = {"0_SHOT_10", "3_DEFENCE_01", "4_FOULS_01", "3_DEFENCE_04", "3_DEFENCE_07", "3_DEFENCE_02",
                "3_DEFENCE_09", "3_DEFENCE_10",
                "3_DEFENCE_03"};

        return array;
    }

    /**
     * to get the attack event id
     *
     * @return
     */
    public String[] getPlayerAttackDashboardTypeArray() {
        // Attacking subset of the player dashboard ids, which includes the shot, take-on,
        // foul-suffered and recovery ids.
        String[] array = {"1_PASS_11", "1_PASS_08", "2_ATTACK_01", "2_ATTACK_03", "0_SHOT_01", "2_ATTACK_02",
                "4_FOULS_02",
                "2_ATTACK_05"};

        return array;
    }

    /**
     * Get the player dashboard
     *
     * @param teamId
     * @param playerId
     * @param pitchId
     * @param eventIdArray
     * @return
     */
    public ArrayList<Shape> getPlayerDashboard(int teamId, int playerId, int pitchId, String[] eventIdArray) {

        // Stays null if the query throws, and that null is what getShapes receives.
        ArrayList<TableRowModel> rowArray = null;
        // Opens the database through the helper before querying; the returned database object is
        // not kept.
        mDbHelper.getWritableDatabase();
        try {
            try {
                // Errors are only printed, so a failed query still reaches getShapes instead of
                // propagating.
                rowArray = mDbHelper.getCardKeyEvent(mMatchId, teamId, playerId, eventIdArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            mDbHelper.close();
        }
        // The finally block above has already closed the helper by the time the shapes are built.
        return new Shape().getShapes(rowArray, pitchId, mActivity);
    }

    /**
     * Returns the matches team player influence x , y co-ordinates
     *
     * @return
     */
    public ArrayList<Shape> getPlayerInfluence(int teamId) {
        // Uses the influence points for the whole match; the filtering and scaling happen in
        // getFiltePlayerInfluenceData.
        return getFiltePlayerInfluenceData(mDbHelper.getPlayerInfluence(mMatchId), teamId);
    }

    /**
     * Converts influence rows for one team into Shapes. Each Shape holds the player id as its
     * type, the position scaled to 0–1 with y flipped, the display name, and a font size scaled by
     * the row's count.
     */
    private ArrayList<Shape> getFiltePlayerInfluenceData(Cursor cursor, int teamId) {
        ArrayList<Shape> mHomeTeam = new ArrayList<Shape>();
        // Running maximum over this team's rows only, updated before each size is computed.
        float max = 0f;
        Shape draw;
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getInt(cursor.getColumnIndex("team_id")) == teamId) {
                    draw = new Shape();
                    draw.setType(cursor.getInt(cursor.getColumnIndex("player_id")));
                    // Coordinates arrive on a 0–100 scale and are divided by 100.
                    draw.setX(cursor.getFloat(cursor.getColumnIndex("x")) / 100);
                    // y is flipped so that 0 ends up at the bottom. For example, y 20 becomes 0.8
                    // and y 100 becomes 0.
                    draw.setY((100 - cursor.getFloat(cursor.getColumnIndex("y"))) / 100);
                    // Known name is preferred when non-empty; otherwise the last name is shown.
                    if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                            && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                        // Checking Known Name
                        draw.setName(cursor.getString(cursor.getColumnIndex("known_name")));
                    } else {
                        draw.setName(cursor.getString(cursor.getColumnIndex("last_name")));
                    }

                    // The count only drives the font size; it is not stored on the shape.
                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    if (max < count) {
                        max = count;
                    }
                    // Sizes are relative to the largest count seen so far, not the overall
                    // largest. Counts 30 then 10 give 60 then 20, while 10 then 30 give 60 and 60.
                    // If every count so far is 0, this is 0f/0f, which gives NaN.
                    float fontSize = (60f * count) / max;

                    // Floor of 20. For example, count 5 against max 30 gives 10, which is raised
                    // to 20; a NaN value is not caught by this comparison.
                    if (fontSize < 20f) {
                        fontSize = 20f;
                    }

                    draw.setFontSize(fontSize);
                    mHomeTeam.add(draw);
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }

        return mHomeTeam;
    }

    /**
     * Returns the player influence points between ranage
     *
     * @return
     */
    public ArrayList<Shape> getPlayerInfulenceDuringMatch(int start, int end, int periodID, int teamId) {
        // Same filtering as getPlayerInfluence but over a time range and period; the meaning of
        // start and end is defined by the helper's query.
        return getFiltePlayerInfluenceData(mDbHelper.getPlayerInfluence(mMatchId, start, end, periodID), teamId);

    }

    /**
     * Returns the player influence points between ranage used in animation
     *
     * @return
     */
    public ArrayList<Shape> getPlayerInfulenceAnimation(int start, int end, int periodID, int teamId) {
        // Animation variant: same scaling of position and font size as
        // getFiltePlayerInfluenceData, but with a 50 scale, a floor of 16, and no player name on
        // the shapes.
        Cursor cursor = mDbHelper.getPlayerInfluenceAnimation(mMatchId, start, end, periodID);
        ArrayList<Shape> mHomeTeam = new ArrayList<Shape>();
        float max = 0f;
        Shape draw;
        if (cursor.moveToFirst()) {
            do {
                // Rows of the other team are skipped and do not affect max.
                if (cursor.getInt(cursor.getColumnIndex("team_id")) == teamId) {
                    draw = new Shape();

                    draw.setX(cursor.getFloat(cursor.getColumnIndex("x")) / 100);

                    draw.setY((100 - cursor.getFloat(cursor.getColumnIndex("y"))) / 100);
                    draw.setType(cursor.getInt(cursor.getColumnIndex("player_id")));

                    int count = cursor.getInt(cursor.getColumnIndex("count"));
                    if (max < count) {
                        max = count;
                    }
                    // 50 * count is integer arithmetic before the division by the float max. For
                    // example, count 4 against max 20 gives 10, which the floor below raises to
                    // 16.
                    float fontSize = (50 * count) / max;
                    if (fontSize < 16) {
                        fontSize = 16;
                    }
                    draw.setFontSize(fontSize);
                    mHomeTeam.add(draw);
                }
            } while (cursor.moveToNext());
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return mHomeTeam;
    }

    /**
     * Returns the all pass combination player x, y shots value
     *
     * @return
     */

    public ArrayList<Shape> getPlayerPassComninationShap(int pitchId, PlayerStatsPassCombosModel mPassCombination) {
        // Loads the rows of passes between the passer and receiver in this match and turns them
        // into Shapes for the given pitch.
        return new Shape().getShapes(
                mDbHelper.getPlayerPassCombination(1, mMatchId,
                        mPassCombination.passer_player_id, mPassCombination.receiver_player_id), pitchId, mActivity);
    }

    /**
     * Returns the lineup of the given team
     *
     * @param team_id
     * @return
     */
    public ArrayList<LineupsPlayerModel> getLineup(int team_id) {
        // Returns the helper's lineup for this match and the given team.
        return mDbHelper.getTeamsLineup(mMatchId, team_id);
    }

    /**
     * Returns the events to draw for the given key event
     *
     * @param mEvent
     * @return
     */

    public ArrayList<TableRowModel> getGoalBuildupEvent(KeyEventModel mEvent) {
        // Stays null when the event type and period match none of the cases below.
        ArrayList<TableRowModel> list = null;
        // Goals, penalties and own goals load their build-up through getKeyEventDetail using the
        // event's type, id and team.
        if (mEvent.getType().equals("goal") || (mEvent.getType().equals("penalty"))
                || mEvent.getType().equals("own_goal")) {
            list = mDbHelper.getKeyEventDetail(mEvent.getType(), mEvent.mEventID, mMatchId, mEvent.getTeamID());
        } else if ((mEvent.getType().equals("missed_penalty"))) {
            // For a missed penalty the list is created here and filled by the helper.
            list = new ArrayList<TableRowModel>();
            mDbHelper.getOwnMisPenaltyGoal(list, mEvent.mEventID);
        } else if (mEvent.getType().equals("sub_off")
                || (mEvent.getType().equals("sub_on"))
                || (mEvent.getType().equals("yellow_card"))
                || (mEvent.getType().equals("red_card"))
                || (mEvent.getType().equals("second_yellow_card"))) {

            // Substitution and card events show that player's own match events, using the same id
            // set as getPlayerDashboardTypeArray.
            String[] eventId = {"1_PASS_99", "0_SHOT_01", "0_SHOT_10", "2_ATTACK_02", "3_DEFENCE_01", "4_FOULS_02",
                    "4_FOULS_01", "3_DEFENCE_04", "3_DEFENCE_07", "3_DEFENCE_02", "3_DEFENCE_09", "3_DEFENCE_10",
                    "3_DEFENCE_03", "3_DEFENCE_06", "2_ATTACK_05"};
            list = mDbHelper.getCardKeyEvent(mMatchId, mEvent.getTeamID(), mEvent.getPlayerID(), eventId);

        } else if (mEvent.getPeriodID() == 5) {
            // Reached only for types not handled above; period 5 events then load data by match,
            // team, player, event and period.
            list = mDbHelper.getExtraTimeData(mMatchId, mEvent.getTeamID(), mEvent.getPlayerID(), mEvent.getEventID(),
                    mEvent.getPeriodID());
        }

        // The result may be null; callers receive it without a default.
        return list;
    }

    /**
     * Passes home straight to the helper as its team argument, together with this match id.
     */
    public List<IndividualPlayerModel> getSubtitutes(int home) {
        return mDbHelper.getTeamPlayers(mMatchId, home);
    }
}
