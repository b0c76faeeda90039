/*
 * Shows one analysis chalkboard for a match: a pitch of shapes for the home or away side, with a
 * header line, a timeline bar and play, compare and share controls, all chosen by the "Type"
 * intent extra. onCreate reads the intent, loads the shapes from the match database through
 * DBResourceManager and loads the team logo from assets, then prepareViews waits for layout before
 * building the pitch in drawView and the timeline bar. Play runs playPitch, which steps three
 * match minutes every 260 ms and fades shapes in updateAnimation. Video capture uses the same
 * loop: startCounter counts posted frames, endCounter counts finished ones, and
 * frameCaptureSuccess starts transcoding once they meet after the closing frames are queued.
 * Scrubber callbacks redraw only the shapes inside a minute range and fill the header template
 * mScrubberHeader, while "Player Influence" hands most of this work to PlayerInfluenceAnimation.
 */
package com.privibex.statszone.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.AppDataBase;
import com.privibex.model.IndividualPlayerModel;
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.MoreTabCompareTeamStatsModel;
import com.privibex.model.PlayerStatsPassCombosModel;
import com.privibex.statszone.R;
import com.privibex.statszone.interfaces.AdapterConstant;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.PlayerInfluenceAnimationListener;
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
import com.privibex.statszone.utils.PlayerInfluenceAnimation;
import com.privibex.statszone.utils.TranscodingBackground;
import com.privibex.statszone.utils.VideoRecorder;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Acts as its own click handler and receives callbacks from the timeline scrubber, from the player
 * influence animation, from frame capture and from video creation.
 */
public class AllHomeAwayTeamAnalysisActivity extends BaseActivity implements View.OnClickListener,ShapeConstant,ScrubberListener,AdapterConstant
,PlayerInfluenceAnimationListener,CaptureFrameSuccessListener,VideoCreationSuccessListener{

	/**
	 * The text of btnPlay cycles through the play, stop and reset strings, and playButton reads
	 * that text as the animation state.
	 */
	private Button btnPlay,btnShare,btnCompare;

	private DrawingManager drawingManager;
	/**
	 * drawArray holds every shape loaded in onCreate for the chosen type. drawOnTimeArray is a
	 * scratch list that is rebuilt for each animation step or scrubber range and then drawn in
	 * place of the full set.
	 */
	private ArrayList<Shape> drawArray,drawOnTimeArray,playerInfluencShape;
	private Typeface tfTitilliumWebRegular,tfTitilliumWebSemiBold;
	private Activity mActivity;
	private MatchModel match;

	private TextView tvTitle,tvScore,tvCompNameVenu,tvPlayerName,tvKey,tvTimeLimit,tvPeriodLimit;
	private ImageView ivBack,ivNavigation,ivTeamLogo;
	private CustomProgressDialog videoProgress;

	/**
	 * Passed both to the queries and to DrawingManager as the pitch variant. It is 0 unless the
	 * selected event id contains "SHOT", in which case it is 1.
	 */
	private int pitchId;
	private RelativeLayout rlPitchDrawingLayout,rlTimelineLayout,rlLimit;

	private DBResourceManager resourceManager;
	/**
	 * Built in createVideo. It receives one capture task for each animation tick and adds the end
	 * frame in frameCaptureSuccess.
	 */
	private VideoRecorder frame;


	/**
	 * playCounter is the match minute reached by the play loop. It rises by 3 per tick and goes
	 * back to 0 in resetPitches. startCounter and endCounter count the video frame captures that
	 * have been posted and those that have finished.
	 */
	private int playCounter,startCounter,endCounter;
	/**
	 * Set only after the closing frames are posted. Without it, the finished count could catch up
	 * with the posted count partway through recording and end the video early.
	 */
	private boolean allFramesQueued = false;


	/**
	 * The layout captured as a bitmap for each video frame. It is assigned in createVideo before
	 * the loop starts.
	 */
	protected RelativeLayout frameView;

	private MoreTabCompareTeamStatsModel eventModel;
	private View animationSlider;
	private Handler playHandler;
	private IndividualPlayerModel mPlayer;
	private PlayerStatsPassCombosModel mPassCombination;
	private PlayerInfluenceAnimation playerInfluenceAnimation;
	private ArrayList<TextView> playerInfluenceTextViewArray;
	/**
	 * Taken from the "Type" extra and compared case-insensitively. It chooses the query in
	 * onCreate, the header in drawView and the compare target in onClick.
	 */
	private String selectedType="";
	private AppColors appColors;
	private Bitmap teamLogo;
	private AppDataBase dbHelper;
	private boolean isHome;
	private CustomStickyBarr customStickyBarr;

	/**
	 * mScrubberHeader is a template with @@, $$, ## and %% placeholders that getHeader fills after
	 * scrubbing. It stays null for types whose branch never sets it, such as goals with no shapes.
	 */
	private String compName,mScrubberHeader;
	/**
	 * Key events for the timeline. They are loaded once the timeline layout has been measured and
	 * are handed to ChalkboardState for the compare screen.
	 */
	private LinkedHashMap<KeyEventHeaderModel,ArrayList<KeyEventModel>> event;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_analysis);
		mActivity=this;



		// Reports the same match/analysis screen path to both analytics services.
		OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_analysis));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_match)+"/"+mActivity.getString(R.string.ga_analysis));

		appColors=AppColors.getInstance(mActivity);

		tfTitilliumWebRegular=FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold=FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf");
		drawOnTimeArray=new ArrayList<Shape>();

		// Each extra is copied only when present, otherwise the field keeps its default. Later
		// code dereferences match, selectedType and whichever model the type needs, so callers
		// must pass the extras that match the type.
		if(getIntent().getSerializableExtra("Match")!=null){
			match=(MatchModel) getIntent().getSerializableExtra("Match");
		}

		if(getIntent().getSerializableExtra("EventModel")!=null){
			eventModel=(MoreTabCompareTeamStatsModel) getIntent().getSerializableExtra("EventModel");
		}
		if(getIntent().getSerializableExtra("PlayerModel")!=null){
			mPlayer=(IndividualPlayerModel) getIntent().getSerializableExtra("PlayerModel");
		}
		if(getIntent().getSerializableExtra("PassCombinationModel")!=null){
			mPassCombination=(PlayerStatsPassCombosModel) getIntent().getSerializableExtra("PassCombinationModel");
		}
		if((getIntent().getStringExtra("CompetitionName"))!=null){
			compName=getIntent().getStringExtra("CompetitionName");
		}
		// When the extra is absent, the home side is shown.
		isHome=getIntent().getBooleanExtra("IsHome", true);
		selectedType=getIntent().getStringExtra("Type");



		// The database file name joins match id, competition id and season with dashes. For
		// example, match 123, competition 8 and season 7 give "123-8-7.db".
		dbHelper=new AppDataBase(mActivity,match.id+"-"+match.competition_id+"-"+match.season+".db", null, AppConstants.DATABASE_VERSION);

		resourceManager=new DBResourceManager(this, dbHelper,match.home_team_id,match.away_team_id,match.id);

		// Any exception from opening or querying is only printed and leaves drawArray unset. The
		// finally block closes the helper whether the query succeeded or not.
		try {
			dbHelper.getWritableDatabase();
			pitchId=0;	

			// The three team dashboards query the side chosen by isHome on pitch 0.
			if(selectedType.equalsIgnoreCase("Team Dashboard")){
				if(isHome){
					drawArray=resourceManager.getTeamDashboardEvent(match.home_team_id,0);
				}else{
					drawArray=resourceManager.getTeamDashboardEvent(match.away_team_id,0);
				}
			}
			else if(selectedType.equalsIgnoreCase("Team Defensive Dashboard")){
				if(isHome){
					drawArray=resourceManager.getHomeModel(resourceManager.getDefensiveEventArray(), match.home_team_id,0);
				}else{
					drawArray=resourceManager.getHomeModel(resourceManager.getDefensiveEventArray(), match.away_team_id,0);
				}
			}
			else if(selectedType.equalsIgnoreCase("Team Attacking Dashboard")){
				if(isHome){
					drawArray=resourceManager.getHomeModel(resourceManager.getAttackingEventArray(), match.home_team_id,0);
				}else{
					drawArray=resourceManager.getHomeModel(resourceManager.getAttackingEventArray(), match.away_team_id,0);
				}
			}
			else if(selectedType.equalsIgnoreCase("Player Dashboard")){
				// Player dashboards use the player's own team id whatever isHome says, and differ
				// only in the list of event types passed.
				drawArray=resourceManager.getPlayerDashboard(mPlayer.team_id,mPlayer.player_id,pitchId,resourceManager.getPlayerDashboardTypeArray());
			}
			else if(selectedType.equalsIgnoreCase("Player Defensive Dashboard")){
				drawArray=resourceManager.getPlayerDashboard(mPlayer.team_id,mPlayer.player_id,pitchId,resourceManager.getPlayerDefenseDashboardTypeArray());
			}
			else if(selectedType.equalsIgnoreCase("Player Attacking Dashboard")){
				drawArray=resourceManager.getPlayerDashboard(mPlayer.team_id,mPlayer.player_id,pitchId,resourceManager.getPlayerAttackDashboardTypeArray());
			}

			else if(selectedType.equalsIgnoreCase("Pass Combination")){
				drawArray=resourceManager.getPlayerPassComninationShap(pitchId, mPassCombination);
			}	
			else{
				String[] eventArrary={eventModel.id};

				if( mPlayer!=null  ){
					if(eventModel.id.contains("SHOT")){
						pitchId=1;
					}
					drawArray=resourceManager.getPlayerDashboard(mPlayer.team_id,mPlayer.player_id,pitchId,eventArrary);
				}
				else if(eventModel.id.contains("SHOT")){
					pitchId=1;
					if(isHome){
						drawArray=resourceManager.getAllTeamShots(match.home_team_id,eventArrary);
					}else{
						drawArray=resourceManager.getAllTeamShots(match.away_team_id,eventArrary);
					}
				}
				else{
					if(isHome){
						drawArray=resourceManager.getHomeModel(eventArrary, match.home_team_id,pitchId);
					}else{
						drawArray=resourceManager.getHomeModel(eventArrary, match.away_team_id,pitchId);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			dbHelper.close();
		}


		// The logo is first looked for as
		// "<competition>-<season>/<shortname>-<competition>-<season>@2x.png" and then as "other
		// leagues/<shortname>@2x.png". If both fail, teamLogo stays null.
		if(isHome){
			try {
				String homeImageName=match.home_team_shortname+"-"+match.competition_id+"-"+match.season+"@2x.png";
				String folderPath=match.competition_id+"-"+match.season;				//home

				try {
					InputStream ims1 = mActivity.getAssets().open( folderPath+"/"+ homeImageName);
					teamLogo  = BitmapFactory.decodeStream(ims1);
					ims1.close();
				} catch (IOException e) {
					try {
						InputStream ims1 = mActivity.getAssets().open( "other leagues/"+ match.home_team_shortname + "@2x.png");
						teamLogo  = BitmapFactory.decodeStream(ims1);
						ims1.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				String homeImageName=match.away_team_shortname+"-"+match.competition_id+"-"+match.season+"@2x.png";
				String folderPath=match.competition_id+"-"+match.season;

				try {
					InputStream ims1 = mActivity.getAssets().open( folderPath+"/"+ homeImageName);
					teamLogo  = BitmapFactory.decodeStream(ims1);
					ims1.close();
				} catch (IOException e) {
					try {
						InputStream ims1 = mActivity.getAssets().open( "other leagues/"+ match.away_team_shortname + "@2x.png");
						teamLogo  = BitmapFactory.decodeStream(ims1);
						ims1.close();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Both calls depend on state prepared above: prepareViews uses teamLogo and match, and the
		// pitch it schedules uses drawArray and pitchId.
		prepareActionBar();
		prepareViews();
	}




	/**
	 * Replaces the action bar with a custom layout and turns off the default home, title and logo.
	 * The back icon closes the activity through onClick, and the key label opens the keys screen.
	 */
	private void prepareActionBar() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);

		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);

		tvTitle=(TextView) findViewById(R.id.tv_action_bar_match_overview_text);
		tvTitle.setText("ANALYSIS");

		tvTitle.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-BoldItalic.ttf"));

		((TextView)findViewById(R.id.tv_action_bar_match_key_text)).setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

		ivBack=(ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
		ivBack.setOnClickListener(this);
		ivNavigation=(ImageView) findViewById(R.id.iv_action_bar_match_overview_navigation);
		ivNavigation.setOnClickListener(this);

		tvKey=(TextView) findViewById(R.id.tv_action_bar_match_key_text);
		tvKey.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));
		tvKey.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				navigate().navigateToKeysActivity();
			}
		});
	}

	/**
	 * Binds the header, pitch and timeline views, fills the name, score and venue lines, and
	 * defers pitch and timeline creation until their layouts have a size.
	 */
	private void prepareViews() {
		tvPlayerName=(TextView) findViewById(R.id.tv_common_analysis_activity_player_name);
		tvScore=(TextView) findViewById(R.id.tv_common_analysis_activity_score);
		tvCompNameVenu=(TextView) findViewById(R.id.tv_common_analysis_activity_comp_name_venue);
		ivTeamLogo=(ImageView) findViewById(R.id.iv_common_analysis_activity_player_team_image);
		rlPitchDrawingLayout=(RelativeLayout) findViewById(R.id.rl_common_analysis_activity_ground_Layout);
		animationSlider=(View)findViewById(R.id.v_slider);

		rlTimelineLayout=(RelativeLayout) findViewById(R.id.rl_common_analysis_activity_timeline_layout);
		rlLimit=(RelativeLayout) findViewById(R.id.rl_timeline_limit);
		tvTimeLimit=(TextView) findViewById(R.id.tv_time_limit_text);
		tvPeriodLimit=(TextView) findViewById(R.id.tv_period_limit_text);

		// The second line joins the competition name, the venue and the match date, reformatted
		// from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy".
		tvCompNameVenu.setText(compName+"\n"+match.venue+", "+AppUtil.setTimeFormate(match.match_date,"yyyy-MM-dd HH:mm:ss","dd MMM yyyy").toString());


		btnShare=(Button) findViewById(R.id.btn_common_analysis_activity_share_button);
		btnPlay=(Button) findViewById(R.id.btn_common_analysis_activity_play_button);
		btnCompare=(Button) findViewById(R.id.btn_common_analysis_activity_compare_button);
		btnShare.setOnClickListener(this);
		btnPlay.setOnClickListener(this);
		btnCompare.setOnClickListener(this);

		// Player types show the known name when it is non-empty and otherwise first plus last
		// name. Pass combination shows the passer. Any other type shows the player if one was
		// passed, otherwise the team name of the shown side.
		if(selectedType.equalsIgnoreCase("Player Dashboard") ){
			if(mPlayer.known_name!=null && mPlayer.known_name.length()>0){
				tvPlayerName.setText(mPlayer.known_name);
			}else{
				tvPlayerName.setText(mPlayer.first_name+" "+mPlayer.last_name);
			}
		}else if(selectedType.equalsIgnoreCase("Player Defensive Dashboard")){
			if(mPlayer.known_name!=null && mPlayer.known_name.length()>0){
				tvPlayerName.setText(mPlayer.known_name);
			}else{
				tvPlayerName.setText(mPlayer.first_name+" "+mPlayer.last_name);
			}
		}else if(selectedType.equalsIgnoreCase("Player Attacking Dashboard")){

			if(mPlayer.known_name!=null && mPlayer.known_name.length()>0){
				tvPlayerName.setText(mPlayer.known_name);
			}else{
				tvPlayerName.setText(mPlayer.first_name+" "+mPlayer.last_name);
			}
		}
		else if(selectedType.equalsIgnoreCase("Pass Combination")){
			tvPlayerName.setText(mPassCombination.passer_first_name+" "+mPassCombination.passer_last_name);
		}	
		else{
			if(mPlayer!=null){
				if(mPlayer.known_name!=null && mPlayer.known_name.length()>0){
					tvPlayerName.setText(mPlayer.known_name);
				}
				else{
					tvPlayerName.setText(mPlayer.first_name+" "+mPlayer.last_name);
				}
			}else{
				if(isHome){
					tvPlayerName.setText(match.home_team_name);	
				}
				else{
					tvPlayerName.setText(match.away_team_name);	
				}
			}
		}

		// The score is written from the shown side's view. For example, with home 2 and away 1
		// viewed as away, it reads "1-2 v <home shortname> <home name> (a)".
		if(isHome){
			tvScore.setText(match.home_score+"-"+match.away_score +" v "+match.away_team_shortname+" "+match.away_team_name+" (h)");
			ivTeamLogo.setImageBitmap(teamLogo);
		}else{
			tvScore.setText(match.away_score+"-"+match.home_score +" v "+match.home_team_shortname+" "+match.home_team_name+" (a)");
			ivTeamLogo.setImageBitmap(teamLogo);
		}

		tvPlayerName.setTypeface(tfTitilliumWebSemiBold);
		tvScore.setTypeface(tfTitilliumWebSemiBold);
		tvCompNameVenu.setTypeface(tfTitilliumWebRegular);

		// DrawingManager is sized from the layout's width and height, which are not known before
		// the first layout. The listener therefore draws the pitch on the first pre-draw and
		// removes itself so that it runs only once.
		ViewTreeObserver vto = rlPitchDrawingLayout.getViewTreeObserver(); 
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			@Override 
			public boolean onPreDraw() { 
				rlPitchDrawingLayout.getViewTreeObserver().removeOnPreDrawListener(this);

				drawView(rlPitchDrawingLayout,pitchId,isHome?match.home_team_shortname:match.away_team_shortname);
				return true; 
			} 
		});	




		// The timeline is built once in the same way. Its key events come from a fresh
		// DBResourceManager on the same database helper.
		ViewTreeObserver vtoTimeLine = rlTimelineLayout.getViewTreeObserver(); 
		vtoTimeLine.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() { 
			@Override 
			public boolean onPreDraw() { 
				rlTimelineLayout.getViewTreeObserver().removeOnPreDrawListener(this);

				event = new DBResourceManager(mActivity,dbHelper,match.home_team_id,match.away_team_id,match.id).getEvent();

				customStickyBarr=new CustomStickyBarr(mActivity,AllHomeAwayTeamAnalysisActivity.this, match,event,true);
				rlTimelineLayout.addView(customStickyBarr);
				return true; 
			} 
		});	


	}

	/**
	 * Creates the pitch view at the measured size, then sets the header and footer by type. Each
	 * header is paired with mScrubberHeader, which repeats it with placeholders instead of counts
	 * so that getHeader can recount after scrubbing.
	 */
	private void drawView(RelativeLayout pitchLayout,int pitchID,String teamSortName) {
		drawingManager=new DrawingManager(mActivity,pitchLayout.getWidth(),pitchLayout.getHeight(),pitchID,teamSortName,teamLogo);

		pitchLayout.addView(drawingManager);

		AppColors appColors=AppColors.getInstance(mActivity);

		// Dashboards and player influence use the localized type name as the header. Since that
		// text holds no placeholders, scrubbing leaves it unchanged.
		if(selectedType.equalsIgnoreCase("Player Influence") || selectedType.equalsIgnoreCase("Team Dashboard") || selectedType.equalsIgnoreCase("Team Defensive Dashboard") || selectedType.equalsIgnoreCase("Team Attacking Dashboard") || selectedType.equalsIgnoreCase("Player Dashboard") || selectedType.equalsIgnoreCase("Player Defensive Dashboard") || selectedType.equalsIgnoreCase("Player Attacking Dashboard")){
			if(selectedType.equalsIgnoreCase("Player Influence")){
				if(isHome){
					playerInfluenceAnimation=new PlayerInfluenceAnimation(mActivity, drawingManager, resourceManager, match, this, match.home_team_id);
				}else{
					playerInfluenceAnimation=new PlayerInfluenceAnimation(mActivity, drawingManager, resourceManager, match, this, match.away_team_id);
				}

				playerInfluenceAnimation.createPlayerInfluenceDashboard(pitchLayout);
			}else{
				drawingManager.drawAllView(drawArray);
			}
			drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (selectedType)));
			mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (selectedType));
		}
		else if(selectedType.equalsIgnoreCase("Pass Combination")){
			drawingManager.drawAllView(drawArray);
			String nameToShow;

			// The receiver is shown by known name, else by first plus last name when both exist,
			// else by last name alone.
			if(mPassCombination.receiver_known_name!=null){
				nameToShow=(mPassCombination.receiver_known_name);
			}
			else if(mPassCombination.receiver_first_name!=null && mPassCombination.receiver_last_name!=null){
				nameToShow=(mPassCombination.receiver_first_name+" "+mPassCombination.receiver_last_name);
			}else{
				nameToShow=(mPassCombination.receiver_last_name);
			}
			// For example, a receiver known as "Name" with 5 shapes gives "passes to Name (5
			// passes)" in localized words. The template puts ## where the count goes.
			drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("passes"))+" "+
					LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("to"))+" "+
					nameToShow+" ("+drawArray.size()+" "+
					LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("passes"))+")");
			mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("passes"))+" "+
					LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("to"))+" "+
					nameToShow+" (## "+
					LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,  ("passes"))+")";
			drawingManager.setFooters(AppUtil.getShapeType("passes"),true);
		}	
		else{
			// Without eventModel, only the shapes are drawn, with no header or footer.
			if(eventModel!=null){
				if(eventModel.category.equalsIgnoreCase("shots")){
					// BLUE shapes count as on target but not scored and YELLOW shapes as goals, so
					// the on-target figure shown below is ontarget+goal.
					int ontarget=0,goal=0;
					for(Shape s:drawArray){
						if(s.getColor()==appColors.BLUE){
							ontarget++;
						}else if(s.getColor()==appColors.YELLOW){
							goal++;
						}
					}

					// Zero goals gives a "No goals" header and sets no template, so
					// mScrubberHeader stays null and later scrubbing sets a null header.
					if(eventModel.title.equalsIgnoreCase("goals")){
						if(drawArray.size()==0){
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, eventModel.title)+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, "No goals"));
						}else if(drawArray.size()>1){
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals")));
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - @@ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals"));
						}else{
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals")));
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - @@ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals"));
						}
					}
					else if(eventModel.title.equalsIgnoreCase("off target") || eventModel.title.equalsIgnoreCase("blocked")){
						// Off target and blocked show only the shot count.
						drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots")));
						mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"));
					}else if(eventModel.title.equalsIgnoreCase("free kick") || eventModel.title.equalsIgnoreCase("headed") || eventModel.title.equalsIgnoreCase("left footed")
							|| eventModel.title.equalsIgnoreCase("outside penalty area") || eventModel.title.equalsIgnoreCase("from set play") || eventModel.title.equalsIgnoreCase("own goals") || eventModel.title.equalsIgnoreCase("penalty") || eventModel.title.equalsIgnoreCase("woodwork")){
						// These titles show the shot count plus on-target shots. For example, 6
						// shapes with 2 blue and 1 yellow give "6 shots, 3 on target".
						drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", "+(ontarget+goal)+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("on target")));
						mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", %% "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("on target"));
					}else if(eventModel.title.equalsIgnoreCase("on target") || eventModel.title.equalsIgnoreCase("right footed") || eventModel.title.equalsIgnoreCase("other body part")){
						// These titles show the shot count plus goals.
						drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", "+goal+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals")));
						mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", @@ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals"));
					}
					else{
						// Any other shot title shows all three figures. For example, 9 shapes with
						// 3 blue and 1 yellow give "9 shots, 1 goals, 4 on target".
						drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - "+drawArray.size()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", "+goal+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals"))+", "+(ontarget+goal)+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("on target")));
						mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" - ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("shots"))+", @@ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("goals"))+", %% "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("on target"));
					}
					drawingManager.setFooters(7,true);
				}else{
					if(isHome){
						// For non-shot events, counts come from the side's stats model and are
						// cast to int. When uses_outcome is not 1, the header shows attempts as
						// events. When it is 1, it shows successes of attempts, for example 12.0
						// and 15.0 give "(12 of 15 successful)".
						if(eventModel.uses_outcome!=1){
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ("+(int)eventModel.dataModel.getHomeAllAttempts() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("events"))+")");
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" (## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("events"))+")";
						}else{
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ("+(int)eventModel.dataModel.getHomeSuccuss() + " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("of"))+" "+(int)eventModel.dataModel.getHomeAllAttempts()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("successful"))+")");
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ($$ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("of"))+" ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("successful"))+")";
						}	
					}else{
						if(eventModel.uses_outcome!=1){
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ("+(int)eventModel.dataModel.getAwayAllAttempts()+ " "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("events"))+")");
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" (## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("events"))+")";
						}else{
							drawingManager.setHeader(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ("+(int)eventModel.dataModel.getAwaySuccuss()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("of"))+" "+(int)eventModel.dataModel.getAwayAllAttempts()+" "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("successful"))+")");
							mScrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.category))+" - "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, (eventModel.title))+" ($$ "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("of"))+" ## "+LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity, ("successful"))+")";
						}
					}
					// For passes the footer is keyed by category, and for everything else by
					// title.
					if(eventModel.category.equalsIgnoreCase("Passes")){
						drawingManager.setFooters(AppUtil.getShapeType(eventModel.category), true);
					}else{
						drawingManager.setFooters(AppUtil.getShapeType(eventModel.title), true);
					}
				}
			}
			drawingManager.drawAllView(drawArray);
		}
	}


	/**
	 * Copies everything the compare screen needs into the static ChalkboardState. Player influence
	 * stores the team id, type and resource manager instead of shapes. It must run after the
	 * timeline bar and pitch exist, because it reads both.
	 */
	private void setCurrentScreenState() {
		if(selectedType.equalsIgnoreCase("Player Influence")){
			if(isHome){
				ChalkboardState.teamID=match.home_team_id;
			}else{
				ChalkboardState.teamID=match.away_team_id;
			}
			ChalkboardState.resourceType=selectedType;
			ChalkboardState.compareResourceUtility=resourceManager;
		}else{
			ChalkboardState.shapsArray=drawArray;
		}
		ChalkboardState.scrubberStartTime=customStickyBarr.leftBarTime;
		ChalkboardState.scrubberEndTime=customStickyBarr.rightBarTime;
		ChalkboardState.scrubberTimeText=customStickyBarr.time;
		ChalkboardState.pitchHeader=drawingManager.getPitchHeader();
		ChalkboardState.venue=match.venue;
		ChalkboardState.pitchID=pitchId;
		ChalkboardState.compition=AppUtil.getCompitionName(match);
		ChalkboardState.teamLogo=teamLogo;
		ChalkboardState.stickyEvents=event;
		ChalkboardState.playerName=tvPlayerName.getText().toString();
		ChalkboardState.score=tvScore.getText().toString();
		ChalkboardState.compNameVenu=tvCompNameVenu.getText().toString();
		ChalkboardState.scrubberHeader=mScrubberHeader;
		ChalkboardState.compareMatch=match;
		ChalkboardState.teamShortNameOnPitch=isHome?match.home_team_shortname:match.away_team_shortname;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clearing ChalkboardState on every resume means the state saved before opening compare is
		// only there for the next screen and is wiped on return.
		ChalkboardState.resetAll();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_action_bar_match_overview_back:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		case R.id.btn_common_analysis_activity_play_button:
			drawingManager.setHeader(drawingManager.getHeader());
			playButton(btnPlay);
			break;
		case R.id.btn_common_analysis_activity_compare_button:
			GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent("Match", "Compare", "Chalkboard");
			OplyticsUtil.getOplytics().sendEvents(mActivity,"Match", "Compare", "Chalkboard");

			setCurrentScreenState();
			if(selectedType.equalsIgnoreCase("Pass Combination")){
				// Pass combination opens compare with the two-header layout. Every other type uses
				// three headers, with eventId set to the type name for dashboards and to the event
				// id otherwise.
				navigate().navigateToCompareOptionsActivity(AppConstants.TWO_HEADER,match,"AllHomeAwayTeamAnalysisActivity");
			}else if(selectedType.equalsIgnoreCase("Player Dashboard") || selectedType.equalsIgnoreCase("Player Defensive Dashboard") || selectedType.equalsIgnoreCase("Player Attacking Dashboard") || selectedType.equalsIgnoreCase("Team Dashboard") || selectedType.equalsIgnoreCase("Team Defensive Dashboard") || selectedType.equalsIgnoreCase("Team Attacking Dashboard")){
				ChalkboardState.eventId=selectedType;
				navigate().navigateToCompareOptionsActivity(AppConstants.THREE_HEADER,match,"AllHomeAwayTeamAnalysisActivity");
			}
			else{
				if(eventModel!=null){
					ChalkboardState.eventId=eventModel.id;
				}
				navigate().navigateToCompareOptionsActivity(AppConstants.THREE_HEADER,match,"AllHomeAwayTeamAnalysisActivity");
			}
			// playCounter is above zero only after the play or capture loop has started stepping,
			// so a running animation is stopped and the pitch restored before leaving.
			if(playCounter!=0){
				resetPitches();
			}
			break;
		case R.id.btn_common_analysis_activity_share_button:
			navigate().navigateToShareOptionActivity();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog and, 500 ms later on the main thread, captures the top bar, the
	 * pitch's parent and the timeline canvas. It stacks the three into one bitmap and shares it,
	 * passing the dialog to the share helper.
	 */
	public void shareImage(){
		final CustomProgressDialog progress=CustomProgressDialog.show(mActivity,null, null, true, true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Bitmap b1=AppUtil.getBitmap(findViewById(R.id.rl_top_layout));
				Bitmap b2=AppUtil.getBitmap((RelativeLayout)rlPitchDrawingLayout.getParent());
				Bitmap b3=customStickyBarr.getCanvasBitmap();
				Bitmap[] bArray={b1,b2,b3};
				Bitmap b4=AppUtil.ceateBitmap(bArray,mActivity,0,true);
				AppUtil.shareBitmap(b4,mActivity,progress,false,false);

			}
		}, 500);
	}

	/**
	 * Shows a progress dialog and, 500 ms later, builds a VideoRecorder from the top bar and
	 * timeline bitmaps, the header, the logo and the name. It then hides the timeline and replays
	 * the animation with capture turned on.
	 */
	public void createVideo(){
		videoProgress=CustomProgressDialog.show(mActivity,null, null, true, false,true);
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				customStickyBarr.reset(true);
				if(!selectedType.equalsIgnoreCase("Player Influence")){
					
					if(isHome){
						frame=new VideoRecorder(mActivity,AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(),match,true,drawingManager.getHeader(),teamLogo,10,tvPlayerName.getText().toString());
					}else{
						frame=new VideoRecorder(mActivity,AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(),match,false,drawingManager.getHeader(),teamLogo,10,tvPlayerName.getText().toString());
					}
				}
				else{
					if(isHome){
						frame=new VideoRecorder(mActivity,AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(),match,true,drawingManager.getHeader(),teamLogo,15,tvPlayerName.getText().toString());
					}else{
						frame=new VideoRecorder(mActivity,AppUtil.getBitmap(findViewById(R.id.rl_top_layout)),customStickyBarr.getCanvasBitmap(),match,false,drawingManager.getHeader(),teamLogo,15,tvPlayerName.getText().toString());
					}
				}


				customStickyBarr.setVisibility(View.INVISIBLE);
				frameView=(RelativeLayout)findViewById(R.id.rl_analysis_activity_layout_to_capture);
				if(!selectedType.equalsIgnoreCase("Player Influence")){
					resetPitches();


					// The slider jumps to the timeline's left margin and then slides linearly to
					// the last event's x over (current_min+7)/3*260 ms, matching the loop's pace.
					// For example, current_min 90 gives 32*260 = 8320 ms, while the loop runs 31
					// ticks over minutes 0 to 90.
					animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
					animationSlider.setVisibility(View.VISIBLE);
					animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration((match.current_min+7)/3*260).setInterpolator(new LinearInterpolator()).start();
					((RelativeLayout)animationSlider.getParent()).invalidate();
					playPitch(0,(match.current_min),drawingManager,drawArray,true);
				}else{
					// For player influence, the recorder, frame view and dialog are handed to
					// PlayerInfluenceAnimation, which drives both the capture and the slider.
					playerInfluenceAnimation.resetPlayerInfluencePitches();
					playerInfluenceAnimation.setAnimationInitailState();
					playerInfluenceAnimation.animateSlider(animationSlider, customStickyBarr);
					playerInfluenceAnimation.setVideoRecorderReource(frame, frameView, videoProgress);
					playerInfluenceAnimation.startAnimation();
				}

			}
		}, 500);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is read as the share choice. A "Share" extra of "Image" or "Video"
		// picks the path, and any other result is ignored.
		if (requestCode == 100  ) {
			if (resultCode == RESULT_OK  ) {
				String DoShare= data.getStringExtra("Share");
				if (DoShare.equalsIgnoreCase("Image")){
					shareImage();
				}else if (DoShare.equalsIgnoreCase("Video")){
					createVideo();
				}

			}
		}
	}

	/**
	 * Player influence passes control to its animation object. Otherwise the button text picks the
	 * step. Play starts the loop at minute 0 with the slider. Stop cancels the pending ticks and
	 * the slider and leaves the partial pitch. Reset restores every shape and the Play text.
	 */
	private void playButton(Button playButton){
		customStickyBarr.reset(false);

		if(selectedType.equalsIgnoreCase("Player Influence")){
			playerInfluenceAnimation.controllAnimationState(btnPlay, animationSlider, customStickyBarr);

		}else{
			if(playButton.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))){
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play), mActivity.getResources().getString(R.string.ga_chalkboard));
				OplyticsUtil.getOplytics().sendEvents(mActivity,mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play), mActivity.getResources().getString(R.string.ga_chalkboard));
				playButton.setText(mActivity.getResources().getString(R.string.stop));

				drawOnTimeArray=new ArrayList<Shape>();

				playPitch(0,match.current_min,drawingManager,drawArray,false);
				animationSlider.animate().x(customStickyBarr.LEFT_MARGIN).setDuration(0).start();
				animationSlider.setVisibility(View.VISIBLE);
				// The slider duration here uses 255 ms per three minutes, against the 260 ms tick
				// of playPitch.
				animationSlider.animate().x(customStickyBarr.getLastEventX()).setDuration((match.current_min+7)/3*255).setInterpolator(new LinearInterpolator()).start();
				((RelativeLayout)animationSlider.getParent()).invalidate();

			}else if(playButton.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.stop))){
				playButton.setText(mActivity.getResources().getString(R.string.reset));
				playHandler.removeCallbacksAndMessages(null);

				animationSlider.animate().cancel();

			}else{
				resetPitches();
				playButton.setText(mActivity.getResources().getString(R.string.play));
			}
		}

	}

	/**
	 * Each run draws the shapes up to playCounter, adds 3 and schedules the next run 260 ms later.
	 * For example, current_min 7 draws minutes 0, 3 and 6, then at 9 resets the pitch. Each call
	 * creates a new Handler and stores it, so playHandler always holds the one with the next
	 * pending tick, and removeCallbacksAndMessages cancels that tick.
	 */
	private void playPitch(int delayTime,final int matchCurrentMin,final DrawingManager cPitch,final ArrayList<com.privibex.statszone.widget.Shape> shapeArray,final boolean isVideo){
		playHandler= new Handler();
		playHandler.postDelayed(new Runnable() {


			@Override
			public void run() {
				if(playCounter<=matchCurrentMin){
					updateAnimation(playCounter,playCounter);
					playCounter=playCounter+3;
					playPitch(260, matchCurrentMin, cPitch, shapeArray,isVideo);
					if(isVideo){
						startCounter++;
						// Captures the frame after updateAnimation has drawn this step. Each
						// posted capture raises startCounter, which frameCaptureSuccess compares
						// with completions.
						frame.getTask(AllHomeAwayTeamAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
					}
				}else{
					resetPitches();
					if(isVideo){
						// After the last tick, ten captures of the reset pitch are posted before
						// allFramesQueued is set. For example, 31 ticks plus 10 gives 41 captures
						// to wait for.
						for (int i = 0; i < 10; i++) {
							startCounter++;
							frame.getTask(AllHomeAwayTeamAnalysisActivity.this).execute(AppUtil.getBitmap(frameView));
						}
						allFramesQueued = true;
					}
				}
			}
		},delayTime);
	}

	/**
	 * Returns the pitch to its full static state: counter at zero, timeline reset, slider hidden,
	 * shape alpha restored and the Play text shown. If play never ran, playHandler is null and the
	 * last step throws, but that is caught only after everything else has run.
	 */
	protected void resetPitches() {
		try{
			playCounter=0;
			customStickyBarr.reset(true);
			animationSlider.setVisibility(View.INVISIBLE);
			for(Shape s:drawArray){
				s.resetShapeAlpha();
			}
			btnPlay.setText(mActivity.getResources().getString(R.string.play));
			drawingManager.drawAllView(drawArray);
			drawingManager.setHeader(drawingManager.getHeader());
			playHandler.removeCallbacksAndMessages(null);
		}catch(Exception e){
			System.err.println(e.toString());
		}
	}

	/**
	 * A shape with a minute from 0 to endValue and alpha above 100 is first only flagged as
	 * animating, then loses 50 alpha per tick. A shape starting at 255 is drawn at 255, 205, 155,
	 * 105 and 55, then left out. Shapes with a negative minute never appear.
	 */
	protected void updateAnimation(int startValue,int endValue){
		drawOnTimeArray.clear();
		for(Shape s:drawArray){
			if((s.getMin()>=0) && ((s.getMin()<=endValue)) ){
				if(s.getAlpha()>100){
					if(s.isAnimatiom()){
						s.setAlpha(s.getAlpha()-50);
					}else{
						s.setAnimatiom(true);
					}
					drawOnTimeArray.add(s);
				}
			}
		}
		drawingManager.drawAllView(drawOnTimeArray);
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity first, and resetPitches then cancels any pending ticks.
		super.onBackPressed();
		resetPitches();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void scrubberDisable(int startTime, int endTime) {
		ChalkboardState.scrubberStartTime=startTime;
		ChalkboardState.scrubberEndTime=endTime;
		updateView(startTime, endTime);
		rlLimit.setVisibility(View.GONE);
	}

	@Override
	public void scrubberEnable(String time) {

		try {
			ChalkboardState.scrubberTimeText=time;
			rlLimit.setVisibility(View.VISIBLE);
			tvTimeLimit.setText(""+time.substring(0,time.indexOf("(")));
			tvPeriodLimit.setText(""+time.substring(time.indexOf("("),time.length()));
		} catch (Exception e) {
		}

	}


	/**
	 * Keeps shapes whose minute lies within the inclusive range and recomputes the header from
	 * just those shapes. Player influence handles its own redraw.
	 */
	private void updateView(int startTime,int endTime){
		if(!selectedType.equalsIgnoreCase("Player Influence")){
			drawOnTimeArray.clear();
			for(Shape s:drawArray){
				if((s.getMin()>=startTime)&&(s.getMin()<=endTime)){
					drawOnTimeArray.add(s);
				}
			}
			drawingManager.drawAllView(drawOnTimeArray);
			drawingManager.setHeader(getNewHeader(drawOnTimeArray));
		}else{
			playerInfluenceAnimation.playerInfluenceForScrubber(startTime, endTime);
		}
	}	

	/**
	 * Counts the shapes currently on the pitch for the header template. BLUE, SKY_BLUE, YELLOW and
	 * GREEN all count as successful. YELLOW also counts as a goal, so a yellow shape adds to both
	 * figures; the successful count alone is therefore "on target". Every shape adds one to the total.
	 */
	private String getNewHeader(ArrayList<Shape> shapeArray){
		int blue=0;
		int goal=0;
		int all=0;
		for(Shape s:shapeArray){
			if(s.getColor()==appColors.BLUE){
				blue++;
			}else if(s.getColor()==appColors.SKY_BLUE | s.getColor()==appColors.YELLOW | s.getColor()==appColors.GREEN){
				blue++;
			}
			if(s.getColor()==appColors.YELLOW){
				goal++;
			}
			all++;
		}
		return getHeader(blue,goal,all);
	}

	private String getHeader(int blue,int goal,int all){
		// Fills the scrubber header template. "@@" becomes the goal count, "$$" the successful
		// count, "##" the total and "%%" the successful count, which already holds the goals
		// (on target, as in the first header). For example, blue 4, goal 1 and
		// all 9 turn "($$ of ## successful)" into "(4 of 9 successful)". A null template is
		// returned unchanged as null.
		return mScrubberHeader!=null? mScrubberHeader.replace("@@", ""+goal).replace("$$", "" +blue).replace("##",""+all).replace("%%",""+blue):mScrubberHeader;
	}

	@Override
	public void viewPagerEnable() {		
	}

	/**
	 * For each shape, the label whose Integer tag equals the shape type is scaled by font size /
	 * 30 (for example 45 gives 1.5). With zero duration, it is moved so that it is centred on the
	 * shape's pitch x and sits one text height above its pitch y, then made visible when that move
	 * ends.
	 */
	private void pleyerInfluenReset() {

		for(Shape s:playerInfluencShape){
			for (final TextView playerName : playerInfluenceTextViewArray) {
				if((Integer)playerName.getTag()==s.getType()){
					playerName.setScaleX(s.getFontSize()/30.0F);
					playerName.setScaleY(s.getFontSize()/30.0F);
					playerName.animate().x(drawingManager.getXFromPitch(s.getX())-AppUtil.getTextWidth((String)playerName.getText(),playerName.getPaint())/2).y(drawingManager.getYFromPitch(s.getY())-AppUtil.getTextHeight((String)playerName.getText(),playerName.getPaint())).setDuration(0).setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {
						}
						@Override
						public void onAnimationRepeat(Animator animation) {
						}
						@Override
						public void onAnimationEnd(Animator animation) {
							playerName.setVisibility(View.VISIBLE);
						}
						@Override
						public void onAnimationCancel(Animator animation) {
							((RelativeLayout)playerName.getParent()).invalidate();
						}
					});
				}
				((RelativeLayout)playerName.getParent()).invalidate();

			}
		}
	}
	/**
	 * Restores the player influence labels to their resting places with Play shown and the
	 * timeline reset. Any failure is printed rather than thrown.
	 */
	protected void resetPlayerInfluencePitches() {
		try{
			animationSlider.setVisibility(View.INVISIBLE);

			btnPlay.setText(mActivity.getResources().getString(R.string.play));
			customStickyBarr.reset(true);
			try{
				for (TextView playerName : playerInfluenceTextViewArray) {
					playerName.clearAnimation();
				}
				pleyerInfluenReset();
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void animationEnd() {
		customStickyBarr.reset(true);
		animationSlider.setVisibility(View.INVISIBLE);
	}

	@Override
	public void videoCreated() {
		frame.shareVideo(videoProgress,mActivity);
	}



	@Override
	public void frameCaptureSuccess(boolean doEnded) {
		if(doEnded){
			endCounter++;
			if(allFramesQueued && endCounter==startCounter){
				resetPitches();
				int appLocal=getSharedPreferences("APP_DATA",MODE_PRIVATE).getInt("KEY_LOCALE",0);
				if(appLocal==1){
					frame.saveFrame(BitmapFactory.decodeResource(getResources(), R.drawable.video_end_bg_betvictor),10);
				}else{
					frame.saveFrame(BitmapFactory.decodeResource(getResources(), R.drawable.video_end_bg),10);
				}
				endCounter=0;
				startCounter=0;
				allFramesQueued = false;
				customStickyBarr.setVisibility(View.VISIBLE);
				new TranscodingBackground(mActivity,this,
						mActivity.getResources().getString(R.string.makeVideoCommand)).execute();
			}
		}
	}

	@Override
	public void CompareFrameCaptureSuccess() {
	}


	@Override
	public void frameCreated() {		
	}

	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {		
	}
	
	
}
