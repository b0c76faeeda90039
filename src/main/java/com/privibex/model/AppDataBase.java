/*
 * Reads and writes a SQLite database of football match data plus a favourite-teams table, and
 * turns rows into model objects: match lists, standings, lineups, key events, top-player rankings,
 * pass combinations and pitch coordinates. Every instance shares one static handle that onOpen
 * captures. Methods that read that handle directly need some earlier open, while the others open
 * through getWritableDatabase themselves. Chart data takes a two-step path: a stat_event_types row
 * supplies the table, select list and filter, a query is built from them, and getRowFromPassTable
 * maps each result row by table name. The ranking methods fill a text template through getSql.
 */
package com.privibex.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.LanguageUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper is used here only for opening the database and capturing its handle. onCreate
 * and onUpgrade do nothing, so the match tables are not created by this class. The favourite-teams
 * table and the local_date column are added by CreateTable and executeSqlBatch. Cursors returned
 * by the Cursor-typed methods belong to the caller, who must close them.
 */
public class AppDataBase extends SQLiteOpenHelper {

    /**
     * Shared by all instances and all threads. onOpen sets it on every open, and the retry
     * branches reassign it when a query on it fails. It is null until some instance has opened its
     * database, so every method that uses it directly must run after such an open. Whichever
     * helper opened last decides which database these methods see.
     */
    static SQLiteDatabase dba;
    /**
     * Column that executeSqlBatch adds to the match table and setLocalDates fills with
     * AppUtil.getLocalTime of match_date. The date list, the date lookups and the my-teams list
     * all match and sort on this stored text, not on match_date.
     */
    static String key_localized_date = "local_date";
    /**
     * Table and column names of the favourite-teams table that CreateTable builds. fav_teams_id
     * holds the team id, which is separate from the table's own autoincrement id.
     * fav_teams_is_supported holds 1 or 0, as chosen in insertFavTeams and filtered in
     * getFavTeams.
     */
    static String fav_teams_table = "favTeamTable";
    static String fav_teams_id = "teamId";
    static String fav_teams_name = "teamName";
    static String fav_teams_shortname = "teamShortName";
    static String fav_teams_season = "teamSeson";
    static String fav_teams_competition_id = "teamCompetitionId";
    static String fav_teams_is_supported = "isSupported";

    /**
     * Names of the eight per-team notification flag columns, each an INTEGER holding 1 or 0. They
     * are public so a caller can pass one of them as the column argument of
     * updateNotificationValue. The string values are the real column names, so they must stay as
     * they are to match tables already created.
     */
    public static String fav_teams_news_articles = "news_article_notifications",
            fav_teams_prematch = "pre_match_facts_notificatons",
            fav_teams_kickoff = "match_kickoff",
            fav_teams_lineups = "line_ups_notifications",
            fav_teams_live_goals = "live_goals_notifications",
            fav_teams_red_card = "red_card_notifications",
            fav_teams_half_time_score = "half_time_scores_notifications",
            fav_teams_full_time_score = "full_ime_scores_notifications";

    /**
     * Only stores the open parameters. SQLiteOpenHelper opens the file lazily on the first
     * getWritableDatabase or getReadableDatabase call, and that open runs onOpen, which is what
     * first fills the shared handle.
     */
    public AppDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Left empty: a freshly created database file gets no tables from this method. CreateTable and
     * the statements passed to executeSqlBatch are the only table-building paths in this class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Runs on every open of this helper's database, including the first getWritableDatabase call
     * made by any method here.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Publishes this helper's database to the static field, replacing whatever handle another
        // instance stored there. With two helpers on different files, the one opened last is the
        // one that all dba-based methods query.
        dba = db;
    }

    /**
     * Left empty: a change of the version passed to the constructor alters no schema and keeps all
     * existing rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Creates the favourite-teams table on the shared handle. Because of IF NOT EXISTS, a repeat
     * call leaves an existing table and its rows untouched, including its old column set if this
     * statement later gains columns.
     */
    public void CreateTable() {

        // The table's own id autoincrements and teamId has no unique constraint, so inserting the
        // same team twice yields two rows. removeTeamFromFav and updateNotificationValue then act
        // on every row with that teamId, and getFavTeams returns each of them.
        String CREATE_TABLE = "Create table IF NOT EXISTS " + fav_teams_table + "(id " + "INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "" + fav_teams_id + " INTEGER, " + fav_teams_name + " TEXT, " + fav_teams_shortname + " TEXT, " + fav_teams_season + " TEXT, " +
                "" + fav_teams_competition_id + " TEXT ," + fav_teams_is_supported + " INTEGER," + fav_teams_news_articles
                + " INTEGER," + fav_teams_prematch + " INTEGER," + fav_teams_kickoff + " INTEGER," + fav_teams_lineups + " INTEGER,"
                + fav_teams_live_goals + " INTEGER," + fav_teams_red_card + " INTEGER," + fav_teams_half_time_score + " INTEGER,"
                + fav_teams_full_time_score + " INTEGER)";

        // Uses the static handle, so some instance must have opened its database before this call.
        dba.execSQL(CREATE_TABLE);
    }

    /**
     * Adds one favourite-team row. The five team fields are bound as parameters, while the support
     * flag and the eight notification flags are literals chosen by isSupported. The method does
     * not check for an existing row with the same teamId.
     */
    public void insertFavTeams(FavoriteTeamModel team, boolean isSupported) {
        if (isSupported) {

            // Supported team: after the five placeholders, nine literal 1s fill isSupported and
            // all eight notification flags, in the column order listed. For example, a team with
            // TeamId 10 ends up with teamId 10, isSupported 1 and every notification column set to
            // 1.
            String QUERY = "INSERT INTO " + fav_teams_table + "(" + fav_teams_id + "," + fav_teams_name + "," +
                    fav_teams_shortname + "," + fav_teams_season + "," + fav_teams_competition_id + ", " + fav_teams_is_supported
                    + ", " + fav_teams_news_articles + ", " + fav_teams_prematch + ", " + fav_teams_kickoff + ", " + fav_teams_lineups +
                    ", " + fav_teams_live_goals + ", " + fav_teams_red_card + ", " + fav_teams_half_time_score + ", " + fav_teams_full_time_score + ")" +
                    " VALUES (?,?,?,?,?,1,1,1,1,1,1,1,1,1)";

            // The order of the bound array must match the first five columns of the list: teamId,
            // name, short name, season, competition id.
            dba.execSQL(QUERY, new Object[]{team.TeamId, team.teamName, team.teamShortName, team.season, team.competition_id});
        } else {
            // Other team: the first two literals are 0, so isSupported and the news-article flag
            // start at 0. The seven remaining notification flags start at 1.
            String QUERY = "INSERT INTO " + fav_teams_table + "(" + fav_teams_id + "," + fav_teams_name + "," +
                    fav_teams_shortname + "," + fav_teams_season + "," + fav_teams_competition_id + ", " + fav_teams_is_supported
                    + ", " + fav_teams_news_articles + ", " + fav_teams_prematch + ", " + fav_teams_kickoff + ", " + fav_teams_lineups +
                    ", " + fav_teams_live_goals + ", " + fav_teams_red_card + ", " + fav_teams_half_time_score + ", " + fav_teams_full_time_score + ")" +
                    " VALUES (?,?,?,?,?,0,0,1,1,1,1,1,1,1)";

            dba.execSQL(QUERY, new Object[]{team.TeamId, team.teamName, team.teamShortName, team.season, team.competition_id});
        }
    }

    /**
     * Runs caller-supplied SQL statements one at a time. When data_update is set, it also adds the
     * local_date column to match and fills it. No transaction wraps the loop, so statements that
     * succeed stay applied even when later ones fail.
     */
    public void executeSqlBatch(List<String> sqlInstructions, String mDbName, boolean data_update) {
        // The batch runs on this helper's own database: the shared handle can be moved to another
        // database by an open on another thread while the batch runs.
        SQLiteDatabase dba = getWritableDatabase();
        for (String sqlInstruction : sqlInstructions) {
            try {

                // Each statement runs on its own. A failure is printed and the loop moves on, so
                // one failing statement does not stop the rest of the batch.
                dba.execSQL(sqlInstruction);

            } catch (Exception e) {

                e.printStackTrace();

            }
        }
        // The ALTER TABLE sits outside the try. If match already has this column, or the match
        // table does not exist, SQLite rejects the statement and the exception leaves the method
        // before setLocalDates runs.
        if (data_update) {
            String QUERY = "ALTER TABLE match ADD " + key_localized_date + " text";

            // Runs on the local database opened above, while setLocalDates in the next step reads
            // and writes through the static handle.
            dba.execSQL(QUERY);

            setLocalDates();
        }
    }

    /**
     * Recomputes local_date for every row of match from its match_date via AppUtil.getLocalTime.
     * It must therefore run after the column exists and after the match rows it should cover are
     * in place.
     */
    public void setLocalDates() {
        // Reads whole rows. The update below takes the row id from column 0, so id must be the
        // first column of match.
        Cursor cursor = dba.rawQuery("select * from match;", null);
        // With no match rows, no transaction is started, nothing is written, and the cursor is
        // simply closed.
        if (cursor.moveToFirst()) {
            {
                // All updates of one pass share a transaction. If getLocalTime or any update
                // throws, endTransaction in the finally block runs without
                // setTransactionSuccessful, and every update of this pass is rolled back.
                dba.beginTransaction();
                try {
                    do {

                        // For each row, the converted match_date is bound as the new local_date
                        // and the id from column 0 as the key, so each statement touches only the
                        // row the cursor is on.
                        dba.execSQL("UPDATE match SET " + key_localized_date + "=? WHERE id=?;",
                                new Object[]{AppUtil.getLocalTime(cursor.getString(cursor.getColumnIndex("match_date"))), cursor.getString(0)});

                    } while (cursor.moveToNext());
                    dba.setTransactionSuccessful();
                } finally {
                    dba.endTransaction();
                }

            }
        }
        cursor.close();
    }

    /**
     * Lists each distinct local_date once, sorted as text. A NULL local_date comes back as a null
     * entry at the front of the list, because SQLite sorts NULL before any text.
     */
    public List<String> getAllDates() {
        List<String> dateArray = new ArrayList<>();

        Cursor cursor = dba.rawQuery("SELECT DISTINCT " + key_localized_date + " FROM match order by " + key_localized_date, null);

        if (cursor.moveToFirst()) {
            do {
                dateArray.add(cursor.getString(cursor.getColumnIndex(key_localized_date)));
            } while (cursor.moveToNext());
        }
        return dateArray;
    }

    /**
     * Returns the largest local_date that sorts below date as text, or an empty string when no
     * match is earlier. The comparison is on stored text, so date must use the same format as
     * local_date.
     */
    public String getPriviousDate(String date) {

        String previousDate = "";

        // DESC with LIMIT 1 leaves at most one row, so the loop below runs at most once and
        // previousDate is that single value.
        Cursor cursor = dba.rawQuery("SELECT * FROM match where " + key_localized_date + " < ? ORDER BY " + key_localized_date + " DESC LIMIT 1;", new String[]{date});

        if (cursor.moveToFirst()) {
            do {
                previousDate = cursor.getString(cursor.getColumnIndex(key_localized_date));
            } while (cursor.moveToNext());
        }
        return previousDate;
    }


    /**
     * Builds the match list for one day. Matches from six chosen competitions come first in a
     * fixed sequence and all other matches follow; each group is ordered by match_date and then
     * home team name.
     */
    public List<MatchModel> getMatchList(String date) {
        List<MatchModel> matchList = new ArrayList<>();

        // Turns the date into a prefix pattern by appending %. Passing only the date part
        // therefore matches every local_date that begins with it, whatever time text follows.
        String datePattern = date + "%";
        // Seven UNION ALL branches tag their rows with order_ '1' to '7': competition 5 gets '1',
        // 8 gets '2', 23 gets '3', 22 gets '4', 21 gets '5', 24 gets '6', and every other id gets
        // '7'. The filters do not overlap, so each match appears once. A NULL competition_id fails
        // both = and NOT IN, so such a match drops out. order_ is one-character text, so sorting
        // it as text gives 1 to 7. The same pattern is bound seven times, once per branch.
        Cursor cursor = dba.rawQuery("SELECT *,'1' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =5 UNION ALL SELECT * ,'2' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =8 UNION ALL SELECT *,'3' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =23 UNION ALL SELECT *,'4' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =22 UNION ALL SELECT *,'5' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =21 UNION ALL SELECT *,'6' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id =24 UNION ALL SELECT * ,'7' as order_ FROM match WHERE " + key_localized_date + " LIKE ? AND competition_id NOT IN(5,8,23,22,21,24)Order BY order_,match_date asc, home_team_name asc;",
                new String[]{datePattern, datePattern, datePattern, datePattern, datePattern, datePattern, datePattern});

        // Each row becomes a MatchModel read by column name, so the extra order_ column is simply
        // ignored.
        if (cursor.moveToFirst()) {
            do {
                MatchModel match = new MatchModel();

                match.id = cursor.getInt(cursor.getColumnIndex("id"));
                match.home_score = cursor.getInt(cursor.getColumnIndex("home_score"));
                match.away_score = cursor.getInt(cursor.getColumnIndex("away_score"));

                match.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));

                match.season = cursor.getString(cursor.getColumnIndex("season"));

                // status is copied only when non-empty; an empty string leaves the model's default
                // status in place. length() is called on the value directly, so the column is
                // expected to hold non-null text.
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    match.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                match.home_team_name = cursor.getString(cursor.getColumnIndex("home_team_name"));
                match.away_team_name = cursor.getString(cursor.getColumnIndex("away_team_name"));

                match.home_team_shortname = cursor.getString(cursor.getColumnIndex("home_team_shortname"));
                match.away_team_shortname = cursor.getString(cursor.getColumnIndex("away_team_shortname"));

                match.home_team_id = cursor.getInt(cursor.getColumnIndex("home_team_id"));
                match.away_team_id = cursor.getInt(cursor.getColumnIndex("away_team_id"));

                match.venue = cursor.getString(cursor.getColumnIndex("venue"));

                match.match_date = cursor.getString(cursor.getColumnIndex("match_date"));
                match.current_period = cursor.getInt(cursor.getColumnIndex("current_period"));
                match.current_min = cursor.getInt(cursor.getColumnIndex("current_min"));
                match.home_score_panelties = cursor.getInt(cursor.getColumnIndex("home_score_penalties"));
                match.away_score_panelties = cursor.getInt(cursor.getColumnIndex("away_score_penalties"));
                // localDate comes from the stored local_date column, so it reflects the last
                // setLocalDates pass, not a fresh conversion.
                match.localDate = cursor.getString(cursor.getColumnIndex(key_localized_date));

                // The displayed status defaults to status and is overridden by current_period: 4
                // shows AET, and 5 shows PSO followed by the penalty scores. For example, period 5
                // with penalties 4 and 3 shows PSO 4-3. Any other period shows status unchanged.
                match.statusToShow = match.status;

                if (match.current_period == 4) {
                    match.statusToShow = "AET";
                } else if (match.current_period == 5) {
                    match.statusToShow = "PSO " + (match.home_score_panelties) + "-" + (match.away_score_panelties);
                }
                matchList.add(match);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return matchList;
    }

    /**
     * Returns every match in the table, ordered by match_date and then home team name. Rows are
     * mapped with the same rules as getMatchList, including the empty-status and current_period
     * handling.
     */
    public List<MatchModel> getCompMatchList() {
        List<MatchModel> matchList = new ArrayList<>();

        Cursor cursor = dba.rawQuery("SELECT * FROM match ORDER by match_date asc, home_team_name asc;", null);

        if (cursor.moveToFirst()) {
            do {
                MatchModel match = new MatchModel();

                match.id = cursor.getInt(cursor.getColumnIndex("id"));
                match.home_score = cursor.getInt(cursor.getColumnIndex("home_score"));
                match.away_score = cursor.getInt(cursor.getColumnIndex("away_score"));

                match.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));

                match.season = cursor.getString(cursor.getColumnIndex("season"));
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    match.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                match.home_team_name = cursor.getString(cursor.getColumnIndex("home_team_name"));
                match.away_team_name = cursor.getString(cursor.getColumnIndex("away_team_name"));

                match.home_team_shortname = cursor.getString(cursor.getColumnIndex("home_team_shortname"));
                match.away_team_shortname = cursor.getString(cursor.getColumnIndex("away_team_shortname"));

                match.home_team_id = cursor.getInt(cursor.getColumnIndex("home_team_id"));
                match.away_team_id = cursor.getInt(cursor.getColumnIndex("away_team_id"));

                match.venue = cursor.getString(cursor.getColumnIndex("venue"));

                match.match_date = cursor.getString(cursor.getColumnIndex("match_date"));
                match.current_period = cursor.getInt(cursor.getColumnIndex("current_period"));
                match.current_min = cursor.getInt(cursor.getColumnIndex("current_min"));
                match.home_score_panelties = cursor.getInt(cursor.getColumnIndex("home_score_penalties"));
                match.away_score_panelties = cursor.getInt(cursor.getColumnIndex("away_score_penalties"));
                match.localDate = cursor.getString(cursor.getColumnIndex(key_localized_date));

                match.statusToShow = match.status;

                if (match.current_period == 4) {
                    match.statusToShow = "AET";
                } else if (match.current_period == 5) {
                    match.statusToShow = "PSO " + (match.home_score_panelties) + "-" + (match.away_score_panelties);
                }
                matchList.add(match);
            } while (cursor.moveToNext());
        }
        return matchList;
    }

    /**
     * Returns the stat_event_types rows whose id equals the given value, bound as a parameter. It
     * opens through getWritableDatabase, so it does not depend on the shared handle. The caller
     * closes the cursor.
     */
    public Cursor getMatchEventCursor(String id) {
        String query = "SELECT * FROM stat_event_types WHERE id = ? ORDER BY id asc";
        return getWritableDatabase().rawQuery(query, new String[]{id});
    }


    /**
     * Counts rows of db_table for one match where db_col_relevant equals id, the optional type
     * flag column is 1, and the caller's extra condition wc holds. All parts are pasted into the
     * SQL text, so wc must be a complete boolean SQL expression. Example: table shot, column
     * team_id, id 10, type goal, match 7 and wc (1) give select count(*) AS count from shot where
     * team_id = 10 and goal = 1 and match_id = 7 and (1).
     */
    public int getTotalCount(String wc, String db_table, int id, String type, int matchID, String db_col_relevant) {

        String getRowCount;
        int rowCount = 0;

        // A non-null type names a flag column that must equal 1. With a null type, that filter is
        // left out and only the id, match and wc conditions apply.
        if (type != null) {
            getRowCount = "select count(*) AS count" + " from " + db_table + " where " + db_col_relevant + " = " + id + " and " + type + " = 1 and match_id = " + matchID + " and " + wc;
        } else {
            getRowCount = "select count(*) AS count" + " from " + db_table + " where " + db_col_relevant + " = " + id + " and " + " match_id = " + matchID + " and " + wc;
        }

        // Opens through getWritableDatabase, so this count does not depend on the shared handle
        // having been set.
        Cursor cursor = getWritableDatabase().rawQuery(getRowCount, null);

        // count(*) without GROUP BY yields exactly one row, so the loop runs once and rowCount is
        // the count itself, 0 when nothing matches.
        if (cursor.moveToFirst()) {
            do {
                rowCount = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return rowCount;
    }

    /**
     * Works like getTotalCount but narrowed to one player. A separate mode instead counts the
     * passes that player received in the match.
     */
    public int getTotalCountForPlayer(String wc, String db_table, int id, String type,
                                      int matchID, String db_col_relevant, int playerId, boolean NumberPassesReceived) {
        String getRowCount;
        String add_cond;
        int rowCount = 0;

        // In received mode, only matchID and playerId are used. The method counts pass rows where
        // the player is player_id_2, whatever wc, type or db_table say.
        if (NumberPassesReceived) {
            getRowCount = "select count(*) AS count from pass where match_id = " + matchID + " and player_id_2 = " + playerId;
        } else {
            // The pass table names the passer player_id_1, while other event tables use player_id.
            // The name test ignores case, so pass and Pass both take the first branch.
            if (db_table.equalsIgnoreCase("Pass")) {
                add_cond = " and player_id_1 = " + playerId;
            } else {
                add_cond = " and player_id = " + playerId;
            }
            if (type != null) {
                // Example with type outcome: table tackle, column team_id, id 3, match 7, player
                // 55 and wc (1) give select count(*) AS count from tackle where team_id = 3 and
                // outcome = 1 and match_id = 7 and player_id = 55 and (1).
                getRowCount = "select count(*) AS count" + " from " + db_table + " where " + db_col_relevant + " = " + id + " and " + type + " = 1 and match_id = " + matchID + add_cond + " and " + wc;
            } else {
                getRowCount = "select count(*) AS count" + " from " + db_table + " where " + db_col_relevant + " = " + id + " and " + " match_id = " + matchID + add_cond + " and " + wc;
            }
        }
        Cursor cursor = getWritableDatabase().rawQuery(getRowCount, null);

        if (cursor.moveToFirst()) {
            do {
                rowCount = cursor.getInt(cursor.getColumnIndex("count"));
            } while (cursor.moveToNext());
        }
        return rowCount;
    }

    /**
     * Returns the key events of one match joined to their player, ordered by period, minute and
     * second. Events whose player_id has no player row still appear, with the player columns NULL.
     * The caller owns and closes the cursor.
     */
    public Cursor getKeyEvent(int matchID) {

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT key_event.*, first_name, last_name, known_name, squad_number,country " +
                "FROM key_event LEFT JOIN player ON player.id = player_id WHERE match_id = " + matchID
                + " order by period_id, min, sec", null);

        return cursor;
    }

    /**
     * Collects every prematch_editorial report stored for one season, match and language code. All
     * three are bound as parameters, with the match id turned into its text form. The result is
     * empty when nothing matches.
     */
    public List<String> getMatchFacts(int matchID, String Season,
                                      String code) {
        List<String> matchFacts = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery("select report from prematch_editorial"
                + " where season = ? and match_id = ? and lang= ?", new String[]{Season, String.valueOf(matchID), code});

        if (cursor.moveToFirst()) {
            do {
                matchFacts.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return matchFacts;

    }

    /**
     * Lists each distinct match stage once. A blank stage comes first, then stages named like
     * Group followed by anything, in name order, then all remaining stages by their earliest match
     * day.
     */
    public List<String> getGroups(String compId, String season) {
        List<String> groupList = new ArrayList<>();

        // The third column is the sort key: a Group stage keeps its own name, a blank stage
        // becomes A, and anything else becomes z. As text, A sorts before any Group name and z
        // after. Example: stages blank, Group B, Group A, Stage P and Stage Q come out as blank,
        // Group A, Group B, then Stage P and Stage Q ordered by min(date(match_date)). GROUP BY 1
        // merges all matches of one stage.
        String selectQuery = "select distinct(stage), min(date(match_date)), case when stage like 'Group %' then stage when stage = '' then 'A' else 'z' end from match group by 1 order by 3,2,1;";

        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                groupList.add(cursor.getString(cursor.getColumnIndex("stage")));
            } while (cursor.moveToNext());
        }
        return groupList;
    }

    /**
     * Builds an assist line for one shot. It looks for a goal-assist pass by the shot's team in
     * the same match within the 15 seconds before the shot, and puts the passer's name after the
     * prefix Assist: .
     */
    public String getAssistPlayerInfo(int eventID) {
        // Times are compared in whole seconds, min*60+sec, with both ends of the window open.
        // Example: a shot at minute 23, second 10 is 1390 s, so a pass counts only when 1375 <
        // pass time < 1390, that is, from 22:56 to 23:09.
        String query = "select shot.id, player.* from shot left join match on shot.match_id = match.id "
                + "left join pass on match.id = pass.match_id and "
                + "pass.team_id = shot.team_id and ((pass.min*60 + pass.sec) > (shot.min*60 + shot.sec - 15)) "
                + "and (pass.min*60+pass.sec < shot.min*60+shot.sec) and pass.goal_assist = 1 "
                + "left join player on pass.player_id_1 = player.id "
                + "where shot.id = " + eventID;
        String txt = "Assist: ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // With no shot of that id, the cursor is empty and the bare prefix Assist: is returned,
        // not null.
        if (cursor.moveToFirst()) {
            do {
                String players_name;
                // known_name is used when it is non-empty; otherwise last_name is used.
                if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                        && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                    players_name = cursor.getString(cursor.getColumnIndex("known_name"));
                } else {
                    players_name = cursor.getString(cursor.getColumnIndex("last_name"));
                }

                // A missing or Unknown name ends the method with null. A shot without any matching
                // pass still yields one row from the left joins, with all player columns NULL, so
                // it also returns null.
                if (players_name != null && !players_name.equals("Unknown")) {

                    // If several passes match, each name is appended directly after the previous
                    // one, with no separator.
                    txt += players_name;
                } else {
                    cursor.close();
                    return null;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return txt;
    }

    /**
     * Returns the card row with this id from a fresh writable handle. The caller reads and closes
     * the cursor.
     */
    public Cursor getEventReason(int id) {
        SQLiteDatabase db = this.getWritableDatabase();

        String query = "select * from card where id = " + id;
        Cursor cursor = db.rawQuery(query, null);
        return cursor;
    }

    /**
     * Copies home_team_percentage and away_team_percentage from the rows of databaseTable for one
     * match into the given model. With several rows the last one read wins; with none, the model
     * keeps its earlier values.
     */
    public void getHomeAwayPercentage(String whereClause, String databaseTable, int mMatchId, TopPlayerModel topPlayerShots) {
        String query = "select * from " + databaseTable + " where match_id = " + mMatchId;
        Cursor cursorShots;
        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                topPlayerShots.setHomeValue(cursorShots.getFloat(cursorShots.getColumnIndex("home_team_percentage")));
                topPlayerShots.setAwayValue(cursorShots.getFloat(cursorShots.getColumnIndex("away_team_percentage")));
            } while (cursorShots.moveToNext());
        }
    }

    /**
     * Ranks the shooters of one match by a weighted score and returns one TopPlayerModel per
     * player, plus an end marker when a row limit was requested.
     */
    public List<TopPlayerModel> getForTopPlayerShotss(String matchId, String whereClause, String number2check, String title,
                                                      String databaseTable) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();
        String query;

        String limit;
        // The LIMIT keyword is added only when a count is given. getSql then puts that count into
        // the %i slot after it, or empties the slot when there is none.
        if (number2check == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        // multiplied scores a player as goals times 10, plus shots on target times 4, plus all
        // shots: 1 goal, 2 on target and 3 shots give 10 + 8 + 3 = 21. Ties fall back to goals,
        // then on-target shots, then shot count. The FROM table comes from databaseTable while the
        // joins name shot, so it must expose a table called shot.
        query = "SELECT distinct(shot.player_id) as player_id, first_name, last_name, known_name"
                + ", team.id as team_id, team.name as team_name,team.shortname as team_shortname"
                + ", sum(goal) as goal, sum(on_target) as on_target, count(*) AS count"
                + ",sum(goal)*10+sum(on_target)*4+count(*) as multiplied"
                + " FROM " + databaseTable
                + " left join player on shot.player_id = player.id"
                + " left join team on team.id = shot.team_id "
                + " WHERE match_id = %@ and (%@) GROUP BY 1 order by multiplied desc, goal desc, on_target desc, count desc " + limit + " %i";

        // Fills in the match id, the caller's where clause and the limit. getSql explains the
        // replacement order that keeps the two %@ slots apart.
        query = getSql(query, matchId, whereClause, number2check);
        Cursor cursorShots;
        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setHomeOnTarget(cursorShots.getInt(cursorShots.getColumnIndex("on_target")));
                topPlayerShots.setGoals(cursorShots.getInt(cursorShots.getColumnIndex("goal")));
                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));

                // With a non-empty known_name, first name, last name and known name all take it.
                // Otherwise first name becomes first_name, a space and last_name, and last name is
                // last_name alone.
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " "
                            + cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                // The title packs goals, on-target shots and total shots as goal/on_target/count,
                // for example 1/2/3.
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("goal")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("on_target")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                // The title argument is stored as each row's event id, so every entry of one list
                // carries the same tag.
                topPlayerShots.setEventId(title);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        // After the ranked rows, a limited list gets one more model with list end -1 and the same
        // event id. Unlimited lists get no such entry, so a caller can tell the two apart by the
        // last element.
        if (number2check != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(title);
            resultTopPlayer.add(topPlayerShots1);

        }
        cursorShots.close();
        return resultTopPlayer;
    }


    // Fills the "(%@)" where clause, "%@" match id and "%i" row limit placeholders of the query template
    private String getSql(String query, String matchId, String whereClause, String number2check) {
        // Replacement order matters: (%@) must be replaced first, because replacing %@ first would
        // also overwrite the where slot with the match id. The brackets disappear with the
        // replacement, so a where clause containing OR needs its own brackets to stay bound to the
        // match filter. Example: match 42, where goal=1 and limit 5 turn WHERE match_id = %@ and
        // (%@) ... LIMIT %i into WHERE match_id = 42 and goal=1 ... LIMIT 5. A null limit empties
        // the %i slot.
        if (number2check != null)
            query = query.replace("(%@)", whereClause)
                    .replace("%@", matchId)
                    .replace("%i", number2check);
        else
            query = query.replace("(%@)", whereClause)
                    .replace("%@", matchId)
                    .replace("%i", "");
        return query;
    }

    /**
     * Ranks the passers of one match by successful passes (sum of outcome), then by attempts, with
     * one model per passer. dbTable fills the FROM slot while the joins and select list name pass,
     * so it must expose a table called pass.
     */
    public List<TopPlayerModel> getForTopPlayerPassess(String matchId, String where, String numberOfRows,
                                                       String eventId, String dbTable) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();
        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(pass.player_id_1) as player_id, first_name, last_name, known_name, " +
                "team.id as team_id, team.name as team_name, team.shortname as team_shortname, sum(outcome) as succeeded" +
                ", count(*) AS count " +
                "FROM " + dbTable + " left join player on pass.player_id_1 = player.id "
                + "left join team on team.id = pass.team_id " +
                "WHERE match_id = " + "" + "%@" + " and  (%@) " +
                "GROUP BY 1 ORDER BY succeeded desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));

                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " "
                            + cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                // The succeeded total goes into the home success field and also, with the attempt
                // count, into a succeeded/count title such as 12/15.
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                topPlayerShots.setTitle(cursorShots.getString(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getString(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        // Same end-marker rule as the shot ranking: the marker is added only when a row limit was
        // given.
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }
        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Appends one model per passer-receiver pair of successful passes in a match to the caller's
     * list, most frequent pair first. Nothing is returned, and existing list entries stay in
     * front.
     */
    public void getPassCombinations(String matchId, List<TopPlayerModel> passShots,
                                    String numberToCheck, Activity activity) {

        String query;

        // With a count, the query ends in limit and that count; without one, every pair comes
        // back. matchId and the count are pasted into the SQL as text.
        if (numberToCheck != null) {
            // Only passes with outcome 1 count, grouped by ordered pair, so A to B and B to A are
            // separate rows with separate totals.
            query = "SELECT team.id AS team_id, team.name AS team_name, team.shortname AS team_shortname, player1.first_name AS passer_first_name, player1.last_name AS passer_last_name, player1.known_name AS passer_known_name, player_id_1 AS passer_player_id, player2.first_name AS receiver_first_name, player2.last_name AS receiver_last_name, player2.known_name AS receiver_known_name, player_id_2 AS receiver_player_id, count(*) AS total FROM pass LEFT JOIN player as player1 on player_id_1 = player1.id LEFT JOIN player as player2 on player_id_2 = player2.id LEFT JOIN team ON pass.team_id = team.id WHERE match_id = " + matchId + " AND outcome = 1 GROUP BY passer_player_id, receiver_player_id ORDER BY total desc limit " + numberToCheck;
        } else {
            query = "SELECT team.id AS team_id, team.name AS team_name, team.shortname AS team_shortname, player1.first_name AS passer_first_name, player1.last_name AS passer_last_name, player1.known_name AS passer_known_name, player_id_1 AS passer_player_id, player2.first_name AS receiver_first_name, player2.last_name AS receiver_last_name, player2.known_name AS receiver_known_name, player_id_2 AS receiver_player_id, count(*) AS total FROM pass LEFT JOIN player as player1 on player_id_1 = player1.id LEFT JOIN player as player2 on player_id_2 = player2.id LEFT JOIN team ON pass.team_id = team.id WHERE match_id = " + matchId + " AND outcome = 1 GROUP BY passer_player_id, receiver_player_id ORDER BY total desc";
        }
        Cursor cursorShots;
        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("total")));
                String firstPlayerFirstName;
                String secondPlayerName;

                // A name uses known_name unless it is null, empty, or the literal text null in any
                // letter case; otherwise it uses last_name. The receiver side below follows the
                // same rule.
                if (cursorShots.getString(cursorShots.getColumnIndex("passer_known_name")) != null && !cursorShots.getString(cursorShots.getColumnIndex("passer_known_name")).equalsIgnoreCase("null") && cursorShots.getString(cursorShots.getColumnIndex("passer_known_name")).length() != 0) {
                    firstPlayerFirstName = cursorShots.getString(cursorShots.getColumnIndex("passer_known_name"));
                } else {
                    firstPlayerFirstName = cursorShots.getString(cursorShots.getColumnIndex("passer_last_name"));
                }

                if (cursorShots.getString(cursorShots.getColumnIndex("receiver_known_name")) != null && !cursorShots.getString(cursorShots.getColumnIndex("receiver_known_name")).equalsIgnoreCase("null") && cursorShots.getString(cursorShots.getColumnIndex("receiver_known_name")).length() != 0) {
                    secondPlayerName = cursorShots.getString(cursorShots.getColumnIndex("receiver_known_name"));
                } else {
                    secondPlayerName = cursorShots.getString(cursorShots.getColumnIndex("receiver_last_name"));
                }

                // The label joins both names with the localized to string from LanguageUtility:
                // passer, space, the translated word, space, receiver. The activity supplies the
                // resources for that lookup.
                topPlayerShots.setFirstName(firstPlayerFirstName + " " + LanguageUtility.getLanguageSettings().getStringResourceByName(activity, "to") + " " + secondPlayerName);

                // The event id here is fixed, not passed in as in the ranking methods.
                topPlayerShots.setEventId("Pass Combination");
                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("passer_player_id")));
                topPlayerShots.setReceiverPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("receiver_player_id")));

                passShots.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        // A failure while closing the cursor is printed and swallowed, so the entries already
        // added to the list are kept.
        try {

            cursorShots.close();
        } catch (Exception e) {

            System.err.println("www.. " + e);
        }
    }

    /**
     * Returns stat_event_types ids as text. When type is given, it returns the ids of that
     * category, bound as a parameter. With a null type, it returns the ids flagged for the player
     * match stats section, in id order.
     */
    public ArrayList<String> getEventIDFromStatEventType(String type) {
        Cursor playerCursor;
        ArrayList<String> eventID = new ArrayList<>();
        String query;

        if (type != null) {

            query = "select id from stat_event_types where category=?";
        } else {
            query = "SELECT id FROM stat_event_types WHERE player_match_stats_section = 1 ORDER BY id asc";
        }
        playerCursor = this.getWritableDatabase().rawQuery(query, type != null ? new String[]{type} : null);
        if (playerCursor.moveToFirst()) {
            do {
                eventID.add(playerCursor.getString(playerCursor.getColumnIndex("id")));
            } while (playerCursor.moveToNext());
        }
        return eventID;
    }

    /**
     * Ranks passers from the pass table like getForTopPlayerPassess, but with the table fixed. It
     * always builds the display name from first_name and last_name even when a known name exists;
     * known_name is stored separately.
     */
    public List<TopPlayerModel> getForTopPlayerAttackingThirdPasss(String matchId, String where, String numberOfRows,
                                                                   String eventId) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();
        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(pass.player_id_1) as player_id, first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", sum(outcome) as succeeded, count(*) AS count" +
                " FROM pass left join player on pass.player_id_1 = player.id " +
                "left join team on team.id = pass.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY succeeded desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                        cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                // The title is succeeded/count, for example 8/11.
                topPlayerShots.setTitle(cursorShots.getString(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }
        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks passers by goal-assist passes and then by pass count within the caller's where clause,
     * with one model per passer.
     */
    public List<TopPlayerModel> getForTopPlayerChancesCreateds(String matchId, String where, String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(pass.player_id_1) as player_id, first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", sum(goal_assist) as goal_assist, count(*) AS count" +
                " FROM pass left join player on pass.player_id_1 = player.id " +
                "left join team on team.id = pass.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY goal_assist desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                // The assist total is stored as text and also leads the title, as in 2/14 for two
                // assists from fourteen passes.
                topPlayerShots.setGoal_assist(cursorShots.getString(cursorShots.getColumnIndex("goal_assist")));
                topPlayerShots.setTitle(cursorShots.getString(cursorShots.getColumnIndex("goal_assist")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }
        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks take-on players by successful take-ons (sum of outcome), then by attempts, with the
     * usual name fallback and end-marker rule.
     */
    public List<TopPlayerModel> getForTopPlayerTakeOnes(String matchId, String where, String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        // Same template shape as the pass rankings, with take_on as both the grouped table and the
        // joined table.
        query = "SELECT distinct(take_on.player_id) as player_id, first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", sum(outcome) as succeeded, count(*) AS count" +
                " FROM take_on  left join player on take_on.player_id = player.id " +
                "left join team on team.id = take_on.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY succeeded desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                topPlayerShots.setTitle(cursorShots.getString(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {
            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }

        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks ball recoveries by count alone. The query sums no outcome, so the title is just the
     * count, such as 7.
     */
    public List<TopPlayerModel> getForTopPlayerBallRecoveriess(String matchId, String where, String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(ball_recovery.player_id) as player_id" +
                ", first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", count(*) AS count" +
                " FROM ball_recovery left join player on ball_recovery.player_id = player.id" +
                " left join team on team.id = ball_recovery.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("count")) + "");
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }


        cursorShots.close();
        return resultTopPlayer;

    }

    /**
     * Ranks tacklers by won tackles (sum of outcome), then by attempts. The title reads won/total,
     * for example 3/5.
     */
    public List<TopPlayerModel> getForTopPlayerTackless(String matchId, String where, String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(tackle.player_id) as player_id" +
                ", first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", sum(outcome) as succeeded, count(*) AS count" +
                " FROM tackle left join player on tackle.player_id = player.id " +
                "left join team on team.id = tackle.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY succeeded desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                }
                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }
        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks interceptions by count only, with the count alone as the title. In this method's
     * known-name branch, the last name field keeps last_name, while first name and known name take
     * known_name.
     */
    public List<TopPlayerModel> getForTopPlayerInterceptionss(String matchId, String where, String numberOfRows, String eventId) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();
        String query;
        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(interception.player_id) as player_id" +
                ", first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", count(*) AS count" +
                " FROM interception left join player on interception.player_id = player.id" +
                " left join team on team.id = interception.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));

                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("count")) + "");
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }


        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks blocks by count only. The title is the count, and the other fields follow the common
     * name fallback.
     */
    public List<TopPlayerModel> getForTopPlayerBlockss(String matchId, String where, String numberOfRows, String eventId) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();
        String query;
        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(block.player_id) as player_id" +
                ", first_name" +
                ", last_name, known_name" +
                ", team.id as team_id, team.name as team_name, team.shortname as team_shortname" +
                ", count(*) AS count" +
                " FROM block left join player on block.player_id = player.id" +
                " left join team on team.id = block.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("count")) + "");
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }


        cursorShots.close();
        return resultTopPlayer;

    }

    /**
     * Ranks clearances by total count first and successful ones second, the reverse of the tackle
     * and take-on orderings. A player with more attempts therefore leads even with fewer
     * successes. The title is succeeded/count.
     */
    public List<TopPlayerModel> getForTopPlayerClearancess(String matchId, String where, String numberOfRows, String eventId) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(clearance.player_id) as player_id" +
                ", first_name" +
                ", last_name" +
                ", known_name" +
                ", team.id as team_id, team.name as team_name" +
                ", team.shortname as team_shortname" +
                ", sum(outcome) as succeeded, count(*) AS count" +
                " FROM clearance left join player on clearance.player_id = player.id" +
                " left join team on team.id = clearance.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc, succeeded desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }


        cursorShots.close();
        return resultTopPlayer;

    }

    /**
     * Ranks aerial duels by duels won (sum of outcome), then by total. The title is won/total, for
     * example 4/6.
     */
    public List<TopPlayerModel> getForTopPlayerAerialDualss(String matchId, String where
            , String numberOfRows, String eventId) {
        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(aerial.player_id) as player_id" +
                ", first_name" +
                ", last_name" +
                ", known_name" +
                ", team.id as team_id, team.name as team_name" +
                ", team.shortname as team_shortname" +
                ", sum(outcome) as succeeded, count(*) AS count" +
                " FROM aerial left join player on aerial.player_id = player.id" +
                " left join team on team.id = aerial.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY succeeded desc, count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setHomeSuccuss(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("succeeded")) + "/"
                        + cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }


        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Ranks players by rows of the foul table for one match, grouped on foul.player_id and
     * counted. Which fouls are included depends entirely on the caller's where clause.
     */
    public List<TopPlayerModel> getForTopPlayerFoulsCommitteds(String matchId, String where
            , String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(foul.player_id) as player_id" +
                ", first_name" +
                ", last_name" +
                ", known_name" +
                ", team.id as team_id, team.name as team_name" +
                ", team.shortname as team_shortname" +
                ", count(*) AS count" +
                " FROM foul left join player on foul.player_id = player.id" +
                " left join team on team.id = foul.team_id " +
                "WHERE match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("count")) + "");
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {

            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);

        }

        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Same query as the fouls-committed ranking, except that match_id is qualified as
     * foul.match_id. The set of fouls counted comes from the caller's where clause.
     */
    public List<TopPlayerModel> getForTopPlayerFoulsSuffereds(String matchId, String where, String numberOfRows, String eventId) {

        List<TopPlayerModel> resultTopPlayer = new ArrayList<>();

        String query;

        String limit;
        if (numberOfRows == null)
            limit = "";
        else {
            limit = "LIMIT";
        }
        query = "SELECT distinct(foul.player_id) as player_id" +
                ", first_name" +
                ", last_name" +
                ", known_name" +
                ", team.id as team_id, team.name as team_name" +
                ", team.shortname as team_shortname" +
                ", count(*) AS count" +
                " FROM foul left join player on foul.player_id = player.id" +
                " left join team on team.id = foul.team_id " +
                "WHERE foul.match_id =" + "" + "%@" + " and  " +
                "(%@) GROUP BY 1 ORDER BY count desc " + limit + " %i";

        query = getSql(query, matchId, where, numberOfRows);

        Cursor cursorShots;

        cursorShots = this.getWritableDatabase().rawQuery(query, null);
        if (cursorShots.moveToFirst()) {
            do {
                TopPlayerModel topPlayerShots = new TopPlayerModel();

                topPlayerShots.setPlayerID(cursorShots.getInt(cursorShots.getColumnIndex("player_id")));
                if (cursorShots.getString(cursorShots.getColumnIndex("known_name")) != null
                        && cursorShots.getString(cursorShots.getColumnIndex("known_name")).length() > 0) {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("known_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                } else {
                    topPlayerShots.setFirstName(cursorShots.getString(cursorShots.getColumnIndex("first_name")) + " " +
                            cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setLastName(cursorShots.getString(cursorShots.getColumnIndex("last_name")));
                    topPlayerShots.setKnown_name(cursorShots.getString(cursorShots.getColumnIndex("known_name")));

                }

                topPlayerShots.setTeam_shortname(cursorShots.getString(cursorShots.getColumnIndex("team_shortname")));
                topPlayerShots.setTeamId(cursorShots.getInt(cursorShots.getColumnIndex("team_id")));
                topPlayerShots.setTeam_name(cursorShots.getString(cursorShots.getColumnIndex("team_name")));
                topPlayerShots.setTotal(cursorShots.getInt(cursorShots.getColumnIndex("count")));
                topPlayerShots.setTitle(cursorShots.getInt(cursorShots.getColumnIndex("count")) + "");
                topPlayerShots.setEventId(eventId);
                resultTopPlayer.add(topPlayerShots);
            } while (cursorShots.moveToNext());
        }
        if (numberOfRows != null) {
            TopPlayerModel topPlayerShots1 = new TopPlayerModel();
            topPlayerShots1.setListEnd(-1);
            topPlayerShots1.setEventId(eventId);
            resultTopPlayer.add(topPlayerShots1);
        }

        cursorShots.close();
        return resultTopPlayer;
    }

    /**
     * Averages each player's touch coordinates for one match and counts touches, most touches
     * first. The team comes from the lineup row of the same player and match, so a player without
     * a lineup row gets a NULL team_id. The caller closes the cursor.
     */
    public Cursor getPlayerInfluence(int id) {
        String query = "SELECT DISTINCT(touch.player_id) AS player_id, lineup.team_id AS team_id, first_name, last_name, known_name, AVG(x) AS x, AVG(y) AS y, count(*) AS count " +
                "FROM touch LEFT JOIN lineup on touch.player_id = lineup.player_id and touch.match_id = lineup.match_id " +
                "LEFT JOIN player ON touch.player_id = player.id " +
                "WHERE touch.match_id = " + id + " GROUP BY touch.player_id ORDER BY count DESC;";

        SQLiteDatabase db = this.getWritableDatabase();

        return db.rawQuery(query, null);
    }

    /**
     * Per-player touch averages limited to periods 1 through periodId and minutes startTime
     * through endTime, both ranges inclusive. The minute range applies in every included period.
     * Touches join player directly, so only players with a player row are counted, and the team
     * comes from the player table.
     */
    public Cursor getPlayerInfluence(int id, int startTime, int endTime, int periodId) {
        // The leading 1 inside the brackets is always true and just starts the and-chain. order by
        // 8 sorts on the eighth column, count, in descending order.
        String query = "select distinct(player_id) as player_id, player.team_id as team_id, first_name, last_name" +
                ", known_name, avg(x) as x, avg(y) as y, count(*) as count" +
                " from touch, player where touch.player_id = player.id and match_id = " + id + " and (1 and period_id >= 1 and period_id <= " + periodId + " and min >= " + startTime
                + " and min <= " + endTime + " ) group by 1 order by 8 desc";
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Scans every match row and keeps the last non-empty status it reads. It returns an empty
     * string when there are no rows or all statuses are empty.
     */
    public String getMatchStatus() {

        String selectQuery = "SELECT status FROM match;";
        Cursor cursor = dba.rawQuery(selectQuery, null);
        String status = "";
        if (cursor.moveToFirst()) {
            do {
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    status = cursor.getString(cursor.getColumnIndex("status"));
                }

            } while (cursor.moveToNext());
        }
        return status;
    }

    /**
     * Returns the pass rows from playerID to shortPlayerId in one match as table rows. periodId is
     * inserted as a bare bracketed number, so in SQLite any non-zero value is true and adds no
     * filter, while 0 is false and returns nothing.
     */
    public ArrayList<TableRowModel> getPlayerPassCombination(int periodId, int mSelectedMatchId, int playerID, int shortPlayerId) {
        ArrayList<TableRowModel> shots = new ArrayList<>();
        String query = "SELECT * FROM pass WHERE match_id = " + mSelectedMatchId + " " +
                "AND player_id_1 = " + playerID + " and player_id_2 = " + shortPlayerId + " and (" + periodId + ")";

        Cursor shotCursor;

        // If the shared handle is null or the query fails on it, the field is replaced by this
        // helper's writable database and the query runs once more. A second failure propagates to
        // the caller.
        try {
            shotCursor = dba.rawQuery(query, null);
        } catch (Exception e) {
            dba = this.getWritableDatabase();
            shotCursor = dba.rawQuery(query, null);
        }
        if (shotCursor.moveToFirst()) {
            do {
                shots.add(getRowFromPassTable(shotCursor, "pass"));
            } while (shotCursor.moveToNext());
        }
        return shots;
    }

    /**
     * Returns the short names of teams that have a standings row in the given group, ordered by
     * full name. The group is bound as a parameter.
     */
    public List<String> getGroupTeams(String compId, String seasonId, String group) {
        List<String> groupTeamList = new ArrayList<>();

        String selectQuery = "select * from team where id in (select distinct(team_id) from standings where group_id = ?) order by name";
        Cursor cursor = dba.rawQuery(selectQuery, new String[]{group});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                groupTeamList.add(cursor.getString(cursor.getColumnIndex("shortname")));
            } while (cursor.moveToNext());
        }
        return groupTeamList;

    }

    /**
     * Reads standings into team models. An empty argument returns the whole table ordered by
     * position and team name. Any other value is treated as a group_id, joined to team and ordered
     * by position. A null argument throws, since equalsIgnoreCase is called on it.
     */
    public List<TeamModelWithPoints> getTeamsAndPositions(String position) {
        List<TeamModelWithPoints> groupTeamList = new ArrayList<>();

        String selectQuery;
        String[] selectionArgs = null;
        if (position.equalsIgnoreCase("")) {
            selectQuery = "SELECT * FROM standings ORDER BY position, team_name";
        } else {
            selectQuery = "SELECT * FROM standings, team " +
                    "WHERE team.id = team_id and group_id = ? " +
                    "ORDER BY position asc;";
            selectionArgs = new String[]{position};
        }
        Cursor cursor = dba.rawQuery(selectQuery, selectionArgs);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TeamModelWithPoints team = new TeamModelWithPoints();

                team.teamName = cursor.getString(cursor.getColumnIndex("team_name"));
                team.teamShortName = cursor.getString(cursor.getColumnIndex("team_shortname"));
                team.group = cursor.getString(cursor.getColumnIndex("group_id"));

                team.played = cursor.getInt(cursor.getColumnIndex("played"));
                team.goalDifference = cursor.getInt(cursor.getColumnIndex("goal_difference"));
                team.points = cursor.getInt(cursor.getColumnIndex("points"));
                team.position = cursor.getInt(cursor.getColumnIndex("position"));
                team.won = cursor.getInt(cursor.getColumnIndex("won"));
                team.lost = cursor.getInt(cursor.getColumnIndex("lost"));
                team.drawn = cursor.getInt(cursor.getColumnIndex("drawn"));
                team.team_id = cursor.getInt(cursor.getColumnIndex("team_id"));

                groupTeamList.add(team);
            } while (cursor.moveToNext());
        }
        return groupTeamList;

    }

    /**
     * Lists stat types that are team relevant and not detail stats, in id order. It copies every
     * descriptive column, including the stored from and where clauses that stat queries are built
     * from.
     */
    public List<MoreTabCompareTeamStatsModel> getCompareSatatsData() {
        List<MoreTabCompareTeamStatsModel> statsData = new ArrayList<>();

        String selectQuery = "SELECT * FROM stat_event_types WHERE team_relevant = 1 and detail_stat = 0 ORDER BY id asc";
        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MoreTabCompareTeamStatsModel stateTable = new MoreTabCompareTeamStatsModel();

                stateTable.id = cursor.getString(cursor.getColumnIndex("id"));
                stateTable.category = cursor.getString(cursor.getColumnIndex("category"));
                stateTable.title = cursor.getString(cursor.getColumnIndex("title"));
                stateTable.short_title = cursor.getString(cursor.getColumnIndex("short_title"));
                stateTable.uses_outcome = cursor.getInt(cursor.getColumnIndex("uses_outcome"));
                stateTable.team_relevant = cursor.getInt(cursor.getColumnIndex("team_relevant"));
                stateTable.player_relevant = cursor.getInt(cursor.getColumnIndex("player_relevant"));
                stateTable.detail_stat = cursor.getInt(cursor.getColumnIndex("detail_stat"));
                stateTable.player_match_stats_section = cursor.getInt(cursor.getColumnIndex("player_match_stats_section"));
                stateTable.db_table = cursor.getString(cursor.getColumnIndex("db_table"));
                stateTable.has_chalkboard = cursor.getInt(cursor.getColumnIndex("has_chalkboard"));
                stateTable.from_clause = cursor.getString(cursor.getColumnIndex("from_clause"));
                stateTable.where_clause = cursor.getString(cursor.getColumnIndex("where_clause"));

                statsData.add(stateTable);
            } while (cursor.moveToNext());
        }
        return statsData;
    }


    /**
     * Lists the lineup entries of the home side when teamType is 0 and of the away side otherwise,
     * with player details joined in. The team id comes from a subquery on the match row, so a
     * match id without a match row yields no players.
     */
    public List<IndividualPlayerModel> getTeamPlayers(int matchId, int teamType) {
        List<IndividualPlayerModel> playerData = new ArrayList<>();

        String selectQuery = null;
        // teamType 0 takes home_team_id from the match row; any other value takes away_team_id.
        if (teamType == 0) {
            selectQuery = "SELECT * from lineup left join player on lineup.player_id = player.id " +
                    "WHERE match_id = " + matchId + " and lineup.team_id = " +
                    "(select home_team_id from match where id = " + matchId + ") " +
                    "order by position asc, min asc, jersey_number asc";
        } else {
            selectQuery = "SELECT * from lineup left join player on lineup.player_id = player.id " +
                    "WHERE match_id = " + matchId + " and lineup.team_id = " +
                    "(select away_team_id from match where id = " + matchId + ") " +
                    "order by position asc, min asc, jersey_number asc";
        }
        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                IndividualPlayerModel player = new IndividualPlayerModel();

                player.match_id = cursor.getInt(cursor.getColumnIndex("match_id"));
                player.team_id = cursor.getInt(cursor.getColumnIndex("team_id"));
                player.player_id = cursor.getInt(cursor.getColumnIndex("player_id"));
                player.position = cursor.getInt(cursor.getColumnIndex("position"));
                player.jersey_number = cursor.getInt(cursor.getColumnIndex("jersey_number"));
                player.team_formation = cursor.getInt(cursor.getColumnIndex("team_formation"));
                player.player_formation = cursor.getInt(cursor.getColumnIndex("player_formation"));
                player.min = cursor.getInt(cursor.getColumnIndex("min"));
                player.played_goalkeeper = cursor.getInt(cursor.getColumnIndex("played_goalkeeper"));

                player.id = cursor.getInt(cursor.getColumnIndex("id"));
                // Name fallback: a non-empty known_name fills the first, last and known names;
                // otherwise each of the three comes from its own column.
                if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                        && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                    player.first_name = cursor.getString(cursor.getColumnIndex("known_name"));
                    player.last_name = cursor.getString(cursor.getColumnIndex("known_name"));
                    player.known_name = cursor.getString(cursor.getColumnIndex("known_name"));

                } else {
                    player.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                    player.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                    player.known_name = cursor.getString(cursor.getColumnIndex("known_name"));

                }

                playerData.add(player);
            } while (cursor.moveToNext());
        }
        return playerData;
    }

    // Get All Teams Data
    public List<MoreTabCompareTeamStatsModel> getAllTeamData() {
        List<MoreTabCompareTeamStatsModel> statsData = new ArrayList<>();

        // Works like getCompareSatatsData but includes detail stats, and for certain titles
        // replaces the stored where clause with fixed pass and aerial filters.
        String selectQuery = "SELECT * FROM stat_event_types WHERE team_relevant = 1 ORDER BY id asc";
        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MoreTabCompareTeamStatsModel stateTable = new MoreTabCompareTeamStatsModel();
                stateTable.id = cursor.getString(cursor.getColumnIndex("id"));
                stateTable.category = cursor.getString(cursor.getColumnIndex("category"));
                stateTable.title = cursor.getString(cursor.getColumnIndex("title"));
                stateTable.short_title = cursor.getString(cursor.getColumnIndex("short_title"));
                stateTable.uses_outcome = cursor.getInt(cursor.getColumnIndex("uses_outcome"));
                stateTable.team_relevant = cursor.getInt(cursor.getColumnIndex("team_relevant"));
                stateTable.player_relevant = cursor.getInt(cursor.getColumnIndex("player_relevant"));
                stateTable.detail_stat = cursor.getInt(cursor.getColumnIndex("detail_stat"));
                stateTable.player_match_stats_section = cursor.getInt(cursor.getColumnIndex("player_match_stats_section"));
                stateTable.db_table = cursor.getString(cursor.getColumnIndex("db_table"));
                stateTable.has_chalkboard = cursor.getInt(cursor.getColumnIndex("has_chalkboard"));
                stateTable.from_clause = cursor.getString(cursor.getColumnIndex("from_clause"));
                stateTable.where_clause = cursor.getString(cursor.getColumnIndex("where_clause"));
                // Titles are matched ignoring case, and a null title throws here. The pass filters
                // share one base clause that requires offside, throw_in, cross and gk_throw to be
                // 0, then add a distance or end-position test. Long needs distance 35 or more and
                // Short less than 35. end_x splits the thirds at 33.3 and 66.7, with the middle
                // third inclusive at both ends. Titles not listed keep the stored clause.
                if (stateTable.title.equalsIgnoreCase("All")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)))";
                } else if (stateTable.title.equalsIgnoreCase("Long")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance>=35)";
                } else if (stateTable.title.equalsIgnoreCase("Defensive Third")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x < 33.3)";
                } else if (stateTable.title.equalsIgnoreCase("Middle Third")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and (end_x <= 66.7 and end_x >= 33.3))";
                } else if (stateTable.title.equalsIgnoreCase("Attacking Third")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x > 66.7)";
                } else if (stateTable.title.equalsIgnoreCase("Short")) {
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance<35)";
                } else if (stateTable.title.equalsIgnoreCase("Forward")) {
                    // Forward means the pass ends more than 3 units past its start on x: from
                    // start_x 40, an end_x of 44 counts and an end_x of 43 does not.
                    stateTable.where_clause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x>(start_x+3))";
                } else if (stateTable.title.equalsIgnoreCase("Aerial Duels")) {
                    // Aerial Duels keeps only rows with x at most 50.
                    stateTable.where_clause = "(x<=50)";
                }
                statsData.add(stateTable);
            } while (cursor.moveToNext());
        }
        return statsData;
    }

    /**
     * Lists every stat type flagged as player relevant, in id order, with the stored clauses
     * unchanged.
     */
    public List<MoreTabCompareTeamStatsModel> getPlayerStatsData() {
        List<MoreTabCompareTeamStatsModel> statsData = new ArrayList<>();

        String selectQuery = "SELECT * FROM stat_event_types WHERE player_relevant = 1 ORDER BY id asc";
        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                MoreTabCompareTeamStatsModel stateTable = new MoreTabCompareTeamStatsModel();

                stateTable.id = cursor.getString(cursor.getColumnIndex("id"));
                stateTable.category = cursor.getString(cursor.getColumnIndex("category"));
                stateTable.title = cursor.getString(cursor.getColumnIndex("title"));
                stateTable.short_title = cursor.getString(cursor.getColumnIndex("short_title"));
                stateTable.uses_outcome = cursor.getInt(cursor.getColumnIndex("uses_outcome"));
                stateTable.team_relevant = cursor.getInt(cursor.getColumnIndex("team_relevant"));
                stateTable.player_relevant = cursor.getInt(cursor.getColumnIndex("player_relevant"));
                stateTable.detail_stat = cursor.getInt(cursor.getColumnIndex("detail_stat"));
                stateTable.player_match_stats_section = cursor.getInt(cursor.getColumnIndex("player_match_stats_section"));
                stateTable.db_table = cursor.getString(cursor.getColumnIndex("db_table"));
                stateTable.has_chalkboard = cursor.getInt(cursor.getColumnIndex("has_chalkboard"));
                stateTable.from_clause = cursor.getString(cursor.getColumnIndex("from_clause"));
                stateTable.where_clause = cursor.getString(cursor.getColumnIndex("where_clause"));

                statsData.add(stateTable);
            } while (cursor.moveToNext());
        }
        return statsData;
    }

    /**
     * Counts the successful passes of one match grouped by passer and receiver, most frequent pair
     * first. When isTo is true the player is filtered as receiver, otherwise as passer. isTo is a
     * Boolean, so a null value throws on unboxing.
     */
    public List<PlayerStatsPassCombosModel> getPassComboData(MatchModel match, IndividualPlayerModel player, Boolean isTo) {
        List<PlayerStatsPassCombosModel> comboData = new ArrayList<>();

        String selectQuery;

        // The two queries differ only in the last filter: player_id_2 for passes the player
        // received, player_id_1 for passes the player made.
        if (isTo) {
            selectQuery = "select team.id as team_id, team.name as " +
                    "team_name, team.shortname as team_shortname, " +
                    "player1.first_name as passer_first_name, player1.last_name " +
                    "as passer_last_name, player1.known_name as " +
                    "passer_known_name, player_id_1 as passer_player_id, " +
                    "player2.first_name as receiver_first_name, " +
                    "player2.last_name as receiver_last_name, " +
                    "player2.known_name as receiver_known_name, " +
                    "player_id_2 as receiver_player_id, count(*) as total " +
                    "from pass " +
                    "left join player as player1 on player_id_1 = player1.id " +
                    "left join player as player2 on player_id_2 = player2.id " +
                    "left join team on pass.team_id = team.id " +
                    "where match_id = " + match.id + " and outcome = 1  and " +
                    "player_id_2 = " + player.id + " " +
                    "group by passer_player_id, receiver_player_id " +
                    "order by total desc;";
        } else {
            selectQuery = "select team.id as team_id, team.name as " +
                    "team_name, team.shortname as team_shortname, " +
                    "player1.first_name as passer_first_name, player1.last_name " +
                    "as passer_last_name, player1.known_name as " +
                    "passer_known_name, player_id_1 as passer_player_id, " +
                    "player2.first_name as receiver_first_name, " +
                    "player2.last_name as receiver_last_name, " +
                    "player2.known_name as receiver_known_name, " +
                    "player_id_2 as receiver_player_id, count(*) as total " +
                    "from pass " +
                    "left join player as player1 on player_id_1 = player1.id " +
                    "left join player as player2 on player_id_2 = player2.id " +
                    "left join team on pass.team_id = team.id " +
                    "where match_id = " + match.id + " and outcome = 1  and " +
                    "player_id_1 = " + player.id + " " +
                    "group by passer_player_id, receiver_player_id " +
                    "order by total desc;";
        }
        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PlayerStatsPassCombosModel combo = new PlayerStatsPassCombosModel();

                combo.team_id = cursor.getInt(cursor.getColumnIndex("team_id"));
                combo.passer_player_id = cursor.getInt(cursor.getColumnIndex("passer_player_id"));
                combo.receiver_player_id = cursor.getInt(cursor.getColumnIndex("receiver_player_id"));
                combo.total = cursor.getInt(cursor.getColumnIndex("total"));
                combo.team_name = cursor.getString(cursor.getColumnIndex("team_name"));
                combo.team_shortname = cursor.getString(cursor.getColumnIndex("team_shortname"));
                combo.passer_first_name = cursor.getString(cursor.getColumnIndex("passer_first_name"));
                combo.passer_last_name = cursor.getString(cursor.getColumnIndex("passer_last_name"));
                combo.passer_known_name = cursor.getString(cursor.getColumnIndex("passer_known_name"));
                combo.receiver_first_name = cursor.getString(cursor.getColumnIndex("receiver_first_name"));
                combo.receiver_last_name = cursor.getString(cursor.getColumnIndex("receiver_last_name"));
                combo.receiver_known_name = cursor.getString(cursor.getColumnIndex("receiver_known_name"));

                comboData.add(combo);
            } while (cursor.moveToNext());
        }
        return comboData;
    }

    /**
     * Collects chart rows for several stat types of one team and match. For each id it fetches the
     * stat_event_types row and lets getRow query the table that row names, appending all results
     * to one list in id order.
     */
    public ArrayList<TableRowModel> getTeamShots(String[] eventID, int teamOrGlobalValue, int mSelectedMatchId, int teamId, int eventType) {
        ArrayList<TableRowModel> shots = new ArrayList<>();

        Cursor playerCursor;
        String dbTable = null;
        for (String EventId : eventID) {
            // eventType does two jobs. It picks the relevance flag (team_relevant for 0,
            // player_relevant otherwise), and it is passed on as getRow's id filter. A non-zero
            // value therefore both switches to player-relevant rows and restricts the result to
            // the event with that id.
            playerCursor = getRowFromStatEventTable(EventId, 1, mSelectedMatchId, eventType);
            getRow(playerCursor, dbTable, mSelectedMatchId, eventType, shots, teamId, EventId);
            dbTable = null;
        }
        return shots;
    }

    /**
     * Builds one query from the stat rows in playerCursor and adds its result rows to shots.
     * dbTable and the where clause come from the stat row, with fixed clauses replacing the stored
     * one for seven pass ids. The dbTable argument is overwritten whenever a row exists.
     */
    private void getRow(Cursor playerCursor, String dbTable, int mSelectedMatchId, int id, ArrayList<TableRowModel> shots, int teamId, String eventID) {
        String query = null;
        if (playerCursor.moveToFirst()) {
            do {
                // If several stat rows match, each pass through the loop overwrites query and
                // dbTable, so only the last row's query runs.
                dbTable = playerCursor.getString(playerCursor.getColumnIndex("db_table"));
                String whereClause = playerCursor.getString(playerCursor.getColumnIndex("where_clause"));
                // Fixed clauses by id: 1_PASS_01 uses the base pass filter; 1_PASS_12 adds
                // distance>=35 and 1_PASS_13 adds distance<35; 1_PASS_0801 adds end_x < 33.3;
                // 1_PASS_0802 adds end_x from 33.3 to 66.7 inclusive; 1_PASS_08 adds end_x > 66.7;
                // and 1_PASS_14 adds end_x more than 3 past start_x.
                if (eventID.equalsIgnoreCase("1_PASS_01")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)))";
                } else if (eventID.equalsIgnoreCase("1_PASS_12")) {
                    whereClause = " (offside=0 and throw_in=0 and cross=0  and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance>=35)";
                } else if (eventID.equalsIgnoreCase("1_PASS_0801")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x < 33.3)";
                } else if (eventID.equalsIgnoreCase("1_PASS_0802")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and (end_x <= 66.7 and end_x >= 33.3))";
                } else if (eventID.equalsIgnoreCase("1_PASS_08")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x > 66.7)";
                } else if (eventID.equalsIgnoreCase("1_PASS_13")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and distance<35)";
                } else if (eventID.equalsIgnoreCase("1_PASS_14")) {
                    whereClause = "(offside=0 and throw_in=0 and cross=0 and gk_throw=0 and (corner=0 or (corner=1 and cross=0)) and end_x>(start_x+3))";
                }
                String fromClause = playerCursor.getString(playerCursor.getColumnIndex("from_clause"));
                // An id of 0 selects every matching event of the team. Any other id adds id = that
                // value, giving at most the single event row. The trailing (1) is a constant true
                // term.
                if (id == 0) {
                    query = "SELECT " + fromClause + " FROM " + dbTable + " WHERE match_id = " + mSelectedMatchId + " AND team_id = " + teamId + " and " + whereClause + " and (1)";
                } else {
                    query = "SELECT " + fromClause + " FROM " + dbTable + " WHERE match_id = " + mSelectedMatchId + " AND team_id = " + teamId + " and " + whereClause + " and (1) and id = " + id;
                }

            } while (playerCursor.moveToNext());
        }
        playerCursor.close();
        try {

            // If the shared handle fails, it is replaced by a fresh writable database and the
            // query runs once more. dba stays open, since it is the same handle every other
            // method in this class uses.
            addTableData(shots, dba.rawQuery(query, null), dbTable);
        } catch (Exception e) {
            dba = this.getWritableDatabase();
            addTableData(shots, dba.rawQuery(query, null), dbTable);
        }
    }

    /**
     * Fetches the stat_event_types row for one id, bound as a parameter. It requires team_relevant
     * (when eventType is 0) or player_relevant (otherwise) to equal datebaseColumnName; every
     * caller in this class passes 1.
     */
    private Cursor getRowFromStatEventTable(String statEventId, int datebaseColumnName, int mSelectedMatchId, int eventType) {
        String selectQuery = null;
        if (eventType == 0) {
            selectQuery = "SELECT * FROM stat_event_types WHERE id = ? and team_relevant = " + datebaseColumnName + " ORDER BY id asc";

        } else {
            selectQuery = "SELECT * FROM stat_event_types WHERE id = ? and player_relevant = " + datebaseColumnName + " ORDER BY id asc";
        }
        return this.getWritableDatabase().rawQuery(selectQuery, new String[]{statEventId});
    }

    /**
     * Maps every row of shotCursor using the table name and closes the cursor afterwards. An empty
     * cursor adds nothing.
     */
    private void addTableData(ArrayList<TableRowModel> shots, Cursor shotCursor, String table) {
        if (shotCursor.moveToFirst()) {
            do {
                shots.add(getRowFromPassTable(shotCursor, table));
            } while (shotCursor.moveToNext());
        }
        shotCursor.close();
    }

    /**
     * Returns the shot with the given id if it belongs to that team, match and period, mapped as a
     * shot row. If nothing matches, the list is empty.
     */
    public ArrayList<TableRowModel> getExtraTimeData(int mSelectedMatchId, int teamIds, int playerId, int eventID, int periodId) {
        ArrayList<TableRowModel> shots = new ArrayList<>();

        String query = "SELECT * FROM shot WHERE match_id = " + mSelectedMatchId + " AND team_id = " + teamIds + " and period_id = " + periodId + " and id = " + eventID;
        Cursor shotCursor = dba.rawQuery(query, null);
        if (shotCursor.moveToFirst()) {
            do {
                shots.add(getRowFromPassTable(shotCursor, "shot"));
            } while (shotCursor.moveToNext());
        }
        return shots;
    }


    /**
     * Maps one event row to a TableRowModel, choosing columns by table name (ignoring case) and
     * recording that name as the shape type. Each column read must exist in the cursor, since
     * getColumnIndex returns -1 for an unknown name.
     */
    private TableRowModel getRowFromPassTable(Cursor shotCursor, String type) {
        TableRowModel objTable;
        // Pass rows carry start and end points, plus assist and outcome flags.
        if (type.equalsIgnoreCase("pass")) {
            objTable = new TableRowModel();
            objTable.setGoalAssist(shotCursor.getInt(shotCursor.getColumnIndex("goal_assist")));
            objTable.setShotAssist(shotCursor.getInt(shotCursor.getColumnIndex("shot_assist")));
            objTable.setOutcome(shotCursor.getInt(shotCursor.getColumnIndex("outcome")));
            objTable.setStart_x(shotCursor.getFloat(shotCursor.getColumnIndex("start_x")));
            objTable.setStart_y(shotCursor.getFloat(shotCursor.getColumnIndex("start_y")));
            objTable.setEnd_x(shotCursor.getFloat(shotCursor.getColumnIndex("end_x")));
            objTable.setEnd_y(shotCursor.getFloat(shotCursor.getColumnIndex("end_y")));
            objTable.setMin(shotCursor.getInt(shotCursor.getColumnIndex("min")));
            objTable.setShapeType(type);
        } else if (type.equalsIgnoreCase("shot")) {
            // Shot rows add the goal-mouth coordinates goal_y and goal_z, along with the goal, own
            // goal, saved and blocked flags.
            objTable = new TableRowModel();
            objTable.setOwnGoal(shotCursor.getInt(shotCursor.getColumnIndex("own_goal")));
            objTable.setGoal(shotCursor.getInt(shotCursor.getColumnIndex("goal")));
            objTable.setSaved(shotCursor.getInt(shotCursor.getColumnIndex("saved")));
            objTable.setStart_x(shotCursor.getFloat(shotCursor.getColumnIndex("start_x")));
            objTable.setStart_y(shotCursor.getFloat(shotCursor.getColumnIndex("start_y")));
            objTable.setEnd_x(shotCursor.getFloat(shotCursor.getColumnIndex("end_x")));
            objTable.setEnd_y(shotCursor.getFloat(shotCursor.getColumnIndex("end_y")));
            objTable.setGoal_y(shotCursor.getFloat(shotCursor.getColumnIndex("goal_y")));
            objTable.setGoal_z(shotCursor.getFloat(shotCursor.getColumnIndex("goal_z")));
            objTable.setBlocked(shotCursor.getInt(shotCursor.getColumnIndex("blocked")));
            objTable.setMin(shotCursor.getInt(shotCursor.getColumnIndex("min")));
            objTable.setShapeType(type);
        } else if (type.equalsIgnoreCase("interception") || type.equalsIgnoreCase("ball_recovery")
                || type.equalsIgnoreCase("block")) {
            // These three tables store a single point, x and y, which goes into the start
            // coordinates. They have no end point or outcome.
            objTable = new TableRowModel();
            objTable.setStart_x(shotCursor.getFloat(shotCursor.getColumnIndex("x")));
            objTable.setStart_y(shotCursor.getFloat(shotCursor.getColumnIndex("y")));
            objTable.setMin(shotCursor.getInt(shotCursor.getColumnIndex("min")));
            objTable.setShapeType(type);
        } else if (type.equalsIgnoreCase("error")) {
            // Error rows keep their led_to_goal and led_to_attempt flags and a single point.
            objTable = new TableRowModel();
            objTable.setLedToGoal(shotCursor.getInt(shotCursor.getColumnIndex("led_to_goal")));
            objTable.setLedToAttempt(shotCursor.getInt(shotCursor.getColumnIndex("led_to_attempt")));
            objTable.setStart_x(shotCursor.getFloat(shotCursor.getColumnIndex("x")));
            objTable.setStart_y(shotCursor.getFloat(shotCursor.getColumnIndex("y")));
            objTable.setMin(shotCursor.getInt(shotCursor.getColumnIndex("min")));
            objTable.setShapeType(type);
        } else {
            // Any other table, including the foul rows passed in by getKeyEventDetail, must have
            // outcome, x, y and min columns. Only clearance also reads blocked_cross.
            objTable = new TableRowModel();
            if (type.equalsIgnoreCase("clearance")) {
                objTable.setBlockedCross(shotCursor.getInt(shotCursor.getColumnIndex("blocked_cross")));
            }
            objTable.setOutcome(shotCursor.getInt(shotCursor.getColumnIndex("outcome")));
            objTable.setStart_x(shotCursor.getFloat(shotCursor.getColumnIndex("x")));
            objTable.setStart_y(shotCursor.getFloat(shotCursor.getColumnIndex("y")));
            objTable.setMin(shotCursor.getInt(shotCursor.getColumnIndex("min")));
            objTable.setShapeType(type);
        }
        return objTable;
    }

    /**
     * Appends the shot row with this id to footerArray, whatever its match or team. An unknown id
     * adds nothing.
     */
    public void getOwnMisPenaltyGoal(ArrayList<TableRowModel> footerArray, int eventID) {
        String query = "SELECT * FROM shot WHERE id = " + eventID;
        Cursor shotCursor = dba.rawQuery(query, null);
        if (shotCursor.moveToFirst()) {
            do {
                footerArray.add(getRowFromPassTable(shotCursor, "shot"));
            } while (shotCursor.moveToNext());
        }
    }

    /**
     * For each stat id, builds a query that restricts the stat's table to one player in one match,
     * and appends the mapped rows to one list.
     */
    public ArrayList<TableRowModel> getCardKeyEvent(int mSelectedMatchId, int teamIds, int playerId, String[] eventID) {
        ArrayList<TableRowModel> shots = new ArrayList<>();
        String query = null;
        Cursor playerCursor;
        String dbTable = null;

        for (String EventId : eventID) {
            // playerId is passed as the eventType selector, so a non-zero player id looks up
            // player-relevant stat rows and 0 looks up team-relevant ones.
            playerCursor = getRowFromStatEventTable(EventId, 1, mSelectedMatchId, playerId);
            if (playerCursor.moveToFirst()) {
                do {
                    dbTable = playerCursor.getString(playerCursor.getColumnIndex("db_table"));
                    String whereClause = playerCursor.getString(playerCursor.getColumnIndex("where_clause"));
                    String fromClause = playerCursor.getString(playerCursor.getColumnIndex("from_clause"));
                    // Pass stats filter on the passer, player_id_1. A stored where clause of
                    // $custom switches instead to every pass the player received, player_id_2,
                    // with all columns selected. Other tables filter on player_id.
                    if (dbTable.equals("pass")) {
                        if (whereClause.equalsIgnoreCase("$custom")) {
                            query = "SELECT * FROM pass WHERE match_id = " + mSelectedMatchId + " AND player_id_2 = " + playerId + " and (1 )";
                        } else {
                            query = "SELECT " + fromClause + " FROM " + dbTable + " WHERE match_id = " + mSelectedMatchId + " AND player_id_1 = " + playerId + " and " + whereClause + " and (1)";
                        }
                    } else {
                        query = "SELECT " + fromClause + " FROM " + dbTable + " WHERE match_id = " + mSelectedMatchId + " AND player_id = " + playerId + " and " + whereClause + " and (1)";
                    }
                } while (playerCursor.moveToNext());
            }
            // A stat id without a stored row leaves query null and adds nothing. Resetting query
            // and dbTable after each id stops one id's query from running again for the next id.
            if (query != null) {
                addTableData(shots, dba.rawQuery(query, null), dbTable);
            }
            query = null;
            dbTable = null;
        }
        return shots;
    }

    /**
     * Gathers chart rows for one key event. First come the attacking moves recorded for it, each
     * mapped by its event type; then comes the goal shot itself, from key_event. Rows are appended
     * in that order.
     */
    public ArrayList<TableRowModel> getKeyEventDetail(String type, int eventId, int mSelectedMatchId, int teamId) {
        ArrayList<TableRowModel> shots = new ArrayList<>();

        // attacking_move links the key event to earlier events by event_id and type. Each type
        // reaches its table through a different lookup below, and types other than the seven
        // handled add nothing.
        String query = "SELECT * FROM attacking_move WHERE match_id = " + mSelectedMatchId + " AND key_event_id = " + eventId;
        Cursor goalCursor = dba.rawQuery(query, null);
        if (goalCursor.moveToFirst()) {
            do {
                int id = goalCursor.getInt(goalCursor.getColumnIndex("event_id"));
                String type1 = goalCursor.getString(goalCursor.getColumnIndex("type"));
                Cursor playerCursor;
                // Pass moves use the team-relevant 1_PASS_98 stat row, with getRow filtered to the
                // move's event id. The take-on, tackle, clearance, aerial and shot branches call
                // getTeamShots with the move's event id, which as a non-zero value picks
                // player-relevant stat rows.
                if (type1.equalsIgnoreCase("pass")) {
                    String eventID = "1_PASS_98";
                    playerCursor = getRowFromStatEventTable(eventID, 1, mSelectedMatchId, 0);
                    getRow(playerCursor, "pass", mSelectedMatchId, id, shots, teamId, eventID);
                } else if (type1.equalsIgnoreCase("take_on")) {
                    String[] ids = {"2_ATTACK_02"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, id);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                } else if (type1.equalsIgnoreCase("tackle")) {
                    String[] ids = {"3_DEFENCE_01"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, id);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                } else if (type1.equalsIgnoreCase("clearance")) {
                    String[] ids = {"3_DEFENCE_04"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, id);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                } else if (type1.equalsIgnoreCase("aerial")) {
                    String[] ids = {"3_DEFENCE_06"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, id);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                } else if (type1.equalsIgnoreCase("foul")) {
                    // Foul moves skip the stat lookup and read the foul row by id directly, mapped
                    // through the default branch of getRowFromPassTable.
                    String query1 = "SELECT * FROM foul WHERE id = " + id;
                    Cursor foulCursor = dba.rawQuery(query1, null);
                    if (foulCursor.moveToFirst()) {
                        do {
                            shots.add(getRowFromPassTable(foulCursor, type1));
                        } while (foulCursor.moveToNext());
                    }
                    foulCursor.close();
                } else if (type1.equalsIgnoreCase("shot")) {
                    String[] ids = {"0_SHOT_01"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, id);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                }
            } while (goalCursor.moveToNext());
        }
        goalCursor.close();
        // The key_event row for this event then adds the shot. An own_goal reads the shot table by
        // id directly; any other type goes through the 0_SHOT_01 stat row filtered to the event
        // id.
        query = "SELECT * FROM key_event WHERE match_id = " + mSelectedMatchId + " AND event_id = " + eventId;
        goalCursor = dba.rawQuery(query, null);
        if (goalCursor.moveToFirst()) {
            do {
                String ty = goalCursor.getString(goalCursor.getColumnIndex("type"));
                if (ty.equalsIgnoreCase("own_goal")) {
                    getOwnMisPenaltyGoal(shots, eventId);
                } else {
                    String[] ids = {"0_SHOT_01"};
                    ArrayList<TableRowModel> arrayList = getTeamShots(ids, 1, mSelectedMatchId, teamId, eventId);
                    for (TableRowModel object : arrayList) {
                        shots.add(object);
                    }
                }
            } while (goalCursor.moveToNext());
        }
        goalCursor.close();


        return shots;
    }


    /**
     * Returns one team's lineup for a match, each entry joined to its formation slot for pitch
     * coordinates and to player details, ordered by formation position. A lineup row whose
     * team_formation and player_formation match no formation row is dropped by the join.
     */
    public ArrayList<LineupsPlayerModel> getTeamsLineup(int mSelectedMatchId, int teamId) {
        ArrayList<LineupsPlayerModel> teamList = new ArrayList<>();

        // lineup and formation are joined by the comma, with their conditions in WHERE, so that
        // part is an inner join. player is left joined and may contribute NULLs.
        String selectQuery = "SELECT * FROM lineup, formation left join player on player_id = player.id" +
                " WHERE match_id = " + mSelectedMatchId + " and lineup.team_id = " + teamId +
                " and lineup.team_formation = formation.team_formation and lineup.player_formation = formation.player_position " +
                "order by player_position asc";
        Cursor cursor;
        // getCount runs inside the try, so a failure when the query first executes is caught too.
        // The shared handle is then replaced by this helper's writable database and the query
        // reruns.
        try {
            cursor = dba.rawQuery(selectQuery, null);
            Log.d(">>>>>", "" + cursor.getCount());
        } catch (Exception e) {
            dba = this.getWritableDatabase();
            cursor = dba.rawQuery(selectQuery, null);
        }

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                LineupsPlayerModel player = new LineupsPlayerModel();

                player.match_id = cursor.getInt(cursor.getColumnIndex("match_id"));
                player.team_id = cursor.getInt(cursor.getColumnIndex("team_id"));
                player.player_id = cursor.getInt(cursor.getColumnIndex("player_id"));
                player.position = cursor.getInt(cursor.getColumnIndex("position"));
                player.jersey_number = cursor.getInt(cursor.getColumnIndex("jersey_number"));
                player.team_formation = cursor.getInt(cursor.getColumnIndex("team_formation"));
                player.player_formation = cursor.getInt(cursor.getColumnIndex("player_formation"));
                player.min = cursor.getInt(cursor.getColumnIndex("min"));
                player.played_goalkeeper = cursor.getInt(cursor.getColumnIndex("played_goalkeeper"));
                player.modified_datetime = cursor.getInt(cursor.getColumnIndex("modified_datetime"));

                player.player_position = cursor.getInt(cursor.getColumnIndex("player_position"));
                // The model's x takes the formation's y column, and its y takes the x column.
                player.x = cursor.getFloat(cursor.getColumnIndex("y"));
                player.y = cursor.getFloat(cursor.getColumnIndex("x"));

                player.squad_number = cursor.getInt(cursor.getColumnIndex("squad_number"));
                player.weight = cursor.getInt(cursor.getColumnIndex("weight"));
                player.height = cursor.getInt(cursor.getColumnIndex("height"));
                // Same known-name fallback as in getTeamPlayers.
                if (cursor.getString(cursor.getColumnIndex("known_name")) != null
                        && cursor.getString(cursor.getColumnIndex("known_name")).length() > 0) {
                    player.first_name = cursor.getString(cursor.getColumnIndex("known_name"));
                    player.last_name = cursor.getString(cursor.getColumnIndex("known_name"));
                    player.known_name = cursor.getString(cursor.getColumnIndex("known_name"));

                } else {
                    player.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                    player.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                    player.known_name = cursor.getString(cursor.getColumnIndex("known_name"));

                }

                player.dob = cursor.getString(cursor.getColumnIndex("dob"));
                player.country = cursor.getString(cursor.getColumnIndex("country"));

                teamList.add(player);
            } while (cursor.moveToNext());
        }
        return teamList;
    }

    /**
     * Returns matches where the team plays at home or away, ordered by match_date and home team
     * name. An empty Comp_Id ignores competition and season; otherwise both are bound as
     * parameters. A null Comp_Id throws.
     */
    public ArrayList<MatchModel> getTeamMatches(int team_id, String Comp_Id, String season) {

        String selectQuery;
        String[] selectionArgs = null;
        if (Comp_Id.equalsIgnoreCase("")) {

            selectQuery = "SELECT * FROM match WHERE home_team_id = " + team_id + " OR away_team_id = " + team_id + " ORDER BY match_date ASC, home_team_name ASC";
        } else {
            selectQuery = "SELECT * FROM match WHERE competition_id = ? and season = ? and (home_team_id = " + team_id + " OR away_team_id = " + team_id + ") ORDER BY match_date ASC, home_team_name ASC";
            selectionArgs = new String[]{Comp_Id, season};
        }
        Cursor cursor = dba.rawQuery(selectQuery, selectionArgs);


        ArrayList<MatchModel> teamList = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                MatchModel match = new MatchModel();

                match.id = cursor.getInt(cursor.getColumnIndex("id"));
                match.home_score = cursor.getInt(cursor.getColumnIndex("home_score"));
                match.away_score = cursor.getInt(cursor.getColumnIndex("away_score"));

                match.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));

                match.season = cursor.getString(cursor.getColumnIndex("season"));
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    match.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                match.home_team_name = cursor.getString(cursor.getColumnIndex("home_team_name"));
                match.away_team_name = cursor.getString(cursor.getColumnIndex("away_team_name"));

                match.home_team_shortname = cursor.getString(cursor.getColumnIndex("home_team_shortname"));
                match.away_team_shortname = cursor.getString(cursor.getColumnIndex("away_team_shortname"));

                match.home_team_id = cursor.getInt(cursor.getColumnIndex("home_team_id"));
                match.away_team_id = cursor.getInt(cursor.getColumnIndex("away_team_id"));

                match.venue = cursor.getString(cursor.getColumnIndex("venue"));

                match.match_date = cursor.getString(cursor.getColumnIndex("match_date"));
                match.current_period = cursor.getInt(cursor.getColumnIndex("current_period"));
                match.current_min = cursor.getInt(cursor.getColumnIndex("current_min"));
                match.home_score_panelties = cursor.getInt(cursor.getColumnIndex("home_score_penalties"));
                match.away_score_panelties = cursor.getInt(cursor.getColumnIndex("away_score_penalties"));
                match.localDate = cursor.getString(cursor.getColumnIndex(key_localized_date));

                match.statusToShow = match.status;

                if (match.current_period == 4) {
                    match.statusToShow = "AET";
                } else if (match.current_period == 5) {
                    match.statusToShow = "PSO " + (match.home_score_panelties) + "-" + (match.away_score_panelties);
                }
                teamList.add(match);

            } while (cursor.moveToNext());
        }
        return teamList;
    }

    /**
     * Builds one favourite-team model per team id found in the match table, whether the team
     * appears at home or away, ordered by name and short name.
     */
    public ArrayList<FavoriteTeamModel> getAllTeam() {
        ArrayList<FavoriteTeamModel> TeamList = new ArrayList<>();

        // The inner UNION ALL stacks the home and away columns under common names, and GROUP BY id
        // keeps one row per team. name, shortname, competition and season are plain columns in a
        // grouped query, so SQLite takes them from one of that team's rows. A team seen in several
        // seasons or competitions therefore reports only one.
        String query = "SELECT DISTINCT(id) AS id, name, shortname, competition_id, season FROM (SELECT DISTINCT(home_team_id) AS id, home_team_name AS name, home_team_shortname AS shortname, competition_id, season FROM match UNION ALL SELECT DISTINCT(away_team_id) AS id, away_team_name AS name, away_team_shortname AS shortname, competition_id, season FROM match) GROUP BY id ORDER BY name ASC, shortname ASC";

        Cursor cursor = dba.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                FavoriteTeamModel team = new FavoriteTeamModel();
                team.TeamId = cursor.getInt(cursor.getColumnIndex("id"));
                team.season = cursor.getString(cursor.getColumnIndex("season"));
                team.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));
                team.teamName = cursor.getString(cursor.getColumnIndex("name"));
                team.teamShortName = cursor.getString(cursor.getColumnIndex("shortname"));

                TeamList.add(team);
            } while (cursor.moveToNext());
        }
        return TeamList;
    }

    /**
     * Reads favourite teams with isSupported 1 or 0 as requested, newest insert first because the
     * autoincrement id orders them, and copies all eight notification flags.
     */
    public ArrayList<FavoriteTeamModel> getFavTeams(boolean isSupported) {
        ArrayList<FavoriteTeamModel> teamList = new ArrayList<>();

        String query;

        if (isSupported) {
            query = "SELECT * from " + fav_teams_table + " WHERE " + fav_teams_is_supported + " = 1 ORDER BY id DESC";
        } else {
            query = "SELECT * from " + fav_teams_table + " WHERE " + fav_teams_is_supported + " = 0 ORDER BY id DESC";
        }

        Cursor cursor = dba.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                FavoriteTeamModel team = new FavoriteTeamModel();
                team.TeamId = cursor.getInt(cursor.getColumnIndex(fav_teams_id));
                team.season = cursor.getString(cursor.getColumnIndex(fav_teams_season));
                team.competition_id = cursor.getString(cursor.getColumnIndex(fav_teams_competition_id));
                team.teamName = cursor.getString(cursor.getColumnIndex(fav_teams_name));
                team.teamShortName = cursor.getString(cursor.getColumnIndex(fav_teams_shortname));

                team.articleListingNotification = cursor.getInt(cursor.getColumnIndex(fav_teams_news_articles));
                team.preMatchNotification = cursor.getInt(cursor.getColumnIndex(fav_teams_prematch));
                team.kickoffNotification = cursor.getInt(cursor.getColumnIndex(fav_teams_kickoff));
                team.lineupsNotificatons = cursor.getInt(cursor.getColumnIndex(fav_teams_lineups));
                team.liveGoalsNotifications = cursor.getInt(cursor.getColumnIndex(fav_teams_live_goals));
                team.redCardsNotifications = cursor.getInt(cursor.getColumnIndex(fav_teams_red_card));
                team.halfTimeScoreNotifications = cursor.getInt(cursor.getColumnIndex(fav_teams_half_time_score));
                team.fullTimeScoresNotifications = cursor.getInt(cursor.getColumnIndex(fav_teams_full_time_score));

                teamList.add(team);
            } while (cursor.moveToNext());
        }
        return teamList;
    }

    /**
     * Deletes every favourite row with this team's teamId, including duplicates from repeated
     * inserts. The id is pasted into the SQL text.
     */
    public void removeTeamFromFav(FavoriteTeamModel team) {

        String query = "DELETE FROM " + fav_teams_table + " WHERE " + fav_teams_id + " = " + team.TeamId;

        dba.execSQL(query);
    }

    /**
     * Returns the matches selected by a caller-built where clause, pasted as is into the query,
     * ordered by local_date. DISTINCT drops rows that are identical in every column.
     */
    public List<MatchModel> getMatcheListForMyTeams(String whereClause) {
        List<MatchModel> matchList = new ArrayList<>();

        Cursor cursor = dba.rawQuery("SELECT DISTINCT * FROM match WHERE " + whereClause + " ORDER BY " + key_localized_date, null);

        if (cursor.moveToFirst()) {
            do {
                MatchModel match = new MatchModel();

                match.id = cursor.getInt(cursor.getColumnIndex("id"));
                match.home_score = cursor.getInt(cursor.getColumnIndex("home_score"));
                match.away_score = cursor.getInt(cursor.getColumnIndex("away_score"));
                match.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));
                match.season = cursor.getString(cursor.getColumnIndex("season"));
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    match.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                match.home_team_name = cursor.getString(cursor.getColumnIndex("home_team_name"));
                match.away_team_name = cursor.getString(cursor.getColumnIndex("away_team_name"));
                match.home_team_shortname = cursor.getString(cursor.getColumnIndex("home_team_shortname"));
                match.away_team_shortname = cursor.getString(cursor.getColumnIndex("away_team_shortname"));
                match.home_team_id = cursor.getInt(cursor.getColumnIndex("home_team_id"));
                match.away_team_id = cursor.getInt(cursor.getColumnIndex("away_team_id"));
                match.venue = cursor.getString(cursor.getColumnIndex("venue"));
                match.match_date = cursor.getString(cursor.getColumnIndex("match_date"));
                match.current_period = cursor.getInt(cursor.getColumnIndex("current_period"));
                match.current_min = cursor.getInt(cursor.getColumnIndex("current_min"));
                match.home_score_panelties = cursor.getInt(cursor.getColumnIndex("home_score_penalties"));
                match.away_score_panelties = cursor.getInt(cursor.getColumnIndex("away_score_penalties"));
                match.localDate = cursor.getString(cursor.getColumnIndex(key_localized_date));

                match.statusToShow = match.status;

                if (match.current_period == 4) {
                    match.statusToShow = "AET";
                } else if (match.current_period == 5) {
                    match.statusToShow = "PSO " + (match.home_score_panelties) + "-" + (match.away_score_panelties);
                }
                matchList.add(match);
            } while (cursor.moveToNext());
        }
        return matchList;
    }

    /**
     * Sets one notification column to 1 or 0 for every favourite row of the team. notification is
     * pasted in as a column name, so it must be one of the flag column names, such as
     * fav_teams_kickoff.
     */
    public void updateNotificationValue(String notification, boolean isChecked, FavoriteTeamModel mTeam) {
        if (isChecked) {
            dba.execSQL("UPDATE " + fav_teams_table + " SET " + notification + "= 1 WHERE " + fav_teams_id + "=" + mTeam.TeamId+";");
        } else {
            dba.execSQL("UPDATE " + fav_teams_table + " SET " + notification + "= 0 WHERE " + fav_teams_id + "=" + mTeam.TeamId+";");
        }
    }

    /**
     * Per-player touch averages for a time slice within a single period. Rows from other periods
     * fail one of the two halves: a period above periodId fails the end test, and one below fails
     * the start test. Within periodId, and with non-negative seconds, the slice keeps minutes from
     * startTime up to but not including endTime. Example: period 1, start 10, end 15 keeps touches
     * at minutes 10 through 14. The caller closes the cursor.
     */
    public Cursor getPlayerInfluenceAnimation(int id, int startTime, int endTime, int periodId) {
        String query = "SELECT DISTINCT(player_id) as player_id,team_id, avg(x) as x, avg(y) as y, count(*) as count FROM touch WHERE match_id = " + id
                + " and  (period_id > " + periodId + " OR (period_id = " + periodId + " and min > " + startTime + ")" + " OR (period_id = " + periodId + " and min = " + startTime + " and sec >= 0))" +
                "  AND  (period_id < " + periodId + " OR (period_id = " + periodId + " and min < " + endTime + ")" + " OR (period_id = " + periodId + " and min = " + endTime + " and sec < 0))" +
                " GROUP BY player_id ORDER BY count desc";
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(query, null);
    }

    /**
     * Lists each distinct group_id from standings, skipping NULL so that no null entry is added.
     */
    public List<String> getGroupList() {
        List<String> groupData = new ArrayList<>();

        String selectQuery = "SELECT distinct(group_id) FROM standings";

        Cursor cursor = dba.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String string = cursor.getString(cursor.getColumnIndex("group_id"));
                if (string != null)
                    groupData.add(string);
            } while (cursor.moveToNext());
        }
        return groupData;
    }

    /**
     * Rereads the match with matchData's id and returns a new model; matchData itself is not
     * changed. If no such row exists, the returned model has only its default field values.
     */
    public MatchModel updateMatchModel(MatchModel matchData) {
        MatchModel match = new MatchModel();
        Cursor cursor = dba.rawQuery("SELECT * FROM match WHERE id = " + matchData.id, null);

        if (cursor.moveToFirst()) {
            do {

                match.id = cursor.getInt(cursor.getColumnIndex("id"));
                match.home_score = cursor.getInt(cursor.getColumnIndex("home_score"));
                match.away_score = cursor.getInt(cursor.getColumnIndex("away_score"));

                match.competition_id = cursor.getString(cursor.getColumnIndex("competition_id"));

                match.season = cursor.getString(cursor.getColumnIndex("season"));
                if (cursor.getString(cursor.getColumnIndex("status")).length() > 0) {
                    match.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                match.home_team_name = cursor.getString(cursor.getColumnIndex("home_team_name"));
                match.away_team_name = cursor.getString(cursor.getColumnIndex("away_team_name"));

                match.home_team_shortname = cursor.getString(cursor.getColumnIndex("home_team_shortname"));
                match.away_team_shortname = cursor.getString(cursor.getColumnIndex("away_team_shortname"));

                match.home_team_id = cursor.getInt(cursor.getColumnIndex("home_team_id"));
                match.away_team_id = cursor.getInt(cursor.getColumnIndex("away_team_id"));

                match.venue = cursor.getString(cursor.getColumnIndex("venue"));

                match.match_date = cursor.getString(cursor.getColumnIndex("match_date"));
                match.current_period = cursor.getInt(cursor.getColumnIndex("current_period"));
                match.current_min = cursor.getInt(cursor.getColumnIndex("current_min"));
                match.home_score_panelties = cursor.getInt(cursor.getColumnIndex("home_score_penalties"));
                match.away_score_panelties = cursor.getInt(cursor.getColumnIndex("away_score_penalties"));

                // Unlike the list queries, localDate is computed here from match_date through
                // AppUtil.getLocalTime instead of being read from the stored local_date column.
                match.localDate = AppUtil.getLocalTime(cursor.getString(cursor.getColumnIndex("match_date")));

                match.statusToShow = match.status;

                if (match.current_period == 4) {
                    match.statusToShow = "AET";

                } else if (match.current_period == 5) {
                    match.statusToShow = "PSO " + (match.home_score_panelties) + "-" + (match.away_score_panelties);
                }
            } while (cursor.moveToNext());
        }

        return match;
    }
}
