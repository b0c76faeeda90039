/*
 * Builds the nine pages of a match-details pager, inflating each page when the pager asks for it
 * and filling it from this match's database through DBResourceManager. Pitch drawings are created
 * inside posted Runnables so their containers have been laid out and have real sizes. Chalkboard
 * pages get play, stop and reset buttons that replay events minute by minute through one Handler
 * chain. They also get share buttons that either capture views into a single image or record that
 * replay as video. The fields playingPitch, playingEvents, drawOnTimeArray, tvPlay and playCounter
 * are shared by every page, so resetPitches must stop one replay before another starts. Video
 * recording counts queued frames against written-frame callbacks, then adds a closing frame and
 * starts transcoding, and the completion callback shares the result.
 */
package com.privibex.statszone.adapters;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.LineupsPlayerModel;
import com.privibex.model.ListHeaderModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.MatchDetailsActivity;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.ItemClickListener;
import com.privibex.statszone.interfaces.PlayerInfluenceAnimationListener;
import com.privibex.statszone.interfaces.ShapeConstant;
import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
import com.privibex.statszone.utils.AppColors;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomProgressDialog;
import com.privibex.statszone.utils.DBResourceManager;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.PlayerInfluenceAnimation;
import com.privibex.statszone.utils.SectionListView;
import com.privibex.statszone.utils.Team;
import com.privibex.statszone.utils.TranscodingBackground;
import com.privibex.statszone.utils.VideoRecorder;
import com.privibex.statszone.widget.Shape;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as the pager adapter and also as the callback target for list item taps, influence
 * animations, frame capture and video creation, so the list adapters, animations and recorder it
 * creates report back here through `this`.
 */
public class MatchDetailsViewPagerAdapter extends PagerAdapter implements
		ItemClickListener, ShapeConstant, OnClickListener,
		PlayerInfluenceAnimationListener, CaptureFrameSuccessListener,
		VideoCreationSuccessListener, AnimatorUpdateListener {

	private LayoutInflater inflater;
	/**
	 * Page indexes matched by the switch in instantiateItem; TAB_SIZE is the page count returned
	 * by getCount, so a new page needs its own index below it and a larger TAB_SIZE.
	 */
	private final int SUMMARY_TAB = 0, KEY_EVENTS_TAB = 1, TOP_PLAYERS_TAB = 2, SHOTS_TAB = 3,
            PASSES_TAB = 4, INFLUNCE_TAB = 5, LINE_UP_TAB = 6, MATCH_INFO_TAB = 7, MORE_TAB = 8,
            TAB_SIZE = 9;
	/**
	 * Label of the play button whose replay or animation is running; resetPitches sets it back to
	 * the play text and clears it, and animationEnd relabels it when an influence animation
	 * finishes.
	 */
	private TextView tvPlay;
	private MatchDetailsActivity mActivity;
	/**
	 * Competition name and match date given by the activity; the name is shown in page headers and
	 * both are passed on when opening analysis screens.
	 */
	private String compName = "", matchDate = "";
	private MatchModel mMatch;
	private Typeface tfTitilliumWebRegular, tfTitilliumWebBold, tfTitilliumWebSemiBold;
	/**
	 * Team logos loaded once in the constructor and handed to every pitch and video recorder;
	 * either can be null when neither asset path opens.
	 */
	private Bitmap homeLogoBitmap, awayBitmap;
	/**
	 * List that updateView clears and refills on each replay tick with the shapes visible so far;
	 * a new list is made before each play or share so the replay never draws into an older page's
	 * list.
	 */
	private ArrayList<Shape> drawOnTimeArray;
	/**
	 * Handler holding the pending replay tick; playPitch makes a new Handler on each tick and
	 * stores it here, so removing this one's callbacks cancels the only tick still waiting and
	 * stops the chain.
	 */
	private Handler playHandler;
	/**
	 * Match minute reached by the current replay, raised by 3 on each tick and put back to 0 by
	 * resetPitches.
	 */
	private int playCounter;
	/**
	 * Pitch and shapes of the replay or pending recording; resetPitches restores these shapes and
	 * redraws them, and createImage clears both so a later reset leaves that pitch alone.
	 */
	private DrawingManager playingPitch;
	private ArrayList<Shape> playingEvents;
	/**
	 * mViewToShare is the layout captured by createImage; mVideoView is the container captured as
	 * a bitmap for every video frame.
	 */
	private View mViewToShare, mVideoView;
	/**
	 * Recorder made by createVideo; it supplies one task per frame, saves the closing frame and
	 * shares the finished video.
	 */
	private VideoRecorder frame;
	private CustomProgressDialog videoProgress;
	/**
	 * Chosen by the last share tap: mIsHome picks the home or away logo and team name for the
	 * recording, and mIsInfluence decides whether the recording follows the influence animation or
	 * the playPitch replay.
	 */
	private boolean mIsHome, mIsInfluence;
	/**
	 * Exist only after the influence page has built its pitches, so every use before that point
	 * has to check for null.
	 */
	private PlayerInfluenceAnimation playerInfluenceHome, playerInfluenceAway;
	/**
	 * The helper opens this match's own database file and the resource manager runs every page
	 * query against it.
	 */
	private AppDataBase dbHelper;
	private DBResourceManager resourceManager;
	/**
	 * Frames queued for video capture versus frames reported written. The recording is complete
	 * when the two are equal once the last frame has been queued.
	 */
	private int startCounter = 0, endCounter = 0;
	/**
	 * Set only after the trailing frames are queued, so frameCaptureSuccess cannot finish the
	 * video early when written frames catch up with queued ones while the replay is still running.
	 */
	private boolean allFramesQueued = false;

	/**
	 * Needs a non-null match, because its fields are read at once. The database file name joins
	 * match id, competition id and season, so match 12, competition 8 and season 3 open
	 * "12-8-3.db". The typefaces and team logos are loaded here once and reused by every page the
	 * adapter later builds.
	 */
	public MatchDetailsViewPagerAdapter(MatchDetailsActivity activity, String compName,
			String matchDate, MatchModel match) {
		mActivity = activity;
		inflater = mActivity.getLayoutInflater();
		this.compName = compName;
		this.matchDate = matchDate;
		this.mMatch = match;
		this.dbHelper = new AppDataBase(
				mActivity,
				mMatch.id + "-" + mMatch.competition_id + "-" + mMatch.season
						+ ".db", null, AppConstants.DATABASE_VERSION);
		this.resourceManager = new DBResourceManager(mActivity, dbHelper,
				mMatch.home_team_id, mMatch.away_team_id, mMatch.id);
		// The regular, bold and semi-bold typefaces are fetched once and shared by all header and
		// stat views.
		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Regular.ttf");
		tfTitilliumWebBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Bold.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");
		homeLogoBitmap = getTeamImage(mMatch.home_team_shortname + "-"
				+ mMatch.competition_id + "-" + mMatch.season + "@2x.png",
				mMatch.home_team_shortname);
		awayBitmap = getTeamImage(mMatch.away_team_shortname + "-"
				+ mMatch.competition_id + "-" + mMatch.season + "@2x.png",
				mMatch.away_team_shortname);
	}

	/**
	 * The pager keys each page by its root view, so the object given here is the view to take off
	 * the pager.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		// Fixed at nine pages, whatever match data is present.
		return TAB_SIZE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page's root view as its key, so an identity test is enough.
		return view == object;
	}

	/**
	 * Looks for the logo in the competition-season asset folder first and, if opening or decoding
	 * throws, in "other leagues/" under the short name. Returns null when both attempts fail, and
	 * the exceptions are swallowed, so callers get no sign of which path was used.
	 */
	private Bitmap getTeamImage(String teamName, String teamShortname) {
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			is = mActivity.getAssets().open(
					mMatch.competition_id + "-" + mMatch.season + "/"
							+ teamName);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (Exception e) {
			// fall back to the generic logo folder
			try {
				is = mActivity.getAssets().open(
						"other leagues/" + teamShortname + "@2x.png");
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e1) {
			}
		}
		return bitmap;
	}

	/**
	 * Each page build first stops any running replay and both influence animations, because the
	 * shared replay fields can point at only one pitch. Every index from 0 to TAB_SIZE - 1 has its
	 * own case, and the inflated view is both added to the pager and returned as the page key.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		System.gc();
		View view = null;
		// Cancels the pending tick, puts the running button back to play and restores the last
		// replayed shapes before new pitches are made.
		resetPitches();
		// Both animations are created together by createPlayerInfluence, so they are either both
		// present or both absent until the influence page has been built once.
		if(playerInfluenceAway != null && playerInfluenceHome != null) {
			playerInfluenceAway.stopAnimation();
			playerInfluenceAway.resetPlayerInfluencePitches();
			
			playerInfluenceHome.stopAnimation();
			playerInfluenceHome.resetPlayerInfluencePitches();
		}
		switch (position) {
		case SUMMARY_TAB:
			view = inflater.inflate(R.layout.match_details_summary_tab_layout,
					null);
			summaryTab(view);
			break;
		case KEY_EVENTS_TAB:
			// The key events, top players, shots and passes pages share one layout and differ only
			// in the adapter and list header that their builders add.
			view = inflater.inflate(R.layout.match_details_shots_tab_layout, null);
			keyEventTab(view);
			break;
		case TOP_PLAYERS_TAB:
			view = inflater.inflate(R.layout.match_details_shots_tab_layout, null);
			topPlayerTab(view);
			break;
		case SHOTS_TAB:
			view = inflater.inflate(R.layout.match_details_shots_tab_layout,
					null);
			shotTab(view);
			break;
		case PASSES_TAB:
			view = inflater.inflate(R.layout.match_details_shots_tab_layout, null);
			passesTab(view);
			break;
		case INFLUNCE_TAB:
			view = inflater.inflate(
					R.layout.match_details_influance_tab_layout, null);
			influenceTab(view);
			break;
		case LINE_UP_TAB:
			view = inflater.inflate(R.layout.match_details_lineups_tab_layout, null);
			lineUpTab(view);
			break;
		case MATCH_INFO_TAB:
			view = inflater.inflate(R.layout.match_details_info_tab_layout,
					null);
			matchInfoTab(view);
			break;
		case MORE_TAB:
			view = inflater.inflate(
					R.layout.activity_match_details_more_tab_layout, null);
			moreTab(view);
			break;
		}

		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * Sets the typeface on four link rows and opens a statistics screen when a row's parent layout
	 * is tapped. Each handler reads mMatch when it runs, so a model swapped in by updateMatchModel
	 * is the one passed on.
	 */
	private void moreTab(View view) {
		TextView tvAllAwayTeamStats = (TextView) view
				.findViewById(R.id.tv_match_details_more_tab_all_away_team_stats_text);
		tvAllAwayTeamStats.setTypeface(tfTitilliumWebSemiBold);
		TextView tvAllHomeTeamStats = (TextView) view
				.findViewById(R.id.tv_match_details_more_tab_all_home_team_stats_text);
		tvAllHomeTeamStats.setTypeface(tfTitilliumWebSemiBold);

		TextView tvCompareTeamStats = (TextView) view
				.findViewById(R.id.tv_match_details_more_tab_compare_team_stats_text);
		tvCompareTeamStats.setTypeface(tfTitilliumWebSemiBold);

		TextView tvIndividulTeamStats = (TextView) view
				.findViewById(R.id.tv_match_details_more_tab_individual_player_stats_text);
		tvIndividulTeamStats.setTypeface(tfTitilliumWebSemiBold);

		((LinearLayout) tvCompareTeamStats.getParent())
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// While current_min is 0 the tap does nothing, so these screens open only
						// after at least one minute of the match has been recorded.
						if(mMatch.current_min!=0)
							mActivity.navigate()
								.navigateToMoreTabCompareTeamStatsActivity(
									mMatch);
					}
				});

		((LinearLayout) tvIndividulTeamStats.getParent())
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mMatch.current_min!=0)
							mActivity
								.navigate()
								.navigateToIndividualPlayerStatsActivity(
									mMatch, false, -1);
					}
				});
		((LinearLayout) tvAllHomeTeamStats.getParent())
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The same screen serves both sides; the "Home" and "Away" strings select
						// which team it shows.
						if(mMatch.current_min!=0)
							mActivity.navigate().navigateToAllHomeStatsActivity(
								mMatch, "Home", false, -1);
					}
				});
		((LinearLayout) tvAllAwayTeamStats.getParent())
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(mMatch.current_min!=0)
							mActivity.navigate().navigateToAllHomeStatsActivity(
								mMatch, "Away", false, -1);
					}
				});
	}

	/**
	 * Adds a header with competition name, venue and kickoff date, converting the stored
	 * "yyyy-MM-dd HH:mm:ss" text to "dd MMM yyyy". It then fills the list with the match facts for
	 * the current locale.
	 */
	private void matchInfoTab(View view) {
		SectionListView lvMatchFacts = (SectionListView) view
				.findViewById(R.id.lv_match_details_info_tab_listing);
		View infoListheader = inflater.inflate(
				R.layout.info_tab_list_header_for_venue, null);
		TextView tvCompName = (TextView) infoListheader
				.findViewById(R.id.tv_match_info_list_comp_name);
		TextView tvVenue = (TextView) infoListheader
				.findViewById(R.id.tv_match_info_list_match_venue);
		tvCompName.setText(compName);
		tvVenue.setText(mMatch.venue
				+ ", "
				+ AppUtil.setTimeFormate(mMatch.match_date,
						"yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
		tvCompName.setTypeface(tfTitilliumWebRegular);
		tvVenue.setTypeface(tfTitilliumWebRegular);
		lvMatchFacts.addHeaderView(infoListheader);
		List<String> matchFactsList ;
		// pre-match facts live in the shared competition database
		if(mMatch.status.equalsIgnoreCase("prematch")){
			// This local helper hides the field and opens the shared all-competition database, so
			// the per-match file is not touched for prematch games.
			AppDataBase dbHelper=	new AppDataBase(
				 mActivity,
				 AppConstants.ALL_COMP_DB,
				 null, AppConstants.DATABASE_VERSION);
			// Opens the database file before the query runs, and close releases it straight after
			// the list has been read.
			dbHelper.getWritableDatabase();
			matchFactsList = dbHelper.getMatchFacts(mMatch.id,mMatch.season, LanguageUtility.getLocale(mActivity));
			dbHelper.close();
		}
		else{
			dbHelper.getWritableDatabase();
			// For every other status the same query runs against this match's own database.
			matchFactsList = dbHelper.getMatchFacts(mMatch.id,mMatch.season, LanguageUtility.getLocale(mActivity));
			dbHelper.close();
		}
		lvMatchFacts.setAdapter(new FactsListAdapter(mActivity, matchFactsList,mMatch));
	}

	/**
	 * Passes this adapter as the item listener, so taps in the top players list arrive at
	 * OnItemClick.
	 */
	private void topPlayerTab(View view) {
		LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> topPlayers = resourceManager
				.getTopPlayerList("3");
		SectionListView lvTopPlayers = (SectionListView) view
				.findViewById(R.id.lv_match_details_shots_tab_listing);
		lvTopPlayers.setAdapter(new TopPlayerSectionedAdapter(this,
				mActivity, topPlayers,"","Top players",mMatch));
	}

	/**
	 * Finds the two pitch containers with their play and share labels, then builds the influence
	 * pitches 100 ms later. The delay lets the containers be laid out first, because
	 * DrawingManager takes its size from getWidth and getHeight.
	 */
	private void influenceTab(View view) {
		final TextView tvHomeInfluencePlay = (TextView) view
				.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_play);
		final TextView tvAwayInfluencePlay = (TextView) view
				.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_play);
		final TextView tvHomeInfluenceShare = (TextView) view
				.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
		final TextView tvAwayInfluenceShare = (TextView) view
				.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_share);

		final RelativeLayout rlHomeInfluence = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
		final RelativeLayout rlAwayInfluence = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_influence_tab_away_dashboard);

		final RelativeLayout rlHomeInfluencePitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_influence_tab_home_dashboard_pitch);
		final RelativeLayout rlAwayInfluencePitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_influence_tab_away_dashboard_pitch);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				createPlayerInfluence(mActivity, rlHomeInfluence,
						rlAwayInfluence, tvHomeInfluencePlay,
						tvAwayInfluencePlay, tvHomeInfluenceShare,
						tvAwayInfluenceShare, rlHomeInfluencePitch,
						rlAwayInfluencePitch);
			}
		}, 100);
	}

	/**
	 * Builds the passes list data in three calls: team pass statistics, top passers and pass
	 * combinations. The LinkedHashMap keeps insertion order, so the sections stay in the order of
	 * those calls. A reused influence-layout header holds the two chalkboards, which are drawn 500
	 * ms later, after layout.
	 */
	private void passesTab(View view) {
		String[] eventIdPasses = { "1_PASS_01", "1_PASS_02",
				"1_PASS_05", "1_PASS_06",
				"1_PASS_08", "1_PASS_11" };
		String[] eventIdTopPlayerpasses = { "1_PASS_01" };
		LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> passesTabData = new LinkedHashMap<ListHeaderModel, List<TopPlayerModel>>();
		resourceManager.getTeamState(eventIdPasses, passesTabData,
						"Passes");
		resourceManager.getPassesTopPlayer(eventIdTopPlayerpasses,
				passesTabData, AppConstants.LIMIT);
		resourceManager.getPassCombinations(passesTabData, AppConstants.LIMIT);
		SectionListView lvPasses = (SectionListView) ((RelativeLayout) view)
				.findViewById(R.id.lv_match_details_shots_tab_listing);

		// The header reuses the influence page layout, which already holds a home and an away
		// pitch container with their play and share labels.
		ScrollView passesListHeaderPitches = (ScrollView) inflater.inflate(
				R.layout.match_details_influance_tab_layout, null);
		lvPasses.addHeaderView(passesListHeaderPitches);

		lvPasses.setAdapter(new PassesAdapter(this, mActivity,
				mMatch.home_team_id, mMatch.away_team_id, passesTabData,
				mMatch));
		final TextView tvHomePassesPlay = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_play);
		final TextView tvAwayPassesPlay = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_play);
		final TextView tvHomePassesShare = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
		final TextView tvAwayPassesShare = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_share);
		final RelativeLayout rlHomePassesChalkboard = (RelativeLayout) view.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
		final RelativeLayout rlAwayPassesChalkboard = (RelativeLayout) view.findViewById(R.id.rl_match_details_influence_tab_away_dashboard);
		final RelativeLayout rlHomePassesChalkboardPitch = (RelativeLayout) view.findViewById(R.id.rl_match_details_influence_tab_home_dashboard_pitch);
		final RelativeLayout rlAwayPassesChalkboardPitch = (RelativeLayout) view.findViewById(R.id.rl_match_details_influence_tab_away_dashboard_pitch);
		

		// Half a second gives the list time to lay out its header, so the containers have real
		// sizes when creatPassesBoard builds the pitches.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				creatPassesBoard(rlHomePassesChalkboard,rlAwayPassesChalkboard, tvHomePassesPlay, tvAwayPassesPlay,
						tvHomePassesShare, tvAwayPassesShare, rlHomePassesChalkboardPitch,rlAwayPassesChalkboardPitch);
			}
		}, 500);
	}

	/**
	 * Fills the shots list with team shot statistics followed by top shooters. It puts the reused
	 * two-pitch header above the list and builds both shot chalkboards 500 ms later, once the
	 * header has been laid out.
	 */
	private void shotTab(View view) {
		String[] eventIds = { "0_SHOT_01",
				"0_SHOT_03", "0_SHOT_04" };
		String[] eventIdTopPlayer = { "0_SHOT_01" };
		LinkedHashMap<ListHeaderModel, List<TopPlayerModel>> shotPassesTabData = new LinkedHashMap<ListHeaderModel, List<TopPlayerModel>>();
		resourceManager.getTeamState(eventIds, shotPassesTabData,"Shots");
		resourceManager.getShotTopPlayer(eventIdTopPlayer,shotPassesTabData, AppConstants.LIMIT);
		SectionListView lvShots = (SectionListView) view.findViewById(R.id.lv_match_details_shots_tab_listing);
		ScrollView shotsListHeaderPitches = (ScrollView) inflater.inflate(R.layout.match_details_influance_tab_layout, null);
		lvShots.addHeaderView(shotsListHeaderPitches);
		lvShots.setAdapter(new ShotAdapter(this, mActivity,shotPassesTabData, mMatch));

		final TextView tvHomeShotsPlay = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_play);
		final TextView tvAwayShotsPlay = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_play);
		final TextView tvHomeShotsShare = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
		final TextView tvAwayShotsShare = (TextView) view.findViewById(R.id.tv_match_details_influence_tab_away_dashboard_share);
		// The chalkboard containers are looked up in the header itself, which does not depend on
		// the list having laid the header out yet.
		final RelativeLayout rlHomeShotsChalkboard = (RelativeLayout) shotsListHeaderPitches.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
		final RelativeLayout rlAwayShotsChalkboard = (RelativeLayout) shotsListHeaderPitches.findViewById(R.id.rl_match_details_influence_tab_away_dashboard);
		final RelativeLayout rlHomeShotsChalkboardPitch = (RelativeLayout) shotsListHeaderPitches.findViewById(R.id.rl_match_details_influence_tab_home_dashboard_pitch);
		final RelativeLayout rlAwayShotsChalkboardPitch = (RelativeLayout) shotsListHeaderPitches.findViewById(R.id.rl_match_details_influence_tab_away_dashboard_pitch);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				creatShotBoard(rlHomeShotsChalkboard,rlAwayShotsChalkboard, tvHomeShotsPlay, tvAwayShotsPlay, tvHomeShotsShare, tvAwayShotsShare,
						rlHomeShotsChalkboardPitch, rlAwayShotsChalkboardPitch);
				
			}
		}, 500);
		
	}

	/**
	 * Loads key events grouped under section headers and hands them, with both team ids and the
	 * match, to the sectioned adapter.
	 */
	private void keyEventTab(View view) {
		LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> keyEevts = resourceManager
				.getEvent();
		SectionListView lvKeyEvents = (SectionListView) view
				.findViewById(R.id.lv_match_details_shots_tab_listing);
		lvKeyEvents.setAdapter(new KeyEventSectionedAdapter(mActivity, keyEevts,
				mMatch.home_team_id, mMatch.away_team_id, mMatch));
	}

	/**
	 * Draws both starting line-ups on pitches and lists the substitutes beneath them in one of two
	 * layouts. If no substitute came on for either side, it shows home pitch, away pitch, then
	 * every home and away substitute as a tappable row. Otherwise it shows home pitch, home subs
	 * used, away pitch, away subs used, and a single section of unused subs from both teams.
	 */
	private void lineUpTab(View view) {
		LinearLayout llContantLayout = (LinearLayout) view
				.findViewById(R.id.ll_match_details_lineup_contant_layout);

		// Line-ups and squads are all read while the database is open; the later row building uses
		// only the lists read here.
		dbHelper.getWritableDatabase();

		final ArrayList<LineupsPlayerModel> homeTeamPlayerList = resourceManager
				.getLineup(mMatch.home_team_id);
		final ArrayList<LineupsPlayerModel> awayTeamPlayerList = resourceManager
				.getLineup(mMatch.away_team_id);

		List<IndividualPlayerModel> homeTeamPlayerListWithSub = resourceManager
				.getSubtitutes(AppConstants.HOME);
		List<IndividualPlayerModel> awayTeamPlayerListWithSub = resourceManager
				.getSubtitutes(AppConstants.AWAY);

		dbHelper.close();

		List<IndividualPlayerModel> homeSubsUsed = new ArrayList<IndividualPlayerModel>();
		List<IndividualPlayerModel> homeSubsUnUsed = new ArrayList<IndividualPlayerModel>();

		List<IndividualPlayerModel> awaySubsUsed = new ArrayList<IndividualPlayerModel>();
		List<IndividualPlayerModel> awaySubsUnUsed = new ArrayList<IndividualPlayerModel>();

		// position 5 marks a substitute; a non-zero minute means he came on
		for (final IndividualPlayerModel mPlayer : homeTeamPlayerListWithSub) {
			if (mPlayer.position == 5) {
				if (mPlayer.min != 0)
					homeSubsUsed.add(mPlayer);
				else
					homeSubsUnUsed.add(mPlayer);

			}
		}

		for (final IndividualPlayerModel mPlayer : awayTeamPlayerListWithSub) {
			if (mPlayer.position == 5) {
				if (mPlayer.min != 0)
					awaySubsUsed.add(mPlayer);
				else
					awaySubsUnUsed.add(mPlayer);

			}
		}
		// Example: home subs with minutes 0 and 0 and one away sub with minute 0 leave both used
		// lists empty, so the first layout applies and all three players are listed under their
		// team headings.
		if (homeSubsUsed.size() == 0 && awaySubsUsed.size() == 0) {
			final LinearLayout homePitch = (LinearLayout) inflater.inflate(
					R.layout.single_ground_layout_layout, null);
			final LinearLayout awayPitch = (LinearLayout) inflater.inflate(
					R.layout.single_ground_layout_layout, null);
			llContantLayout.addView(homePitch);
			llContantLayout.addView(awayPitch);

			final RelativeLayout rlHomeGround = (RelativeLayout) homePitch
					.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
			final TextView tvFirstPitchShare = (TextView) homePitch
					.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
			// The pitch is built 200 ms later so the inflated ground layout has been measured;
			// otherwise DrawingManager would get a zero width and height.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					final DrawingManager cHomePitch = new DrawingManager(
							mActivity, rlHomeGround.getWidth(),
							rlHomeGround.getHeight(), 2,
							mMatch.home_team_shortname, homeLogoBitmap);

					cHomePitch.setLayoutParams(new RelativeLayout.LayoutParams(rlHomeGround
							.getWidth(), rlHomeGround.getHeight()));
					rlHomeGround.addView(cHomePitch);

					cHomePitch.drawLinup(homeTeamPlayerList);
					// Sharing with showOption false turns a tap straight into a still image of the
					// pitch's parent, with no video choice.
					shareButton(tvFirstPitchShare,
							(RelativeLayout) rlHomeGround.getParent(), false,
							false, null, null, null, false, false);
				}
			}, 200);

			final RelativeLayout rlAwayGround = (RelativeLayout) awayPitch
					.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
			final TextView tvSecondPitchShare = (TextView) awayPitch
					.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					final DrawingManager cAwayPitch = new DrawingManager(
							mActivity, rlAwayGround.getWidth(),
							rlAwayGround.getHeight(), 3,
							mMatch.away_team_shortname, awayBitmap);

					rlAwayGround.addView(cAwayPitch);
					cAwayPitch.setLayoutParams(new RelativeLayout.LayoutParams(rlAwayGround
							.getWidth(), rlAwayGround.getHeight()));
					cAwayPitch.drawLinup(awayTeamPlayerList);
					shareButton(tvSecondPitchShare,
							(RelativeLayout) rlAwayGround.getParent(), false,
							false, null, null, null, false, false);
				}
			}, 200);

			// The pitches were inflated without a parent, so they get LinearLayout params only
			// when added, which is why the 20 and 15 pixel margins are set after addView.
			LinearLayout.LayoutParams pitchHomeLayoutParam = (LinearLayout.LayoutParams) homePitch
					.getLayoutParams();
			pitchHomeLayoutParam.setMargins(20, 15, 20, 15);

			LinearLayout.LayoutParams pitchAwayLayoutParam = (LinearLayout.LayoutParams) awayPitch
					.getLayoutParams();
			pitchAwayLayoutParam.setMargins(20, 15, 20, 15);

			RelativeLayout homeSubUsed = (RelativeLayout) inflater.inflate(
					R.layout.match_info_list_section_header, null);
			TextView tvhomeSubTitle = (TextView) homeSubUsed
					.findViewById(R.id.tv_match_info_list_section_header_text);
			// The heading joins two localized strings with a space, for example the home word
			// followed by the substitutes word.
			tvhomeSubTitle.setText(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "HOME")
					+ " "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mActivity,
									"SUBSTITUTES"));
			tvhomeSubTitle.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-BoldItalic.ttf"));
			llContantLayout.addView(homeSubUsed);

			for (final IndividualPlayerModel mPlayer : homeTeamPlayerListWithSub) {
				LinearLayout llPlayerList;
				TextView tvPlayerName;
				TextView tvPlayerNumber;
				// In this branch no substitute has a minute, so every position-5 player listed
				// here is one who never came on.
				if (mPlayer.position == 5) {
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);

					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					// Shows the known name when it is present and not empty; otherwise first and
					// last name, so a null known name with first "A" and last "B" shows "A B".
					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					// Each row captures its own final player, so a tap opens that player's
					// statistics and not the loop's last player.
					llPlayerList.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.navigate()
									.navigateToSelectedPlayerStatsActivity(
											mMatch, mPlayer, -1, false);
						}
					});
					// A one-pixel gray divider is added after every player row.
					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}
			}

			RelativeLayout awaySubUsed = (RelativeLayout) inflater.inflate(
					R.layout.match_info_list_section_header, null);
			TextView tvawaySubTitle = (TextView) awaySubUsed
					.findViewById(R.id.tv_match_info_list_section_header_text);
			tvawaySubTitle.setText(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "AWAY")
					+ " "
					+ LanguageUtility.getLanguageSettings()
							.getStringResourceByName(mActivity,
									"SUBSTITUTES"));
			tvawaySubTitle.setTypeface(FontSetter.getFontSetter(mActivity)
					.setfont("TitilliumWeb-BoldItalic.ttf"));
			llContantLayout.addView(awaySubUsed);

			for (final IndividualPlayerModel mPlayer : awayTeamPlayerListWithSub) {
				LinearLayout llPlayerList;
				TextView tvPlayerName;
				TextView tvPlayerNumber;
				if (mPlayer.position == 5) {
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);

					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					llPlayerList.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.navigate()
									.navigateToSelectedPlayerStatsActivity(
											mMatch, mPlayer, -1, false);
						}
					});

					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}
			}
		} else {
			// At least one side used a substitute, so each side's used subs go directly under that
			// side's pitch and all unused ones are gathered at the end.
			LinearLayout homePitch;
			homePitch = (LinearLayout) inflater.inflate(
					R.layout.single_ground_layout_layout, null);
			llContantLayout.addView(homePitch);
			LinearLayout.LayoutParams pitchHomeLayoutParam = (LinearLayout.LayoutParams) homePitch
					.getLayoutParams();
			pitchHomeLayoutParam.setMargins(20, 15, 20, 15);

			final RelativeLayout rlHomeGround = (RelativeLayout) homePitch
					.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
			final TextView tvFirstPitchShare = (TextView) homePitch
					.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					final DrawingManager cHomePitch = new DrawingManager(
							mActivity, rlHomeGround.getWidth(),
							rlHomeGround.getHeight(), 2,
							mMatch.home_team_shortname, homeLogoBitmap);

					cHomePitch.setLayoutParams(new RelativeLayout.LayoutParams(
							rlHomeGround.getWidth(), rlHomeGround
									.getHeight()));
					rlHomeGround.addView(cHomePitch);
					cHomePitch.drawLinup(homeTeamPlayerList);
					shareButton(tvFirstPitchShare,
							(RelativeLayout) rlHomeGround.getParent(),
							false, false, null, null, null, false, false);
				}
			}, 200);

			// The home used-subs section is added only when it has rows, so an empty side shows no
			// heading.
			if (homeSubsUsed.size() > 0) {
				RelativeLayout homeSubUsed = (RelativeLayout) inflater
						.inflate(R.layout.match_info_list_section_header, null);
				TextView tvhomeSubTitle = (TextView) homeSubUsed
						.findViewById(R.id.tv_match_info_list_section_header_text);
				tvhomeSubTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, "HOME")
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"SUBSTITUTES"));
				tvhomeSubTitle.setTypeface(FontSetter.getFontSetter(mActivity)
						.setfont("TitilliumWeb-BoldItalic.ttf"));
				llContantLayout.addView(homeSubUsed);

				for (final IndividualPlayerModel mPlayer : homeSubsUsed) {
					LinearLayout llPlayerList;
					TextView tvPlayerName;
					TextView tvPlayerNumber;
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);

					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					llPlayerList.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.navigate()
									.navigateToSelectedPlayerStatsActivity(
											mMatch, mPlayer, -1, false);
						}
					});

					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}
			}

			LinearLayout awayPitch = (LinearLayout) inflater.inflate(
					R.layout.single_ground_layout_layout, null);
			llContantLayout.addView(awayPitch);
			LinearLayout.LayoutParams pitchAwayLayoutParam = (LinearLayout.LayoutParams) awayPitch
					.getLayoutParams();
			pitchAwayLayoutParam.setMargins(20, 15, 20, 15);

			final RelativeLayout rlAwayGround = (RelativeLayout) awayPitch
					.findViewById(R.id.rl_match_details_influence_tab_home_dashboard);
			final TextView tvSecondPitchShare = (TextView) awayPitch
					.findViewById(R.id.tv_match_details_influence_tab_home_dashboard_share);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					final DrawingManager cAwayPitch = new DrawingManager(
							mActivity, rlAwayGround.getWidth(),
							rlAwayGround.getHeight(), 3,
							mMatch.away_team_shortname, awayBitmap);

					rlAwayGround.addView(cAwayPitch);
					cAwayPitch.setLayoutParams(new RelativeLayout.LayoutParams(rlAwayGround
							.getWidth(), rlAwayGround.getHeight()));
					cAwayPitch.drawLinup(awayTeamPlayerList);
					shareButton(tvSecondPitchShare,
							(RelativeLayout) rlAwayGround.getParent(), false,
							false, null, null, null, false, false);
				}
			}, 200);

			if (awaySubsUsed.size() > 0) {
				RelativeLayout homeSubUsed = (RelativeLayout) inflater
						.inflate(R.layout.match_info_list_section_header, null);
				TextView tvhomeSubTitle = (TextView) homeSubUsed
						.findViewById(R.id.tv_match_info_list_section_header_text);
				tvhomeSubTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, "AWAY")
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"SUBSTITUTES"));
				tvhomeSubTitle.setTypeface(FontSetter.getFontSetter(mActivity)
						.setfont("TitilliumWeb-BoldItalic.ttf"));
				llContantLayout.addView(homeSubUsed);

				for (final IndividualPlayerModel mPlayer : awaySubsUsed) {
					LinearLayout llPlayerList;
					TextView tvPlayerName;
					TextView tvPlayerNumber;
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);

					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					llPlayerList.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mActivity.navigate()
									.navigateToSelectedPlayerStatsActivity(
											mMatch, mPlayer, -1, false);
						}
					});
					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}
			}

			// A single unused section covers both teams, so home with two unused and away with
			// none still shows the heading and two rows.
			if (homeSubsUnUsed.size() + awaySubsUnUsed.size() > 0) {
				RelativeLayout homeSubUsed = (RelativeLayout) inflater
						.inflate(R.layout.match_info_list_section_header, null);
				TextView tvhomeSubTitle = (TextView) homeSubUsed
						.findViewById(R.id.tv_match_info_list_section_header_text);
				tvhomeSubTitle.setText(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"UNUSED SUBSTITUTES"));
				tvhomeSubTitle.setTypeface(FontSetter.getFontSetter(mActivity)
						.setfont("TitilliumWeb-BoldItalic.ttf"));
				llContantLayout.addView(homeSubUsed);

				for (final IndividualPlayerModel mPlayer : homeSubsUnUsed) {
					LinearLayout llPlayerList;
					TextView tvPlayerName;
					TextView tvPlayerNumber;
					ImageView ivTeamLogo;
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					// Unused substitutes get no click listener, and the arrow is hidden to match.
					llPlayerList
							.findViewById(
									R.id.iv_match_details_shots_tab_listing_child_right_arrow)
							.setVisibility(View.GONE);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);
					ivTeamLogo = (ImageView) llPlayerList
							.findViewById(R.id.iv_individual_player_listing_child_team_logo);
					// The team logo marks which side each unused player belongs to, because the
					// section mixes both teams.
					ivTeamLogo.setVisibility(View.VISIBLE);
					ivTeamLogo.setImageBitmap(homeLogoBitmap);
					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}

				for (final IndividualPlayerModel mPlayer : awaySubsUnUsed) {
					LinearLayout llPlayerList;
					TextView tvPlayerName;
					TextView tvPlayerNumber;
					ImageView ivTeamLogo;
					llPlayerList = (LinearLayout) inflater.inflate(
							R.layout.individual_player_listing_child,
							null);
					llPlayerList
							.findViewById(
									R.id.iv_match_details_shots_tab_listing_child_right_arrow)
							.setVisibility(View.GONE);
					tvPlayerName = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_player_name);
					tvPlayerNumber = (TextView) llPlayerList
							.findViewById(R.id.tv_player_list_jursey_number);
					ivTeamLogo = (ImageView) llPlayerList
							.findViewById(R.id.iv_individual_player_listing_child_team_logo);
					ivTeamLogo.setVisibility(View.VISIBLE);
					ivTeamLogo.setImageBitmap(awayBitmap);
					tvPlayerName.setTypeface(FontSetter
							.getFontSetter(mActivity).setfont(
									"TitilliumWeb-SemiBold.ttf"));
					tvPlayerNumber.setTypeface(FontSetter.getFontSetter(
							mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

					if (mPlayer.known_name != null
							&& mPlayer.known_name.length() > 0)
						tvPlayerName.setText(mPlayer.known_name);
					else
						tvPlayerName.setText(mPlayer.first_name + " "
								+ mPlayer.last_name);
					tvPlayerNumber.setText(mPlayer.jersey_number + "");

					llContantLayout.addView(llPlayerList);
					View viewDiv = new View(mActivity);
					viewDiv.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 1));
					viewDiv.setBackgroundColor(mActivity.getResources()
							.getColor(R.color.text_color_gray));
					llContantLayout.addView(viewDiv);
				}
			}
		}

	}

	/**
	 * Fills the comparison header and styles the section titles, then 500 ms later builds four
	 * pitches: home and away, attacking and defensive. Each pitch gets a play button and a share
	 * button, and the header gets an image share.
	 */
	private void summaryTab(View view) {
		LinearLayout header = (LinearLayout) view.findViewById(R.id.sap);
		setCompresionView(header, resourceManager);

		((TextView) view
				.findViewById(R.id.tv_competion_list_attacking_section_header_text))
				.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
						"TitilliumWeb-BoldItalic.ttf"));
		((TextView) view
				.findViewById(R.id.tv_competion_list_defensive_section_header_text))
				.setTypeface(FontSetter.getFontSetter(mActivity).setfont(
						"TitilliumWeb-BoldItalic.ttf"));

		final RelativeLayout rlHomeAttack = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_attacking_dashboard_one);
		final RelativeLayout rlHomeAttackPitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_attacking_dashboard_one_pitch);
		final RelativeLayout rlAwayAttack = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_attacking_dashboard_two);
		final RelativeLayout rlAwayAttackPitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_attacking_dashboard_two_pitch);
		final RelativeLayout rlHomeDefenive = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_defensice_dashboard_one);
		final RelativeLayout rlHomeDefenivePitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_defensice_dashboard_one_pitch);
		final RelativeLayout rlAwayDefensive = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_defensice_dashboard_two);
		final RelativeLayout rlAwayDefensivePitch = (RelativeLayout) view
				.findViewById(R.id.rl_match_details_summary_tab_defensice_dashboard_two_pitch);

		final TextView tvHomeAttackPlay = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_one_play);
		final TextView tvAwayAttackPlay = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_two_play);
		final TextView tvHomeDefencePlay = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_defensice_dashboard_one_play);
		final TextView tvAwayDefencePlay = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_defensice_dashboard_two_play);

		final TextView tvHomeAttackShare = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_one_share);
		final TextView tvAwayAttackShare = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_attacking_dashboard_two_share);
		final TextView tvHomeDefenceShare = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_defensice_dashboard_one_share);
		final TextView tvAwayDefenceShare = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_defensice_dashboard_two_share);

		final TextView tvSummaryAnalysisShareButton = (TextView) view
				.findViewById(R.id.tv_match_details_summary_tab_share);

		// The labels must equal the play string because playButton decides its state by comparing
		// the button text with that resource.
		tvHomeAttackPlay.setText(mActivity.getResources().getString(
				R.string.play));
		tvAwayAttackPlay.setText(mActivity.getResources().getString(
				R.string.play));
		tvHomeDefencePlay.setText(mActivity.getResources().getString(
				R.string.play));
		tvAwayDefencePlay.setText(mActivity.getResources().getString(
				R.string.play));

		final LinearLayout compareHeader = (LinearLayout) view
				.findViewById(R.id.summery_header_to_share);

		// The delay lets the four dashboard containers be laid out before their sizes are read.
		new Handler().postDelayed(new Runnable() {

			// The four pitches live on the Runnable so that the play and share handlers attached
			// inside run() can keep referring to them.
			DrawingManager cPitch, cPitch2, cPitch3, cPitch4;

			@Override
			public void run() {
				cPitch = new DrawingManager(mActivity, rlHomeAttack.getWidth(),
						rlHomeAttack.getHeight(), 0, mMatch.home_team_shortname,
						homeLogoBitmap);
				cPitch3 = new DrawingManager(mActivity,
						rlHomeDefenive.getWidth(), rlHomeDefenive.getHeight(),
						0, mMatch.home_team_shortname, homeLogoBitmap);
				cPitch2 = new DrawingManager(mActivity,
						rlAwayDefensive.getWidth(),
						rlAwayDefensive.getHeight(), 0,
						mMatch.away_team_shortname, awayBitmap);
				cPitch4 = new DrawingManager(mActivity,
						rlAwayDefensive.getWidth(),
						rlAwayDefensive.getHeight(), 0,
						mMatch.away_team_shortname, awayBitmap);

				cPitch.setLayoutParams(new LayoutParams(
						rlHomeAttack.getWidth(), rlHomeAttack.getHeight()));
				cPitch3.setLayoutParams(new LayoutParams(rlHomeDefenive
						.getWidth(), rlHomeDefenive.getHeight()));

				cPitch2.setLayoutParams(new LayoutParams(
						rlHomeAttack.getWidth(), rlHomeAttack.getHeight()));
				cPitch4.setLayoutParams(new LayoutParams(rlHomeDefenive
						.getWidth(), rlHomeDefenive.getHeight()));

				cPitch.setHeader(mActivity.getResources().getString(
						R.string.team_attacking_dashboard));
				cPitch2.setHeader(mActivity.getResources().getString(
						R.string.team_attacking_dashboard));
				
				cPitch3.setHeader(mActivity.getResources().getString(
						R.string.team_defensive_dashboard));
				cPitch4.setHeader(mActivity.getResources().getString(
						R.string.team_defensive_dashboard));

				rlHomeAttack.addView(cPitch);
				rlAwayAttack.addView(cPitch2);

				rlHomeDefenive.addView(cPitch3);
				rlAwayDefensive.addView(cPitch4);

				// The dashboard map must hold at least two entries: the first key supplies the
				// attacking shapes and the second the defensive ones, which relies on the map's
				// insertion order.
				LinkedHashMap<String, Team> dashboard = resourceManager
						.getTeamDashboard();

				ArrayList<Shape> homeTeam = dashboard.get(dashboard.keySet()
						.toArray()[0]).getHomeTeam();
				ArrayList<Shape> awayTeam = dashboard.get(dashboard.keySet()
						.toArray()[0]).getAwayTeam();

				ArrayList<Shape> homeTeamDefence = dashboard.get(dashboard
						.keySet().toArray()[1]).getHomeTeam();
				ArrayList<Shape> awayTeamDefence = dashboard.get(dashboard
						.keySet().toArray()[1]).getAwayTeam();

				cPitch.drawAllView(homeTeam);
				cPitch2.drawAllView(awayTeam);

				cPitch3.drawAllView(homeTeamDefence);
				cPitch4.drawAllView(awayTeamDefence);

				// Each play button replays its own pitch's shapes, and starting one resets
				// whichever pitch was playing before.
				playButton(tvHomeAttackPlay, cPitch, homeTeam);
				playButton(tvAwayAttackPlay, cPitch2, awayTeam);
				playButton(tvHomeDefencePlay, cPitch3, homeTeamDefence);
				playButton(tvAwayDefencePlay, cPitch4, awayTeamDefence);
				// The summary share captures the whole comparison header as one still image.
				shareButton(tvSummaryAnalysisShareButton, compareHeader, true,
						false, null, null, null, false, false);
				// Pitch shares keep the pitch, shapes and capture container, and leave the choice
				// between image and video to the share option screen. The boolean after the
				// container marks the home side, which later picks the home logo and name for a
				// recording.
				shareButton(tvHomeAttackShare,
						(RelativeLayout) rlHomeAttack.getParent(), false,
						true, cPitch, homeTeam, rlHomeAttackPitch, true, false);
				shareButton(tvAwayAttackShare,
						(RelativeLayout) rlAwayAttack.getParent(), false, true,
						cPitch2, awayTeam, rlAwayAttackPitch, false, false);
				shareButton(tvHomeDefenceShare,
						(RelativeLayout) rlHomeDefenive.getParent(), false,
						true, cPitch3, homeTeamDefence, rlHomeDefenivePitch,
						true, false);
				shareButton(tvAwayDefenceShare,
						(RelativeLayout) rlAwayDefensive.getParent(), false,
						true, cPitch4, awayTeamDefence, rlAwayDefensivePitch,
						false, false);
			}
		}, 500);

	}

	/**
	 * With showOption false a tap shares an image of compareLayout at once. With showOption true
	 * the tap stores the pitch, shapes, capture view and side flags in the shared fields and opens
	 * the share option screen. Those fields are overwritten on every tap, so the last tapped
	 * button decides what createImage or createVideo works on.
	 */
	private void shareButton(TextView button, final View compareLayout,
			final boolean isSummarygg, final boolean showOption,
			final DrawingManager pitch, final ArrayList<Shape> shapes,
			final RelativeLayout videoView, final boolean isHome,
			final boolean isInfluence) {
		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewToShare = compareLayout;
				if (showOption) {
					mIsHome = isHome;
					mIsInfluence = isInfluence;
					// A new list is needed because a recording replays through updateView, which
					// clears and refills drawOnTimeArray.
					drawOnTimeArray = new ArrayList<Shape>();
					playingPitch = pitch;
					playingEvents = shapes;
					mVideoView = videoView;
					mActivity.navigate().navigateToShareOptionActivity();
				} else
					createImage();
			}
		});
	}

	/**
	 * Cycles the button through play, stop and reset by comparing its current text with the string
	 * resources, ignoring case. Play starts a replay from minute 0 up to current_min, stop cancels
	 * the pending tick and leaves the partial drawing, and reset restores the full drawing.
	 */
	private void playButton(final TextView playButton, final DrawingManager cPitch,
			final ArrayList<Shape> shapes) {
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (playButton.getText().toString()
						.equalsIgnoreCase(
								mActivity.getResources().getString(
										R.string.play))) {
					// Each play start is recorded as an analytics event with the match category,
					// play action and chalkboard label, once through each of the two analytics
					// helpers.
					GoogleAnalyticUtil.getGoogleAnalytics(mActivity)
							.setEvent(
									mActivity
											.getResources()
											.getString(
													R.string.ga_match_c),
									mActivity.getResources().getString(
											R.string.ga_play),
									mActivity.getResources().getString(
											R.string.ga_chalkboard));
					OplyticsUtil.getOplytics().sendEvents(mActivity,mActivity
							.getResources()
							.getString(
									R.string.ga_match_c),
									mActivity.getResources().getString(
											R.string.ga_play),mActivity.getResources().getString(
													R.string.ga_chalkboard));
					// The reset has to come before tvPlay is assigned, because resetPitches
					// relabels and clears tvPlay; it also stops any other replay and sets
					// playCounter back to 0.
					resetPitches();
					tvPlay = playButton;
					playButton.setText(mActivity.getResources().getString(
							R.string.stop));
					drawOnTimeArray = new ArrayList<Shape>();
					playingPitch = cPitch;
					playingEvents = shapes;
					// Starts with no delay; playPitch draws minute 0 at once and then advances by
					// three minutes per tick.
					playPitch(0, mMatch.current_min, cPitch, shapes, false);
				} else if (playButton.getText().toString()
						.equalsIgnoreCase(
								mActivity.getResources().getString(
										R.string.stop))) {
					playButton.setText(mActivity.getResources().getString(
							R.string.reset));
					// The handler always exists here, because the stop label is set only after
					// playPitch has created it.
					playHandler.removeCallbacksAndMessages(null);
				} else {
					// Any other text counts as reset: the shapes regain their alpha, the full set
					// is drawn again and the label returns to play.
					resetPitches();
					playButton.setText(mActivity.getResources().getString(
							R.string.play));
				}
			}
		});

	}

	/**
	 * Same removal as the View overload above, for the ViewGroup form of the callback.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Reads the eight summary counts and both goal-scorer strings while the database is open, sets
	 * names, venue, date and typefaces, and sizes the comparison bars at the first draw. Summary
	 * entries map by index to shots, on target, possession, completed passes, attacking-third
	 * passes, tackles, yellow cards and red cards. Entries after the eighth are ignored, and rows
	 * without an entry are left unset.
	 */
	private void setCompresionView(final View view, final DBResourceManager summary) {
		dbHelper.getWritableDatabase();
		final List<TopPlayerModel> summaryList = summary.getSummaryDetail();
		String homeGoalPlayerName = summary.getGoalPlayerNames(
				mMatch.home_team_id);
		String awayGoalPlayerName = summary
				.getGoalPlayerNames(mMatch.away_team_id);
		dbHelper.close();
		final TextView tvCompName = (TextView) view
				.findViewById(R.id.tv_summary_list_comp_name);
		TextView tvVenue = (TextView) view
				.findViewById(R.id.tv_summary_list_match_venue);
		tvCompName.setText(compName);
		tvVenue.setText(mMatch.venue + ", "
				+ AppUtil.setTimeFormate(mMatch.match_date, "yyyy-MM-dd HH:mm:ss", 
						"dd MMM yyyy"));
		
		tvCompName.setTypeface(tfTitilliumWebRegular);
		tvVenue.setTypeface(tfTitilliumWebRegular);
		
		TextView tvSummaryAnalysisShareButton = (TextView) view.findViewById(R.id.tv_match_details_summary_tab_share);
		tvSummaryAnalysisShareButton.setTypeface(tfTitilliumWebRegular);

		((TextView) view.findViewById(R.id.tv_summary_header_home_team_goals_text))
				.setTypeface(tfTitilliumWebRegular);
		final TextView tvHomeGoalPlayerName = (TextView) view.findViewById(R.id.tv_summary_header_home_team_goals);
		final TextView tvAwayGoalPlayerName = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_goals);
		if (homeGoalPlayerName.trim().endsWith(";"))
			homeGoalPlayerName = homeGoalPlayerName.trim().substring(0,
					homeGoalPlayerName.length() - 2);

		if (awayGoalPlayerName.trim().endsWith(";"))
			awayGoalPlayerName = awayGoalPlayerName.trim().substring(0,
					awayGoalPlayerName.length() - 2);

		tvHomeGoalPlayerName.setText(homeGoalPlayerName);
		tvAwayGoalPlayerName.setText(awayGoalPlayerName);

		tvHomeGoalPlayerName.setTypeface(tfTitilliumWebRegular);
		tvAwayGoalPlayerName.setTypeface(tfTitilliumWebRegular);

		final TextView tvHomeShots = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_shots);
		final TextView tvAwayShots = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_shots);
		final TextView tvHomeShots0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_shots_0);
		final TextView tvAwayShots0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_shots_0);
		final TextView tvShotsText = (TextView) view
				.findViewById(R.id.tv_summary_header_shots_text);

		final TextView tvHomeOnTarget = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_on_target);
		final TextView tvAwayOnTarget = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_on_target);
		final TextView tvHomeOnTarget0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_on_target_0);
		final TextView tvAwayOnTarget0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_on_target_0);
		final TextView tvOnTargetText = (TextView) view
				.findViewById(R.id.tv_summary_header_on_target_text);

		final TextView tvHomePossession = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_possession);
		final TextView tvAwayPossession = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_possession);
		final TextView tvHomePossession0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_possession_0);
		final TextView tvAwayPossession0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_possession_0);
		final TextView tvAllPassesText = (TextView) view
				.findViewById(R.id.tv_summary_header_all_passes_text);

		final TextView tvHomeComPass = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_completed_passes);
		final TextView tvAwayComPass = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_completed_passes);
		final TextView tvHomeComPass0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_completed_passes_0);
		final TextView tvAwayComPass0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_completed_passes_0);
		final TextView tvComPassText = (TextView) view
				.findViewById(R.id.tv_summary_header_completed_passes_text);

		tvHomeShots.setTypeface(tfTitilliumWebBold);
		tvAwayShots.setTypeface(tfTitilliumWebBold);
		tvHomeShots0.setTypeface(tfTitilliumWebBold);
		tvAwayShots0.setTypeface(tfTitilliumWebBold);
		tvShotsText.setTypeface(tfTitilliumWebSemiBold);
		tvHomeOnTarget.setTypeface(tfTitilliumWebBold);
		tvAwayOnTarget.setTypeface(tfTitilliumWebBold);
		tvHomeOnTarget0.setTypeface(tfTitilliumWebBold);
		tvAwayOnTarget0.setTypeface(tfTitilliumWebBold);
		tvOnTargetText.setTypeface(tfTitilliumWebSemiBold);
		tvHomePossession.setTypeface(tfTitilliumWebBold);
		tvAwayPossession.setTypeface(tfTitilliumWebBold);
		tvHomePossession0.setTypeface(tfTitilliumWebBold);
		tvAwayPossession0.setTypeface(tfTitilliumWebBold);
		tvAllPassesText.setTypeface(tfTitilliumWebSemiBold);
		tvHomeComPass.setTypeface(tfTitilliumWebBold);
		tvAwayComPass.setTypeface(tfTitilliumWebBold);
		tvHomeComPass0.setTypeface(tfTitilliumWebBold);
		tvAwayComPass0.setTypeface(tfTitilliumWebBold);
		tvComPassText.setTypeface(tfTitilliumWebSemiBold);

		final TextView tvHomeAttackingThirdPasses = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_attacking_third_passes);
		final TextView tvAwayAttackingThirdPasses = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_attacking_third_passes);
		final TextView tvHomeAttackingThirdPasses0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_attacking_third_passes_0);
		final TextView tvAwayAttackingThirdPasses0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_attacking_third_passes_0);
		final TextView tvAttackingThirdPassesText = (TextView) view
				.findViewById(R.id.tv_summary_header_attacking_third_passes_text);

		tvHomeAttackingThirdPasses.setTypeface(tfTitilliumWebBold);
		tvAwayAttackingThirdPasses.setTypeface(tfTitilliumWebBold);
		tvHomeAttackingThirdPasses0.setTypeface(tfTitilliumWebBold);
		tvAwayAttackingThirdPasses0.setTypeface(tfTitilliumWebBold);
		tvAttackingThirdPassesText.setTypeface(tfTitilliumWebSemiBold);

		final TextView tvHomeTackles = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_tackles);
		final TextView tvAwayTackles = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_tackles);
		final TextView tvHomeTackles0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_tackles_0);
		final TextView tvAwayTackles0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_tackles_0);
		final TextView tvTacklesText = (TextView) view
				.findViewById(R.id.tv_summary_header_tackles_text);

		tvHomeTackles.setTypeface(tfTitilliumWebBold);
		tvAwayTackles.setTypeface(tfTitilliumWebBold);
		tvHomeTackles0.setTypeface(tfTitilliumWebBold);
		tvAwayTackles0.setTypeface(tfTitilliumWebBold);
		tvTacklesText.setTypeface(tfTitilliumWebSemiBold);

		final TextView tvHomeYellowCards = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_yellow_cards);
		final TextView tvAwayYellowCards = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_yellow_cards);
		final TextView tvHomeYellowCards0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_yellow_cards_0);
		final TextView tvAwayYellowCards0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_yellow_cards_0);
		final TextView tvYellowCardsText = (TextView) view
				.findViewById(R.id.tv_summary_header_yellow_cards_text);

		tvHomeYellowCards.setTypeface(tfTitilliumWebBold);
		tvAwayYellowCards.setTypeface(tfTitilliumWebBold);
		tvHomeYellowCards0.setTypeface(tfTitilliumWebBold);
		tvAwayYellowCards0.setTypeface(tfTitilliumWebBold);
		tvYellowCardsText.setTypeface(tfTitilliumWebSemiBold);

		final TextView tvHomeRedCards = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_red_cards);
		final TextView tvAwayRedCards = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_red_cards);
		final TextView tvHomeRedCards0 = (TextView) view
				.findViewById(R.id.tv_summary_header_home_team_red_cards_0);
		final TextView tvAwayRedCards0 = (TextView) view
				.findViewById(R.id.tv_summary_header_away_team_red_cards_0);
		final TextView tvRedCardsText = (TextView) view
				.findViewById(R.id.tv_summary_header_red_cards_text);

		tvHomeRedCards.setTypeface(tfTitilliumWebBold);
		tvAwayRedCards.setTypeface(tfTitilliumWebBold);
		tvHomeRedCards0.setTypeface(tfTitilliumWebBold);
		tvAwayRedCards0.setTypeface(tfTitilliumWebBold);
		tvRedCardsText.setTypeface(tfTitilliumWebSemiBold);

		// the bar widths depend on the measured row width, so wait for the first draw
		ViewTreeObserver vto = ((RelativeLayout) tvHomeShots.getParent())
				.getViewTreeObserver();
		// The listener removes itself before doing anything else, so it runs only once, and
		// returning true lets that first draw go ahead.
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				((RelativeLayout) tvHomeShots.getParent())
						.getViewTreeObserver().removeOnPreDrawListener(this);
				// Every row's bars are sized from the measured width of the shots row, so all
				// comparison rows are expected to share that width.
				int finalWidth = ((RelativeLayout) tvHomeShots.getParent())
						.getMeasuredWidth();
				for (int index = 0; index < summaryList.size(); index++) {
					switch (index) {
					case 0:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeShots, tvAwayShots, 
								tvHomeShots.getLayoutParams(), tvAwayShots.getLayoutParams());
						// setWidthOfSummaryStats has just set the count text, so a "0" hides the
						// bar view and shows the separate zero view in its place; any other value
						// does the reverse, and every row below follows the same pattern.
						if(tvHomeShots.getText().toString().equalsIgnoreCase("0")){
							tvHomeShots.setVisibility(View.GONE);
							tvHomeShots0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeShots.setVisibility(View.VISIBLE);
							tvHomeShots0.setVisibility(View.GONE);
						}
						if(tvAwayShots.getText().toString().equalsIgnoreCase("0")){
							tvAwayShots.setVisibility(View.GONE);
							tvAwayShots0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayShots.setVisibility(View.VISIBLE);
							tvAwayShots0.setVisibility(View.GONE);
						}
						break;
					case 1:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeOnTarget, tvAwayOnTarget, 
								tvHomeOnTarget.getLayoutParams(), tvAwayOnTarget.getLayoutParams());
						if(tvHomeOnTarget.getText().toString().equalsIgnoreCase("0")){
							tvHomeOnTarget.setVisibility(View.GONE);
							tvHomeOnTarget0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeOnTarget.setVisibility(View.VISIBLE);
							tvHomeOnTarget0.setVisibility(View.GONE);
						}
						if(tvAwayOnTarget.getText().toString().equalsIgnoreCase("0")){
							tvAwayOnTarget.setVisibility(View.GONE);
							tvAwayOnTarget0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayOnTarget.setVisibility(View.VISIBLE);
							tvAwayOnTarget0.setVisibility(View.GONE);
						}
						break;
					case 2:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomePossession, tvAwayPossession, 
								tvHomePossession.getLayoutParams(), tvAwayPossession.getLayoutParams());
						if(tvHomePossession.getText().toString().equalsIgnoreCase("0")){
							tvHomePossession.setVisibility(View.GONE);
							tvHomePossession0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomePossession.setVisibility(View.VISIBLE);
							tvHomePossession0.setVisibility(View.GONE);
						}
						if(tvAwayPossession.getText().toString().equalsIgnoreCase("0")){
							tvAwayPossession.setVisibility(View.GONE);
							tvAwayPossession0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayPossession.setVisibility(View.VISIBLE);
							tvAwayPossession0.setVisibility(View.GONE);
						}
						break;
					case 3:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeComPass, tvAwayComPass, 
								tvHomeComPass.getLayoutParams(), tvAwayComPass.getLayoutParams()); 
						if(tvHomeComPass.getText().toString().equalsIgnoreCase("0")){
							tvHomeComPass.setVisibility(View.GONE);
							tvHomeComPass0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeComPass.setVisibility(View.VISIBLE);
							tvHomeComPass0.setVisibility(View.GONE);
						}
						if(tvAwayComPass.getText().toString().equalsIgnoreCase("0")){
							tvAwayComPass.setVisibility(View.GONE);
							tvAwayComPass0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayComPass.setVisibility(View.VISIBLE);
							tvAwayComPass0.setVisibility(View.GONE);
						}
						break;
					case 4:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeAttackingThirdPasses, tvAwayAttackingThirdPasses, 
								tvHomeAttackingThirdPasses.getLayoutParams(), tvAwayAttackingThirdPasses.getLayoutParams());
						if(tvHomeAttackingThirdPasses.getText().toString().equalsIgnoreCase("0")){
							tvHomeAttackingThirdPasses.setVisibility(View.GONE);
							tvHomeAttackingThirdPasses0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeAttackingThirdPasses.setVisibility(View.VISIBLE);
							tvHomeAttackingThirdPasses0.setVisibility(View.GONE);
						}
						if(tvAwayAttackingThirdPasses.getText().toString().equalsIgnoreCase("0")){
							tvAwayAttackingThirdPasses.setVisibility(View.GONE);
							tvAwayAttackingThirdPasses0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayAttackingThirdPasses.setVisibility(View.VISIBLE);
							tvAwayAttackingThirdPasses0.setVisibility(View.GONE);
						}
						break;
					case 5:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeTackles, tvAwayTackles, 
								tvHomeTackles.getLayoutParams(), tvAwayTackles.getLayoutParams());
						if(tvHomeTackles.getText().toString().equalsIgnoreCase("0")){
							tvHomeTackles.setVisibility(View.GONE);
							tvHomeTackles0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeTackles.setVisibility(View.VISIBLE);
							tvHomeTackles0.setVisibility(View.GONE);
						}
						if(tvAwayTackles.getText().toString().equalsIgnoreCase("0")){
							tvAwayTackles.setVisibility(View.GONE);
							tvAwayTackles0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayTackles.setVisibility(View.VISIBLE);
							tvAwayTackles0.setVisibility(View.GONE);
						}
						break;
					case 6:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeYellowCards, tvAwayYellowCards, 
								tvHomeYellowCards.getLayoutParams(), tvAwayYellowCards.getLayoutParams());
						if(tvHomeYellowCards.getText().toString().equalsIgnoreCase("0")){
							tvHomeYellowCards.setVisibility(View.GONE);
							tvHomeYellowCards0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeYellowCards.setVisibility(View.VISIBLE);
							tvHomeYellowCards0.setVisibility(View.GONE);
						}
						if(tvAwayYellowCards.getText().toString().equalsIgnoreCase("0")){
							tvAwayYellowCards.setVisibility(View.GONE);
							tvAwayYellowCards0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayYellowCards.setVisibility(View.VISIBLE);
							tvAwayYellowCards0.setVisibility(View.GONE);
						}
						break;
					case 7:
						setWidthOfSummaryStats(finalWidth, summaryList.get(index), tvHomeRedCards, tvAwayRedCards, 
								tvHomeRedCards.getLayoutParams(), tvAwayRedCards.getLayoutParams());
						if(tvHomeRedCards.getText().toString().equalsIgnoreCase("0")){
							tvHomeRedCards.setVisibility(View.GONE);
							tvHomeRedCards0.setVisibility(View.VISIBLE);
						}
						else{
							tvHomeRedCards.setVisibility(View.VISIBLE);
							tvHomeRedCards0.setVisibility(View.GONE);
						}
						if(tvAwayRedCards.getText().toString().equalsIgnoreCase("0")){
							tvAwayRedCards.setVisibility(View.GONE);
							tvAwayRedCards0.setVisibility(View.VISIBLE);
						}
						else{
							tvAwayRedCards.setVisibility(View.VISIBLE);
							tvAwayRedCards0.setVisibility(View.GONE);
						}
						break;

					}
				}
				return true;
			}

			

			
		});
	}
	
	/**
	 * Splits the row width between home and away in proportion to their rounded counts, so home
	 * 12, away 4 and width 400 give 300 and 100 pixels. Widths go back to wrap content and each
	 * bar widens after the next layout only if its share is wider than its text. When both counts
	 * are 0 the float division gives NaN, the int cast makes it 0, and both bars keep text width.
	 */
	private void setWidthOfSummaryStats(final int finalWidth, final TopPlayerModel summaryTeamCount,
			final TextView tvHome, final TextView tvAway, LayoutParams homeLayoutParams, LayoutParams awayLayoutParams) {
		// Counts are rounded before the split, so 12.6 becomes 13 both in the text and in the
		// share.
		float home = Math.round(summaryTeamCount.getHomeSuccuss());
		float away = Math.round(summaryTeamCount.getAwaySuccuss());
		// each side's bar gets its share of the row width
		final int widthForHome = (int)((home / (home + away)) * 100 * finalWidth / 100);
		final int widthForAway = (int)((away / (home + away)) * 100 * finalWidth / 100);
		// Wrap content lets the next layout measure each number's natural width, which the layout
		// listeners compare against the share.
		homeLayoutParams.width = LayoutParams.WRAP_CONTENT;
		awayLayoutParams.width = LayoutParams.WRAP_CONTENT;
		tvHome.setText((int) home + "");
		tvAway.setText((int) away + "");
		final ViewTreeObserver vto = tvHome.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// removeOnGlobalLayoutListener exists from API 16; older versions only have the
				// older name, and either way the listener runs once.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					vto.removeOnGlobalLayoutListener(this);
				else
					vto.removeGlobalOnLayoutListener(this);
				// Bars only grow: a share narrower than the number's text keeps the text width, so
				// a 1 against 99 still shows its digit.
				if(widthForHome > tvHome.getWidth()){
					// The new params carry no alignment rules, and the home row's parent is set to
					// right gravity so the widened home bar sits against the right side.
					tvHome.setLayoutParams(new RelativeLayout.LayoutParams(
							widthForHome, tvHome.getHeight()));
					((RelativeLayout) tvHome.getParent()).setGravity(Gravity.RIGHT);
				}
			}
		});
		final ViewTreeObserver vtoAway = tvAway.getViewTreeObserver();
		vtoAway.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
					vtoAway.removeOnGlobalLayoutListener(this);
				else
					vtoAway.removeGlobalOnLayoutListener(this);
				if(widthForAway > tvAway.getWidth()){
					tvAway.setLayoutParams(new RelativeLayout.LayoutParams(
							widthForAway, tvAway.getHeight()));
				}
			}
		});
	}


	/**
	 * Builds home and away influence pitches sized to their containers with a localized header,
	 * then creates one PlayerInfluenceAnimation per team with this adapter as listener. It then
	 * wires the play buttons and the share buttons. The shares pass null shapes and set the
	 * influence flag, so a recording follows the animation and not playPitch.
	 */
	private void createPlayerInfluence(Activity activity,
			RelativeLayout home, RelativeLayout away, TextView tvHomePlay,
			TextView tvAwayPlay, TextView tvHomeInfluenceShare,
			TextView tvAwayInfluenceShare,
			RelativeLayout rlHomeInfluencePitch,
			RelativeLayout rlAwayInfluencePitch) {
		DrawingManager cPitchHomeInfluence = new DrawingManager(
				mActivity, home.getWidth(), home.getHeight(), 0,
				mMatch.home_team_shortname, homeLogoBitmap);
		DrawingManager cPitchAwayInfluence = new DrawingManager(
				mActivity, away.getWidth(), away.getHeight(), 0,
				mMatch.away_team_shortname, awayBitmap);

		cPitchHomeInfluence.setLayoutParams(new LayoutParams(home
				.getWidth(), home.getHeight()));
		cPitchAwayInfluence.setLayoutParams(new LayoutParams(away
				.getWidth(), away.getHeight()));

		home.addView(cPitchHomeInfluence);
		away.addView(cPitchAwayInfluence);

		cPitchHomeInfluence.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "player influence"));
		cPitchAwayInfluence.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "player influence"));

		// Both animations have to exist before any play tap, because each side's handler resets
		// the other side's animation.
		playerInfluenceHome = new PlayerInfluenceAnimation(
				mActivity, cPitchHomeInfluence, resourceManager,
				mMatch, this, mMatch.home_team_id);
		playerInfluenceHome.createPlayerInfluenceDashboard(home);

		playerInfluenceAway = new PlayerInfluenceAnimation(
				mActivity, cPitchAwayInfluence, resourceManager,
				mMatch, this, mMatch.away_team_id);
		playerInfluenceAway.createPlayerInfluenceDashboard(away);
		playerInfluenceAnimation(tvHomePlay, mMatch.home_team_id);
		playerInfluenceAnimation(tvAwayPlay, mMatch.away_team_id);
		shareButton(tvHomeInfluenceShare,
				(RelativeLayout) home.getParent(), false, true,
				cPitchHomeInfluence, null, rlHomeInfluencePitch, true,
				true);
		shareButton(tvAwayInfluenceShare,
				(RelativeLayout) away.getParent(), false, true,
				cPitchAwayInfluence, null, rlAwayInfluencePitch, false,
				true);

	}

	/**
	 * Gives an influence play button the same play, stop and reset cycle as playButton, but
	 * compares against the localized "Play", "Stop" and "Reset" strings. Starting one side first
	 * resets the other side's pitches, so only one influence animation runs at a time.
	 */
	private void playerInfluenceAnimation(final TextView playButton, final int team_id) {
		playButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (playButton
						.getText()
						.toString()
						.equalsIgnoreCase(
								LanguageUtility
										.getLanguageSettings()
										.getStringResourceByName(
												mActivity,
												"Play"))) {
					// The button's team id picks the animation; any id other than the home team's
					// is treated as away.
					if (team_id == mMatch.home_team_id) {
						playerInfluenceAway
								.resetPlayerInfluencePitches();
						playerInfluenceHome
								.setAnimationInitailState();
						playerInfluenceHome.startAnimation();
					} else {
						playerInfluenceHome
								.resetPlayerInfluencePitches();
						playerInfluenceAway
								.setAnimationInitailState();
						playerInfluenceAway.startAnimation();
					}
					GoogleAnalyticUtil
					.getGoogleAnalytics(mActivity)
					.setEvent(
							mActivity
									.getResources()
									.getString(
											R.string.ga_match_c),
							mActivity.getResources()
									.getString(
											R.string.ga_play),
							mActivity.getResources()
									.getString(
											R.string.ga_chalkboard));
					OplyticsUtil.getOplytics().sendEvents(mActivity,mActivity
							.getResources()
							.getString(
									R.string.ga_match_c),
									mActivity.getResources()
									.getString(
											R.string.ga_play),mActivity.getResources()
											.getString(
													R.string.ga_chalkboard));
					playButton
							.setText(LanguageUtility
									.getLanguageSettings()
									.getStringResourceByName(
											mActivity,
											"Stop"));
					// Recording the button lets animationEnd set it back to play when the
					// animation finishes by itself.
					tvPlay = playButton;
				} else if (playButton
						.getText()
						.toString()
						.equalsIgnoreCase(
								LanguageUtility
										.getLanguageSettings()
										.getStringResourceByName(
												mActivity,
												"Stop"))) {
					// Stop halts only this side's animation and keeps its current drawing until
					// reset.
					if (team_id == mMatch.home_team_id) {
						playerInfluenceHome.stopAnimation();
					} else {
						playerInfluenceAway.stopAnimation();
					}
					playButton
							.setText(LanguageUtility
									.getLanguageSettings()
									.getStringResourceByName(
											mActivity,
											"Reset"));
				} else {
					// Reset restores this side's pitch only, and the label returns to play.
					if (team_id == mMatch.home_team_id)
						playerInfluenceHome
								.resetPlayerInfluencePitches();
					else
						playerInfluenceAway
								.resetPlayerInfluencePitches();
					playButton
							.setText(LanguageUtility
									.getLanguageSettings()
									.getStringResourceByName(
											mActivity,
											"Play"));
				}
			}
		});

	}

	/**
	 * Draws each team's shots on its own pitch and builds a header with counts taken from shape
	 * colors. Blue counts as on target and yellow as a goal; on target in the header adds both
	 * together. With ten shapes, three blue and one yellow, the header reads ten shots, one goal
	 * and four on target, in localized words.
	 */
	private void creatShotBoard(RelativeLayout rlHomeShotsChalkboard, RelativeLayout rlAwayShotsChalkboard,
			final TextView tvHomeShotsPlay, final TextView tvAwayShotsPlay, final TextView tvHomeShotsShare, 
			final TextView tvAwayShotsShare, final RelativeLayout homePitch, final RelativeLayout awayPitch) {
		DrawingManager cPitch = new DrawingManager(mActivity, rlHomeShotsChalkboard.getWidth(),
				rlHomeShotsChalkboard.getHeight(),1, 
				mMatch.home_team_shortname, homeLogoBitmap);

		DrawingManager cPitch2 = new DrawingManager(mActivity, rlAwayShotsChalkboard.getWidth(),
				rlAwayShotsChalkboard.getHeight(),1, 
				mMatch.away_team_shortname, awayBitmap);
		// Only this one event id is drawn on the chalkboards, while the list below can carry more
		// shot types.
		String[] eventId = { "0_SHOT_01" };

		cPitch.setLayoutParams(new LayoutParams(rlHomeShotsChalkboard
				.getWidth(),rlHomeShotsChalkboard
					.getHeight()));
		ArrayList<Shape> homeTeam = resourceManager.getAllTeamShots(
				mMatch.home_team_id, eventId);
		cPitch.setFooters(7, true);
		
		AppColors appColors = AppColors.getInstance(mActivity);
		// blue shots are on target, yellow ones are goals
		int seccussCount = 0, goalCount = 0;
		for (Shape shape : homeTeam) {
			if (shape.getColor() == appColors.BLUE)
				seccussCount++;
			else if (shape.getColor() == appColors.YELLOW)
				goalCount++;
		}
		cPitch.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "Shots - all")
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"attempts").toLowerCase()
				+ " - "
				+ homeTeam.size()
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"shots")
						.toLowerCase()
				+ ", "
				+ goalCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"goals")
						.toLowerCase()
				+ ", "
				+ (seccussCount + goalCount)
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"on_target").toLowerCase());
		cPitch.drawAllView(homeTeam);

		rlHomeShotsChalkboard.addView(cPitch);

		cPitch2.setLayoutParams(new LayoutParams(
				rlAwayShotsChalkboard.getWidth(),
				rlAwayShotsChalkboard.getHeight()));

		ArrayList<Shape> awayTeam = resourceManager.getAllTeamShots(
				mMatch.away_team_id, eventId);
		cPitch2.setFooters(7, true);
		// The counters are cleared so the away header does not include the home team's shots.
		seccussCount = 0;
		goalCount = 0;
		for (Shape shape : awayTeam) {
			if (shape.getColor() == appColors.BLUE)
				seccussCount++;
			else if (shape.getColor() == appColors.YELLOW)
				goalCount++;
		}
		cPitch2.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "Shots - all")
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"attempts").toLowerCase()
				+ " - "
				+ awayTeam.size()
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"shots")
						.toLowerCase()
				+ ", "
				+ goalCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"goals")
						.toLowerCase()
				+ ", "
				+ (seccussCount + goalCount)
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"on_target").toLowerCase());
		cPitch2.drawAllView(awayTeam);

		rlAwayShotsChalkboard.addView(cPitch2);

		// Play and share are wired only after both pitches have been drawn and added, so a tap
		// always finds a complete chalkboard.
		playButton(tvHomeShotsPlay, cPitch, homeTeam);
		playButton(tvAwayShotsPlay, cPitch2, awayTeam);
		shareButton(tvHomeShotsShare,
				(RelativeLayout) rlHomeShotsChalkboard.getParent(),
				false, true, cPitch, homeTeam, homePitch, true,
				false);
		shareButton(tvAwayShotsShare,
				(RelativeLayout) rlAwayShotsChalkboard.getParent(),
				false, true, cPitch2, awayTeam, awayPitch,
				false, false);

	}
	
	/**
	 * Picks a screen for the tapped list row. A row marked with the SHOW_ALL end value opens the
	 * full list for the title of the pager's current tab. A "Team Stats" header, ignoring case,
	 * opens the swipeable analysis, and any other header opens the plain analysis.
	 */
	@Override
	public void OnItemClick(int section, int position,
			TopPlayerModel topPlayerModel, String header) {
		if (topPlayerModel.getListEnd() == AppConstants.SHOW_ALL) {
			mActivity.navigate().navigateToCommonShowallActivity(mMatch,
					mActivity.tabsList.get(mActivity.vpMatchInfoDetailsSlider
					.getCurrentItem()), topPlayerModel, header);
		} else if(header.equalsIgnoreCase("Team Stats")){
			mActivity.navigate().navigateToCommonAnalysusActivityWithSwipe(
					mMatch, topPlayerModel, header, compName, matchDate);
		}
		else {
			mActivity.navigate().navigateToCommonAnalysusActivity(
					mMatch, topPlayerModel, header, compName, matchDate);
		}
	}

	/**
	 * Draws each team's passes and builds a header that counts a pass as successful when its shape
	 * is blue, sky blue or yellow, with every shape counted in the total. For example, fifty
	 * shapes of which thirty are blue, five sky blue and two yellow give "37 of 50 successful".
	 */
	private void creatPassesBoard(RelativeLayout passesHome, RelativeLayout passesAway,
			final TextView tvHomePassesPlay, final TextView tvAwayPassesPlay, final TextView tvHomePassesShare,
					final TextView tvAwayPassesShare, RelativeLayout rlHomePassesChalkboardPitch,
					RelativeLayout rlAwayPassesChalkboardPitch) {
		DrawingManager cPitch = new DrawingManager(mActivity, passesHome.getWidth(), 
				passesHome.getHeight(),0,
				mMatch.home_team_shortname, homeLogoBitmap);

		DrawingManager cPitch2 = new DrawingManager(mActivity, passesAway.getWidth(), 
				passesAway.getHeight(),0,
				mMatch.away_team_shortname, awayBitmap);
		cPitch.setLayoutParams(new LayoutParams(passesHome
				.getWidth(), passesHome.getHeight()));
		
		String[] eventID = { "1_PASS_01" };
		

		ArrayList<Shape> homeTeam = resourceManager.getHomeModel(eventID,
				mMatch.home_team_id, 0);
		int totalCount = 0, passCount = 0;
		AppColors appColors = AppColors.getInstance(mActivity);
		for (Shape shape : homeTeam) {
			if (shape.getColor() == appColors.BLUE
					|| shape.getColor() == appColors.SKY_BLUE
					|| shape.getColor() == appColors.YELLOW)
				passCount++;
			totalCount++;
		}
		cPitch.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "Passes")
				+ " - "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"all")
				+ " ("
				+ passCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"of")
				+ " "
				+ totalCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"successful").toLowerCase()
				+ ")");
		cPitch.setFooters(0, true);
		cPitch.drawAllView(homeTeam);

		cPitch2.setLayoutParams(new LayoutParams(
				passesAway.getWidth(), passesAway.getHeight()));
		ArrayList<Shape> awayTeam = resourceManager.getHomeModel(eventID,
				mMatch.away_team_id, 0);
		// Both counters start again at zero so the away header counts only away passes.
		totalCount = 0;
		passCount = 0;
		for (Shape shape : awayTeam) {
			if (shape.getColor() == appColors.BLUE
					|| shape.getColor() == appColors.SKY_BLUE
					|| shape.getColor() == appColors.YELLOW)
				passCount++;
			totalCount++;
		}
		cPitch2.setHeader(LanguageUtility
				.getLanguageSettings().getStringResourceByName(
						mActivity, "Passes")
				+ " - "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"all")
				+ " ("
				+ passCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"of")
				+ " "
				+ totalCount
				+ " "
				+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"successful").toLowerCase()
				+ ")");
		cPitch2.setFooters(0, true);
		cPitch2.drawAllView(awayTeam);
		passesHome.addView(cPitch);
		passesAway.addView(cPitch2);
		playButton(tvHomePassesPlay, cPitch, homeTeam);
		playButton(tvAwayPassesPlay, cPitch2, awayTeam);
		shareButton(tvHomePassesShare,
				(RelativeLayout) passesHome.getParent(),
				false, true, cPitch, homeTeam, 
				rlHomePassesChalkboardPitch, true,
				false);
		shareButton(tvAwayPassesShare,
				(RelativeLayout) passesAway.getParent(),
				false, true, cPitch2, awayTeam,
				rlAwayPassesChalkboardPitch, false,
				false);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * One tick draws the shapes up to playCounter, advances it by three, schedules the next tick
	 * 260 ms later and, when recording, queues a capture of the video view. When the counter
	 * passes current_min the pitch is reset to its full drawing and, while recording, ten more
	 * copies are queued and the queue is marked complete. With current_min 7 the ticks draw
	 * minutes 0, 3 and 6, so a recording queues 13 frames in all.
	 */
	private void playPitch(final int delayTime, final int current_min,
			final DrawingManager cPitch, final ArrayList<Shape> shapeArray,
			final boolean isVideo) {
		playHandler = new Handler();
		playHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// advance three match minutes per tick; when recording, capture a frame each tick
				if (playCounter <= current_min) {
					updateView(cPitch, shapeArray, playCounter, playCounter);
					playCounter += 3;
					// The next tick is scheduled before the frame is queued; the capture then
					// reads the video view as this tick has just drawn it.
					playPitch(260, current_min, cPitch, shapeArray, isVideo);
					if (isVideo){
						// Each queued frame raises startCounter, and each written frame reported
						// back raises endCounter in frameCaptureSuccess.
						startCounter++;
						frame.getTask(MatchDetailsViewPagerAdapter.this).execute(
								AppUtil.getBitmap(mVideoView));
					}
				} else {
					// Ending also relabels the play button and redraws every shape at full alpha,
					// so the trailing ten frames show the complete chalkboard.
					resetPitches();
					if (isVideo){
						for	(int index = 0; index < 10 ; index++){							
								startCounter++;
								frame.getTask(MatchDetailsViewPagerAdapter.this).execute(
									AppUtil.getBitmap(mVideoView));
						}
						allFramesQueued = true;
					}
				}
			}
		}, delayTime);
	}

	/**
	 * Draws only shapes whose minute is between 0 and end and whose alpha is above 100. A shape is
	 * drawn unchanged the first tick it qualifies and loses 50 alpha on each later tick. Starting
	 * at 255 it is drawn at 255, 205, 155, 105 and 55, then drops out, so events fade after five
	 * ticks and shapes with a negative minute never appear.
	 */
	private void updateView(final DrawingManager cPitch,
			final ArrayList<Shape> shapeArray, int start, int end) {
		drawOnTimeArray.clear();
		for (Shape shape : shapeArray) {
			if (shape.getMin() >= 0 && shape.getMin() <= end
					&& shape.getAlpha() > 100) {
				if (shape.isAnimatiom())
					shape.setAlpha(shape.getAlpha() - 50);
				else
					shape.setAnimatiom(true);
				drawOnTimeArray.add(shape);
			}
		}
		cPitch.drawAllView(drawOnTimeArray);
	}

	/**
	 * Each step sits in its own try so that a missing handler, which stays null until the first
	 * play, cannot stop the label, alpha and counter resets that follow.
	 */
	private void resetPitches() {
		try {
			playHandler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}

		try {
			if (tvPlay != null) {
				tvPlay.setText(mActivity.getResources().getString(
						R.string.play));
				tvPlay = null;
			}
			if (playingEvents != null) {
				for (Shape shape : playingEvents) {
					// Shapes regain their alpha and the pitch is redrawn with the whole set, so a
					// reset leaves the full chalkboard visible.
					shape.resetShapeAlpha();
				}
			}
			if (playingPitch != null)
				playingPitch.drawAllView(playingEvents);
			// Back to minute 0, so the next replay or recording starts from the beginning.
			playCounter = 0;
		} catch (Exception e) {
		}
	}

	/**
	 * POSITION_NONE makes the pager throw away and rebuild every page after notifyDataSetChanged,
	 * so rebuilt pages read the current match model.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	/**
	 * Swaps the match used by click handlers and by pages built later; the database and resource
	 * manager stay bound to the ids given to the constructor.
	 */
	public void updateMatchModel(MatchModel updateMatchModel){
		this.mMatch =updateMatchModel;
	}

	/**
	 * Called when an influence animation finishes; relabels the running button to the localized
	 * play text but leaves tvPlay set.
	 */
	@Override
	public void animationEnd() {
		if (tvPlay != null) {
			tvPlay.setText(LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, "Play"));
		}
	}

	/**
	 * Shows a progress dialog and, 500 ms later, stacks a capture of the activity's top static
	 * view above a capture of mViewToShare and shares the result. mViewToShare must already be set
	 * by a share tap.
	 */
	public void createImage() {
		final CustomProgressDialog progress = CustomProgressDialog.show(
				mActivity, null, null, true, false);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Clearing these fields keeps a later resetPitches from redrawing the pitch that
				// was just shared.
				playingPitch = null;
				playingEvents = null;
				Bitmap[] bitmaps = {
						AppUtil.getBitmap(mActivity.topStaticView),
						AppUtil.getBitmap(mViewToShare) };
				AppUtil.shareBitmap(AppUtil.ceateBitmap(bitmaps, mActivity, 0,
						true), mActivity, progress, false, false);
			}
		}, 500);

	}

	/**
	 * Works on the state left by the last share tap: playingPitch must be set, because its header
	 * goes into the recorder. Chalkboard recordings build the recorder with 10 and run playPitch
	 * in video mode. Influence recordings build it with 15 and hand it to that side's animation,
	 * which then captures the frames.
	 */
	public void createVideo() {
		videoProgress = CustomProgressDialog.show(mActivity, null, null, true,
				false, true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (!mIsInfluence) {
					if (mIsHome)
						frame = new VideoRecorder(mActivity, AppUtil
								.getBitmap(mActivity.topStaticView), null,
								mMatch, mIsHome, playingPitch.getHeader(),
								homeLogoBitmap, 10, mMatch.home_team_name);
					else
						frame = new VideoRecorder(mActivity, AppUtil
								.getBitmap(mActivity.topStaticView), null,
								mMatch, mIsHome, playingPitch.getHeader(),
								awayBitmap, 10, mMatch.away_team_name);

					// Video mode makes each replay tick queue a frame and, at the end, queue the
					// trailing frames that let frameCaptureSuccess finish.
					playPitch(0, mMatch.current_min, playingPitch,
							playingEvents, true);
				}

				else {
					if (mIsHome)
						frame = new VideoRecorder(mActivity, AppUtil
								.getBitmap(mActivity.topStaticView), null,
								mMatch, mIsHome, playingPitch.getHeader(),
								homeLogoBitmap, 15, mMatch.home_team_name);
					else
						frame = new VideoRecorder(mActivity, AppUtil
								.getBitmap(mActivity.topStaticView), null,
								mMatch, mIsHome, playingPitch.getHeader(),
								awayBitmap, 15, mMatch.away_team_name);

					// The other side is reset first and this side gets the recorder, capture view
					// and progress dialog before its animation starts.
					if (mIsHome) {
						playerInfluenceAway.resetPlayerInfluencePitches();
						playerInfluenceHome.setAnimationInitailState();
						playerInfluenceHome.setVideoRecorderReource(frame,
								mVideoView, videoProgress);
						playerInfluenceHome.startAnimation();
					} else {
						playerInfluenceHome.resetPlayerInfluencePitches();
						playerInfluenceAway.setAnimationInitailState();
						playerInfluenceAway.setVideoRecorderReource(frame,
								mVideoView, videoProgress);
						playerInfluenceAway.startAnimation();
					}

				}
			}
		}, 500);

	}

	/**
	 * Counts written frames, ignoring calls with doEnded false, and finishes only once all frames
	 * are queued and every queued frame is written. With 13 queued frames, the thirteenth written
	 * one adds the closing frame and starts transcoding. The counters and flag are cleared first,
	 * so a later recording starts its count again.
	 */
	@Override
	public void frameCaptureSuccess(boolean doEnded) {
		if (doEnded) {
			endCounter++;
			// all queued frames are written: add the closing frame and transcode
			if (allFramesQueued && endCounter == startCounter) {
				creatLastFrame(mActivity);
				endCounter = 0;
				startCounter = 0;
				allFramesQueued = false;
				new TranscodingBackground(mActivity, this, mActivity
						.getResources().getString(R.string.makeVideoCommand))
						.execute();
			}
		}
	}

	/**
	 * Reads the "KEY_LOCALE" preference from "APP_DATA", defaulting to 0; a value of 1 selects the
	 * alternate closing image and any other value the default one, and either image is saved as
	 * the closing frame with 10.
	 */
	private void creatLastFrame(Context context) {
		int getLocale = mActivity.getSharedPreferences("APP_DATA",
				0).getInt("KEY_LOCALE", 0);
		
		if(getLocale == 1){
			frame.saveFrame(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.video_end_bg_betvictor), 10);
		}else{
			frame.saveFrame(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.video_end_bg), 10);
		}
	}

	/**
	 * Called when transcoding completes; the recorder shares the video and receives the progress
	 * dialog opened by createVideo.
	 */
	@Override
	public void videoCreated() {
		frame.shareVideo(videoProgress, mActivity);
	}

	@Override
	public void frameCreated() {

	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {

	}

	@Override
	public void CompareFrameCaptureSuccess() {

	}

	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {

	}

}
