/*
 * Shows one player's events from a single match on a drawn pitch with a timeline scrubber, and can
 * replay them, share a screenshot or record a video. onCreate reads the match and player from the
 * Intent, loads the matching rows from a per-match database and turns them into the Shape list
 * drawArray. prepareViews fills the header texts and waits for layout before building the pitch
 * (drawShape) and the timeline. drawShape stores a header template in mScrubberHeader, which
 * getHeader fills with counts whenever the scrubber range changes. Playback and video both run
 * updatePitch, a self-reposting Handler loop that moves three minutes per tick; in video mode
 * every tick queues a frame capture, and frameCaptureSuccess matches finished captures against
 * started ones before adding an end frame and starting transcoding.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TableRowModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.ScrubberListener;
import com.privibex.statszone.interfaces.ShapeConstant;
import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
import com.privibex.statszone.utils.AppColors;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.ChalkboardState;
import com.privibex.statszone.utils.CustomProgressDialog;
import com.privibex.statszone.utils.DBResourceManager;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.LanguageUtility;
import com.privibex.statszone.utils.OplyticsUtil;
import com.privibex.statszone.utils.TranscodingBackground;
import com.privibex.statszone.utils.VideoRecorder;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Passes itself as listener to CustomStickyBarr (scrubber range callbacks), to VideoRecorder's
 * capture tasks (frameCaptureSuccess) and to TranscodingBackground (videoCreated).
 */
public class CommonAnalysisActivity extends BaseActivity implements OnClickListener, ShapeConstant,
		ScrubberListener, CaptureFrameSuccessListener,VideoCreationSuccessListener{
	private Activity mActivity;

	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvKey;
	private ImageView ivNavigation;

	private Button btnPlay;
	private Button btnShare;
	private Button btnCompareButton;
	private TextView tvPlayerName;
	private TextView tvScore;
	private TextView tvCompNameVenu;
	private Handler playHandler;
	private RelativeLayout rlPitchDrawingLayout;
	private RelativeLayout rlTimelineLayout;
	private DrawingManager customMaintView;
	private CustomStickyBarr customStickyBarr;
	private View animationSlider;

	/**
	 * Minute reached by playback: 0 when idle, raised by 3 per tick in updatePitch and put back to
	 * 0 by resetPitch; onClick treats a nonzero value as playback having started.
	 */
	private int playCounter;
	private MatchModel match;
	private TopPlayerModel mPlayer;
	private ArrayList<TableRowModel> tableRows;
	/**
	 * Every shape built from the loaded rows; full redraws use this list, and the scrubber and
	 * playback draw filtered subsets of it.
	 */
	private ArrayList<Shape> drawArray;
	private VideoRecorder frame;
	/**
	 * Number of frame-capture tasks started during a recording; frameCaptureSuccess compares
	 * endCounter against it.
	 */
	private int startCounter;
	private int endCounter;
	/**
	 * Set only after the ten closing frames are queued, so the two counters matching partway
	 * through a recording does not finish the video early.
	 */
	private boolean allFramesQueued = false;
	private CustomProgressDialog videoProgress;
	/**
	 * Timeline events loaded in the timeline pre-draw listener and handed to CustomStickyBarr and
	 * ChalkboardState.
	 */
	protected LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> event;
	private AppDataBase dbHelper;
	/**
	 * Defaults to an empty string so the equals checks in prepareViews and drawShape still run
	 * when the Intent carries no "ListHeader".
	 */
	private String mheader="";
	private RelativeLayout rlLimit;
	private TextView tvTimeLimit;
	private ImageView ivTeamLogo;
	private TextView tvPeriodLimit;
	private RelativeLayout frameView;
	/**
	 * Scratch list holding the shapes currently drawn; updateView and animateView clear it and
	 * refill it on each call.
	 */
	private ArrayList<Shape> drawOnTimeArray;
	/**
	 * Header template where ## stands for the total, $$ for the successful count and @@ for the
	 * goal count; getHeader fills these in.
	 */
	private String mScrubberHeader;

	private AppColors appColors;
	/**
	 * Header with the player's full totals, set in drawShape and put back each time Play is
	 * pressed.
	 */
	private String pitchHeaderText = "";
	/**
	 * Team logo decoded in drawShape; stays null if neither asset path opens, and is passed as is
	 * to the recorder and ChalkboardState.
	 */
	private Bitmap pitchImage;
	/**
	 * Result of AppUtil.getPitch over the loaded rows; 1 selects DrawingManager mode 1 and any
	 * other value selects mode 0.
	 */
	private int pitchId;
	private String compName;
	private Typeface tfTitilliumWebRegular;
	private Typeface tfTitilliumWebSemiBold;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_analysis);
		mActivity = this;
		
		// Both analytics trackers receive the same screen path, made from two string resources
		// joined by "/".
		OplyticsUtil.getOplytics().sendScreen(mActivity, mActivity.getString(R.string.ga_match) + "/" +mActivity.getString(R.string.ga_analysis));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match) + "/" +mActivity.getString(R.string.ga_analysis));
		
		 appColors = AppColors.getInstance(mActivity);
		drawOnTimeArray = new ArrayList<Shape>();
		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		// Each extra is read only when present, but match and mPlayer are used without checks
		// right below, so the caller must send "Match" and "TopPlayerModel".
		if (getIntent().getSerializableExtra("Match") != null) {
			match = (MatchModel) getIntent().getSerializableExtra("Match");
		}
		if (getIntent().getSerializableExtra("TopPlayerModel") != null) {
			mPlayer = (TopPlayerModel) getIntent().getSerializableExtra("TopPlayerModel");
		}
		if (getIntent().getStringExtra("ListHeader") != null) {
			mheader = getIntent().getStringExtra("ListHeader");
		}
		if (getIntent().getStringExtra("CompetitionName") != null) {
			compName = getIntent().getStringExtra("CompetitionName");
		}

		// Each match has its own database file named id-competition-season.db; for example match
		// 12, competition 8, season 3 opens "12-8-3.db".
		dbHelper = new AppDataBase(mActivity, match.id + "-" + match.competition_id + "-" + match.season + ".db", null, AppConstants.DATABASE_VERSION);

		try {

			dbHelper.getWritableDatabase();
				// A "Pass Combination" event is looked up by sender and receiver; every other
				// event is looked up by team, player and a one-element array holding the event id.
				// If a query throws, the exception is ignored and tableRows keeps its previous
				// value.
				if(mPlayer.getEventId().equalsIgnoreCase("Pass Combination")){
					tableRows = dbHelper.getPlayerPassCombination(1, match.id, mPlayer.getPlayerID(), mPlayer.getReceiverPlayerID());
				}else{
					String eventName[] = { mPlayer.getEventId() };
					tableRows = dbHelper.getCardKeyEvent(match.id, mPlayer.getTeamId(), mPlayer.getPlayerID(), eventName);
				}
		} catch (Exception e) {
		} finally {
			// Runs whether or not a query failed; the same dbHelper is later handed to
			// DBResourceManager in the timeline listener.
			dbHelper.close();
		}
		// The pitch type and the shapes must exist before prepareViews runs, because its pre-draw
		// listener calls drawShape, which reads drawArray.
		pitchId = AppUtil.getPitch(tableRows);
		Shape shape = new Shape();
		drawArray = shape.getShapes(tableRows, pitchId, this);
		prepareActionBar();
		// If view setup throws, the trace is printed and the screen stays partly filled instead of
		// closing.
		try {
			prepareViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps in a custom action bar layout and turns off the default home, title and logo; back and
	 * navigation route to onClick, while the key text has its own listener that opens the keys
	 * screen.
	 */
	private void prepareActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setText("ANALYSIS");
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);
		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setOnClickListener(this);
		tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvKey.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				navigate().navigateToKeysActivity();

			}
		});

	}

	/**
	 * Looks up the screen's views, fills the player, score and competition texts and the team
	 * logo, then registers one-shot pre-draw listeners that build the pitch and the timeline once
	 * their layouts have been measured.
	 */
	private void prepareViews() {
		tvPlayerName = (TextView) findViewById(R.id.tv_common_analysis_activity_player_name);
		tvScore = (TextView) findViewById(R.id.tv_common_analysis_activity_score);
		tvCompNameVenu = (TextView) findViewById(R.id.tv_common_analysis_activity_comp_name_venue);
		ivTeamLogo = (ImageView) findViewById(R.id.iv_common_analysis_activity_player_team_image);
		rlPitchDrawingLayout = (RelativeLayout) findViewById(R.id.rl_common_analysis_activity_ground_Layout);
		animationSlider = findViewById(R.id.v_slider);
		rlTimelineLayout = (RelativeLayout) findViewById(R.id.rl_common_analysis_activity_timeline_layout);
		rlLimit = (RelativeLayout)findViewById(R.id.rl_timeline_limit);
		tvTimeLimit = (TextView)findViewById(R.id.tv_time_limit_text);
		tvPeriodLimit = (TextView)findViewById(R.id.tv_period_limit_text);

		btnShare = (Button) findViewById(R.id.btn_common_analysis_activity_share_button);
		btnPlay = (Button) findViewById(R.id.btn_common_analysis_activity_play_button);
		btnCompareButton = (Button) findViewById(R.id.btn_common_analysis_activity_compare_button);

		btnShare.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnCompareButton.setOnClickListener(this);

		// For a pass combination the name has the form "sender to receiver", so only the part
		// before " to " is shown; for example "A to B" shows "A".
		if (mheader.equalsIgnoreCase("pass combination")) {
			tvPlayerName.setText(mPlayer.getFullName().split(" to ")[0]);
		} else {
			tvPlayerName.setText(mPlayer.getFullName());
		}
		// The match date is converted from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy" and shown on a
		// second line after the competition name.
		tvCompNameVenu.setText(compName + "\n" + match.venue + ", " + AppUtil.setTimeFormate(match.match_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
		// Score and opponent are given from the player's side: a home player sees home-away, the
		// away team and "(h)"; an away player sees away-home, the home team and "(a)".
		if (mPlayer.getTeamId() == match.home_team_id) {
			tvScore.setText(match.home_score + "-" + match.away_score + " v " + match.away_team_shortname + " " + match.away_team_name + " (h)");
			try {
				// The logo is first looked for at
				// "<competition>-<season>/<short>-<competition>-<season>@2x.png" in assets; on
				// IOException it falls back to "other leagues/<short>@2x.png". If both fail, the
				// image stays cleared.
				String homeImageName = match.home_team_shortname + "-" + match.competition_id + "-" + match.season + "@2x.png";
				String folderPath = match.competition_id + "-" + match.season;
				try {
					ivTeamLogo.setImageDrawable(null);
					InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
					Drawable d = Drawable.createFromStream(ims1, null);
					ivTeamLogo.setImageDrawable(d);
					ims1.close();

				} catch (IOException ex) {
					try {
						ivTeamLogo.setImageDrawable(null);
						InputStream ims1 = mActivity.getAssets().open("other leagues/" + match.home_team_shortname + "@2x.png");
						Drawable d = Drawable.createFromStream(ims1, null);
						ivTeamLogo.setImageDrawable(d);
						ims1.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			tvScore.setText(match.away_score + "-" + match.home_score + " v " + match.home_team_shortname + " " + match.home_team_name + " (a)");
			try {
				// Same two-step logo lookup as the home branch, using the away team's short name.
				String homeImageName = match.away_team_shortname + "-" + match.competition_id + "-" + match.season + "@2x.png";
				String folderPath = match.competition_id + "-" + match.season;
				try {
					ivTeamLogo.setImageDrawable(null);
					InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
					Drawable d = Drawable.createFromStream(ims1, null);
					ivTeamLogo.setImageDrawable(d);
					ims1.close();

				} catch (IOException ex) {
					try {
						ivTeamLogo.setImageDrawable(null);
						InputStream ims1 = mActivity.getAssets().open("other leagues/" + match.away_team_shortname + "@2x.png");
						Drawable d = Drawable.createFromStream(ims1, null);
						ivTeamLogo.setImageDrawable(d);
						ims1.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		tvPlayerName.setTypeface(tfTitilliumWebSemiBold);
		tvScore.setTypeface(tfTitilliumWebSemiBold);
		tvCompNameVenu.setTypeface(tfTitilliumWebRegular);
		/*
		 * Add Pitch for drawing
		 */
		ViewTreeObserver vto = rlPitchDrawingLayout.getViewTreeObserver();
		// The pitch needs its real width and height, which are only known after layout; the
		// listener removes itself first so it runs once.
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				rlPitchDrawingLayout.getViewTreeObserver().removeOnPreDrawListener(this);

				drawShape(pitchId, rlPitchDrawingLayout, mPlayer.getTeamId()==match.home_team_id?match.home_team_shortname:match.away_team_shortname);
				return true;
			}
		});
		/*
		 * Add Custom TimeLine for presentation
		 */
		ViewTreeObserver vtoTimeLine = rlTimelineLayout.getViewTreeObserver();
		// The timeline and its events are built lazily on the first pre-draw, so customStickyBarr
		// stays null until then; play, share, video and compare all call into it.
		vtoTimeLine.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				rlTimelineLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				DBResourceManager eventObject = new DBResourceManager(mActivity, dbHelper, match.home_team_id, match.away_team_id, match.id);
				event = eventObject.getEvent();
				customStickyBarr=new CustomStickyBarr(mActivity, CommonAnalysisActivity.this, match, event, true);
				rlTimelineLayout.addView(customStickyBarr);				
				 return true;
			}
		});

	
	}

	/**
	 * Loads the team logo, creates a DrawingManager sized to the layout, picks the header text
	 * from the first shape's type and draws every shape. The full header uses mPlayer's totals,
	 * while mScrubberHeader keeps placeholders so it can be filled again for a timeline range.
	 */
	protected void drawShape(int pitchId, RelativeLayout layout, String teamSortName) {
		
		
		String homeImageName = teamSortName + "-" + match.competition_id + "-" + (match.season) + "@2x.png";
		String folderPath = match.competition_id + "-" + (match.season);
		Bitmap teamBitmap = null; 
				// Same two-path asset lookup as prepareViews, but any exception is caught, so
				// teamBitmap stays null when both paths fail.
				try {
					InputStream ims1 = mActivity.getAssets().open(folderPath + "/" + homeImageName);
					 teamBitmap = BitmapFactory.decodeStream(ims1);
					ims1.close();

				} catch (Exception ex) {
					try {
						InputStream ims1 = mActivity.getAssets().open("other leagues/" + teamSortName + "@2x.png");
						 teamBitmap = BitmapFactory.decodeStream(ims1);
						ims1.close();
					} catch (Exception e2) {
					}
				}
		pitchImage = teamBitmap;
		if (pitchId == 1) {
			customMaintView = new DrawingManager(getApplicationContext(), layout.getWidth(), layout.getHeight(), 1, teamSortName,teamBitmap);

		} else {
			customMaintView = new DrawingManager(getApplicationContext(), layout.getWidth(), layout.getHeight(), 0, teamSortName,teamBitmap);
		}
		layout.addView(customMaintView);
		
		// drawArray must have at least one shape; its first shape's type decides the header family
		// for the whole pitch. When a case matches none of its mheader branches, pitchHeaderText
		// keeps its previous value and mScrubberHeader stays null.
		switch (drawArray.get(0).getType()) {
		case 0:
			if (mheader.equalsIgnoreCase("pass combination")) {
				// The name is split on the localized word for "to", and split[1] is taken as the
				// receiver, so the name must contain that word.
				String[] split=mPlayer.getFullName().split(" "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"to")+ " ");
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes")+ " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"to")+ " " + split[1]+ " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + ")";
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes")+ " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"to")+ " " + split[1]+ " (" + "##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + ")";

			} else if (mheader.equals("PASSES") || mheader.equalsIgnoreCase("top player")) {
				// The successful count is cast to int to drop any fraction; for example 3
				// successful of 5 gives "(3 of 5 successful)", and the template keeps "($$ of ##
				// successful)".
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"All")+ " (" + (int) mPlayer.getHomeSuccuss() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")"; 
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"All")+ " (" + "$$" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + "##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			} else if (mheader.equals("ATTACKING THIRD PASSES")) {
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attacking_third")+ " (" + (int) mPlayer.getHomeSuccuss() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attacking_third")+ " (" + "$$" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " +"##" + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			} else if (mheader.equals("CHANCES CREATED")) {
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"chances_created") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Passes") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"chances_created") + " (" + "## "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			}
			
			customMaintView.setHeader(pitchHeaderText);
			break;
		case 1:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attack") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"take_ons") + " (" + (int) mPlayer.getHomeSuccuss() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")"; 
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attack") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"take_ons") + " (" + "$$" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " +"##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 2:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Blocks") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")"; 
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Blocks") + " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 3:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " +LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"clearances") + " (" + (int) mPlayer.getHomeSuccuss() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " +LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"clearances") + " (" + "$$" + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " +"##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 4:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"interceptions") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"interceptions") + " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 5:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"aerial_duels") + " (" + (int) mPlayer.getHomeSuccuss() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"aerial_duels") + " (" + "$$" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " +"##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 6:
			// Only these two mheader values set texts for type 6; any other value keeps the
			// earlier header.
			if (mheader.equals("FOULS COMMITTED")) {
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"committed") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")"; 
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"committed") + " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			} else if (mheader.equals("FOULS SUFFERED")) {
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"suffered") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"suffered") + " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			}
			customMaintView.setHeader(pitchHeaderText);
			break;
		case 7:
			// The goal count appears only when it is above zero. In the template, @@ takes the
			// goal position and is later filled with the count of yellow shapes, while $$ (on
			// target) is filled with the count of the blue group.
			if (mPlayer.getGoals() > 0) {
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"all") + " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attempts") + " - " + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"shots") + ", " + mPlayer.getGoals() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"goal") + ", " + mPlayer.getHomeOnTarget() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"on_target");
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"all") + " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attempts") + " - " + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"shots") + ", " + "@@ "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"goal") + ", " + "$$ "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"on_target");

			}else{
				pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"All") + " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attempts") + " - " + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"shots") + ", " + mPlayer.getHomeOnTarget() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"on_target");
				mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"all")+ " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attempts") + " - " + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"shots") + ", " + "$$ "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"on_target");

				
			}

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 8:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attack") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"ball_recoveries")+ " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"attack") + " - " + " " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"ball_recoveries")+ " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 9:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"tackles") + " (" + (int) mPlayer.getHomeSuccuss() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " + mPlayer.getTotal() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";	
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"defence") + " - " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"tackles") + " (" + "$$" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"of") + " " +"##" + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"successful") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		case 10:
			pitchHeaderText = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " +LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"committed") + " (" + mPlayer.getTotal() + " "+ LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";
			mScrubberHeader = LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"fouls") + " - " +LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"committed") + " (" + "## " + LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"events") + ")";

			customMaintView.setHeader(pitchHeaderText);
			break;
		default:
			break;
		}
		// Footers depend on the same first-shape type, and the first full draw shows every shape.
		customMaintView.setFooters(drawArray.get(0).getType(), true);
		customMaintView.drawAllView(drawArray);
	}
	/**
	 * Copies what the compare screen needs into ChalkboardState's static fields: scrubber range
	 * and text, shapes, pitch, logo, texts, events and match. It must run after the timeline and
	 * pitch exist, since it reads customStickyBarr and customMaintView.
	 */
	private void setCurrentScreenState(){
		ChalkboardState.scrubberStartTime=customStickyBarr.leftBarTime;
		ChalkboardState.scrubberEndTime=customStickyBarr.rightBarTime;
		ChalkboardState.scrubberTimeText=customStickyBarr.time;
		ChalkboardState.pitchHeader=customMaintView.getPitchHeader();
		ChalkboardState.shapsArray=drawArray;
		ChalkboardState.pitchID=pitchId;
		ChalkboardState.teamLogo = pitchImage;
		ChalkboardState.eventId=mPlayer.getEventId();
		ChalkboardState.playerName=tvPlayerName.getText().toString();
		ChalkboardState.score=tvScore.getText().toString();
		ChalkboardState.compNameVenu=tvCompNameVenu.getText().toString();
		ChalkboardState.scrubberHeader=mScrubberHeader;
		ChalkboardState.compition= AppUtil.getCompitionName(match);
		ChalkboardState.stickyEvents=event;
		ChalkboardState.venue=match.venue;
		ChalkboardState.compareMatch=match;
		// The pitch is labelled with the player's own team, chosen the same way as in
		// prepareViews.
		if (mPlayer.getTeamId() == match.home_team_id) {
			ChalkboardState.teamShortNameOnPitch=match.home_team_shortname;
		} else {
			ChalkboardState.teamShortNameOnPitch=match.away_team_shortname;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Clears ChalkboardState each time this screen comes to the front, so a snapshot made for
		// the compare screen lasts only while that screen is open.
		ChalkboardState.resetAll();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			finish();
			// Fade animations replace the default transition on leaving.
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btn_common_analysis_activity_play_button:
			playButton(btnPlay);
			break;
		case R.id.btn_common_analysis_activity_compare_button:
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent("Match", "Compare", "Chalkboard");
			OplyticsUtil.getOplytics().sendEvents(mActivity, "Match", "Compare", "Chalkboard");
			setCurrentScreenState();
			// A pass combination opens the compare options with the two-header variant; every
			// other event uses the three-header variant.
			if(mPlayer.getEventId().equalsIgnoreCase("Pass Combination")){
				navigate().navigateToCompareOptionsActivity(AppConstants.TWO_HEADER,match,"CommonAnalysisActivity");
			}else{
				navigate().navigateToCompareOptionsActivity(AppConstants.THREE_HEADER,match,"CommonAnalysisActivity");
			}
			// Playback started before opening the compare screen is stopped and the pitch is
			// redrawn in full.
			if (playCounter!=0) {
				resetPitch();
			}
			break;
		case R.id.btn_common_analysis_activity_share_button:
			navigate().navigateToShareOptionActivity();
			break;
		
		}

	}
	/**
	 * Shows a progress dialog, then after 500 ms captures the top bar, the pitch's parent layout
	 * and the timeline canvas, stacks the three bitmaps with AppUtil.ceateBitmap and hands the
	 * result and the dialog to AppUtil.shareBitmap.
	 */
	public void shareImage() {
		final CustomProgressDialog progress = CustomProgressDialog.show(mActivity, null, null, true, false);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Bitmap bitmap1 = AppUtil.getBitmap(findViewById(R.id.rl_top_layout));
				Bitmap bitmap2 = AppUtil.getBitmap((RelativeLayout) rlPitchDrawingLayout.getParent());
				Bitmap bitmap3 =customStickyBarr.getCanvasBitmap();
				Bitmap[] bitmaps ={bitmap1,bitmap2,bitmap3};
				Bitmap bitmap =AppUtil.ceateBitmap(bitmaps, mActivity, 0, true);
				AppUtil.shareBitmap(bitmap, mActivity,progress , false, false);
				
			}
		}, 500);
		
		
	}
	/**
	 * After 500 ms, resets the screen, builds a VideoRecorder from the top bar and timeline
	 * bitmaps, hides the timeline, starts the slider and runs updatePitch in video mode; finishing
	 * is driven by frameCaptureSuccess.
	 */
	public void createVideo() {
		videoProgress = CustomProgressDialog.show(mActivity, null, null, true, false, true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Any playback is stopped and the timeline is reset before its canvas bitmap is
				// taken for the recorder.
				resetPitch();
				customStickyBarr.reset(true);
				String[] pitchHeader;
				// The label given to the recorder is the event id for a pass combination;
				// otherwise it is the header text before its first "-", prefixed by pitch type.
				// For example "defence - tackles (3 of 5 successful)" with pitchId 1 becomes
				// "Shots - defence ".
				if(mPlayer.getEventId().equalsIgnoreCase("Pass Combination")){
					pitchHeader = new String[] { mPlayer.getEventId() };
				}else{
					pitchHeader=customMaintView.getHeader().split("-");
					if (pitchId == 0) {
						pitchHeader[0]="Passes - "+pitchHeader[0];
					} else {
						pitchHeader[0]="Shots - "+pitchHeader[0];
					}
				}

				if (mPlayer.getTeamId() == match.home_team_id) {
					frame = new VideoRecorder(mActivity,AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(), match, true, pitchHeader[0],pitchImage,10,tvPlayerName.getText().toString());
				} else {
					frame = new VideoRecorder(mActivity, AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(), match, false, pitchHeader[0],pitchImage,10,tvPlayerName.getText().toString());
				}
				// The timeline is hidden while frames are captured and shown again in
				// frameCaptureSuccess once the last frame is done.
				customStickyBarr.setVisibility(View.INVISIBLE);

				frameView = (RelativeLayout) findViewById(R.id.rl_analysis_activity_layout_to_capture);
				animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
				animationSlider.setVisibility(View.VISIBLE);
				// The slider jumps to the left margin, then moves linearly to the last event over
				// ((current_min + 7) / 3) * 260 ms with integer division, matching updatePitch's
				// 260 ms tick; for example current_min 90 gives 32 * 260 = 8320 ms.
				animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration(((match.current_min + 7) / 3) * 260).setInterpolator(new LinearInterpolator()).start();
               updatePitch(0,match.current_min,customMaintView,drawArray,true);
			}
		}, 500);
		

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 100 with RESULT_OK is handled; the "Share" extra must be present and picks
		// an image share or a video.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			String DoShare = data.getStringExtra("Share");
			if (DoShare.equalsIgnoreCase("Image")) {
				shareImage();
			} else if (DoShare.equalsIgnoreCase("Video")) {
				createVideo();
			}
		}
	}
	/**
	 * The button cycles through three states by its text: Play starts playback, Stop freezes it
	 * and shows Reset, and Reset restores the full pitch and shows Play again. Each press first
	 * resets the timeline with false.
	 */
	protected void playButton(Button tvHomeAttackPlay) {
		customStickyBarr.reset(false);
		if(pitchHeaderText!=null){
			customMaintView.setHeader(pitchHeaderText);
		}
		if (tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))) {
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));
			OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.stop));
			// A fresh list is created so the shapes left over from a scrubber filter are not
			// reused.
			drawOnTimeArray = new ArrayList<Shape>();
			updatePitch(0,match.current_min,customMaintView,drawArray,false);
			animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
			animationSlider.setVisibility(View.VISIBLE);
			// Here the slider uses 255 ms per three minutes; for current_min 90 it runs 32 * 255 =
			// 8160 ms.
			animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration(((match.current_min + 7) / 3) * 255).setInterpolator(new LinearInterpolator()).start();
			(((RelativeLayout)animationSlider.getParent())).invalidate();
		} else if (tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.stop))) {
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.reset));
			// Pending ticks and the slider animation are cancelled, but the shapes stay as last
			// drawn until Reset.
			playHandler.removeCallbacksAndMessages(null);
			animationSlider.animate().cancel();
		} else {
			resetPitch();
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.play));
		}

	}
	/**
	 * Each call makes a new Handler, stores it in playHandler and posts one tick after delayTime.
	 * A tick that is still within the match draws up to playCounter, adds 3 and reposts itself
	 * with a 260 ms delay. For current_min 90, ticks run at minutes 0, 3, ..., 90 (31 ticks) and
	 * the tick at 93 ends playback.
	 */
	private void updatePitch(int delayTime, final int matchCurrentMin, final DrawingManager cPitch, final ArrayList<Shape> shapeArray,final boolean isVideo) {
		playHandler = new Handler();
		playHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (playCounter <= matchCurrentMin) {
					animateView(playCounter,playCounter);
					playCounter=playCounter+3;
					updatePitch(260, matchCurrentMin, cPitch, shapeArray,isVideo);
					// In video mode each tick captures frameView and starts one capture task,
					// counted in startCounter.
					if (isVideo) {
						startCounter=startCounter+1;
						frame.getTask(CommonAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
					}
				} else {
					// At the end the pitch is reset. In video mode ten more frames of the reset
					// pitch are queued before allFramesQueued is set; for current_min 90 this
					// makes 31 + 10 = 41 captures in total.
					resetPitch();
					if (isVideo) {

						for(int index=0;index<10;index++){
						startCounter=startCounter+1;
						frame.getTask(CommonAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
						}
						allFramesQueued = true;
					}

				}
			}
		}, delayTime);
	}
	
	/**
	 * Puts the screen back to idle: counter zero, timeline reset, slider hidden, shape alpha
	 * restored, button back to Play, full redraw and header reapplied, pending ticks removed. Any
	 * exception is swallowed, so a null field such as playHandler before the first playback
	 * silently skips the steps after it.
	 */
	protected void resetPitch() {
		try {
			
		
		playCounter = 0;
		customStickyBarr.reset(true);
		animationSlider.setVisibility(View.INVISIBLE);
		for (Shape shape : drawArray) {
			shape.resetShapeAlpha();
		}
		btnPlay.setText(mActivity.getResources().getString(R.string.play));
		customMaintView.drawAllView(drawArray);
		customMaintView.setHeader(customMaintView.getHeader());
		playHandler.removeCallbacksAndMessages(null);
		
		
	} catch (Exception e) {

	}
	}

	@Override
	public void onBackPressed() {
		// The reset runs after super.onBackPressed, so pending ticks and the slider are stopped as
		// the screen closes.
		super.onBackPressed();
		resetPitch();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	@Override
	public void scrubberDisable(int start, int end) {
		ChalkboardState.scrubberStartTime=start;
		ChalkboardState.scrubberEndTime=end;
		updateView(start, end);
		rlLimit.setVisibility(View.GONE);
		

	}
	@Override
	public void scrubberEnable(String time) {
		ChalkboardState.scrubberTimeText=time;
		rlLimit.setVisibility(View.VISIBLE);
		// The text is split at its first "(": the part before it goes to the time label and the
		// rest, including "(", to the period label. For example "12' (1H)" gives "12' " and
		// "(1H)"; a text with no "(" makes substring throw.
		tvTimeLimit.setText("" + time.substring(0, time.indexOf("(")));
		tvPeriodLimit.setText("" + time.substring(time.indexOf("("), time.length()));
	}
	@Override
	public void viewPagerEnable() {
	}
	/**
	 * Keeps the shapes whose minute is within start..end, both ends included; for example 10..20
	 * keeps minutes 10 and 20. It then sets the header from getNewHeader over that subset.
	 */
	private void updateView(int start, int end) {
		drawOnTimeArray.clear();
		for(Shape shape:drawArray){
			if(shape.getMin()>=start&&shape.getMin()<=end){
				drawOnTimeArray.add(shape);
			}

		}
		customMaintView.drawAllView(drawOnTimeArray);
		customMaintView.setHeader(getNewHeader(drawOnTimeArray));
		
	}
	/**
	 * The start argument is unused; shapes from minute 0 to end whose alpha is above 100 are
	 * drawn. A shape's first appearance only sets its animation flag, and each later tick lowers
	 * its alpha by 50, so recent events show brighter. A shape starting at 255 is drawn at 255,
	 * 205, 155, 105 and 55, then drops out.
	 */
	private void animateView(int start, int end) {
		drawOnTimeArray.clear();
		for(Shape shape:drawArray){
			if(shape.getMin()>=0&&shape.getMin()<=end&& shape.getAlpha()>100){
				if(shape.isAnimatiom()){
					shape.setAlpha(shape.getAlpha()-50);
				}else{
					shape.setAnimatiom(true);
				}
				drawOnTimeArray.add(shape);
			}

		}
		customMaintView.drawAllView(drawOnTimeArray);
	
		
	}
	/**
	 * Counts the shapes in the subset: blueCount covers BLUE, SKY_BLUE, YELLOW and GREEN,
	 * yellowCount covers only YELLOW, and totcal counts all of them. For example two blue, one
	 * yellow and one of another colour give 3, 1 and 4.
	 */
	private String getNewHeader(ArrayList<Shape> shapeArray) {
		int blueCount=0;
		int yellowCount=0;
		int totcal = 0;
		for(Shape shape:shapeArray){
			if(shape.getColor()==appColors.BLUE||shape.getColor()==appColors.SKY_BLUE|| shape.getColor()==appColors.YELLOW|| shape.getColor()==appColors.GREEN){
				blueCount++;
				
			}
			if(shape.getColor()==appColors.YELLOW){
				yellowCount++;
			}
			totcal++;

		}
		return getHeader(blueCount,yellowCount,totcal);
	}
	private String getHeader(int blueCount,int yellowCount, int totcal) {
		// Fills @@ with the yellow count, $$ with the blue-group count and ## with the total; for
		// example "($$ of ## successful)" with 3 and 4 becomes "(3 of 4 successful)". A null
		// template is returned unchanged.
		return mScrubberHeader!=null?mScrubberHeader.replace("@@",""+yellowCount).replace("$$", ""+blueCount).replace("##", ""+totcal):mScrubberHeader;
	}
	private void creatLastFrame() {

		// The locale index stored in the "APP_DATA" preferences picks the end background: 1
		// selects the alternate drawable, and any other value (0 by default) selects video_end_bg.
		int localePosition = mActivity.getSharedPreferences("APP_DATA", Activity.MODE_PRIVATE).getInt("KEY_LOCALE", 0);
		if (localePosition == 1) {
			frame.saveFrame(BitmapFactory.decodeResource(getResources(), R.drawable.video_end_bg_betvictor), 10);
		} else {
			frame.saveFrame(BitmapFactory.decodeResource(getResources(), R.drawable.video_end_bg), 10);
		}

	}
	@Override
	protected void onNewIntent(Intent intent) {
		// Only calls super; the new Intent is not stored, so getIntent keeps returning the one
		// that started the screen.
		super.onNewIntent(intent);
	}
	@Override
	public void videoCreated() {
		// Called once transcoding finishes; the recorder shares the video and receives the
		// progress dialog opened in createVideo.
		frame.shareVideo(videoProgress, mActivity);
	}
	@Override
	public void frameCaptureSuccess(boolean doEnded) {
		if(doEnded){
			endCounter=endCounter+1;
			if(allFramesQueued && endCounter==startCounter){
				resetPitch();
				creatLastFrame();
				endCounter=0;
				startCounter=0;
				allFramesQueued = false;
				customStickyBarr.setVisibility(View.VISIBLE);
				new TranscodingBackground(mActivity, this, mActivity.getResources().getString(R.string.makeVideoCommand)).execute();
			}
		}
		
	}
	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean b) {
		
	}
	@Override
	public void CompareFrameCaptureSuccess() {
		
	}
	
}
