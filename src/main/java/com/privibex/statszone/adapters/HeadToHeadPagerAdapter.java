/*
 * Drives a two-page comparison pager. Page one redraws the pitch, header, logo, score and timeline
 * that an earlier screen left in the static ChalkboardState. Page two builds a second pitch for a
 * team, player, line-up or goal build-up, chosen by mDashboardType and ChalkboardState, with
 * shapes loaded through DBResourceManager from a per-match database. Each page pairs a
 * DrawingManager pitch with a CustomStickyBarr timeline and a play button whose text (play, stop
 * or reset) holds the playback state. Playback chains Handler posts through playPitch or
 * goalBuildUp, which share playCounter, playHandler, drawingManager and commonShareArray, while
 * scrubber callbacks filter shapes by minute and fill counted header templates. Video export
 * records the visible page, then the other page, merges the two recordings, transcodes them and
 * shares the result.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.TableRowModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.HeadToHeadActivity;
import com.privibex.statszone.interfaces.AdapterConstant;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.PlayerInfluenceAnimationListener;
import com.privibex.statszone.interfaces.ScrubberListener;
import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
import com.privibex.statszone.utils.AppColors;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.CustomProgressDialog;
import com.privibex.statszone.utils.DBResourceManager;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.PlayerInfluenceAnimation;
import com.privibex.statszone.utils.Team;
import com.privibex.statszone.utils.TranscodingBackground;
import com.privibex.statszone.utils.VideoRecorder;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Most methods choose their page from vpDetailPager.getCurrentItem() rather than from the caller,
 * so mActivity must be a HeadToHeadActivity and the visible page must be the one being played,
 * scrubbed or recorded. Page one reads shapes and headers prepared by an earlier screen through
 * ChalkboardState; page two builds its own. The interfaces make this adapter the callback target
 * for the timeline, player influence animation, frame capture and video creation.
 */
public class HeadToHeadPagerAdapter extends PagerAdapter implements
		ScrubberListener, PlayerInfluenceAnimationListener, AdapterConstant,
		CaptureFrameSuccessListener, VideoCreationSuccessListener {

	/**
	 * getCount returns this fixed value, so instantiateItem only ever sees positions PAGE_ONE and
	 * PAGE_SECOND.
	 */
	private final int PAGER_COUNT = 2;
	private final int PAGE_ONE = 0;
	private final int PAGE_SECOND = 1;
	/**
	 * Selects the page-two branch in pageSecondInitialSetup: 1 home side, 2 away side, 3 one
	 * player, 4 chosen by ChalkboardState.type, 6 line-up, 7 goal build-up. Several later methods
	 * also test for 6 (no shapes, no timeline) and 7 (shape-by-shape playback).
	 */
	private int mDashboardType;
	private Activity mActivity;
	private MatchModel match;
	/**
	 * Pitch that goalBuildUp draws into; it is set by the play click and by createVideo before the
	 * build-up starts, because goalBuildUp reads this field rather than taking a pitch argument.
	 */
	private DrawingManager drawingManager;

	private LayoutInflater inflater;
	/**
	 * Working lists reused on every animation or scrubber step, one per page; they are cleared or
	 * trimmed in place, so they never own the shapes, which stay in the page arrays.
	 */
	private ArrayList<Shape> tempShapAnimationArrayOne;
	private ArrayList<Shape> tempShapAnimationArrayTwo;
	private DrawingManager pageOnePitch;
	private DrawingManager pageSecondPitch;
	/**
	 * Page-one shapes, assigned in the constructor to the same list object as
	 * ChalkboardState.shapsArray, so alpha and animation flags changed here are seen through
	 * ChalkboardState too.
	 */
	private ArrayList<Shape> pageOneArray;
	private ArrayList<Shape> pageSecondArray;
	/**
	 * List whose shape alphas resetPitches restores; play and createVideo point it at the page
	 * being played, because the fade steps lower alpha on those shapes.
	 */
	private ArrayList<Shape> commonShareArray;

	private CustomStickyBarr pageOneStickyBarr;
	private CustomStickyBarr pageSecondStickyBarr;
	/**
	 * Timeline of the page being played, set at the same time as drawingManager and
	 * commonShareArray.
	 */
	private CustomStickyBarr commonSticky;

	/**
	 * Shared step counter: minutes in playPitch (advanced by 3) and the next shape index in
	 * goalBuildUp (advanced by 1). resetPitches sets it back to 0, and only one playback runs at a
	 * time because both pages share it.
	 */
	private int playCounter;
	private CustomProgressDialog videoProgress;
	private TextView substitudesTV;
	private Typeface tfTitilliumWebRegular;
	private Typeface tfTitilliumWebSemiBold;
	private RelativeLayout rlHomeLimit;
	private TextView tvHomeTimeLimit;
	private TextView tvHomePeriodLimit;

	private RelativeLayout rlAwayLimit;
	private TextView tvAwayTimeLimit;
	private TextView tvAwayPeriodLimit;
	private RelativeLayout pageOneHeader;
	private RelativeLayout pageOnePitchView;
	/**
	 * Each playback step creates a new Handler and stores it here before posting the next step, so
	 * calling removeCallbacksAndMessages on this field cancels the one pending step and stops the
	 * chain.
	 */
	private Handler playHandler;
	private Button btnHomePlay;
	private Button btnAwayPlay;

	/**
	 * Recorder shared by both passes of a compare video; createVideo builds it when null and
	 * otherwise only swaps its header and timeline bitmaps, and videoCreated drops it.
	 */
	private VideoRecorder frame;
	/**
	 * startCounter counts frames handed to the recorder, endCounter counts frames it reports as
	 * done, and allFramesQueued turns true once the final batch is queued. A page's recording is
	 * complete only when all three line up in frameCaptureSuccess.
	 */
	private int startCounter;
	private int endCounter;
	private boolean allFramesQueued = false;
	private DBResourceManager summaryUtility;
	/**
	 * Header template copied from ChalkboardState.scrubberHeader; getHeader replaces its @@, $$,
	 * ## and %% markers with counts of the shapes in the current scrubber range.
	 */
	private String mPageOneScrubberHeader;
	private AppColors appColors;
	/**
	 * Page-two header template; it stays null unless a branch sets it, and getHeader then keeps
	 * the pitch's existing header.
	 */
	private String mPageSecondScrubberHeader;
	/**
	 * Pass of the compare video: 0 while the first page is recorded, 1 while the second is, reset
	 * to 0 when the merge starts.
	 */
	private int screenCapture = 0;
	private RelativeLayout pageSecondHeader;
	private RelativeLayout pageSecondPitchView;

	private PlayerInfluenceAnimation pageOnePlayerInfluenceAnimation;
	private PlayerInfluenceAnimation pageSecondPlayerInfluenceAnimation;
	private String homeVideoName;
	private String awayVideoName;
	private View pageOneSlider;
	private View pageSecondSlider;
	/**
	 * Score line of page two, kept after setup so the merged compare video can show it.
	 */
	private String pageSecondScoreTeamText;
	/**
	 * Logo bitmap of the side shown on page two; it is drawn on the pitch and reused by the video
	 * recorder and the compare frame.
	 */
	private Bitmap pageSecondPitchImage =null;
	
	/**
	 * Opens the per-match database and keeps page one's shapes and header template from
	 * ChalkboardState; no views are built until instantiateItem. The database file name joins
	 * match id, competition id and season, so id 10, competition 8 and season 2016 give
	 * "10-8-2016.db".
	 */
	public HeadToHeadPagerAdapter(Activity context,int dashboardType,MatchModel mMatch) {
		this.mActivity = context;
		this.mDashboardType=dashboardType;

		tempShapAnimationArrayOne = new ArrayList<Shape>();
		tempShapAnimationArrayTwo = new ArrayList<Shape>();
		inflater = this.mActivity.getLayoutInflater();
		this.match = mMatch;

		pageOneArray = ChalkboardState.shapsArray;

		tfTitilliumWebRegular = FontSetter.getFontSetter(this.mActivity)
				.setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(this.mActivity)
				.setfont("TitilliumWeb-SemiBold.ttf");
		AppDataBase dbHelper = new AppDataBase(this.mActivity, match.id + "-"
				+ match.competition_id + "-" + match.season + ".db", null,
				AppConstants.DATABASE_VERSION);

		summaryUtility = new DBResourceManager(this.mActivity, dbHelper,
				match.home_team_id, match.away_team_id, match.id);
		appColors = AppColors.getInstance(this.mActivity);

		mPageOneScrubberHeader = ChalkboardState.scrubberHeader;
	}

	/**
	 * Takes the page view out of the pager; the item object is the view itself, as returned by
	 * instantiateItem.
	 */
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public int getCount() {
		return PAGER_COUNT;
	}

	/**
	 * Both pages inflate the same layout and differ only in what the delayed setup puts into it.
	 * The header and capture-area layouts are kept per position because the share and video code
	 * later turn them into bitmaps.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		System.gc();
		final View view = inflater.inflate(R.layout.activity_common_analysis,
				null);
		((Button) view
				.findViewById(R.id.btn_common_analysis_activity_compare_button))
				.setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_common_indicator))
				.setVisibility(View.VISIBLE);
		// Clears the layout background so nothing from it is drawn behind the pitch.
		view.setBackgroundResource(0);
		RelativeLayout groundLayout = (RelativeLayout) view
				.findViewById(R.id.rl_common_analysis_activity_ground_Layout);
		RelativeLayout rlTimelineLayout = (RelativeLayout) view
				.findViewById(R.id.rl_common_analysis_activity_timeline_layout);

		final TextView tvPlayerName = (TextView) view
				.findViewById(R.id.tv_common_analysis_activity_player_name);
		final TextView pageSecondTVScore = (TextView) view
				.findViewById(R.id.tv_common_analysis_activity_score);
		TextView tvCompNameVenu = (TextView) view
				.findViewById(R.id.tv_common_analysis_activity_comp_name_venue);
		final ImageView ivTeamLogo = (ImageView) view
				.findViewById(R.id.iv_common_analysis_activity_player_team_image);
		tvPlayerName.setTypeface(tfTitilliumWebSemiBold);
		pageSecondTVScore.setTypeface(tfTitilliumWebSemiBold);
		tvCompNameVenu.setTypeface(tfTitilliumWebRegular);
		if(position == PAGE_ONE){
			pageOneHeader = (RelativeLayout) view.findViewById(R.id.rl_top_layout);
			pageOnePitchView = (RelativeLayout) view.findViewById(R.id.rl_analysis_activity_layout_to_capture);
		}else{
			pageSecondHeader = (RelativeLayout) view.findViewById(R.id.rl_top_layout);
			pageSecondPitchView = (RelativeLayout) view.findViewById(R.id.rl_analysis_activity_layout_to_capture);
		}
				
		// The share button only opens the share options screen; the image or video is produced
		// later through shareImage or createVideo.
		Button btnShare = ((Button) view.findViewById(R.id.btn_common_analysis_activity_share_button));
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((HeadToHeadActivity) mActivity).navigate()
						.navigateToShareOptionActivity();
			}
		});

		// Set up the page once the layout has been measured
		new Handler().postDelayed(new Runnable() {
			public void run() {
				switch (position) {
				case PAGE_ONE:
					// Stored in a field because resetPitches and the play click rewrite this
					// button's text whichever page is showing.
					btnHomePlay = ((Button) view.findViewById(R.id.btn_common_analysis_activity_play_button));
					pageOneInitialSetup(tvPlayerName, pageSecondTVScore,
							tvCompNameVenu, ivTeamLogo, view, groundLayout,
							rlTimelineLayout,btnHomePlay,btnShare);
					// Read after setup has filled the name view, so the video file name matches
					// the shown title.
					homeVideoName = tvPlayerName.getText().toString();
					break;

				case PAGE_SECOND:
					btnAwayPlay = ((Button) view.findViewById(R.id.btn_common_analysis_activity_play_button));
					pageSecondInitialSetup(tvPlayerName, pageSecondTVScore,
							tvCompNameVenu, ivTeamLogo, view, groundLayout,
							rlTimelineLayout,btnAwayPlay,btnShare);
					// Same for page two: the name is known only after pageSecondInitialSetup has
					// filled the view.
					awayVideoName = tvPlayerName.getText().toString();
					break;

				}
			}
		}, 20);

		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * Fills page two and leaves pageSecondPitch, pageSecondArray and (unless the type is 6)
	 * pageSecondStickyBarr set. Every branch must build pageSecondPitch before the common code at
	 * the end adds it to groundLayout, draws it and wires the timeline and play button. Branches
	 * that show shapes do it through setDashboard or a direct DrawingManager, and pitch sizes come
	 * from groundLayout, so this runs from the delayed post in instantiateItem.
	 */
	private void pageSecondInitialSetup(TextView tvPlayerName,TextView tvScore, TextView tvCompNameVenu, ImageView ivTeamLogo,
			View view, RelativeLayout groundLayout,
			RelativeLayout rlTimelineLayout,Button btnPlay,Button btnShare) {
		// The second indicator dot is shown white and the first grey, the reverse of page one.
		ImageView imageView = ((ImageView) view.findViewById(R.id.iv_rb1));
		imageView.setImageResource(R.drawable.gray_circle);
		ImageView imageView1 = ((ImageView) view.findViewById(R.id.iv_rb2));
		imageView1.setImageResource(R.drawable.white_circle);
		rlAwayLimit=(RelativeLayout) view.findViewById(R.id.rl_timeline_limit);
		tvAwayTimeLimit=(TextView) view.findViewById(R.id.tv_time_limit_text);
		tvAwayPeriodLimit=(TextView) view.findViewById(R.id.tv_period_limit_text);
		// The date is reformatted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy", so "2016-08-13
		// 15:00:00" shows as "13 Aug 2016".
		tvCompNameVenu.setText(AppUtil.getCompitionName(match)+"\n"+match.venue+", "+
				AppUtil.setTimeFormate(match.match_date,
						"yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));

		
		// Goal build-up: shapes come from the events leading to ChalkboardState.eventModel on
		// pitch 0, and ChalkboardState.IsHome picks which side is shown as the main team.
		if (7 == mDashboardType) { // GoalBuildUp
			ArrayList<TableRowModel> goalBuildupArray = summaryUtility
					.getGoalBuildupEvent(ChalkboardState.eventModel);
			
			int pitchID=0;
			if(ChalkboardState.IsHome){
				setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
						match.away_team_name,match.away_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						new Shape().getShapes(goalBuildupArray, pitchID,mActivity),pitchID			
						);
			}else{
				setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
						match.home_team_name,match.home_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						new Shape().getShapes(goalBuildupArray, pitchID,mActivity),pitchID			
						);
			}
		
			
			
			// The header comes straight from ChalkboardState; no scrubber template is set here,
			// because the timeline is later locked at the event minute by animationEnd.
			pageSecondPitch.setHeader(ChalkboardState.pageSecondHeader);

		} else if (6 == mDashboardType) { // Line up Dashboard
			// Line-up: setDashboard gets a null shape list and pitch id 2, the players are drawn
			// by drawLinup instead, and the timeline area holds a text list of substitutes.
			substitudesTV=(TextView) view.findViewById(R.id.rl_common_analysis_activity_timeline_layout_tv);
			
			String subtitutesText=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, 
					"Substitutes")+": ";
			List<IndividualPlayerModel> subtitutes;
			if (ChalkboardState.IsHome) {
				setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
						match.away_team_name,match.away_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						null,2			
						);
				
				pageSecondPitch.drawLinup(summaryUtility
						.getLineup(match.home_team_id));
				
				
				subtitutes = summaryUtility.getSubtitutes(AppConstants.HOME);
			
			} else {
				setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
						match.home_team_name,match.home_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						null,2			
						);
				
				pageSecondPitch.drawLinup(summaryUtility
						.getLineup(match.away_team_id));
				
				subtitutes = summaryUtility
						.getSubtitutes(AppConstants.AWAY);
			}
			// Orders substitutes by ascending jersey number before their names are joined.
			Collections.sort(subtitutes, new Comparator<IndividualPlayerModel>() {
		        public int compare(IndividualPlayerModel fruite1,IndividualPlayerModel fruite2) {
		                return ((Integer)Integer.valueOf(fruite1.jersey_number)).compareTo(Integer.valueOf(fruite2.jersey_number));
		        }
			});
			
			// The prefix length marks where the names start; the check at the next comment line
			// relies on it to decide whether a comma is needed.
			final int subtitutesPrefixLength = subtitutesText.length();
			for(int i=0; i<subtitutes.size(); i++)
			{
				// Only players with position 5 are listed; for two such players A and B the text
				// becomes the label, ": ", "A, B".
				if(subtitutes.get(i).position == 5)
				{
					// Anything beyond the label plus ": " means a name is already listed.
					if(subtitutesText.length() > subtitutesPrefixLength){
						subtitutesText=subtitutesText+", "+subtitutes.get(i).last_name;
					}
					else{
						subtitutesText=subtitutesText+subtitutes.get(i).last_name;
					}	
				}
			}
			substitudesTV.setText(subtitutesText);
		
			// A line-up has no timed shapes to play, so the play button stays disabled.
			btnPlay.setEnabled(false);
		}
		else if (1 == mDashboardType) {
			// Home side (type 1): "Player Influence" hands the pitch to the influence animation;
			// any other resource loads shapes chosen by ChalkboardState.eventId.
			if (ChalkboardState.resourceType
					.equalsIgnoreCase("Player Influence")) {
				playerInfluenceSetup(true,tvPlayerName,tvScore,groundLayout,ivTeamLogo);
			}else{
				int pitchID=0;
				// An event id containing "SHOT" switches to pitch 1, used for shot maps;
				// everything else uses pitch 0.
				if (ChalkboardState.eventId.contains("SHOT")) {
					pitchID = 1;
				}
				if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Dashboard")
						|| ChalkboardState.eventId.length() == 0) {
					pageSecondArray = summaryUtility
							.getTeamDashboardEvent(match.home_team_id,
									pitchID);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Defensive Dashboard")) {
					LinkedHashMap<String, Team> teamDashboard = summaryUtility
							.getTeamDashboard();

					// The defensive set is the second key and the attacking set the first key of
					// the LinkedHashMap, so this depends on the insertion order of
					// getTeamDashboard and on the map having at least two entries.
					String key = (String) teamDashboard.keySet()
							.toArray()[1];
					Team defensiveTeamModel = teamDashboard.get(key);
					pageSecondArray = defensiveTeamModel.getHomeTeam();
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Attacking Dashboard")) {
					LinkedHashMap<String, Team> teamDashboard = summaryUtility
							.getTeamDashboard();

					String key = (String) teamDashboard.keySet()
							.toArray()[0];
					Team defensiveTeamModel = teamDashboard.get(key);
					pageSecondArray = defensiveTeamModel.getHomeTeam();
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Dashboard")) {
					pageSecondArray = summaryUtility
							.getTeamDashboardEvent(match.home_team_id,
									0);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Defensive Dashboard")) {
					pageSecondArray = summaryUtility.getHomeModel(
							summaryUtility.getDefensiveEventArray(),
							match.home_team_id, 0);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Attacking Dashboard")) {
					pageSecondArray = summaryUtility.getHomeModel(
							summaryUtility.getAttackingEventArray(),
							match.home_team_id, 0);
				} else {
					// Any other id is treated as one event type, and page one's header template is
					// copied so both pages show the same wording with their own counts.
					String[] eventArray = new String[] { ChalkboardState.eventId };
					pageSecondArray = summaryUtility.getAllTeamShots(
							match.home_team_id, eventArray);
					mPageSecondScrubberHeader = mPageOneScrubberHeader;
				}

				setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
						match.away_team_name,match.away_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						pageSecondArray,pitchID		
						);
				
				// Counts page two's shapes into page one's template; with a null template the
				// pitch keeps its current header.
				String header = getNewHeader(pageSecondArray,
						mPageOneScrubberHeader, pageSecondPitch);
				// Only shot, goal and target headers show counts; every other dashboard is titled
				// "Dashboard".
				if (ChalkboardState.pitchHeader.contains("Shots")
						|| ChalkboardState.pitchHeader.contains("Goals")
						|| ChalkboardState.pitchHeader
								.contains("Target")) {
					pageSecondPitch.setHeader(header);
				} else {
					pageSecondPitch
							.setHeader("Dashboard");
				}
			}
		} else if (2 == mDashboardType) {
			
			// Away side (type 2) follows the home-side branch step for step, with away_team_id in
			// every query and the teams swapped in setDashboard.
			if (ChalkboardState.resourceType
					.equalsIgnoreCase("Player Influence")) {
				playerInfluenceSetup(false,tvPlayerName,tvScore,groundLayout,ivTeamLogo);
			} else {
				int pitchID = 0;
				if (ChalkboardState.eventId.contains("SHOT")) {
					pitchID = 1;
				}

				if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Dashboard")
						|| ChalkboardState.eventId.length() == 0) {
					pageSecondArray = summaryUtility
							.getTeamDashboardEvent(match.away_team_id,
									pitchID);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Defensive Dashboard")) {
					LinkedHashMap<String, Team> teamDashboard = summaryUtility
							.getTeamDashboard();

					String key = (String) teamDashboard.keySet()
							.toArray()[1];
					Team defensiveTeamModel = teamDashboard.get(key);
					pageSecondArray = defensiveTeamModel.getAwayTeam();
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Player Attacking Dashboard")) {
					LinkedHashMap<String, Team> teamDashboard = summaryUtility
							.getTeamDashboard();

					String key = (String) teamDashboard.keySet()
							.toArray()[0];
					Team defensiveTeamModel = teamDashboard.get(key);
					pageSecondArray = defensiveTeamModel.getAwayTeam();
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Dashboard")) {
					pageSecondArray = summaryUtility
							.getTeamDashboardEvent(match.away_team_id,
									0);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Defensive Dashboard")) {
					pageSecondArray = summaryUtility.getHomeModel(
							summaryUtility.getDefensiveEventArray(),
							match.away_team_id, 0);
				} else if (ChalkboardState.eventId
						.equalsIgnoreCase("Team Attacking Dashboard")) {
					pageSecondArray = summaryUtility.getHomeModel(
							summaryUtility.getAttackingEventArray(),
							match.away_team_id, 0);
				} else {
					String[] eventArray = new String[] { ChalkboardState.eventId };
					pageSecondArray = summaryUtility.getAllTeamShots(
							match.away_team_id, eventArray);
					mPageSecondScrubberHeader = mPageOneScrubberHeader;
				}
				
				
				setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
						match.home_team_name,match.home_team_shortname,ivTeamLogo,
						groundLayout,tvPlayerName,tvScore,
						pageSecondArray,pitchID		
						);
				
				String header = getNewHeader(pageSecondArray,
						mPageOneScrubberHeader, pageSecondPitch);
				if (ChalkboardState.pitchHeader.contains("Shots")
						|| ChalkboardState.pitchHeader.contains("Goals")
						|| ChalkboardState.pitchHeader
								.contains("Target")) {
					pageSecondPitch.setHeader(header);
				} else {
					pageSecondPitch
							.setHeader("Dashboard");
				}
			}

		} else if (3 == mDashboardType) { // Dashboard for individual player
			// One player (type 3): the known name is preferred when it is non-empty, otherwise
			// first and last name are joined with a space.
			if (ChalkboardState.individualPlayerModel.known_name != null
					&& ChalkboardState.individualPlayerModel.known_name
							.length() > 0) {
				tvPlayerName
						.setText(ChalkboardState.individualPlayerModel.known_name);
			} else {
				tvPlayerName
						.setText(ChalkboardState.individualPlayerModel.first_name
								+ " "
								+ ChalkboardState.individualPlayerModel.last_name);
			}
			int pitchID = 0;
			if (ChalkboardState.eventId.contains("SHOT")) {
				pitchID = 1;
			}


			// The side is taken from the player's team, so the score reads from that side: "2-1 v
			// Opponent (h)" at home, or away score first with "(a)".
			if (ChalkboardState.individualPlayerModel.team_id == match.home_team_id) {
				tvScore.setText(match.home_score + "-" + match.away_score + " v "
						+ match.away_team_name + " (h)");
				pageSecondPitchImage = getTeamImage(
						ivTeamLogo,
						match.home_team_shortname + "-"
								+ match.competition_id + "-"
								+ match.season + "@2x.png",
						match.home_team_shortname);

					// Built directly rather than through setDashboard, so the branches below must
					// set pageSecondArray themselves.
					pageSecondPitch = new DrawingManager(mActivity,
							groundLayout.getWidth(), groundLayout.getHeight(),
							pitchID, match.home_team_shortname, pageSecondPitchImage);
				
			} else {
				tvScore.setText(match.away_score + "-" + match.home_score + " v "
						+ match.home_team_name + " (a)");
				pageSecondPitchImage = getTeamImage(
						ivTeamLogo,
						match.away_team_shortname + "-"
								+ match.competition_id + "-"
								+ match.season + "@2x.png",
						match.away_team_shortname);
					pageSecondPitch = new DrawingManager(mActivity,
							groundLayout.getWidth(), groundLayout.getHeight(),
							pitchID, match.away_team_shortname, pageSecondPitchImage);

			}

			// Both the player and the team variant of a defensive id load the player's defensive
			// dashboard; the attacking ids below work the same way.
			if (ChalkboardState.eventId
					.equalsIgnoreCase("Player Defensive Dashboard")
					|| ChalkboardState.eventId
							.equalsIgnoreCase("Team Defensive Dashboard")) {
				pageSecondArray = summaryUtility
						.getPlayerDashboard(
								ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								pitchID, summaryUtility
										.getPlayerDefenseDashboardTypeArray());
				pageSecondPitch
						.setHeader("Player Defensive Dashboard");
			} else if (ChalkboardState.eventId
					.equalsIgnoreCase("Player Attacking Dashboard")
					|| ChalkboardState.eventId
							.equalsIgnoreCase("Team Attacking Dashboard")) {
				pageSecondArray = summaryUtility
						.getPlayerDashboard(
								ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								pitchID, summaryUtility
										.getPlayerAttackDashboardTypeArray());
				pageSecondPitch
						.setHeader("Player Attacking Dashboard");
			} else if (3 == mDashboardType && ChalkboardState.eventId == null
					|| ChalkboardState.eventId
							.equalsIgnoreCase("Player Dashboard")
					|| ChalkboardState.eventId
							.equalsIgnoreCase("Team Dashboard")) {
				pageSecondArray = summaryUtility
						.getPlayerDashboard(
								ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								pitchID, summaryUtility
										.getPlayerDashboardTypeArray());
				pageSecondPitch
						.setHeader("Dashboard");

			} else if (ChalkboardState.eventId.isEmpty()) {
				pageSecondArray = summaryUtility
						.getPlayerDashboard(
								ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								pitchID, summaryUtility
										.getPlayerDashboardTypeArray());
				pageSecondPitch
						.setHeader("Dashboard");
			} else {
				// A single event id is queried with pitch id 1, and page one's template is copied
				// so the header reports this player's counts.
				String[] eventArrary = new String[] { ChalkboardState.eventId };
				pageSecondArray = summaryUtility
						.getPlayerDashboard(
								ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								1, eventArrary);

				mPageSecondScrubberHeader = mPageOneScrubberHeader;
				pageSecondPitch.setHeader(getNewHeader(pageSecondArray,
						mPageSecondScrubberHeader, pageSecondPitch));

			}

			// The name is set again after the shapes are loaded; any exception while building it
			// leaves the view empty instead of ending setup.
			try {
				if (ChalkboardState.individualPlayerModel.known_name != null
						&& ChalkboardState.individualPlayerModel.known_name.length() > 0) {
					tvPlayerName
							.setText(ChalkboardState.individualPlayerModel.known_name);
				} else {
					tvPlayerName
							.setText(ChalkboardState.individualPlayerModel.first_name
									+ " "
									+ ChalkboardState.individualPlayerModel.last_name);
				}
			} catch (Exception e) {
				tvPlayerName.setText("");
			}

		} else if (4 == mDashboardType) {
			// Type 4: ChalkboardState.type picks the content, ChalkboardState.IsHome picks the
			// side, and the header text comes from the language resources.
			if ("Player Influence"
					.equalsIgnoreCase(ChalkboardState.type)) {
				playerInfluenceSetup(ChalkboardState.IsHome,tvPlayerName,tvScore,groundLayout,ivTeamLogo);
			} else if ("Team Dashboard"
					.equalsIgnoreCase(ChalkboardState.type)) {
				if (ChalkboardState.IsHome) {

					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getTeamDashboardEvent(
									match.home_team_id,
									0),0		
							);
					
				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getTeamDashboardEvent(
									match.away_team_id,
									0),0		
							);
				}
				pageSecondPitch
						.setHeader(LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"Dashboard"));
			} else if ("Team Defensive Dashboard"
					.equalsIgnoreCase(ChalkboardState.type)) {
				if (ChalkboardState.IsHome) {

					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getHomeModel(
									summaryUtility.getDefensiveEventArray(),
									match.home_team_id, 0),0		
							);
				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getHomeModel(
									summaryUtility.getDefensiveEventArray(),
									match.away_team_id, 0),0		
							);
				}
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"Defensive Dashboard_c"));
			} else if ("Team Attacking Dashboard"
					.equalsIgnoreCase(ChalkboardState.type)) {
				if (ChalkboardState.IsHome) {
					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getHomeModel(
									summaryUtility.getAttackingEventArray(),
									match.home_team_id, 0),0		
							);

				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getHomeModel(
									summaryUtility.getAttackingEventArray(),
									match.away_team_id, 0),0		
							);
				}
				pageSecondPitch
						.setHeader(LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"Attacking Dashboard_c"));
			}

			else if (ChalkboardState.type
					.equalsIgnoreCase("Player Dashboard")) {

				if (ChalkboardState.IsHome) {
					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getPlayerDashboard(
									ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0, summaryUtility
											.getPlayerDashboardTypeArray()),0		
							);
					
				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getPlayerDashboard(
									ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0, summaryUtility
											.getPlayerDashboardTypeArray()),0		
							);

				}

				try {
					// Unlike type 3, only a null known name falls back to first and last name, so
					// an empty known name shows an empty title.
					if (ChalkboardState.individualPlayerModel.known_name != null) {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.known_name);
					} else {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.first_name
										+ " "
										+ ChalkboardState.individualPlayerModel.last_name);
					}
				} catch (Exception e) {
					tvPlayerName.setText("");
				}

				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"Player Dashboard"));

			}

			else if (ChalkboardState.type
					.equalsIgnoreCase("Player Defensive Dashboard")) {

				if (ChalkboardState.IsHome) {
					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility
							.getPlayerDashboard(ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0,
									summaryUtility.getPlayerDefenseDashboardTypeArray()
									),0		
							);

				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getPlayerDashboard(
									ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0,
									summaryUtility.getPlayerDefenseDashboardTypeArray()),0		
							);
				}
				try {
					if (ChalkboardState.individualPlayerModel.known_name != null) {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.known_name);
					} else {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.first_name
										+ " "
										+ ChalkboardState.individualPlayerModel.last_name);
					}
				} catch (Exception e) {
					tvPlayerName.setText("");
				}
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"Defensive Dashboard_c"));

			}

			else if (ChalkboardState.type
					.equalsIgnoreCase("Player Attacking Dashboard")) {

				if (ChalkboardState.IsHome) {
					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility
							.getPlayerDashboard(ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0,
									summaryUtility.getPlayerAttackDashboardTypeArray()
									),0		
							);

				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility
							.getPlayerDashboard(ChalkboardState.individualPlayerModel.team_id,
									ChalkboardState.individualPlayerModel.player_id,
									0,
									summaryUtility.getPlayerAttackDashboardTypeArray()
									),0		
							);

				}
				try {
					if (ChalkboardState.individualPlayerModel.known_name != null) {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.known_name);
					} else {
						tvPlayerName
								.setText(ChalkboardState.individualPlayerModel.first_name
										+ " "
										+ ChalkboardState.individualPlayerModel.last_name);
					}
				} catch (Exception e) {
					tvPlayerName.setText("");
				}
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"Attacking Dashboard_c"));

			}

			else if (ChalkboardState.type
					.equalsIgnoreCase("Player pass combination")) {

				if (ChalkboardState.IsHome) {
					setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
							match.away_team_name,match.away_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getPlayerPassComninationShap(
									0,
									ChalkboardState.playerPassCombinationModel),0		
							);
				} else {
					setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
							match.home_team_name,match.home_team_shortname,ivTeamLogo,
							groundLayout,tvPlayerName,tvScore,
							summaryUtility.getPlayerPassComninationShap(
									0,
									ChalkboardState.playerPassCombinationModel),0		
							);

				}

				// Receiver name: the known name if present, then first plus last when both exist,
				// otherwise the last name alone.
				String playerToName;
				if (ChalkboardState.playerPassCombinationModel.receiver_known_name != null) {
					playerToName = ChalkboardState.playerPassCombinationModel.receiver_known_name;
				} else if (ChalkboardState.playerPassCombinationModel.receiver_first_name != null
						&& ChalkboardState.playerPassCombinationModel.receiver_last_name != null) {
					playerToName = ChalkboardState.playerPassCombinationModel.receiver_first_name
							+ " "
							+ ChalkboardState.playerPassCombinationModel.receiver_last_name;
				} else {
					playerToName = ChalkboardState.playerPassCombinationModel.receiver_last_name;
				}
				// pageSecondArray was set by setDashboard just above, so the count is the number
				// of drawn passes, for example "passes to Smith (12 passes)".
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
								"passes")
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"to")
						+ " "
						+ playerToName
						+ " ("
						+ pageSecondArray.size()
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"passes") + ")");

				// Same wording with ## in place of the count, for getHeader to fill when the
				// scrubber range changes.
				mPageSecondScrubberHeader = LanguageUtility
						.getLanguageSettings().getStringResourceByName(
								mActivity, "passes")
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"to")
						+ " "
						+ playerToName
						+ " (## "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"passes") + ")";

				// The page title names the passer, with the same known-name fallback as the
				// receiver but without the last-name-only case.
				try {
					if (ChalkboardState.playerPassCombinationModel.passer_known_name != null) {
						tvPlayerName
								.setText(ChalkboardState.playerPassCombinationModel.passer_known_name);
					} else {
						tvPlayerName
								.setText(ChalkboardState.playerPassCombinationModel.passer_first_name
										+ " "
										+ ChalkboardState.playerPassCombinationModel.passer_last_name);

					}

				} catch (Exception e) {
					tvPlayerName.setText("");
				}

			}

			else {

				// Any other type is one event category from ChalkboardState.model; its id is the
				// single event type queried.
				String[] eventArrary = new String[] { ChalkboardState.model.id };
				// With a chosen player the player's events are shown; without one, shot ids load
				// the side's shots on pitch 1 and other ids load the side's events on pitch 0.
				if (ChalkboardState.individualPlayerModel != null) {

					int pitchId = 0;

					if (eventArrary[0].contains("SHOT")) {
						pitchId = 1;
					}

					if (ChalkboardState.IsHome) {
						setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
								match.away_team_name,match.away_team_shortname,ivTeamLogo,
								groundLayout,tvPlayerName,tvScore,
								summaryUtility
								.getPlayerDashboard(ChalkboardState.individualPlayerModel.team_id,
								ChalkboardState.individualPlayerModel.player_id,
								pitchId, eventArrary),pitchId		
								);

					} else {
						setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
								match.home_team_name,match.home_team_shortname,ivTeamLogo,
								groundLayout,tvPlayerName,tvScore,
								summaryUtility
								.getPlayerDashboard(ChalkboardState.individualPlayerModel.team_id,
										ChalkboardState.individualPlayerModel.player_id,
										pitchId, eventArrary),pitchId
								);
					}

					try {
						if (ChalkboardState.individualPlayerModel.known_name != null) {
							tvPlayerName
									.setText(ChalkboardState.individualPlayerModel.known_name);
						} else {
							tvPlayerName
									.setText(ChalkboardState.individualPlayerModel.first_name
											+ " "
											+ ChalkboardState.individualPlayerModel.last_name);
						}
					} catch (Exception e) {
						tvPlayerName.setText("");
					}

				} else {
					if (ChalkboardState.model.id.contains("SHOT")) {
						
						
						int pitchID=1;

						if (ChalkboardState.IsHome) {
							setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
									match.away_team_name,match.away_team_shortname,ivTeamLogo,
									groundLayout,tvPlayerName,tvScore,
									summaryUtility.getAllTeamShots(match.home_team_id, eventArrary),pitchID		
									);

						} else {
							setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
									match.home_team_name,match.home_team_shortname,ivTeamLogo,
									groundLayout,tvPlayerName,tvScore,
									summaryUtility.getAllTeamShots(match.away_team_id, eventArrary),pitchID		
									);
						}
					} else {
						
						
						int pitchID = 0;
						if (ChalkboardState.IsHome) {
							setDashboard(match.home_team_shortname,match.home_team_name,match.home_team_id,
									match.away_team_name,match.away_team_shortname,ivTeamLogo,
									groundLayout,tvPlayerName,tvScore,
									summaryUtility.getHomeModel(eventArrary,match.home_team_id,pitchID),pitchID		
									);

						} else {
							setDashboard(match.away_team_shortname,match.away_team_name,match.away_team_id,
									match.home_team_name,match.home_team_shortname,ivTeamLogo,
									groundLayout,tvPlayerName,tvScore,
									summaryUtility.getHomeModel(eventArrary,match.away_team_id,pitchID),pitchID		
									);
						}

					}

				}
				// The header is built from the model's category, title and counts, after
				// pageSecondArray has been set.
				setPitchHeader(ChalkboardState.model);

			}

		}

		// Influence pages already added their pitch in playerInfluenceSetup and draw through the
		// animation, so they are skipped here.
		if (!"Player Influence".equalsIgnoreCase(ChalkboardState.type)) {
			// The pitch is added unless this is an influence resource with no shapes; line-up
			// pages are always added because their content comes from drawLinup rather than from
			// the array.
			if (!ChalkboardState.resourceType
					.equalsIgnoreCase("Player Influence")
					|| pageSecondArray != null && pageSecondArray.size() > 0
					|| mDashboardType == 6) {
				groundLayout.addView(pageSecondPitch);
			}
			
			// Line-up pages are not redrawn from the array, which is null for them.
			if(mDashboardType!=6){
				pageSecondPitch.drawAllView(pageSecondArray);
			}
		}

		// Every type except the line-up gets a timeline built from the match events; the play
		// button is wired with the pitch, array and timeline as they stand at this point.
		if (mDashboardType != 6) {
			
			pageSecondStickyBarr = new CustomStickyBarr(mActivity, this,
					match, summaryUtility.getEvent(),true);
			
			playButton(btnPlay, pageSecondPitch, pageSecondArray,pageSecondStickyBarr);
			
			rlTimelineLayout.addView(pageSecondStickyBarr);
			pageSecondSlider = view.findViewById(R.id.v_slider);
		}

		// Saved after every branch has written the score, for the merged compare video.
		pageSecondScoreTeamText=tvScore.getText().toString();
		
	}

	/**
	 * Builds an influence pitch for one side on pitch 0 and adds it to groundLayout at once; the
	 * animation object then draws the dashboard itself. pageSecondArray is not set here, which
	 * later tells the play and video code to use the influence animation.
	 */
	private void playerInfluenceSetup(boolean isHome,TextView tvPlayerName, TextView tvScore,
			RelativeLayout groundLayout,ImageView ivTeamLogo) {
		if (isHome) {
			tvPlayerName.setText(match.home_team_name);
			tvScore.setText(match.home_score + "-" + match.away_score + " v "
					+ match.away_team_name + " (h)");
			
					
			pageSecondPitchImage = getTeamImage(
					ivTeamLogo,
					match.home_team_shortname + "-"
							+ match.competition_id + "-" + match.season
							+ "@2x.png", match.home_team_shortname);
			pageSecondPitch = new DrawingManager(mActivity,
					groundLayout.getWidth(), groundLayout.getHeight(),
					0, match.home_team_shortname,
					pageSecondPitchImage);
			groundLayout.addView(pageSecondPitch);

			pageSecondPlayerInfluenceAnimation = new PlayerInfluenceAnimation(
					mActivity, pageSecondPitch, summaryUtility, match, this,match.home_team_id);
			pageSecondPlayerInfluenceAnimation
					.createPlayerInfluenceDashboard(groundLayout);

		} else {
			tvPlayerName.setText(match.away_team_name);
			tvScore.setText(match.away_score + "-" + match.home_score + " v "
					+ match.home_team_name + " (a)");
			pageSecondPitchImage = getTeamImage(
					ivTeamLogo,
					match.away_team_shortname + "-"
							+ match.competition_id + "-" + match.season
							+ "@2x.png", match.away_team_shortname);
				pageSecondPitch = new DrawingManager(mActivity,
						groundLayout.getWidth(), groundLayout.getHeight(),
						0, match.away_team_shortname,
						pageSecondPitchImage);

			groundLayout.addView(pageSecondPitch);
			pageSecondPlayerInfluenceAnimation = new PlayerInfluenceAnimation(
					mActivity, pageSecondPitch, summaryUtility, match, this,match.away_team_id);
			pageSecondPlayerInfluenceAnimation
					.createPlayerInfluenceDashboard(groundLayout);
			
		}
		pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,
						"Player Influence"));

	}

	/**
	 * Sets page two's header and scrubber template from an event category. For shots, BLUE shapes
	 * count as on target and YELLOW as goals, so "on target" with 5 shapes, 2 of them yellow,
	 * reads "on target - 5 shots, 2 goals". Other categories read the model's totals for the side
	 * in ChalkboardState.IsHome.
	 */
	private void setPitchHeader(MoreTabCompareTeamStatsModel model) {

		if (model.category.equalsIgnoreCase("shots")) {
			int ontarget = 0;
			int goal = 0;
			for (Shape s : pageSecondArray) {
				if (s.getColor() == appColors.BLUE) {
					ontarget++;
				} else if (s.getColor() == appColors.YELLOW) {
					goal++;
				}
			}

			if (model.title.equalsIgnoreCase("goals")) {
				// With no goals only the header changes, and any earlier scrubber template is left
				// as it was.
				if (pageSecondArray.size() == 0) {
					pageSecondPitch
							.setHeader(LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
									+ " - "
									+ LanguageUtility.getLanguageSettings()
											.getStringResourceByName(mActivity,
													"No goals"));
				} else if (pageSecondArray.size() > 1) {
					pageSecondPitch
							.setHeader(LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
									+ " - "
									+ pageSecondArray.size()
									+ " "
									+ LanguageUtility.getLanguageSettings()
											.getStringResourceByName(mActivity,
													"goals"));

					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.title)
							+ " - @@ "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"goals");
				} else {
					pageSecondPitch
							.setHeader(LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
									+ " - "
									+ pageSecondArray.size()
									+ " "
									+ LanguageUtility.getLanguageSettings()
											.getStringResourceByName(mActivity,
													"goals"));
					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.title)
							+ " - @@ "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"goals");
				}
			} else if (model.title.equalsIgnoreCase("off target")
					|| model.title.equalsIgnoreCase("blocked")) {
				// Off-target and blocked shots can't be on target, so only the shot count is shown
				// and the template has just ##.
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, model.title)
						+ " - "
						+ pageSecondArray.size()
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots"));
				mPageSecondScrubberHeader = LanguageUtility
						.getLanguageSettings().getStringResourceByName(
								mActivity, model.title)
						+ " - ## "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots");
			} else if (model.title.equalsIgnoreCase("free kick")
					|| model.title.equalsIgnoreCase("headed")
					|| model.title.equalsIgnoreCase("left footed")
					|| model.title
							.equalsIgnoreCase("outside penalty area")
					|| model.title.equalsIgnoreCase("from set play")
					|| model.title.equalsIgnoreCase("own goals")
					|| model.title.equalsIgnoreCase("penalty")
					|| model.title.equalsIgnoreCase("woodwork")) {
				// These kinds show total shots and on-target shots, where on target includes
				// goals: 6 shapes with 2 blue and 1 yellow give "6 shots, 3 on target".
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, model.title)
						+ " - "
						+ pageSecondArray.size()
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", "
						+ (ontarget + goal)
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"on target"));
				mPageSecondScrubberHeader = LanguageUtility
						.getLanguageSettings().getStringResourceByName(
								mActivity, model.title)
						+ " - ## "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", %% "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"on target");
			} else if (model.title.equalsIgnoreCase("on target")
					|| model.title
							.equalsIgnoreCase("right footed")
					|| model.title
							.equalsIgnoreCase("other body part")) {
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, model.title)
						+ " - "
						+ pageSecondArray.size()
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", "
						+ goal
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"goals"));
				mPageSecondScrubberHeader = LanguageUtility
						.getLanguageSettings().getStringResourceByName(
								mActivity, model.title)
						+ " - ## "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", @@ "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"goals");
			} else {
				// Any other shot title shows shots, goals and on target together, and the template
				// carries all three markers.
				pageSecondPitch.setHeader(LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity, model.title)
						+ " - "
						+ pageSecondArray.size()
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", "
						+ goal
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"goals")
						+ ", "
						+ (ontarget + goal)
						+ " "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"on target"));
				mPageSecondScrubberHeader = LanguageUtility
						.getLanguageSettings().getStringResourceByName(
								mActivity, model.title)
						+ " - ## "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"shots")
						+ ", @@ "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"goals")
						+ ", %% "
						+ LanguageUtility.getLanguageSettings()
								.getStringResourceByName(mActivity,
										"on target");
			}

		} else {
			if (ChalkboardState.IsHome) {

				// With outcomes the header reads "successful of attempts", such as "(30 of 40
				// successful)"; without them it shows only the attempt count as events.
				if (model.uses_outcome == 1) {
					pageSecondPitch.setHeader(LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ("
							+ (int) model.dataModel.getHomeSuccuss()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"of")
							+ " "
							+ (int) model.dataModel.getHomeAllAttempts()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"successful")
							+ ")");
					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ($$ "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"of")
							+ " ## "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"successful")
							+ ")";
				} else {
					pageSecondPitch.setHeader(LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ("
							+ (int) model.dataModel.getHomeAllAttempts()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"events") + ")");
					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " (## "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"events") + ")";
				}
			} else {
				if (model.uses_outcome == 1) {
					pageSecondPitch.setHeader(LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ("
							+ (int) model.dataModel.getAwaySuccuss()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"of")
							+ " "
							+ (int) model.dataModel.getAwayAllAttempts()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"successful")
							+ ")");
					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ($$ "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"of")
							+ " ## "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"successful")
							+ ")";
				} else {
					pageSecondPitch.setHeader(LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " ("
							+ (int) model.dataModel.getAwayAllAttempts()
							+ " "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"events") + ")");
					mPageSecondScrubberHeader = LanguageUtility
							.getLanguageSettings().getStringResourceByName(
									mActivity, model.category)
							+ " - "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											model.title)
							+ " (## "
							+ LanguageUtility.getLanguageSettings()
									.getStringResourceByName(mActivity,
											"events") + ")";
				}
			}
		}
	}

	/**
	 * Counts shapes by colour to fill a header template. BLUE, SKY_BLUE, YELLOW and GREEN all
	 * count toward homeEvents, YELLOW alone toward homeSuccess, and every shape toward
	 * totalEvents. For BLUE, BLUE, YELLOW and two shapes of other colours: homeEvents 3,
	 * homeSuccess 1, total 5, so %% becomes 3.
	 */
	private String getNewHeader(ArrayList<Shape> array,
			String mPageSecondScrubberHeader, DrawingManager pitch) {
		// The counts are reported back through getHeader's markers: ## gets totalEvents, @@ gets
		// homeSuccess, and $$ and %% both get homeEvents.
		int homeEvents = 0;
		int homeSuccess = 0;
		int totalEvents = 0;
		for (Shape shape : array) {
			if (shape.getColor() == appColors.BLUE) {
				homeEvents++;
			} else if (shape.getColor() == appColors.SKY_BLUE
					|| shape.getColor() == appColors.YELLOW
					|| shape.getColor() == appColors.GREEN) {
				homeEvents++;
			}

			if (shape.getColor() == appColors.YELLOW) {
				homeSuccess++;
			}

			totalEvents++;
		}
		// The template parameter shadows the field of the same name; callers pass either page's
		// template here.
		return getHeader(homeEvents, homeSuccess, totalEvents,
				mPageSecondScrubberHeader, pitch);
	}

	// Fills the header placeholders (@@, $$, ##, %%) with the counted values
	private String getHeader(int blue, int yellow, int total,
			String mPageOneScrubberHeader, DrawingManager cPatch) {
		// With template "## shots, @@ goals" and counts blue 3, yellow 1 and total 5 the result is
		// "5 shots, 1 goals"; a null template returns the pitch's current header unchanged.
		String header = mPageOneScrubberHeader;
		if (header != null) {
			header = header.replace("@@", "" + yellow);
			header = header.replace("$$", "" + blue);
			header = header.replace("##", "" + total);
			header = header.replace("%%", "" + blue);
		} else {
			header = cPatch.getHeader();
		}
		return header;
	}

	/**
	 * Builds the page-two pitch sized from pitchLayout's current size, so it must run after
	 * layout. It also replaces the pageSecondArray field with the list passed in. The score puts
	 * the side's own goals first: with home_score 2 and away_score 1 it reads "2-1 v " + opponent
	 * short name + " " + opponent name + " (h)", or "1-2 v ... (a)" when ChalkboardState.IsHome is false.
	 */
	private void setDashboard(String teamShopName,String team_name,int team_id,String team_name_two,String team_two_name,ImageView team_image,
			RelativeLayout pitchLayout,TextView tvTeamName,TextView tvScore,ArrayList<Shape> pageSecondArray,int pitchId
			) {

		// Also shows the logo in team_image and keeps the bitmap in pageSecondPitchImage for the
		// pitch and the video.
		pageSecondPitchImage = getTeamImage(team_image,
				teamShopName + "-"
						+ match.competition_id + "-" + match.season
						+ "@2x.png", teamShopName);
	
		// A new pitch object replaces pageSecondPitch on every call; the caller adds it to the
		// layout afterwards.
		pageSecondPitch = new DrawingManager(
				mActivity, pitchLayout.getWidth(),pitchLayout.getHeight(), pitchId,
				teamShopName, pageSecondPitchImage);
		
		tvTeamName.setText(team_name);

		if (ChalkboardState.IsHome) {
			tvScore.setText(match.home_score + "-"
					+ match.away_score + " v " + team_two_name + " "
					+ team_name_two + " (h)");

		} else {
			tvScore.setText(match.away_score + "-"
					+ match.home_score + " v " + team_two_name + " "
					+ team_name_two + " (a)");
		}

		// The parameter shadows the field, so this assignment is what makes the list visible to
		// drawing, playback and scrubbing.
		this.pageSecondArray = pageSecondArray;
	}

	/**
	 * Rebuilds page one from ChalkboardState: title, score, venue, logo, pitch and timeline as the
	 * earlier screen left them, then restores its scrubber range. Pitch size comes from
	 * groundLayout, so this runs from the delayed post in instantiateItem.
	 */
	private void pageOneInitialSetup(TextView tvPlayerName, TextView tvScore,
			TextView tvCompNameVenu, ImageView ivTeamLogo, View view,
			RelativeLayout groundLayout, RelativeLayout rlTimelineLayout,Button btnHomePlay,Button btnShare) {
		ImageView imageView = ((ImageView) view.findViewById(R.id.iv_rb1));
		imageView.setImageResource(R.drawable.white_circle);
		ImageView imageView1 = ((ImageView) view.findViewById(R.id.iv_rb2));
		imageView1.setImageResource(R.drawable.gray_circle);

		tvPlayerName.setText(ChalkboardState.playerName);
		tvScore.setText(ChalkboardState.score);
		tvCompNameVenu.setText(ChalkboardState.compNameVenu);
		ivTeamLogo.setImageBitmap(ChalkboardState.teamLogo);
		rlHomeLimit=(RelativeLayout) view.findViewById(R.id.rl_timeline_limit);
		tvHomeTimeLimit=(TextView) view.findViewById(R.id.tv_time_limit_text);
		tvHomePeriodLimit=(TextView) view.findViewById(R.id.tv_period_limit_text);
		
		pageOnePitch = new DrawingManager(mActivity, groundLayout.getWidth(),
				groundLayout.getHeight(), ChalkboardState.pitchID,
				ChalkboardState.teamShortNameOnPitch, ChalkboardState.teamLogo);

		groundLayout.addView(pageOnePitch);
		// The timeline uses the compare match and its stored events rather than this adapter's
		// match.
		pageOneStickyBarr = new CustomStickyBarr(mActivity, this,
				ChalkboardState.compareMatch, ChalkboardState.stickyEvents,true);
		rlTimelineLayout.addView(pageOneStickyBarr);

		if (ChalkboardState.resourceType
				.equalsIgnoreCase("Player Influence")) {

			pageOnePlayerInfluenceAnimation = new PlayerInfluenceAnimation(
					mActivity, pageOnePitch, ChalkboardState.compareResourceUtility,
					ChalkboardState.compareMatch, this,ChalkboardState.teamID);
			pageOnePlayerInfluenceAnimation
					.createPlayerInfluenceDashboard(groundLayout);
			// A saved range is replayed only if either end is above zero; otherwise the influence
			// view shows the whole match.
			if(ChalkboardState.scrubberStartTime>0 || ChalkboardState.scrubberEndTime>0){
				pageOnePlayerInfluenceAnimation.playerInfluenceForScrubber(
						ChalkboardState.scrubberStartTime,
						ChalkboardState.scrubberEndTime);
			}
		}
		else{
			// Start and end both 0 mean no range, and updateView then draws every shape in
			// ChalkboardState.shapsArray.
			updateView(ChalkboardState.scrubberStartTime,ChalkboardState.scrubberEndTime,
					pageOnePitch, pageOneArray, mPageOneScrubberHeader);
		}

		// Delayed again so the new timeline is laid out before its scrubber is set. Goal-type
		// resources lock the scrubber at the event minute and show the following minute, so a goal
		// at 34 shows 35.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				pageOneStickyBarr.setScrubberState(ChalkboardState.scrubberStartTime,
						ChalkboardState.scrubberEndTime);
				if (ChalkboardState.resourceType.equalsIgnoreCase("Goal") ||
						ChalkboardState.resourceType.equalsIgnoreCase("penalty")||
						ChalkboardState.resourceType.equalsIgnoreCase("penalties_goal")||
						ChalkboardState.resourceType.equalsIgnoreCase("penalties_miss")||
						ChalkboardState.resourceType.equalsIgnoreCase("missed_penalty")||
						ChalkboardState.resourceType.equalsIgnoreCase("own_goal")) {	
					pageOneStickyBarr.setMoveableState(false);
					pageOneStickyBarr.setScrubberState(ChalkboardState.time,
							ChalkboardState.time);
					pageOneStickyBarr.upateTime(ChalkboardState.time+1);
				}
			}
		}, 20);

		playButton(btnHomePlay, pageOnePitch, pageOneArray,pageOneStickyBarr);

		// Runs after updateView, so page one's opening header is always the localized pitchHeader,
		// replacing any counted header updateView set.
		pageOnePitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity,
						ChalkboardState.pitchHeader));
		pageOneSlider = view.findViewById(R.id.v_slider);
	}

	/**
	 * The button text is the state machine: play starts playback and becomes stop, stop cancels
	 * the pending step and becomes reset, and reset redraws everything and becomes play again. The
	 * page is taken from the pager, not from the button, and a play click first calls
	 * resetPitches, which puts both pages back to their static view.
	 */
	private void playButton(Button button,
			final DrawingManager pitch, final ArrayList<Shape> array,
			final CustomStickyBarr stickyBarr) {
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String playPauseBTNString=((Button) v).getText().toString();
				if (playPauseBTNString.equalsIgnoreCase(mActivity.getResources()
						.getString(R.string.play))) {
					resetPitches();
				}

				if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
					if (ChalkboardState.resourceType
							.equalsIgnoreCase("Player Influence")) {
						// Influence pages hand the button, slider and timeline to the animation,
						// which manages its own play state.
						pageOneStickyBarr.reset(false);
						pageOnePlayerInfluenceAnimation.controllAnimationState(
								((Button) v), pageOneSlider,
								pageOneStickyBarr);

					} else {
						if (playPauseBTNString.equalsIgnoreCase(mActivity
								.getResources().getString(R.string.play))) {
							commonSticky = stickyBarr;
							drawingManager = pitch;
							// The field pageOneArray is used rather than the array argument; both
							// point to the same list for page one.
							commonShareArray = pageOneArray;
							btnHomePlay.setText(mActivity.getResources().getString(R.string.stop));

							// Goal-type resources replay page one shape by shape, starting from
							// the first shape with an empty working list.
							if (ChalkboardState.resourceType.equalsIgnoreCase("Goal") ||
									ChalkboardState.resourceType.equalsIgnoreCase("penalty")||
									ChalkboardState.resourceType.equalsIgnoreCase("penalties_goal")||
									ChalkboardState.resourceType.equalsIgnoreCase("penalties_miss")||
									ChalkboardState.resourceType.equalsIgnoreCase("missed_penalty")||
									ChalkboardState.resourceType.equalsIgnoreCase("own_goal")) {
								playCounter = 0;
								tempShapAnimationArrayOne.clear();
								goalBuildUp(0, false, commonShareArray, null);
							} else {
								// The slider runs from the timeline's left margin to the last
								// event over (current_min + 7) / 3 * 255 ms. With current_min 90
								// that is 32 * 255 = 8160 ms, while playPitch takes 31 steps from
								// minute 0 to 90, 30 * 260 = 7800 ms apart.
								playPitch(0, match.current_min, drawingManager, commonShareArray,false,null);
								commonSticky.reset(false);
								pageOneSlider
										.animate()
										.x(pageOneStickyBarr.LEFT_MARGIN)
										.setDuration(0).start();
								pageOneSlider.setVisibility(View.VISIBLE);
								pageOneSlider
										.animate()
										.x(pageOneStickyBarr.getLastEventX())
										.setDuration(
												(match.current_min + 7) / 3
														* 255)
										.setInterpolator(
												new LinearInterpolator())
										.start();
							}

							((RelativeLayout) pageOneSlider.getParent())
									.invalidate();
						}

						else if (playPauseBTNString.equalsIgnoreCase(mActivity
								.getResources().getString(R.string.stop))) {
							btnHomePlay.setText(mActivity
											.getResources().getString(R.string.reset));
							// Stopping cancels only the next pending step, so the shapes already
							// drawn stay on the pitch until reset.
							playHandler.removeCallbacksAndMessages(null);
							pageOneSlider.animate().cancel();
						} else {
							resetPitches();
							btnHomePlay.setText(mActivity
											.getResources().getString(R.string.play));
						}
					}
				} else {
					// Normal playback unless the page shows player influence; a non-null
					// pageSecondArray means shapes were loaded even when the resource type names
					// influence.
					if (!"Player Influence"
							.equalsIgnoreCase(ChalkboardState.type)
							&& (!ChalkboardState.resourceType
									.equalsIgnoreCase("Player Influence")
									|| pageSecondPlayerInfluenceAnimation == null || pageSecondArray != null)) {
						if (playPauseBTNString.equalsIgnoreCase(mActivity
								.getResources().getString(R.string.play))) {
	
							commonSticky = stickyBarr;
							drawingManager = pitch;
							// Read at click time rather than from the array argument, so it
							// follows any later replacement of pageSecondArray.
							commonShareArray = pageSecondArray;
							btnAwayPlay.setText(mActivity.getResources().getString(R.string.stop));					
							if (7 == mDashboardType) {
								playCounter = 0;
								tempShapAnimationArrayTwo.clear();
								goalBuildUp(0, false, commonShareArray, null);
							} else {
								commonSticky.reset(false);
								playPitch(0, match.current_min, drawingManager, commonShareArray,false,null);
								pageSecondSlider
										.animate()
										.x(pageSecondStickyBarr.LEFT_MARGIN)
										.setDuration(0).start();
								pageSecondSlider.setVisibility(View.VISIBLE);
								pageSecondSlider
										.animate()
										.x(pageSecondStickyBarr.getLastEventX())
										.setDuration(
												(match.current_min + 7) / 3
														* 255)
										.setInterpolator(
												new LinearInterpolator())
										.start();
							}
							((RelativeLayout) pageSecondSlider.getParent())
									.invalidate();
	
						} else if (playPauseBTNString.equalsIgnoreCase(mActivity
								.getResources().getString(R.string.stop))) {
							btnAwayPlay.setText(mActivity
											.getResources().getString(R.string.reset));
							playHandler.removeCallbacksAndMessages(null);
							pageSecondSlider.animate().cancel();
						} else {
							resetPitches();
							btnAwayPlay.setText(mActivity
											.getResources().getString(R.string.play));
						}
					} else {
						pageSecondStickyBarr.reset(false);
						pageSecondPlayerInfluenceAnimation.controllAnimationState(
								((Button) v), pageSecondSlider,
								pageSecondStickyBarr);
					}
				}
			}
		});
	}

    /**
     * Goal build-up playback: each step adds the next shape, draws the working list, lowers every
     * listed shape's alpha by 100 and drops the oldest once more than two remain. A shape is
     * therefore drawn on three steps, at alpha a, a-100 and a-200. Steps are 1000 ms apart, or 100
     * ms for the last step and for video. Drawing goes through the drawingManager field, and the
     * page is taken from the pager.
     */
    private void goalBuildUp(final int delayTime,final boolean isVideo,final ArrayList<Shape> drawArray,final RelativeLayout frameView) {
		playHandler = new Handler();
		playHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (playCounter < drawArray.size()) {
					if (((HeadToHeadActivity) mActivity).vpDetailPager
							.getCurrentItem() == PAGE_ONE) {
						
							tempShapAnimationArrayOne.add(drawArray
									.get(playCounter++));
							// For video each shape is captured three times, so it stays on screen
							// for three frames; startCounter counts every queued frame.
							if(isVideo){
								for(int i=0;i<3;i++){
									startCounter++;
									frame.getTask(HeadToHeadPagerAdapter.this).execute(AppUtil.getBitmap(frameView));
								}
							}
							drawingManager
									.drawAllView(tempShapAnimationArrayOne);
							
							for (Shape shap : tempShapAnimationArrayOne) {
								shap.setAlpha(shap.getAlpha() - 100);
							}

							if (tempShapAnimationArrayOne.size() > 2) {
								tempShapAnimationArrayOne.remove(0);
							}
							
							// The last shape and every video step wait only 100 ms, because frames
							// are captured rather than watched.
							if(playCounter==drawArray.size() || isVideo){
								goalBuildUp(100, isVideo, drawArray, frameView);
							}else{
								goalBuildUp(1000, isVideo, drawArray, frameView);
							}
					
					} 
					
					else {
						
							tempShapAnimationArrayTwo.add(drawArray
									.get(playCounter++));
							if(isVideo){
								for(int i=0;i<3;i++){
									startCounter++;
									frame.getTask(HeadToHeadPagerAdapter.this).execute(AppUtil.getBitmap(frameView));
								}
							}
							drawingManager
									.drawAllView(tempShapAnimationArrayTwo);
							
							for (Shape shap : tempShapAnimationArrayTwo) {
								shap.setAlpha(shap.getAlpha() - 100);
							}

							if (tempShapAnimationArrayTwo.size() > 2) {
								tempShapAnimationArrayTwo.remove(0);
							}
							if(playCounter==drawArray.size() || isVideo){
								goalBuildUp(100, isVideo, drawArray, frameView);
							}else{
								goalBuildUp(1000, isVideo, drawArray, frameView);
							}
						
					}
				} else {
					// After the last shape both pages are redrawn in full; for video ten more
					// frames of that final view are queued, and only then is allFramesQueued set.
					resetPitches();	
					if(isVideo){
						for(int i=0;i<10;i++){
							startCounter++;
							frame.getTask(HeadToHeadPagerAdapter.this).execute(AppUtil.getBitmap(frameView));
						}
						allFramesQueued = true;
					}
				}

			}
		}, delayTime);
	}

	/**
	 * Minute-by-minute playback: each step draws the shapes up to playCounter minutes, moves on by
	 * 3 minutes and posts the next step 260 ms later, with only the first step using timeInterval.
	 * With current_min 90 the steps cover minutes 0, 3, ... 90 and end on the step after that.
	 */
	private void playPitch(final int timeInterval,final int current_min,
			final DrawingManager drawingManager,
			final ArrayList<Shape> shapeArray,final boolean isVideo,final RelativeLayout frameView) {
		playHandler = new Handler();
		playHandler.postDelayed(new Runnable() {
			@Override
			public void run() {		
					if (playCounter <= current_min) {
						updateAnimation(playCounter, playCounter,
								shapeArray, drawingManager);
						
						playCounter +=3;
						playPitch(260, current_min, drawingManager,
								shapeArray,isVideo,frameView);
						
						// The next step has already been posted when this frame is queued, so
						// capture and playback run side by side; each step adds one video frame.
						if(isVideo){
							startCounter++;
							frame.getTask(HeadToHeadPagerAdapter.this).execute(AppUtil.getBitmap(frameView));
						}
						
					} else {
						// Once past current_min both pages return to their full view, and for
						// video ten closing frames are queued before allFramesQueued is set.
						resetPitches();
						
						if(isVideo){
							for(int i=0;i<10;i++){
								startCounter++;
								frame.getTask(HeadToHeadPagerAdapter.this).execute(AppUtil.getBitmap(frameView));
							}
							allFramesQueued = true;
						}
					}
				}
		}, timeInterval);
	}

	/**
	 * Returns both pages to their static state: headers redrawn, sliders hidden, the pending step
	 * cancelled, playCounter 0, both timelines reset, both buttons back to play, full shape lists
	 * redrawn and faded shapes restored. All of it sits in one try, so an exception from any step
	 * (such as a page not yet built) skips the steps after it and is only printed.
	 */
	private void resetPitches() {

		try {
			pageOnePitch.setHeader(pageOnePitch.getHeader());
			pageSecondPitch.setHeader(pageSecondPitch.getHeader());

			if (pageOneSlider != null) {
				pageOneSlider.setVisibility(View.INVISIBLE);
			}
			
			if(pageSecondSlider != null){
				pageSecondSlider.setVisibility(View.INVISIBLE);
			}
			
			try {
				// playHandler stays null until the first playback, so this call is guarded
				// separately.
				playHandler.removeCallbacksAndMessages(null);
			} catch (Exception e) {
			}
			playCounter = 0;

			pageOneStickyBarr.reset(true);
			if (pageSecondStickyBarr != null) {
				pageSecondStickyBarr.reset(true);
			}
			
			btnHomePlay.setText(mActivity.getResources()
					.getString(R.string.play));
			
			btnAwayPlay.setText(mActivity.getResources()
					.getString(R.string.play));
			
			pageOnePitch.drawAllView(pageOneArray);
			// Line-up pages have no shape array to redraw.
			if (mDashboardType != 6) {
				pageSecondPitch.drawAllView(pageSecondArray);
			}
		
			// The fade steps lower alpha on the shapes themselves, so without this the next
			// playback would start from faded shapes.
			for( Shape s: commonShareArray){
				s.resetShapeAlpha();
			}		
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Draws one playback step into the visible page's working list: shapes from minute 0 up to
	 * endTime whose alpha is above 100. A shape is first only marked animated, then loses 50 alpha
	 * each step; starting from 255 it is shown at 255, 205, 155, 105 and 55, then drops out, which
	 * is five steps or 15 match minutes.
	 */
	private void updateAnimation(final int startTime,final int endTime,final ArrayList<Shape> homeTeam,
			final DrawingManager cPitch) {

		if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
			tempShapAnimationArrayOne.clear();

			for (Shape shape : homeTeam) {
				if (shape.getMin() >= 0 && shape.getMin() <= endTime
						&& shape.getAlpha() > 100) {
					if (shape.isAnimatiom()) {
						shape.setAlpha(shape.getAlpha() - 50);
					} else {
						shape.setAnimatiom(true);
					}

					tempShapAnimationArrayOne.add(shape);
				}
			}
			cPitch.drawAllView(tempShapAnimationArrayOne);
		} else {
			tempShapAnimationArrayTwo.clear();

			for (Shape shape : homeTeam) {
				if (shape.getMin() >= 0 && shape.getMin() <= endTime
						&& shape.getAlpha() > 100) {
					if (shape.isAnimatiom()) {
						shape.setAlpha(shape.getAlpha() - 50);
					} else {
						shape.setAnimatiom(true);
					}

					tempShapAnimationArrayTwo.add(shape);
				}
			}
			cPitch.drawAllView(tempShapAnimationArrayTwo);

		}

	}

	/**
	 * Redraws a pitch for a scrubber range, with both ends inclusive: for 10 to 45, shapes at
	 * minutes 5, 12, 45 and 60 leave only 12 and 45. The header is refilled from tempScrubber with
	 * counts of that range, and an empty result keeps the current header. Start and end both 0
	 * draw all of ChalkboardState.shapsArray instead of the shaps argument.
	 */
	private void updateView(final int start,final int end,final DrawingManager patch,final ArrayList<Shape> shaps,final String tempScrubber) {
		if (start==0 && end==0) {
			patch.drawAllView(ChalkboardState.shapsArray);
		} else {
			String header=null;
			if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
				tempShapAnimationArrayOne.clear();
				for (Shape shape : shaps) {
					if (shape.getMin() >= start && shape.getMin() <= end) {
						tempShapAnimationArrayOne.add(shape);
					}
				}
				patch.drawAllView(tempShapAnimationArrayOne);
				header = getNewHeader(tempShapAnimationArrayOne, tempScrubber,
						patch);
			} else {
				tempShapAnimationArrayTwo.clear();
				for (Shape shape : shaps) {
					if (shape.getMin() >= start && shape.getMin() <= end) {
						tempShapAnimationArrayTwo.add(shape);
					}
				}
				patch.drawAllView(tempShapAnimationArrayTwo);
				header = getNewHeader(tempShapAnimationArrayTwo, tempScrubber,
						patch);
			}
			if(header.length() == 0){
				patch.setHeader(patch.getHeader());
			}
			else{
				patch.setHeader(header);
			}
		}

	}

	public void PageSwiped() {
	}

	/**
	 * Each page's item object is its own root view, as returned by instantiateItem.
	 */
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Called with the chosen range once scrubbing ends: the visible page is redrawn for that range
	 * and its time-limit label is hidden. Influence pages are filtered by their animation, and
	 * line-up pages have no shapes to filter.
	 */
	@Override
	public void scrubberDisable(int startPos, int endPos) {
		if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
			if (ChalkboardState.resourceType
					.equalsIgnoreCase("Player Influence")) {
				pageOnePlayerInfluenceAnimation.playerInfluenceForScrubber(
						startPos, endPos);
			} else {
				updateView(startPos, endPos, pageOnePitch, pageOneArray,
						mPageOneScrubberHeader);
			}
			rlHomeLimit.setVisibility(View.GONE);

		} else {
			if ("Player Influence"
					.equalsIgnoreCase(ChalkboardState.type)) {
				pageSecondPlayerInfluenceAnimation.playerInfluenceForScrubber(
						startPos, endPos);
			} else if(6 != mDashboardType) {
				updateView(startPos, endPos, pageSecondPitch, pageSecondArray,
						mPageSecondScrubberHeader);
			}
			rlAwayLimit.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Paging is turned off first so that dragging the scrubber can't swipe the pager. The time is
	 * split at the first "(", so "45:00 (1st half)" shows "45:00 " and "(1st half)". A time
	 * without "(" makes substring throw, and the catch ignores it with paging already off.
	 */
	@Override
	public void scrubberEnable(String time) {
		try {
			((HeadToHeadActivity) mActivity).vpDetailPager.setPagingEnabled(false);
			if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
				rlHomeLimit.setVisibility(View.VISIBLE);
				tvHomeTimeLimit.setText(""+ time.substring(0, time.indexOf("(")));
				tvHomePeriodLimit.setText(""+ time.substring(time.indexOf("("), time.length()));
			} else {
				rlAwayLimit.setVisibility(View.VISIBLE);
				tvAwayTimeLimit.setText(""+ time.substring(0, time.indexOf("(")));
				tvAwayPeriodLimit.setText(""+ time.substring(time.indexOf("("), time.length()));
			}	
		} catch (Exception e) {
		}
	}
	
	/**
	 * Turns swiping back on after scrubbing; scrubberEnable turned it off.
	 */
	@Override
	public void viewPagerEnable() {
		((HeadToHeadActivity) mActivity).vpDetailPager.setPagingEnabled(true);
		
	}

	private Bitmap getTeamImage(ImageView teamIV, String imageName,
			String teamShortName) {
		Bitmap bitmap = null;
		try {

			String formName = match.competition_id + "-"
					+ match.season;
			try {
				// get input stream
				teamIV.setImageDrawable(null);
				InputStream ims = mActivity.getAssets().open(
						formName + "/" + imageName);
				// load image as Drawable
				Drawable d = Drawable.createFromStream(ims, null);
				// set image to ImageView
				teamIV.setImageDrawable(d);
				bitmap = ((BitmapDrawable)d).getBitmap();
				ims.close();
			} catch (IOException ex) {
				try {
					// get input stream
					teamIV.setImageDrawable(null);
					InputStream ims = mActivity.getAssets().open(
							"other leagues/" + teamShortName
									+ "@2x.png");
					// load image as Drawable
					Drawable d = Drawable.createFromStream(ims, null);
					bitmap
							=  ((BitmapDrawable)d).getBitmap();
					teamIV.setImageDrawable(d);

					ims.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}
	
	/**
	 * Called when an animation ends. Page one's timeline is reset unless the resource is
	 * goal-type, where it stays locked at the event minute. Line-up and goal build-up pages pin
	 * page two's timeline to the event minute and lock it; other types reset it. Both sliders are
	 * then hidden.
	 */
	@Override
	public void animationEnd() {
		if(pageOneStickyBarr!=null 
				&& !(ChalkboardState.resourceType.equalsIgnoreCase("Goal") ||
				ChalkboardState.resourceType.equalsIgnoreCase("penalty")||
				ChalkboardState.resourceType.equalsIgnoreCase("penalties_goal")||
				ChalkboardState.resourceType.equalsIgnoreCase("penalties_miss")||
				ChalkboardState.resourceType.equalsIgnoreCase("missed_penalty")||
				ChalkboardState.resourceType.equalsIgnoreCase("own_goal")))
		{
			pageOneStickyBarr.reset(true);
		}

		if(mDashboardType==6 || mDashboardType==7){
			if(pageSecondStickyBarr != null){
				pageSecondStickyBarr.setScrubberState(
						ChalkboardState.eventModel.getMin(), ChalkboardState.eventModel.getMin());
				pageSecondStickyBarr.upateTime(ChalkboardState.eventModel.getMin());
				pageSecondStickyBarr.setMoveableState(false);
			}		
		}else{
			if(pageSecondStickyBarr!=null){
				pageSecondStickyBarr.reset(true);
			}	
		}
		if (pageSecondSlider != null) {
			pageSecondSlider.setVisibility(View.INVISIBLE);
		}
		pageOneSlider.setVisibility(View.INVISIBLE);
	}

	/**
	 * Records the visible page as video frames. It resets both pages, shows a progress dialog
	 * once, clears the working lists and, after 500 ms, starts the same playback as the play
	 * button with isVideo true, so each step also queues frames. Goal types and type 7 use
	 * goalBuildUp, influence pages use their animation, and line-up pages save one still frame.
	 * Completion comes through frameCaptureSuccess or frameCreated, which lead to
	 * resetVideoRecoreder.
	 */
	public void createVideo() {
		resetPitches();
		if(videoProgress==null || !videoProgress.isShowing()){
			videoProgress = CustomProgressDialog.show(mActivity, null, null, true,false, true);
		}
		
		tempShapAnimationArrayOne.clear();
		tempShapAnimationArrayTwo.clear();
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (((HeadToHeadActivity) mActivity).vpDetailPager
						.getCurrentItem() == PAGE_ONE) 
				{
					// The recorder is built on the first pass and reused on the second, where only
					// its header and timeline bitmaps are replaced, so both passes feed one
					// compare video.
					if (null == frame) {
						frame = new VideoRecorder(mActivity, AppUtil.getBitmap(pageOneHeader),
								pageOneStickyBarr.getCanvasBitmap(), match, true, pageOnePitch.getHeader(), 
								ChalkboardState.teamLogo, 0, homeVideoName);
					}else{
						frame.resetResource(AppUtil.getBitmap(pageOneHeader),pageOneStickyBarr.getCanvasBitmap());
					}
					frame.createExtraFolder(0);
					// The live timeline is hidden while recording and shown again when the page's
					// frames are done or the video is created.
					pageOneStickyBarr.setVisibility(View.INVISIBLE);
					
					if(!ChalkboardState.resourceType.equalsIgnoreCase("Player Influence")){
						commonSticky = pageOneStickyBarr;
						commonShareArray = pageOneArray;
						if (ChalkboardState.resourceType.equalsIgnoreCase("Goal") ||
								ChalkboardState.resourceType.equalsIgnoreCase("penalty")||
								ChalkboardState.resourceType.equalsIgnoreCase("penalties_goal")||
								ChalkboardState.resourceType.equalsIgnoreCase("penalties_miss")||
								ChalkboardState.resourceType.equalsIgnoreCase("missed_penalty")||
								ChalkboardState.resourceType.equalsIgnoreCase("own_goal")) {
							playCounter = 0;
							// goalBuildUp draws through the drawingManager field, so it must point
							// at page one's pitch before the build-up starts.
							drawingManager=pageOnePitch;
							drawingManager.drawAllView(null);
							goalBuildUp(0, true, pageOneArray,pageOnePitchView);
						} else {
							pageOneStickyBarr.reset(true);
							pageOneSlider
									.animate()
									.x(pageOneStickyBarr.LEFT_MARGIN)
									.setDuration(0).start();
							pageOneSlider.setVisibility(View.VISIBLE);
							// Same slider movement as the play button, but with 260 ms per three
							// minutes to match the step delay of playPitch: current_min 90 gives
							// 32 * 260 = 8320 ms.
							pageOneSlider
									.animate()
									.x(pageOneStickyBarr.getLastEventX())
									.setDuration(
											(match.current_min + 7) / 3 * 260)
									.setInterpolator(new LinearInterpolator())
									.start();
							playPitch(0, match.current_min, pageOnePitch, pageOneArray,true,pageOnePitchView);
						}
					}else{
						pageOnePlayerInfluenceAnimation.resetPlayerInfluencePitches();
						pageOnePlayerInfluenceAnimation.setAnimationInitailState();
						pageOnePlayerInfluenceAnimation.animateSlider(
								pageOneSlider, pageOneStickyBarr);
						
						pageOnePlayerInfluenceAnimation.setVideoRecorderReource(
							frame,pageOnePitchView,null);
						
						pageOnePlayerInfluenceAnimation.startAnimation();
					}
				} 
				else {
					// Line-up and goal build-up timelines stay locked at the event minute, so only
					// other types are reset.
					if(6 != mDashboardType && 7 != mDashboardType){
						pageSecondStickyBarr.reset(true);
					}

					if (null == frame) {
						frame = new VideoRecorder(mActivity, AppUtil.getBitmap(pageSecondHeader),
								pageSecondStickyBarr != null ? pageSecondStickyBarr.getCanvasBitmap():null, match, true, pageSecondPitch.getHeader(), 
								pageSecondPitchImage, 0, awayVideoName);
					}else{
						frame.resetResource(AppUtil.getBitmap(pageSecondHeader), 
								pageSecondStickyBarr != null ? pageSecondStickyBarr.getCanvasBitmap():null);
					}
					
					frame.createExtraFolder(1);
					
					if(6 != mDashboardType){
						pageSecondStickyBarr.setVisibility(View.INVISIBLE);
					}

					// A line-up has no timed content: one image of the frame header above the
					// pitch is saved as frame 1, and the next pass starts at once.
					if(6 == mDashboardType){
						Bitmap []array = new Bitmap[2];
						array[0] = frame.getFrameHeader();
						array[1] = AppUtil.getBitmap(pageSecondPitchView);
						Bitmap shareBitmap = AppUtil.ceateBitmap(array, mActivity, 0, true);
						frame.saveFrame(shareBitmap, 1);
						resetVideoRecoreder();
					}
					else if(!"Player Influence"
						.equalsIgnoreCase(ChalkboardState.type)
						&& (!ChalkboardState.resourceType
								.equalsIgnoreCase("Player Influence")
								|| pageSecondPlayerInfluenceAnimation == null || pageSecondArray != null)){	
						commonSticky = pageSecondStickyBarr;
						commonShareArray = pageSecondArray;
						// goalBuildUp draws through the drawingManager field, so it is pointed at
						// page two's pitch first.
						if(7 == mDashboardType){
							playCounter = 0;
							drawingManager = pageSecondPitch;
							drawingManager.drawAllView(null);
							goalBuildUp(0, true, pageSecondArray,pageSecondPitchView);
						}else{
							pageSecondSlider
										.animate()
										.x(pageSecondStickyBarr.LEFT_MARGIN)
										.setDuration(0).start();
							pageSecondSlider.setVisibility(View.VISIBLE);
							pageSecondSlider
									.animate()
									.x(pageSecondStickyBarr.getLastEventX())
									.setDuration(
											(match.current_min + 7) / 3 * 260)
									.setInterpolator(new LinearInterpolator())
									.start();
							playPitch(0, match.current_min, pageSecondPitch, pageSecondArray,true,pageSecondPitchView);
						}
					
					}else{
						pageSecondPlayerInfluenceAnimation.resetPlayerInfluencePitches();
						pageSecondPlayerInfluenceAnimation.setAnimationInitailState();
						pageSecondPlayerInfluenceAnimation.animateSlider(
								pageSecondSlider, pageSecondStickyBarr);

						pageSecondPlayerInfluenceAnimation.setVideoRecorderReource(frame,
								pageSecondPitchView,null);
						pageSecondPlayerInfluenceAnimation.startAnimation();
					}
				}
			}
		}, 500);

	}

	/**
	 * After 500 ms, captures each page as header, pitch area and timeline, stacks each page's
	 * three bitmaps with mode 0, joins the two results with mode 1 and shares the image. The pitch
	 * area is the pitch's grandparent layout, and a line-up page has no CustomStickyBarr, so its
	 * third bitmap comes from the slider layout found three levels up.
	 */
	public void shareImage() {
		final CustomProgressDialog progress = CustomProgressDialog.show(mActivity, null, null, true, false);
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Bitmap []bitmapsHome = new Bitmap[3];
				bitmapsHome[0] = AppUtil.getBitmap(pageOneHeader);
				bitmapsHome[1] = AppUtil.getBitmap((RelativeLayout)
						((RelativeLayout)pageOnePitch.getParent()).getParent());
				bitmapsHome[2] = pageOneStickyBarr.getCanvasBitmap();
				Bitmap bitmapsAway[];
				if(6 == mDashboardType){
					bitmapsAway = new Bitmap[3];
					bitmapsAway[0] = AppUtil.getBitmap(pageSecondHeader);
					bitmapsAway[1] = AppUtil.getBitmap((RelativeLayout)
							((RelativeLayout)pageSecondPitch.getParent()).getParent());
					bitmapsAway[2] = AppUtil.getBitmap(((RelativeLayout)
							((RelativeLayout)((RelativeLayout)pageSecondPitch.getParent()).getParent()).getParent())
							.findViewById(R.id.rl_common_analysis_activity_timeline_layout_slider));
				}
				else{
					bitmapsAway = new Bitmap[3];
					bitmapsAway[0] = AppUtil.getBitmap(pageSecondHeader);
					bitmapsAway[1] = AppUtil.getBitmap((RelativeLayout)
							((RelativeLayout)pageSecondPitch.getParent()).getParent());
					bitmapsAway[2] = pageSecondStickyBarr.getCanvasBitmap();
				}
							
				Bitmap []bitmapsMerge = new Bitmap[2];
				bitmapsMerge[0] = AppUtil.ceateBitmap(bitmapsHome,mActivity,0, true);
				bitmapsMerge[1] = AppUtil.ceateBitmap(bitmapsAway,mActivity,0, true);
				Bitmap bitmap3 = AppUtil.ceateBitmap(bitmapsMerge,mActivity,1, true);
				AppUtil.shareBitmap(bitmap3,mActivity, progress,false,true);
			}
		}, 500);
	}
	
	/**
	 * Called when the final video is ready: timelines are shown again, the pager flips back
	 * through changeScreen, the video is shared with the dialog from createVideo, and the recorder
	 * is dropped so the next export builds a new one.
	 */
	@Override
	public void videoCreated() {
		pageOneStickyBarr.setVisibility(View.VISIBLE);
		changeScreen();
		if(pageSecondStickyBarr != null){
			pageSecondStickyBarr.setVisibility(View.VISIBLE);
		}		
		frame.shareVideo(videoProgress, mActivity);
		frame = null;
	}

	/**
	 * Resets both pitches, then flips the pager to the other page; the two-pass recording uses
	 * this to move from the first page to the second.
	 */
	private void changeScreen() {
		resetPitches();
		if (((HeadToHeadActivity) mActivity).vpDetailPager.getCurrentItem() == PAGE_ONE) {
			((HeadToHeadActivity) mActivity).vpDetailPager.setCurrentItem(1);
		} else {
			((HeadToHeadActivity) mActivity).vpDetailPager.setCurrentItem(0);
		}
	}
	
	/**
	 * Called for each captured frame and handled 50 ms later. Finished frames (doEnded) are
	 * counted, and only once the final batch is queued and every queued frame has finished is the
	 * page complete: pitches and timelines are restored, the counters cleared and the next pass
	 * started.
	 */
	@Override
	public void frameCaptureSuccess(final boolean doEnded) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(doEnded){
					endCounter++;
					if(allFramesQueued && endCounter==startCounter){
						resetPitches();
						endCounter = 0;
						startCounter = 0;
						allFramesQueued = false;
						pageOneStickyBarr.setVisibility(View.VISIBLE);
						if(pageSecondStickyBarr!=null){
							pageSecondStickyBarr.setVisibility(View.VISIBLE);
						}					
						resetVideoRecoreder();	
					}
				}
			}
		}, 50);
	
	}

	// First pass records the other page, second pass merges both recordings
	private void resetVideoRecoreder() {
		if(screenCapture==0){
			screenCapture = 1;
			changeScreen();
			createVideo();
		}else if(screenCapture==1){
			screenCapture = 0;
			frame.resetFrameCounter();
			// Only the header text before the first "(" is used, so "Passes - Forward (30 of 40
			// successful)" gives "Passes - Forward ".
			String header1 = pageOnePitch.getHeader().split("\\(")[0];
			String header2;
			if(6 == mDashboardType){
				// Line-up pages have no counted header, so a fixed label is used.
				header2 = "Line-UP";
			}else{
				header2 = new StringBuilder(String.valueOf(pageSecondPitch.getHeader()))
					.toString().split("\\(")[0];
			}
			// The venue line is the part of ChalkboardState.compNameVenu after its first line
			// break, so that text must contain a "\n".
			frame.createInitialCompareFrame(
					new StringBuilder(String.valueOf(ChalkboardState.playerName)).append(" - ").append(header1).toString()
				, ChalkboardState.score, ChalkboardState.compNameVenu.split("\n")[1],
					ChalkboardState.compition, ChalkboardState.teamLogo, match, header2,
					pageSecondPitchImage, pageSecondScoreTeamText, 10, awayVideoName);
			frame.mergeCompareFrames();			
		}
	}

	/**
	 * Called after the compare frames are merged: counters and pass are reset and the frames are
	 * transcoded, using the goal build-up command for goal-type resources and type 7 and the
	 * regular command otherwise. The transcoder reports back through videoCreated.
	 */
	@Override
	public void CompareFrameCaptureSuccess() {
		frame.resetFrameCounter();	
		endCounter = 0;
		startCounter = 0;
		screenCapture = 0;
		if(pageSecondStickyBarr!=null){
			pageSecondStickyBarr.setVisibility(View.VISIBLE);
		}
		if (ChalkboardState.resourceType.equalsIgnoreCase("Goal") ||
				ChalkboardState.resourceType.equalsIgnoreCase("penalty")||
				ChalkboardState.resourceType.equalsIgnoreCase("penalties_goal")||
				ChalkboardState.resourceType.equalsIgnoreCase("penalties_miss")||
				ChalkboardState.resourceType.equalsIgnoreCase("missed_penalty")||
				ChalkboardState.resourceType.equalsIgnoreCase("own_goal") ||
				7 == mDashboardType) {
				new TranscodingBackground(mActivity, this, mActivity.getResources()
					.getString(R.string.goalBuildupVideoCommand)).execute();
		}else{
			new TranscodingBackground(mActivity, this, mActivity.getResources()
				.getString(R.string.makeVideoCommand)).execute();
		}
	}

	/**
	 * Continues the two-pass flow once the recorder reports a finished frame set.
	 */
	@Override
	public void frameCreated() {
		resetVideoRecoreder();
	}

	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {
	
		
	}
	

}
