/*
 * Opens the chalkboard key from two kinds of chalkboard and the tutorial from the key, then pages
 * through the tutorial and checks each page and the dot that marks it. NATIVE graphics mode makes
 * drawing produce real pixels, which filledDot reads to tell the filled dot from the rings.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.privibex.statszone.activity.CommonAnalysisActivity;
import com.privibex.statszone.activity.KeyEventAnalysisActivity;
import com.privibex.statszone.activity.KeysActivity;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.TutorialActivity;
import com.privibex.statszone.adapters.KeyEventSectionedAdapter;
import com.privibex.statszone.adapters.TopPlayerSectionedAdapter;
import com.privibex.statszone.utils.DrawingManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The chalkboard key from a chalkboard's "Key" label, and the tutorial from the key's "Tutorial" label. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyAndTutorialTest extends ChalkboardJobTest {
    @Test
    public void keyOfAChalkboardOpensTheTutorialWhoseTwelvePagesEndWithTheArrow() {
        MatchDetailsActivity match = match1001();
        pageRow(match, 2, TopPlayerSectionedAdapter.class, "Luke Palmer", "1/1/3").performClick();
        next(CommonAnalysisActivity.class).findViewById(R.id.tv_action_bar_match_key_text).performClick();
        KeysActivity keys = next(KeysActivity.class);
        ViewGroup legend = (ViewGroup) keys.findViewById(R.id.rl_keys_layout);
        // The key's pitch is added after the screen opens, so the test waits for that one child.
        assertTrue(idleUntil(() -> legend.getChildCount() == 1));
        assertTrue(legend.getChildAt(0) instanceof DrawingManager);
        assertTrue(texts(keys.getWindow().getDecorView()).contains("CHALKBOARD KEY"));

        keys.findViewById(R.id.tv_action_bar_match_key_text).performClick();
        TutorialActivity tutorial = next(TutorialActivity.class);
        ViewPager pages = (ViewPager) tutorial.findViewById(R.id.vp_tutorial);
        View dots = tutorial.findViewById(R.id.tut_pager_indicator);
        // Waits until the pager has pages and the indicator has a width; with a zero width the
        // bitmap in filledDot could not be created.
        assertTrue(idleUntil(() -> pages.getChildCount() > 0 && dots.getWidth() > 0));
        assertEquals(12, pages.getAdapter().getCount());
        assertTrue(texts(shown(pages)).contains("YOUR 10 - STEP GUIDE"));
        assertEquals(0, filledDot(dots, 12));
        for (int page = 1; page < 12; page++) {
            swipe(pages, true);
            assertEquals(page, pages.getCurrentItem());
            assertEquals(page, filledDot(dots, 12));
            // Pages 1 to 10 are the numbered steps, "1. " to "10. "; page 11 is the last and holds
            // the arrow tapped below.
            if (page < 11) {
                assertTrue(texts(shown(pages)).get(0).startsWith(page + ". "));
            }
        }
        assertTrue(texts(shown(pages)).contains("Get back to the application."));
        shown(pages).findViewById(R.id.tutorial_iv).performClick();
        assertTrue(tutorial.isFinishing());

        // the close button and Back also leave the tutorial, and Back leaves the key
        keys.findViewById(R.id.tv_action_bar_match_key_text).performClick();
        tutorial = next(TutorialActivity.class);
        tutorial.findViewById(R.id.iv_close_button).performClick();
        assertTrue(tutorial.isFinishing());
        keys.findViewById(R.id.tv_action_bar_match_key_text).performClick();
        tutorial = next(TutorialActivity.class);
        tutorial.onBackPressed();
        assertTrue(tutorial.isFinishing());
        keys.onBackPressed();
        assertTrue(keys.isFinishing());
    }

    @Test
    public void keyEventChalkboardHasTheKeyToo() {
        MatchDetailsActivity match = match1001();
        pageRow(match, 1, KeyEventSectionedAdapter.class, "Tom Harding", "Assist: Reed").performClick();
        next(KeyEventAnalysisActivity.class).findViewById(R.id.tv_action_bar_match_key_text).performClick();
        next(KeysActivity.class);
    }

    /** The page the pager shows. */
    private static View shown(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The pager lays pages side by side and scrolls to the current one, so the page whose
            // left edge equals the scroll offset is the one in view.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return pages.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Which of the indicator's dots is drawn filled (the others are rings): its centre pixel is painted. */
    private static int filledDot(View dots, int count) {
        Bitmap bitmap = Bitmap.createBitmap(dots.getWidth(), dots.getHeight(), Bitmap.Config.ARGB_8888);
        dots.draw(new Canvas(bitmap));
        // Dot centres are 12 dp apart, and the density turns that into pixels.
        float step = 12 * dots.getResources().getDisplayMetrics().density;
        // Centres the row of dots: at density 1, width 300 and 12 dots, the step is 12, the dots
        // span 132, the first centre is at 84 and the last at 216.
        float first = (dots.getWidth() - (count - 1) * step) / 2;
        int filled = -1;
        for (int i = 0; i < count; i++) {
            // A non-zero pixel at a centre means that dot is painted; a second painted dot fails
            // the test, and if none is painted the result is -1.
            if (bitmap.getPixel(Math.round(first + i * step), dots.getHeight() / 2) != 0) {
                assertEquals("more than one dot filled", -1, filled);
                filled = i;
            }
        }
        return filled;
    }
}
