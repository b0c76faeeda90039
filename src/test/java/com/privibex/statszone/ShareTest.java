/*
 * Drives the share flow under Robolectric. A share button opens ShareOptionActivity; the test taps
 * one of its buttons and hands the sheet's result back to the opening activity by hand, then
 * inspects the chooser intent that the app starts. Image shares are checked through the PNG
 * written to external storage, and video shares through the frame folder and the chooser's empty
 * stream. The video tests replace the AsyncTask executor with a plain list and pause the
 * Choreographer, so background captures and animation frames move only when run() or advance() is
 * called. That lets the tests count queued work exactly. board() and match() build the navigation
 * each test starts from.
 */
package com.privibex.statszone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.activity.MoreTabTeamStatsActivity;
import com.privibex.statszone.activity.ShareOptionActivity;
import com.privibex.statszone.adapters.ShotAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Sharing a chalkboard as an image or a video, through the share sheet (on a phone-sized screen). */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends JobTest {
    /**
     * The application records the activities the app starts, so peekNextStartedActivity and
     * getNextStartedActivity on it see the chooser.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The path that the image share must write and put in EXTRA_STREAM; the cancel case checks
     * that it was never created.
     */
    private final File picture = new File(Environment.getExternalStorageDirectory(), "Statszone.png");

    @Test
    public void chalkboardSharesAnImageAndCancelDoesNothing() throws IOException {
        AllHomeAwayTeamAnalysisActivity board = board();
        ShareOptionActivity sheet = sheet(board);
        // The sheet must show all three options before any is chosen.
        assertTrue(texts(sheet.getWindow().getDecorView()).containsAll(List.of("Image", "Video", "Cancel")));
        choose(board, sheet, R.id.btn_share_option_activity_cancle_button);
        // Cancel must finish the sheet with RESULT_CANCELED, which choose() has already passed to
        // the board.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
        // Runs the clock well past any delayed work, so a late capture or chooser would show up
        // before the null checks.
        advance(3000);
        assertNull("nothing is shared", shadowOf(app).peekNextStartedActivity());
        assertFalse(picture.exists());

        // A fresh sheet is needed because the first one finished on cancel.
        choose(board, sheet(board), R.id.btn_share_option_activity_image_button);
        // Gives the capture time to be written and the chooser time to start before shared() reads
        // it.
        advance(600);
        Intent send = shared("Share Image");
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap image = picture();
        View pitch = board.findViewById(R.id.rl_analysis_activity_layout_to_capture);
        // The picture has the pitch's width but is taller than the pitch and timeline together, so
        // it must hold more than those two views.
        assertTrue("header, chalkboard, timeline and footer", image.getWidth() == pitch.getWidth()
                && image.getHeight() > pitch.getHeight() + timeline(board.getWindow().getDecorView()).getHeight());
    }

    /** The replay is recorded frame by frame; the video library refuses (no licence) and the share still follows. */
    @Test
    public void chalkboardRecordsAVideoAndShares() {
        AllHomeAwayTeamAnalysisActivity board = board();
        List<Runnable> background = new ArrayList<>();
        // Queued AsyncTasks land in this list instead of running, and the paused Choreographer
        // draws frames only as the clock is stepped, so the capture counts below are exact.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ShadowChoreographer.setPaused(true);
        choose(board, sheet(board), R.id.btn_share_option_activity_video_button);
        advance(600);
        File frames = new File(Environment.getExternalStorageDirectory(), "StatszoneVideoFrames");
        // After 600 ms there are already 15 files; the message splits them into 10 held frames and
        // 5 fading ones.
        assertEquals("opening frames: 10 held, 5 fading", 15, frames.list().length);

        // 32 steps of 260 ms, one per queued replay capture below, plus 500 ms of slack so the
        // replay ends and the button returns to Play.
        advance(32 * 260 + 500);
        assertEquals("Play", ((android.widget.Button) board.findViewById(R.id.btn_common_analysis_activity_play_button))
                .getText().toString());
        // 32 + 10 = 42 captures are queued, and none has run yet because the executor only
        // collects them.
        assertEquals("one capture per 3 minutes of 93, then 10 of the whole pitch", 32 + 10, background.size());
        // Running the captures queues exactly one new task, the transcoding, which run() leaves in
        // the list.
        run(background);
        assertEquals("then the transcoding", 1, background.size());
        String[] names = frames.list();
        // 15 opening files, two per capture for 42 captures, and 10 more: 15 + 84 + 10 = 109
        // names.
        assertEquals(15 + 42 * 2 + 10, names.length);
        assertTrue(new File(frames, "statszone108.jpeg").isFile());

        // Runs the transcoding; its result reaches the main thread through run's closing advance
        // and the long advance after it.
        run(background);
        advance(10000);
        Intent send = refusedVideo();
        // The share text is compared exactly, with the score line built from the match's teams and
        // result.
        assertEquals("#NOR 2-1 #EAS (via @StatsApp http://www.matchstats.example/stats/8-2015/matches/1001?appShare=1):",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The frame folder must be deleted once the video is offered.
        assertFalse("the frames are cleared", frames.exists());
    }

    /** Two-page boards record each page, then merge the pairs of frames; the refusal and the share follow. */
    @Test
    public void swipeBoardsRecordBothPagesAndShareAVideo() {
        MatchDetailsActivity match = match();
        // The "All attempts" row of the page at tab 3 opens the two-page chalkboard.
        ChalkboardJobTest.pageRow(match, 3, ShotAdapter.class, "All attempts", "9", "7").performClick();
        CommonAnalysisActivityWithSwipe boards = next(CommonAnalysisActivityWithSwipe.class);
        // Waits until both pages exist and the first page's timeline has a positive left margin
        // before tapping share.
        assertTrue(idleUntil(() -> boards.vpDetailPager.getChildCount() == 2
                && timeline(boards.vpDetailPager.getChildAt(0)).LEFT_MARGIN > 0));
        boards.vpDetailPager.getChildAt(0).findViewById(R.id.btn_common_analysis_activity_share_button).performClick();
        choose(boards, next(ShareOptionActivity.class), R.id.btn_share_option_activity_video_button);
        // the clock and the background work run on until the app offers the video
        for (int i = 0; i < 600 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // At most 600 rounds of 100 ms, 60 seconds of clock; the loop stops as soon as any
            // activity is started, and refusedVideo fails if it is not the video chooser.
            advance(100);
            awaitBackground();
        }
        refusedVideo();
    }

    /** The INFLUENCE video is made once the captures catch up, while the names still move; a capture still
     *  queued when the video is shared then does nothing. */
    @Test
    public void influenceVideoIsSharedWhileTheAnimationRunsOn() {
        MatchDetailsActivity match = match();
        ((ViewPager) match.findViewById(R.id.vp_match_details_sliding_pager)).setCurrentItem(5);
        int share = R.id.tv_match_details_influence_tab_home_dashboard_share;
        // Waits until page 5, once selected, has inflated its share button.
        idleUntil(() -> match.findViewById(share) != null);
        advance(600);
        List<Runnable> background = new ArrayList<>();
        // Same capture of AsyncTasks and paused frames as the chalkboard video test, so the first
        // captures can be run while later ones are still to come.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ShadowChoreographer.setPaused(true);
        match.findViewById(share).performClick();
        choose(match, next(ShareOptionActivity.class), R.id.btn_share_option_activity_video_button);
        // A short advance, far below a full replay, so the animation is still running when the
        // video is made.
        advance(550);
        run(background); // the first captures are written, so the transcoding starts
        run(background); // the library refuses, and the video is shared with captures still queued
        // The clock runs on with the animation; the test only requires that the video chooser was
        // started.
        advance(10000);
        refusedVideo();
    }

    @Test
    public void matchCentreSharesASummaryDashboardAsAnImage() throws IOException {
        MatchDetailsActivity match = match();
        View share = match.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_one_share);
        // The dashboard gets 600 ms to settle before the tap.
        advance(600);
        share.performClick();
        ShareOptionActivity sheet = next(ShareOptionActivity.class);
        sheet.findViewById(R.id.btn_share_option_activity_image_button).performClick();
        // Hands the sheet's result back as choose() does, but without choose's isFinishing check.
        shadowOf(match).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        advance(600);
        Intent send = shared("Share Image");
        assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(picture());
    }

    /** The video that the app offers, which the library refused to make; returns the intent it offers. */
    private Intent refusedVideo() {
        // For videos the chooser's title is the app name, not the "Share Image" title used for
        // pictures.
        Intent send = shared(app.getString(R.string.app_name));
        assertEquals("video/*", send.getType());
        // EXTRA_STREAM stays null because no video file was produced.
        assertNull("no video was made: the library refused for want of a licence", send.getParcelableExtra(Intent.EXTRA_STREAM));
        return send;
    }

    /** The written picture, decoded. */
    private Bitmap picture() throws IOException {
        // Reads the whole file; decodeByteArray returns null if the bytes are not a decodable
        // image.
        byte[] png = Files.readAllBytes(picture.toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /** Runs the queued background tasks in order, then lets their results reach the main thread. */
    private static void run(List<Runnable> background) {
        // Copies, then clears, so tasks enqueued while these run land in the emptied list and wait
        // for the next call; this is how the tests see the transcoding as its own step.
        List<Runnable> now = new ArrayList<>(background);
        background.clear();
        for (Runnable task : now) {
            task.run();
        }
        // Lets results posted by the tasks reach the main thread.
        advance(100);
    }

    private ShareOptionActivity sheet(AllHomeAwayTeamAnalysisActivity board) {
        // Taps the board's share button; next() returns the sheet that it started.
        board.findViewById(R.id.btn_common_analysis_activity_share_button).performClick();
        return next(ShareOptionActivity.class);
    }

    /** Taps the sheet's button and hands its result back to the chalkboard, as the platform does. */
    private static void choose(Activity board, ShareOptionActivity sheet, int button) {
        sheet.findViewById(button).performClick();
        // The sheet must finish itself after any choice.
        assertTrue(sheet.isFinishing());
        // The result is handed over by hand because the test drives both activities itself.
        shadowOf(board).receiveResult(sheet.getIntent(), shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
    }

    /** The chooser that the app started, with that title; returns the intent it offers. */
    private Intent shared(String title) {
        // getNextStartedActivity consumes the intent, so each chooser is read once; the cancel
        // check used peek so it consumed nothing.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertNotNull("no chooser started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The real SEND intent is wrapped in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private MatchDetailsActivity match() {
        MatchDetailsActivity match = openMatch(dashboard(), "Northbridge United", "2", "Eastvale Rovers", "1");
        ViewPager pager = match.findViewById(R.id.vp_match_details_sliding_pager);
        // The pager's adapter is set only after the match data has loaded, so later page lookups
        // wait on it.
        idleUntil(() -> pager.getAdapter() != null);
        return match;
    }

    /** The home team's dashboard of 1001 (NOR 2-1 EAS): MORE → all home team stats → Team Dashboard. */
    private AllHomeAwayTeamAnalysisActivity board() {
        MatchDetailsActivity match = match();
        ((ViewPager) match.findViewById(R.id.vp_match_details_sliding_pager)).setCurrentItem(8);
        int row = R.id.tv_match_details_more_tab_all_home_team_stats_text;
        // Page 8 is selected above; its row exists only once that page has been inflated.
        idleUntil(() -> match.findViewById(row) != null);
        ((View) match.findViewById(row).getParent()).performClick();
        MoreTabTeamStatsActivity stats = next(MoreTabTeamStatsActivity.class);
        row((ListView) stats.findViewById(R.id.lv_more_tab_compare_team_activity_listing), "Team Dashboard").performClick();
        AllHomeAwayTeamAnalysisActivity board = next(AllHomeAwayTeamAnalysisActivity.class);
        // Waits for the timeline to exist and lay out a positive left margin, which the image test
        // measures.
        assertTrue(idleUntil(() -> timeline(board.getWindow().getDecorView()) != null && timeline(board.getWindow().getDecorView()).LEFT_MARGIN > 0));
        return board;
    }
}
