/*
 * Checks chalkboard screens opened from match 1001's centre: a player's shots from the TOP PLAYERS
 * page, a take-on board, and a pass combination from the PASSES page. Each board waits for
 * ready(), which pauses the choreographer, so advance() controls the replay clock exactly. Native
 * graphics mode lets the pitch and timeline actually measure and draw. The tests read the pitch
 * header, the count of drawn events and the static ChalkboardState, and check the HeaderCount
 * extra that the compare button sends.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.privibex.statszone.activity.CommonAnalysisActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.adapters.PassesAdapter;
import com.privibex.statszone.adapters.TopPlayerSectionedAdapter;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.widget.CustomStickyBarr;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A player's or stat's chalkboard, from the match centre's TOP PLAYERS and PASSES rows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChalkboardTest extends ChalkboardJobTest {
    @Test
    public void topPlayerChalkboardReplaysAndItsTimelineLimitsTheMinutes() {
        MatchDetailsActivity match = match1001();
        // Page 2 holds the TOP PLAYERS list, and the row is picked by its shown texts.
        pageRow(match, 2, TopPlayerSectionedAdapter.class, "Luke Palmer", "1/1/3").performClick();
        CommonAnalysisActivity board = next(CommonAnalysisActivity.class);
        View screen = ready(board.getWindow().getDecorView());
        assertTrue(texts(screen).containsAll(Arrays.asList("Luke Palmer", "2-1 v EAS Eastvale Rovers (h)")));
        DrawingManager pitch = pitch(screen);
        // Palmer's shots: blocked at 73', the goal at 77', off target at 92'
        assertEquals("all attempts - 3 shots, 1 goal, 1 on target", pitch.getPitchHeader());
        assertEquals(3, drawn(pitch));

        Button play = (Button) board.findViewById(R.id.btn_common_analysis_activity_play_button);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        // Shortly after Play the pitch is cleared, so the replay rebuilds it minute by minute.
        advance(100);
        assertEquals(0, drawn(pitch));
        // After 6.5s of frames the replay has passed the blocked shot at 73' but not yet the goal
        // at 77'.
        advance(25 * 260);
        assertEquals(1, drawn(pitch));
        // Stop freezes the board, and the button then offers Reset; the three extra seconds prove
        // that nothing more is drawn.
        play.performClick();
        assertEquals("Reset", play.getText().toString());
        advance(3000);
        assertEquals(1, drawn(pitch));
        // Reset puts back all three shots and returns the button to Play.
        play.performClick();
        assertEquals("Play", play.getText().toString());
        assertEquals(3, drawn(pitch));

        // a replay runs to the last minute and puts the whole chalkboard back
        play.performClick();
        // Nine seconds is enough for the whole replay, which then ends by itself.
        advance(9000);
        assertEquals("Play", play.getText().toString());
        assertEquals(3, drawn(pitch));

        CustomStickyBarr timeline = timeline(screen);
        // The stored end minute is 76, not the 74 dragged to. Only the 73' shot falls inside it,
        // and the header recounts to match.
        dragEndTo(timeline, 74);
        assertEquals(0, ChalkboardState.scrubberStartTime);
        assertEquals(76, ChalkboardState.scrubberEndTime);
        assertEquals(1, drawn(pitch));
        assertEquals("all attempts - 1 shots, 0 goal, 0 on target", pitch.getPitchHeader());

        board.findViewById(R.id.btn_common_analysis_activity_compare_button).performClick();
        Intent compare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A player's board sends three headers to the compare screen, while a pass combination
        // sends two.
        assertEquals(3, compare.getIntExtra("HeaderCount", 0));
        assertEquals("CommonAnalysisActivity", ChalkboardState.activityName);
    }

    @Test
    public void takeOnChalkboardCountsTheSuccessfulOnes() {
        // The "1/2" row is Harding's take-ons, one of two successful, as the header then spells
        // out.
        pageRow(match1001(), 2, TopPlayerSectionedAdapter.class, "Tom Harding", "1/2").performClick();
        View screen = ready(next(CommonAnalysisActivity.class).getWindow().getDecorView());
        assertEquals("attack - take-ons (1 of 2 successful)", pitch(screen).getPitchHeader());
    }

    @Test
    public void passCombinationChalkboardShowsThePasserAndComparesOnTwoHeaders() {
        MatchDetailsActivity match = match1001();
        // Page 4 holds the PASSES list, and this row is four passes from Reed to Harding.
        pageRow(match, 4, PassesAdapter.class, "Reed to Harding", "4").performClick();
        CommonAnalysisActivity board = next(CommonAnalysisActivity.class);
        View screen = ready(board.getWindow().getDecorView());
        assertTrue(texts(screen).contains("Reed"));
        DrawingManager pitch = pitch(screen);
        assertEquals("Passes to Harding (4 Passes)", pitch.getPitchHeader());
        assertEquals(4, drawn(pitch));

        dragEndTo(timeline(screen), 30);
        // The header is recounted from the events still drawn after the end bar moves to minute
        // 30.
        assertEquals("Passes to Harding (" + drawn(pitch) + " Passes)", pitch.getPitchHeader());
        assertTrue(drawn(pitch) < 4);

        board.findViewById(R.id.btn_common_analysis_activity_compare_button).performClick();
        Intent compare = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2, compare.getIntExtra("HeaderCount", 0));
    }
}
