package com.privibex.statszone;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;

import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.stubs.AppDriver;

/** Steps shared by the MORE-tab job tests: open a match's MORE page and tap list rows. */
public abstract class StatsJobTest extends JobTest {
    /** The list of the stats screens (team, player and pass-combination stats). */
    protected static final int STATS = R.id.lv_more_tab_compare_team_activity_listing;
    /** The list of the compare-option and match-listing screens. */
    protected static final int OPTIONS = R.id.lv_initial_tabs_match_tab_listing_matchlist;

    /** From the start, opens the match whose Matches-tab row shows the texts and turns to its MORE page. */
    protected MatchDetailsActivity more(String... match) {
        MatchDetailsActivity details = openMatch(dashboard(), match);
        ViewPager pager = details.vpMatchInfoDetailsSlider;
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(8, false);
        AppDriver.idleUntil(() -> false, 200);
        return details;
    }

    /** Taps the MORE-page row holding the text view with that id. */
    protected static void tapMore(MatchDetailsActivity details, int textId) {
        ((View) details.findViewById(textId).getParent()).performClick();
    }

    /** The row of the activity's list that shows all the texts, failing if there is none. */
    protected static View row(Activity activity, int listId, String... texts) {
        View row = row((ListView) activity.findViewById(listId), texts);
        assertNotNull("no row " + Arrays.toString(texts), row);
        return row;
    }

    /** Taps the row that shows the texts and starts the screen it asks for. */
    protected <T extends Activity> T tap(Activity activity, int listId, Class<T> type, String... texts) {
        row(activity, listId, texts).performClick();
        return next(type);
    }
}
