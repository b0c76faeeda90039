/*
 * Shows one match key event on a drawn pitch, with a match timeline below it, and can replay it,
 * share it as an image or record it as a video. onCreate reads the match and event from the
 * intent, loads the event's build-up rows from a per-match database into drawArray and picks the
 * team logo. Pre-draw listeners then build the pitch view and timeline once their sizes are known.
 * Playback either steps through the whole match in three-minute ticks or, for goal and penalty
 * events, through the build-up shapes one by one. For video, each tick queues frame captures, and
 * frameCaptureSuccess starts transcoding once every queued capture has finished.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TableRowModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.ScrubberListener;
import com.privibex.statszone.interfaces.ShapeConstant;
import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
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

public class KeyEventAnalysisActivity extends BaseActivity implements View.OnClickListener, ShapeConstant,ScrubberListener,CaptureFrameSuccessListener,VideoCreationSuccessListener  {

	private RelativeLayout rlPitchDrawingLayout;
	private Button btnCompare,  btnShare, btnPlay;
	private TextView tvPlayerName, tvScore, tvCompNameVenu;
	private ImageView ivNavigation, ivBack, ivTeamLogo;
	private CustomProgressDialog videoProgress;
	private TextView tvTitle,tvKey;
	private AppDataBase dbHelper;
	private DBResourceManager resourceManager;
	private CustomStickyBarr customStickyBarr;
	/**
	 * drawArray holds every shape for the event and is never replaced after onCreate;
	 * drawOnTimeArray is the subset currently drawn, rebuilt on each playback tick or scrubber
	 * change.
	 */
	private ArrayList<Shape> drawArray, drawOnTimeArray;
	private Bitmap teamLogo;
	/**
	 * Timeline events from the resource manager, keyed by header; filled in the timeline pre-draw
	 * listener and later handed to ChalkboardState.
	 */
	private LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> event;
	private RelativeLayout rlTimelineLayout,frameView;
	private DrawingManager customMaintView;
	private RelativeLayout rlLimit;
	private TextView tvTimeLimit, tvPeriodLimit;
	private int pitchId;
	private KeyEventModel mEvent;
	private MatchModel match;
	private View animationSlider;
	private LinearLayout llOptionPannel;
	private Activity mActivity;
	private Handler playHandler;
	/**
	 * playCounter is a match minute during full-match playback and an index into drawArray during
	 * build-up playback; resetPitches sets it back to 0. startCounter counts frame-capture tasks
	 * started, and endCounter counts those reported finished.
	 */
	private int playCounter, endCounter=0, startCounter=0;
	/**
	 * Set only after the final batch of frames is queued, so a capture that finishes earlier, when
	 * endCounter briefly equals startCounter, cannot end the recording too soon.
	 */
	private boolean allFramesQueued = false;
	/**
	 * Recorder for the current video, created in createVideo and used by every capture and by the
	 * end frame.
	 */
	private VideoRecorder frame;
	private Typeface  tfTitilliumWebRegular;
	private Typeface  tfTitilliumWebSemiBold;
	private String compName;


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_analysis);
		mActivity = this;

		// Created before any playback so the reset and clear calls in createVideo and updateView
		// always have a list to work on.
		drawOnTimeArray=new ArrayList<>();
		// Send screen to google analytics and oplytics
		OplyticsUtil.getOplytics().sendScreen(mActivity, mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_analysis));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_analysis));

		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");

		// Both serializable extras are cast without checks; the code below reads match and mEvent
		// without null checks, so both must be present.
		if(getIntent().getSerializableExtra("Match")!=null)
			match = (MatchModel) getIntent().getSerializableExtra("Match");

		if(getIntent().getSerializableExtra("KeyEvent")!=null)
			mEvent = (KeyEventModel) getIntent().getSerializableExtra("KeyEvent");
		if(getIntent().getStringExtra("CompetitionName")!=null)
			compName = getIntent().getStringExtra("CompetitionName");


		//get the databaseHelper of the current Match
		dbHelper = new AppDataBase(mActivity, match.id+"-"+match.competition_id+"-"+match.season+".db", null, AppConstants.DATABASE_VERSION);
		// get the instance of ResourceManager
		resourceManager = new DBResourceManager(mActivity, dbHelper, match.home_team_id, match.away_team_id, match.id);
		ArrayList<TableRowModel> rowArray = null;
		// For get GoalBuildupEvent
		dbHelper.getWritableDatabase();
		try  {
			rowArray = resourceManager.getGoalBuildupEvent(mEvent);
		} catch (Exception e) {
		}finally {
			dbHelper.close();
		}

		// The pitch id comes from the loaded rows and is used to build the shapes and later the
		// pitch view.
		pitchId = AppUtil.getPitch(rowArray);
		drawArray = new Shape().getShapes(rowArray, pitchId, this);

		// The logo is always the logo of the team that owns the event. It is first looked up as
		// "<shortname>-<competition>-<season>@2x.png" in the competition-season asset folder, then
		// as "<shortname>@2x.png" under "other leagues/". If both lookups fail, teamLogo stays
		// null.
		if(mEvent.getTeamID() == match.home_team_id) {
			try {
				String homeImageName = match.home_team_shortname + "-" + match.competition_id + "-" + match.season + "@2x.png";
				String folderPath = match.competition_id+"-"+match.season;
				InputStream ims1;
				try {
					ims1 = mActivity.getAssets().open(folderPath+"/"+homeImageName);
					teamLogo = BitmapFactory.decodeStream(ims1);
					ims1.close();
				} catch (IOException e) {
					try {
						ims1 = mActivity.getAssets().open("other leagues/"+match.home_team_shortname + "@2x.png");
						teamLogo = BitmapFactory.decodeStream(ims1);
						ims1.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else {
			try {
				String homeImageName = match.away_team_shortname + "-" + match.competition_id + "-" + match.season + "@2x.png";
				String folderPath = match.competition_id+"-"+match.season;
				InputStream ims1;
				try {
					ims1 = mActivity.getAssets().open(folderPath+"/"+homeImageName);
					teamLogo = BitmapFactory.decodeStream(ims1);
					ims1.close();
				} catch (IOException e) {
					try {
						ims1 = mActivity.getAssets().open("other leagues/"+match.away_team_shortname + "@2x.png");
						teamLogo = BitmapFactory.decodeStream(ims1);
						ims1.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The action bar must be set up before prepareViews, which reads mEvent and teamLogo and
		// registers the layout listeners.
		this.prepareActionBar();
		this.prepareViews();

	}

	/**
	 * This method is used to prepare ActionBar of this Activity
	 */
	private void prepareActionBar() {
		// Replaces the default action bar with a custom layout and turns off the stock home, title
		// and logo so that only the custom view shows.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM                                                           
				| ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle=(TextView)findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setText("ANALYSIS");
		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));
		tvKey=(TextView)findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The key text opens the keys screen directly instead of going through this
				// activity's onClick.
				navigate().navigateToKeysActivity();

			}
		});

		// Get the back button of Action Bar
		ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);

		// Get the navigation button of Action Bar
		ivNavigation = (ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setOnClickListener(this);

	}
	/**
	 * This method is used to prepare View of this Activity
	 */
	private void prepareViews() {

		// Get the textview of player name
		tvPlayerName = (TextView) findViewById(R.id.tv_common_analysis_activity_player_name);

		// Get the score textview
		tvScore = (TextView) findViewById(R.id.tv_common_analysis_activity_score);

		// Get the comp name textview
		tvCompNameVenu = (TextView) findViewById(R.id.tv_common_analysis_activity_comp_name_venue);

		// Get the team logo
		ivTeamLogo = (ImageView) findViewById(R.id.iv_common_analysis_activity_player_team_image);


		// Get the relativelayout of Pitch drawing
		rlPitchDrawingLayout = (RelativeLayout) findViewById(R.id.rl_common_analysis_activity_ground_Layout);


		//option pannel
		llOptionPannel = (LinearLayout) findViewById(R.id.ll_common_analysis_activity_option_pannel);
		// Only play and share get this activity as their listener here; compare is wired at the
		// end of the method.
		llOptionPannel.setVisibility(View.VISIBLE);
		btnCompare = (Button) findViewById(R.id.btn_common_analysis_activity_compare_button);
		btnShare = (Button) findViewById(R.id.btn_common_analysis_activity_share_button);
		btnPlay = (Button) findViewById(R.id.btn_common_analysis_activity_play_button);
		btnShare.setOnClickListener(this);
		btnPlay.setOnClickListener(this);

		// Get RelativeLayout of sticker bar 
		rlTimelineLayout = (RelativeLayout) findViewById(R.id.rl_common_analysis_activity_timeline_layout);
		animationSlider =  (View)findViewById(R.id.v_slider);

		rlLimit=(RelativeLayout)findViewById(R.id.rl_timeline_limit);
		tvTimeLimit=(TextView)findViewById(R.id.tv_time_limit_text);
		tvPeriodLimit=(TextView)findViewById(R.id.tv_period_limit_text);

		btnCompare.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf"));

		// Goal, penalty and own-goal events show the team name, while cards, substitutions, missed
		// penalties and any event with period id 5 show the player's full name. Any other type
		// leaves the text view unchanged.
		if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equalsIgnoreCase("penalty") || mEvent.getType().equalsIgnoreCase("own_goal")  ) {
			tvPlayerName.setText(mEvent.getTeamID() == match.home_team_id ? match.home_team_name:match.away_team_name);
		}else if(mEvent.getType().equalsIgnoreCase("missed_penalty") || mEvent.getType().equalsIgnoreCase("sub_off") || mEvent.getType().equalsIgnoreCase("sub_on")|| mEvent.getType().equalsIgnoreCase("yellow_card")|| mEvent.getType().equalsIgnoreCase("red_card")|| mEvent.getType().equalsIgnoreCase("second_yellow_card")|| mEvent.getPeriodID()==5) {
			tvPlayerName.setText(mEvent.getFirstName()+" "+mEvent.getLastName());
		}
		tvCompNameVenu.setText(compName+"\n"+match.venue+", "+AppUtil.setTimeFormate(match.match_date, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));

		// The score is written from the event team's side: a home event with 2-1 shows "2-1 v
		// <away name> (h)", while an away event shows the away score first and the home short name
		// and name with "(a)".
		if(mEvent.getTeamID() == match.home_team_id) {
			tvScore.setText(match.home_score +"-"+match.away_score+" v "+match.away_team_name+" (h)");
			ivTeamLogo.setImageBitmap(teamLogo);
		}
		else {
			tvScore.setText(match.away_score +"-"+match.home_score+" v "+match.home_team_shortname+" "+match.home_team_name+" (a)");
			ivTeamLogo.setImageBitmap(teamLogo);
		}
		tvPlayerName.setTypeface(tfTitilliumWebSemiBold);
		tvScore.setTypeface(tfTitilliumWebSemiBold);
		tvCompNameVenu.setTypeface(tfTitilliumWebRegular);

		// The pitch size is only known after layout, so the pitch view is built in a pre-draw
		// listener that removes itself first so it runs once.
		ViewTreeObserver vto = rlPitchDrawingLayout.getViewTreeObserver();
		vto .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override 
			public boolean onPreDraw() {
				rlPitchDrawingLayout.getViewTreeObserver().removeOnPreDrawListener(this);

				if(match.home_team_id == mEvent.getTeamID())
					drawView(rlPitchDrawingLayout,match.home_team_shortname, pitchId);
				else 
					drawView(rlPitchDrawingLayout,match.away_team_shortname, pitchId);

				return true;
			} 
		});


		// The timeline is built the same way, once its layout width is known.
		ViewTreeObserver vtoTimeLine = rlTimelineLayout.getViewTreeObserver();
		vtoTimeLine.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override 
			public boolean onPreDraw() {
				rlTimelineLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				event = resourceManager.getEvent();            
				boolean touch = true;
				// The timeline cannot be touched for goal, penalty, own-goal, shoot-out and
				// missed-penalty events; these same types later use build-up playback rather than
				// full-match playback.
				if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equals("penalty") || mEvent.getType().equals("own_goal")|| mEvent.getType().equals("penalties_goal") || mEvent.getType().equals("penalties_miss") || mEvent.getType().equals("missed_penalty") )
					touch = false;
				customStickyBarr = new CustomStickyBarr(mActivity, KeyEventAnalysisActivity.this, match, event,touch);
				rlTimelineLayout.addView(customStickyBarr);
				// Runs 20 ms after the timeline view is added. For the build-up types it puts both
				// scrubber ends on the event minute and shows minute plus one, for example minute
				// 44 shows 45.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equals("penalty") || mEvent.getType().equals("own_goal")|| mEvent.getType().equals("penalties_goal") || mEvent.getType().equals("penalties_miss") || mEvent.getType().equals("missed_penalty")){

							customStickyBarr.setScrubberState(mEvent.getMin(), mEvent.getMin());
							customStickyBarr.upateTime(mEvent.getMin()+1);
						}

					}
				}, 20);
				return true;
			} 
		});

		btnCompare.setOnClickListener(this);

	}

	/**
	 * to set the pitch layout accordingly.
	 * @param layout   pass the parent view, which will contain the pitch.
	 * @param teamName pass the team shortname.
	 * @param id       the pitch id type.
	 */
	private void drawView(RelativeLayout layout,String teamName, int id) {
		// Get DrawingManager
		customMaintView = new DrawingManager(getApplicationContext(),layout.getWidth() ,layout.getHeight(),id, teamName, teamLogo);
		layout.addView(customMaintView);

		// Goal headers show the minute plus one and the score, and add the assist name in brackets
		// when one exists; for example min 44, 2-1, with an assist, gives "... - 45' 2-1 <last
		// name> (<assist first name>)".
		if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equals("penalty") || mEvent.getType().equals("own_goal")){
			if(mEvent.getAssistPlayerFirstName() != null){
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Goal Bulidup")+" - " +(mEvent.getMin()+1) +"' "+mEvent.getHomeScore()+"-"+mEvent.getAwayScore()+ " "+mEvent.getLastName()+" ("+ mEvent.getAssistPlayerFirstName()+")");
			}else{
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Goal Bulidup")+" - " + (mEvent.getMin()+1) + "' "+ mEvent.getHomeScore()+"-"+mEvent.getAwayScore()+" " + mEvent.getLastName());
			}
		}else if (mEvent.getType().equalsIgnoreCase("penalties_goal")) {
			// Shoot-out headers put the event team's score first, so an away kick with home 3 and
			// away 4 reads "-4-3".
			if(match.home_team_id == mEvent.getTeamID()){
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Penalty scored")+" -" +  mEvent.getHomeScore() + "-" + mEvent.getAwayScore());
			}else{
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Penalty scored")+" -" +  mEvent.getAwayScore() + "-" + mEvent.getHomeScore());
			}
		}else if (mEvent.getType().equalsIgnoreCase("penalties_miss")) {
			if(match.home_team_id == mEvent.getTeamID()){
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Penalty missed")+" -" +  mEvent.getHomeScore() + "-" + mEvent.getAwayScore());
			}else{
				customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Penalty missed")+" -" +  mEvent.getAwayScore() + "-" + mEvent.getHomeScore());
			}
		}else{
			customMaintView.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Player Dashboard"));
		}

		customMaintView.drawAllView(drawArray);
	}


	/**
	 * Waits 500 ms, then joins three bitmaps, the top header, the pitch's parent and the timeline
	 * canvas, into one image and shares it; the progress dialog is passed on to the share helper.
	 */
	public void shareImage() {
		final CustomProgressDialog progress = CustomProgressDialog.show(mActivity, null, null, true, false);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Bitmap[] bitmaps={AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),AppUtil.getBitmap((RelativeLayout) rlPitchDrawingLayout.getParent()),customStickyBarr.getCanvasBitmap()};
				AppUtil.shareBitmap(AppUtil.ceateBitmap(bitmaps,mActivity,0,true),mActivity,progress,false,false);
			}
		}, 500);

	}

	/**
	 * Records playback as a video: after 500 ms it creates a recorder with the header and timeline
	 * bitmaps and then runs the same playback as the play button with isVideo true, capturing
	 * frameView on each tick.
	 */
	public void createVideo() {

		videoProgress = CustomProgressDialog.show(mActivity, null, null, true, false,true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if(match.home_team_id == mEvent.getTeamID()){
					frame = new VideoRecorder(mActivity, AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap() , match,true,customMaintView.getHeader(),teamLogo,10, tvPlayerName.getText().toString());
				}else{
					frame = new VideoRecorder(mActivity, AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap() , match,false,customMaintView.getHeader(),teamLogo,10, tvPlayerName.getText().toString());
				}
				// The timeline is hidden while frames are captured and shown again in
				// frameCaptureSuccess once every capture has finished.
				customStickyBarr.setVisibility(View.INVISIBLE);
				frameView = (RelativeLayout) findViewById(R.id.rl_analysis_activity_layout_to_capture);

				// Events outside the build-up types replay the whole match. The slider's run lasts
				// ((current_min + 7) / 3) * 260 ms, so 90 minutes gives 97 / 3 = 32 steps and 8320
				// ms, close to playPitch's 30 ticks of 260 ms after the first.
				if(!mEvent.getType().equalsIgnoreCase("goal") && !mEvent.getType().equals("penalty") && !mEvent.getType().equals("own_goal")&& !mEvent.getType().equals("penalties_goal") && !mEvent.getType().equals("penalties_miss") && !mEvent.getType().equals("missed_penalty")){
					customStickyBarr.reset(true);
					animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
					animationSlider.setVisibility(View.VISIBLE);
					animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration(((match.current_min+7)/3)*260).setInterpolator(new LinearInterpolator()).start();
					playPitch(0, match.current_min, customMaintView, drawArray, true);
				}else{
					// Build-up playback starts from an empty pitch at shape index 0.
					playCounter=0;
					drawOnTimeArray.clear();
					customMaintView.drawAllView(drawOnTimeArray);
					goalBuildUp(0, true);
				}
			}
		}, 500);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with RESULT_OK is handled; the "Share" extra must be present,
		// because it is read without a null check, and "Image" or "Video" picks the action.
		if (requestCode == 100) {
			// Make sure the request was successful
			if (resultCode == RESULT_OK) {
				String DoShare=data.getStringExtra("Share");
				if(DoShare.equalsIgnoreCase("Image")){
					shareImage();
				}
				else if(DoShare.equalsIgnoreCase("Video")){
					createVideo();
				}
			}
		}
	}

	/**
	 * On button click, invoke particular activity.
	 */
	@Override
	public void onClick(View v) {

		// Back finishes with a fade; play moves the play, stop and reset cycle forward; compare
		// saves the chalkboard state and opens the compare options; share opens the share options.
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			finish();
			overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
			break;

		case R.id.btn_common_analysis_activity_play_button:
			playButton(btnPlay);
			break;

		case R.id.btn_common_analysis_activity_compare_button:
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent("Match", "Compare", "Chalkboard");
			OplyticsUtil.getOplytics().sendEvents(mActivity, "Match", "Compare", "Chalkboard");
			setCurrentScreenState();
			// Compare mode 2 is used for goals, missed penalties and period id 5, and mode 3 for
			// everything else; a playback in progress is then reset so the pitch is restored.
			if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equalsIgnoreCase("missed_penalty") || mEvent.getPeriodID()==5)
				this.navigate().navigateToCompareOptionsActivity(2,match,"KeyEventAnalysisActivity");
			else
				this.navigate().navigateToCompareOptionsActivity(3,match,"KeyEventAnalysisActivity");
			if(playCounter !=0)
				resetPitches();
			break;

		case R.id.btn_common_analysis_activity_share_button:
			this.navigate().navigateToShareOptionActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Copies what is on screen into the static ChalkboardState for the compare screen to read.
	 * When pitchId is 1, the shapes are rebuilt from the database for pitch 0 and pitch 0 is
	 * stored; otherwise the current shapes and pitch id are stored as they are.
	 */
	private void setCurrentScreenState() {

		if(pitchId==1){
			dbHelper.getWritableDatabase();
			try {
				ChalkboardState.shapsArray = new Shape().getShapes(resourceManager.getGoalBuildupEvent(mEvent), 0, this);
			} catch (Exception e) {
			}finally {
				dbHelper.close();
			}
			ChalkboardState.pitchID=0;
		}
		else{
			ChalkboardState.shapsArray=drawArray;
			ChalkboardState.pitchID=pitchId;
		}

		// The scrubber bounds and text come from the timeline view, so this needs the timeline
		// pre-draw listener to have run already.
		ChalkboardState.scrubberStartTime = customStickyBarr.leftBarTime;
		ChalkboardState.scrubberEndTime = customStickyBarr.rightBarTime;
		ChalkboardState.scrubberTimeText=customStickyBarr.time;
		ChalkboardState.pitchHeader=customMaintView.getPitchHeader();
		ChalkboardState.teamLogo=teamLogo;
		ChalkboardState.playerName=tvPlayerName.getText().toString();
		ChalkboardState.score=tvScore.getText().toString();
		ChalkboardState.compNameVenu=tvCompNameVenu.getText().toString();
		ChalkboardState.compition=AppUtil.getCompitionName(match);
		ChalkboardState.stickyEvents=event;
		ChalkboardState.time=mEvent.mMin;
		ChalkboardState.venue = match.venue;
		ChalkboardState.resourceType=mEvent.getType();
		ChalkboardState.compareMatch=match;
		if(match.home_team_id==mEvent.getTeamID())
			ChalkboardState.teamShortNameOnPitch=match.home_team_shortname;
		else
			ChalkboardState.teamShortNameOnPitch=match.away_team_shortname;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Clears the shared chalkboard state each time the screen returns, so the values saved
		// before compare do not last past coming back.
		ChalkboardState.resetAll();
	}

	/** This method invokes on clicking of play button.
	 * @param playBtn
	 */
	private void playButton(Button playBtn) {

		// The play button cycles by its own label: Play starts playback and becomes Stop, Stop
		// pauses and becomes Reset, and anything else resets the pitch and shows Play again. Every
		// type except "goal" also resets the timeline on each press.
		if(!mEvent.getType().equalsIgnoreCase("goal")){
			customStickyBarr.reset(false);
		}
		if (playBtn.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))) {
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_match_c),
					mActivity.getResources().getString(R.string.ga_play), mActivity.getResources()
					.getString(R.string.ga_chalkboard));
			OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_match_c),
					mActivity.getResources().getString(R.string.ga_play), mActivity.getResources()
					.getString(R.string.ga_chalkboard));

			playBtn.setText(mActivity.getResources().getString(R.string.stop));
			drawOnTimeArray=new ArrayList<>();
			if(!mEvent.getType().equalsIgnoreCase("goal") && !mEvent.getType().equals("penalty") && !mEvent.getType().equals("own_goal")&& !mEvent.getType().equals("penalties_goal") && !mEvent.getType().equals("penalties_miss")&& !mEvent.getType().equals("missed_penalty") )
			{
				animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
				animationSlider.setVisibility(View.VISIBLE);
				playPitch(0, match.current_min, customMaintView, drawArray, false);
				animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration(((match.current_min+7)/3)*260).setInterpolator(new LinearInterpolator()).start();
			}else{
				playCounter=0;
				goalBuildUp(0, false);
			}
			((RelativeLayout) animationSlider.getParent()).invalidate();
		}
		else if (playBtn.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.stop))) {
			playBtn.setText(mActivity.getResources().getString(R.string.reset));
			// Stopping removes the pending ticks and freezes the slider, leaving the pitch as it
			// was until Reset is pressed.
			playHandler.removeCallbacksAndMessages(null);
			animationSlider.animate().cancel();
		}
		else {
			resetPitches();
			playBtn.setText(mActivity.getResources().getString(R.string.play));
		}
	}

	/**
	 * Each tick shows shapes up to minute playCounter, then moves it on 3 minutes and schedules
	 * the next tick 260 ms later; the first tick runs after delayTime. With current_min 90, ticks
	 * fall at minutes 0, 3 and so on up to 90, which is 31 ticks. After the last one the pitch is
	 * reset, and when recording, 10 more frames of the reset pitch are queued.
	 */
	private void playPitch(final int delayTime, final int current_min, 
			final DrawingManager cPitch, final ArrayList<Shape> sArray, final boolean isVideo) {
		// A new Handler replaces the old one on every tick, so stop and reset always cancel
		// through the most recent one.
		playHandler=new Handler();
		playHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(playCounter<=current_min)  {
					updateAnimation(playCounter, playCounter);

					playCounter+=3;
					playPitch(260, current_min, cPitch, sArray, isVideo);

					if(isVideo){
						startCounter++;
						// A capture task is counted in startCounter before it runs, so that
						// frameCaptureSuccess can compare the two totals.
						frame.getTask(KeyEventAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
					}
				}else{
					resetPitches();
					if(isVideo){
						for (int i = 0; i < 10; i++) {
							startCounter++;
							frame.getTask(KeyEventAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
						}
						allFramesQueued = true;
					}
				}
			}
		}, delayTime);

	}
	
	/** Steps through the goal build-up shapes, keeping the last two on the chalkboard.
	 * @param delayTime
	 * @param isVideo
	 */

	private void goalBuildUp(final int delayTime, final boolean isVideo)    {
		// Each tick appends the next shape in drawArray and drops the oldest when there are more
		// than two, then draws them. After drawing, both shapes lose 100 alpha, so the older one
		// looks dimmer on the next tick. Recording captures 2 frames a tick and moves on after 100
		// ms; normal play waits 1000 ms.
		playHandler=new Handler();
		playHandler.postDelayed(new Runnable() {
			@Override 
			public void run() {
				if(playCounter<drawArray.size())  {
					drawOnTimeArray.add(drawArray.get(playCounter++));
					if(drawOnTimeArray.size() > 2) 
						drawOnTimeArray.remove(0);
					
					customMaintView.drawAllView(drawOnTimeArray);
					for (Shape shape : drawOnTimeArray) {
						shape.setAlpha(shape.getAlpha()-100);
					}
					if(isVideo)
						for (int i = 0; i < 2; i++)
						{   
							startCounter++;
							frame.getTask(KeyEventAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
						}
					if(isVideo)
						goalBuildUp(100,isVideo);
					else
						goalBuildUp(1000,isVideo);
				} else {
					// When the shapes run out, the pitch is reset, and when recording, 10 trailing
					// frames are queued and allFramesQueued is set.
					resetPitches();
					if(isVideo){
						for (int i = 0; i < 10; i++)
						{
							startCounter++;
							frame.getTask(KeyEventAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
						}
						allFramesQueued = true;
					}
				}
			}
		}, delayTime);
	}


	/**
	 * Shows the shapes up to endTime, fading those that were already shown.
	 */
	private void updateAnimation(int startTime, int endTime) {
		// A shape with a minute in [0, endTime] is drawn while its alpha is above 100: the first
		// time it is only flagged as animating, then it loses 50 a tick. A shape that starts at
		// 200 is drawn at 200, 150 and 100, and leaves on the fourth tick. Negative minutes are
		// never drawn, and startTime is not used.
		drawOnTimeArray.clear();
		for (Shape shape : drawArray) {
			if (shape.getMin() >= 0 && shape.getMin() <= endTime) {
				if(shape.getAlpha()>100){
					if(shape.isAnimatiom())
						shape.setAlpha(shape.getAlpha()-50);
					else
						shape.setAnimatiom(true);
					drawOnTimeArray.add(shape);
				}
			}
		}
		customMaintView.drawAllView(drawOnTimeArray);
	}

	/**
	 * This method is used to reset Pitch to default
	 */
	private void resetPitches() {
		try {
			// Returns to the still view: counter at zero, slider hidden, the timeline reset for
			// types other than "goal", every shape back to its own alpha, all shapes redrawn,
			// pending ticks cancelled. Any exception, for example from views not yet built, is
			// swallowed.
			playCounter=0;
			animationSlider.setVisibility(View.INVISIBLE);
			if(!mEvent.getType().equalsIgnoreCase("goal")){
				customStickyBarr.reset(true);
			}
			for (Shape shape : drawArray) {

				shape.resetShapeAlpha();

			}
			btnPlay.setText(getResources().getString(R.string.play));
			customMaintView.drawAllView(drawArray);
			// The header is set again with its own current value after the redraw.
			customMaintView.setHeader(customMaintView.getHeader());
			playHandler.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
	}

	// Override onBackPressed()
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The timeline image is released after the back navigation has started.
		customStickyBarr.recycleImage();
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}

	@Override
	public void scrubberDisable(int startPosition, int endPosition) {
		// The chosen timeline range is saved to the shared state and limits the pitch to shapes in
		// that range; the range label is hidden.
		ChalkboardState.scrubberStartTime = startPosition;
		ChalkboardState.scrubberEndTime = endPosition;
		updateView(startPosition, endPosition);
		rlLimit.setVisibility(View.GONE);
	}

	@Override
	public void scrubberEnable(String time) {
		// The scrubber text is split at its first "(" into a time part and a period part, so "12'
		// (H1)" gives "12' " and "(H1)". Non-empty text must contain "(", or substring fails on
		// index -1.
		if(time!=null&&time.length()>=1){
			ChalkboardState.scrubberTimeText=time;
			rlLimit.setVisibility(View.VISIBLE);
			tvTimeLimit.setText(""+time.substring(0, time.indexOf("(")));
			tvPeriodLimit.setText(""+time.substring(time.indexOf("("), time.length()));
		}
	}

	/**
	 * Shows only the shapes whose minute lies between start and end.
	 */
	private void updateView(int start, int end) {
		// Unlike updateAnimation, this keeps shapes with negative minutes when start is negative,
		// and it leaves alpha untouched.
		drawOnTimeArray.clear();
		for (Shape shape : drawArray) {

			if (shape.getMin()>= start && shape.getMin() <= end) {
				drawOnTimeArray.add(shape);
			}

		}
		customMaintView.drawAllView(drawOnTimeArray);
	}

	@Override
	public void viewPagerEnable() {

	}

	/**
	 * Adds the closing frame: a locale setting of 1 in the "APP_DATA" preferences picks one end
	 * background drawable, and any other value, or no value, picks the default one.
	 */
	private void creatLastFrame() {
		SharedPreferences pref = getSharedPreferences("APP_DATA", MODE_PRIVATE);
		if(pref.getInt("KEY_LOCALE", 0) == 1){
			frame.saveFrame(BitmapFactory.decodeResource(getResources(),R.drawable.video_end_bg_betvictor),10);    
		}else{
			frame.saveFrame(BitmapFactory.decodeResource(getResources(),R.drawable.video_end_bg),10);
		}
	}

	@Override
	public void frameCaptureSuccess(boolean doEnded) {

		// Called once for each capture task that finishes. Recording ends only when the last batch
		// is queued and the finished count matches the started count. The pitch is then reset, the
		// end frame added, the counters cleared and the timeline shown again. Build-up types use
		// the build-up transcoding command and others use the full-match command, which calls
		// videoCreated when done.
		if(doEnded){
			endCounter++;
			if(allFramesQueued && endCounter == startCounter){
				resetPitches();
				creatLastFrame();
				endCounter=0;
				startCounter=0;
				allFramesQueued = false;
				customStickyBarr.setVisibility(View.VISIBLE);
				if(mEvent.getType().equalsIgnoreCase("goal") || mEvent.getType().equals("penalty") || mEvent.getType().equals("own_goal")|| mEvent.getType().equals("penalties_goal") || mEvent.getType().equals("penalties_miss")|| mEvent.getType().equals("missed_penalty") )
					new TranscodingBackground(mActivity, this,  mActivity.getResources().getString(R.string.goalBuildupVideoCommand)).execute();
				else
					new TranscodingBackground(mActivity, this, mActivity.getResources().getString(R.string.makeVideoCommand)).execute();
			}
		}
	}



	@Override
	public void CompareFrameCaptureSuccess() {

	}



	@Override
	public void videoCreated() {
		// Shares the finished video; the progress dialog from createVideo is handed over along
		// with it.
		frame.shareVideo(videoProgress, mActivity);
	}



	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {

	}



}
