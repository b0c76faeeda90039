/*
 * Drives single-page team chalkboards opened from the MORE page. board() walks from the dashboard
 * through the match centre and the team stats list to the chosen row, then waits for the pitch and
 * timeline to lay out. The tests read the pitch's shapes straight from its mItemArray field and
 * pause the Choreographer so replays move only as the clock is stepped. They check the play
 * button's Stop, Reset and Play states, scrubbing through touch events built on the timeline, and
 * the moving player names of the influence board.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A team's dashboard or stat chalkboard, reached from the match centre's MORE tab (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h640dp")
public class TeamDashboardTest extends JobTest {

    @Test
    public void teamDashboardsShowAndReplay() {
        AllHomeAwayTeamAnalysisActivity board = board(R.id.tv_match_details_more_tab_all_home_team_stats_text,
                "Team Dashboard");
        assertTrue(texts(board.getWindow().getDecorView()).containsAll(List.of("Northbridge United",
                "2-1 v EAS Eastvale Rovers (h)", "Sample League\nNorthbridge Park, 15 Aug 2015")));
        DrawingManager pitch = pitch(board.getWindow().getDecorView());
        assertEquals("Team Dashboard", pitch.getPitchHeader());
        // The full set of shapes before any replay; later states are compared with this count.
        int all = drawn(pitch).size();
        assertTrue(all > 20);

        Button play = board.findViewById(R.id.btn_common_analysis_activity_play_button);
        ShadowChoreographer.setPaused(true); // frames then run only as advance() steps the clock, tick by tick
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // After 10 steps of 260 ms only part of the shapes is drawn, none past minute 30.
        advance(10 * 260);
        List<Shape> shown = drawn(pitch);
        assertTrue(shown.size() > 0 && shown.size() < all);
        for (Shape s : shown) {
            assertTrue("min " + s.getMin(), s.getMin() <= 30);
        }
        // A tap while playing stops the replay and offers Reset; the next tap restores the full
        // pitch and Play.
        play.performClick();
        assertEquals("Reset", play.getText().toString());
        play.performClick();
        assertEquals("Play", play.getText().toString());
        assertEquals(all, drawn(pitch).size());

        play.performClick();
        // 40 steps of 260 ms run the replay to its end.
        advance(40 * 260);
        assertEquals("a replay to the last minute ends on the whole pitch", "Play", play.getText().toString());
        assertEquals(all, drawn(pitch).size());

        // The away dashboard is reached through the away-stats row.
        AllHomeAwayTeamAnalysisActivity away = board(R.id.tv_match_details_more_tab_all_away_team_stats_text,
                "Team Attacking Dashboard");
        assertTrue(texts(away.getWindow().getDecorView()).containsAll(List.of("Eastvale Rovers",
                "1-2 v NOR Northbridge United (a)")));
        assertEquals("Team Attacking Dashboard", pitch(away.getWindow().getDecorView()).getPitchHeader());
        assertTrue(drawn(pitch(away.getWindow().getDecorView())).size() > 0);
    }

    /** Dragging the timeline's end back keeps only the shots up to that minute, with the counts that fit them. */
    @Test
    public void scrubbingAShotChalkboardKeepsTheCountsRight() {
        AllHomeAwayTeamAnalysisActivity board = board(R.id.tv_match_details_more_tab_all_home_team_stats_text,
                "All attempts", "9");
        DrawingManager pitch = pitch(board.getWindow().getDecorView());
        assertEquals("All attempts - 9 shots, 2 goals, 4 on target", pitch.getPitchHeader());

        CustomStickyBarr bar = timeline(board.getWindow().getDecorView());
        // Touches go through the bar's vertical middle.
        float y = bar.getHeight() / 2f;
        // 85/93 of the span from the left margin to the last event; a margin of 20 and a last
        // event at 206 give 20 + 186 * 85 / 93 = 20 + 170 = 190.
        float to = bar.LEFT_MARGIN + (bar.getLastEventX() - bar.LEFT_MARGIN) * 85 / 93;
        // Pressing at the last event's x takes hold of the end handle; the move and the release
        // drag it back to the target.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getLastEventX(), y);
        touch(bar, MotionEvent.ACTION_MOVE, to, y);
        touch(bar, MotionEvent.ACTION_UP, to, y);

        // The end time must land between 80 and 90, and no drawn shape may come after it.
        assertTrue(bar.rightBarTime > 80 && bar.rightBarTime < 90);
        for (Shape s : drawn(pitch)) {
            assertTrue(s.getMin() <= bar.rightBarTime);
        }
        // One shot falls after the new end, so the header drops from 9 shots to 8 while goals and
        // on target stay.
        assertEquals("All attempts - 8 shots, 2 goals, 4 on target", pitch.getPitchHeader());
    }

    @Test
    public void playerInfluenceNamesMoveThroughTheMatch() {
        AllHomeAwayTeamAnalysisActivity board = board(R.id.tv_match_details_more_tab_all_home_team_stats_text,
                "Player Influence");
        assertEquals("Player Influence", pitch(board.getWindow().getDecorView()).getPitchHeader());
        ViewGroup ground = board.findViewById(R.id.rl_common_analysis_activity_ground_Layout);
        // At least 11 text views stand on the ground.
        assertTrue("player names on the pitch", texts(ground).size() >= 11);

        Button play = board.findViewById(R.id.btn_common_analysis_activity_play_button);
        ShadowChoreographer.setPaused(true);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // Positions and scale are recorded before the clock moves, so any movement is seen.
        String before = places(ground);
        advance(2000);
        assertEquals("Stop", play.getText().toString());
        assertTrue("the names move with the minutes", !places(ground).equals(before));
        // At most 60 steps of 500 ms, 30 seconds, stopping once the button reads Play.
        for (int i = 0; i < 60 && !"Play".contentEquals(play.getText()); i++) {
            advance(500);
        }
        assertEquals("the animation runs to the last minute, then resets", "Play", play.getText().toString());
        assertTrue(texts(ground).size() >= 11);
    }

    /** From the match centre of 1001 (NOR 2-1 EAS): MORE → all home or away team stats → the row with the texts. */
    private AllHomeAwayTeamAnalysisActivity board(int moreRow, String... texts) {
        // The paused state is global and may be left set by an earlier test, so it is cleared and
        // navigation runs with normal frames.
        ShadowChoreographer.setPaused(false);
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "2", "Eastvale Rovers", "1");
        ViewPager pager = match.findViewById(R.id.vp_match_details_sliding_pager);
        idleUntil(() -> pager.getAdapter() != null);
        pager.setCurrentItem(8);
        idleUntil(() -> match.findViewById(moreRow) != null);
        ((View) match.findViewById(moreRow).getParent()).performClick();
        MoreTabTeamStatsActivity stats = next(MoreTabTeamStatsActivity.class);
        row((ListView) stats.findViewById(R.id.lv_more_tab_compare_team_activity_listing), texts).performClick();
        AllHomeAwayTeamAnalysisActivity board = next(AllHomeAwayTeamAnalysisActivity.class);
        // Waits for the pitch, the timeline and its positive left margin before the tests read or
        // touch them.
        assertTrue(idleUntil(() -> pitch(board.getWindow().getDecorView()) != null && timeline(board.getWindow().getDecorView()) != null && timeline(board.getWindow().getDecorView()).LEFT_MARGIN > 0));
        return board;
    }

    /** Where the pitch's name labels stand, and how large they are drawn. */
    private static String places(ViewGroup ground) {
        StringBuilder all = new StringBuilder();
        // Starts at child 1, leaving out the ground's first child.
        for (int i = 1; i < ground.getChildCount(); i++) {
            View label = ground.getChildAt(i);
            // Each label adds its x, y and horizontal scale, so a move or a change of size changes
            // the string.
            all.append(label.getX()).append(',').append(label.getY()).append(',').append(label.getScaleX()).append(';');
        }
        return all.toString();
    }

    /** The shapes that the pitch draws. */
    private static List<Shape> drawn(DrawingManager pitch) {
        // getField returns the pitch's own list, so it reflects what the pitch holds when read.
        return ReflectionHelpers.getField(pitch, "mItemArray");
    }

    private static void touch(View view, int action, float x, float y) {
        // The event's down time and event time are both now.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
