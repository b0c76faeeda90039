/*
 * Drives a match's key-event rows into the key-event chalkboard screen and checks what its pitch
 * draws. A goal gets a build-up header, a timeline fixed at its minute, and a timed replay driven
 * by the Play button. A card gets a player dashboard whose timeline trims the drawn events. Both
 * tests start from match 1001's key-events page and follow the activity it starts, so every count
 * and text depends on that match's sample data.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.privibex.statszone.activity.KeyEventAnalysisActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.adapters.KeyEventSectionedAdapter;
import com.privibex.statszone.utils.DrawingManager;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** A key event's chalkboard, from the match centre's KEY EVENTS rows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyEventAnalysisTest extends ChalkboardJobTest {
    @Test
    public void goalShowsItsBuildUpWithScorerAndAssistAndReplaysIt() {
        MatchDetailsActivity match = match1001();
        pageRow(match, 1, KeyEventSectionedAdapter.class, "Tom Harding", "Assist: Reed", "1-0").performClick();
        KeyEventAnalysisActivity goal = next(KeyEventAnalysisActivity.class);
        View screen = ready(goal.getWindow().getDecorView());
        assertTrue(texts(screen).containsAll(Arrays.asList("Northbridge United", "2-1 v Eastvale Rovers (h)")));
        DrawingManager pitch = pitch(screen);
        String header = pitch.getPitchHeader();
        assertEquals("Goal Buildup - 23' 1-0 Harding (Assist: Reed)", header);
        // the marks of the take-on, the pass and the shot
        assertEquals(4, drawn(pitch));
        // a goal's timeline is fixed at its minute
        dragEndTo(timeline(screen), 10);
        // The count is the same as before the drag, so moving the end handle to 10 left the
        // build-up untouched.
        assertEquals(4, drawn(pitch));

        // the build-up replays a move a second, the last two at a time
        Button play = (Button) goal.findViewById(R.id.btn_common_analysis_activity_play_button);
        play.performClick();
        // After 100 ms the replay is running: the button reads Stop and only the first mark is on
        // the pitch.
        advance(100);
        assertEquals("Stop", play.getText().toString());
        assertEquals(1, drawn(pitch));
        advance(2000);
        assertEquals(2, drawn(pitch));
        advance(2000);
        // About 4.1 s in, all four marks are back and the label has returned to Play, so the
        // replay ended by itself without a second click.
        assertEquals("Play", play.getText().toString());
        assertEquals(4, drawn(pitch));
    }

    @Test
    public void cardShowsThePlayersEventsAndItsTimelineLimitsThem() {
        MatchDetailsActivity match = match1001();
        pageRow(match, 1, KeyEventSectionedAdapter.class, "Aaron Vance", "Foul").performClick();
        KeyEventAnalysisActivity card = next(KeyEventAnalysisActivity.class);
        View screen = ready(card.getWindow().getDecorView());
        assertTrue(texts(screen).containsAll(Arrays.asList("Aaron Vance", "1-2 v NOR Northbridge United (a)")));
        DrawingManager pitch = pitch(screen);
        assertEquals("Player Dashboard", pitch.getPitchHeader());
        int events = drawn(pitch);
        // More than one event is needed here, or the later drop in the count could not be seen.
        assertTrue(events > 1);
        // Pulling the timeline's end in to 20 must hide the events after it, so fewer are drawn
        // than over the full match.
        dragEndTo(timeline(screen), 20);
        assertTrue(drawn(pitch) < events);
    }
}
