/*
 * Shows one match statistic on a football pitch across two swipeable pages, page 0 for the home
 * team and page 1 for the away team. The constructor opens the match database, loads key events
 * and both team logos. instantiateItem inflates each page and, after a short delay, builds its
 * DrawingManager pitch and timeline bar. Playback steps through the match minutes with a Handler
 * chain. Scrubbing filters shapes by minute range and refills the header template. Video recording
 * captures one page, switches to the other, records it, then merges both into a compare video;
 * commonPitch, commonSticky and commonShareArray always point at the page being played or
 * recorded.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.model.TopPlayerModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.CommonAnalysisActivityWithSwipe;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.ScrubberListener;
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
import com.privibex.statszone.utils.TranscodingBackground;
import com.privibex.statszone.utils.VideoRecorder;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Serves as the scrubber, frame-capture and video-creation listener: it hands itself to each
 * CustomStickyBarr, to VideoRecorder.getTask and to TranscodingBackground, and those report back
 * through the overridden callbacks below.
 */
public class CommonAnalysisScreenPagerAdapter extends PagerAdapter implements ScrubberListener,
	CaptureFrameSuccessListener, VideoCreationSuccessListener {
    /**
     * Page-one views, set only when page 0 is instantiated; the ground layout hosts the pitch,
     * while the header and capture layouts are turned into bitmaps for video and sharing.
     */
    private RelativeLayout pageOneGroundLayout, pageOnePitchView, pageOneHeader;
    private RelativeLayout pageSecondGroundLayout, pageSecondPitchView,
	    pageSecondHeader;
    private Activity mActivity;
    private AppColors appColors;
    private TopPlayerModel mPlayer;
    private MatchModel mMatch;
    /**
     * The pager always has exactly two pages: home and away.
     */
    private final int COUNT = 2;
    private View pageOneSlider, pageSecondSlider;
    private String mHeader, mCompName;
    /**
     * Unfiltered shapes for each team, filled once per page build; playback, scrubbing and reset
     * all draw subsets of these lists.
     */
    private ArrayList<Shape> allHomeTeamShots, allAwayTeamShots;
    private Typeface tfTitilliumWebRegular, tfTitilliumWebSemiBold;
    /**
     * Scratch lists that are cleared and refilled on each playback step or scrub, then handed to
     * the pitch to draw.
     */
    private ArrayList<Shape> drawOnTimeArrayHome,drawOnTimeArrayAway;
    /**
     * 1 selects the shot pitch and shot queries, and is set when the player's event id contains
     * "SHOT" (case-sensitive); 0 selects the pass pitch.
     */
    private int mPitch;
    private LayoutInflater inflater;
    private AppDataBase dbHelper;
    private DBResourceManager summary;
    /**
     * Key events loaded once in the constructor and shared by both timeline bars.
     */
    private LinkedHashMap<KeyEventHeaderModel, ArrayList<KeyEventModel>> event;
    private Bitmap homeTeamLogo, awayTeamLogo;
    private Button btnHomePlay,btnAwayPlay, btnShare;
    private TextView tvHomeTimeLimit,tvAwayTimeLimit;
    private TextView tvAwayPeriodLimit,tvHomePeriodLimit;
    private RelativeLayout rlHomeLimit,rlAwayLimit;
    /**
     * The pitch of the page last played or recorded; resetPitches redraws it with commonShareArray
     * after restoring alpha.
     */
    private DrawingManager pitchHome,pitchAway, commonPitch;
    /**
     * Header template containing count placeholders, written by drawShapes for each page build and
     * filled by getHeader while scrubbing.
     */
    private String scrubberHeader;
    /**
     * Replaced by a fresh Handler on every playback step, so removeCallbacksAndMessages on the
     * current one cancels the single pending step and ends the chain.
     */
    private Handler playHandler;
    /**
     * Minute cursor for playback; it is advanced by 3 per step and set back to 0 in resetPitches.
     */
    private int playCounter;
    private final int PAGE_ONE=0, PAGE_SECOND=1;
    private ArrayList<Shape> commonShareArray;
    private CustomStickyBarr customHomeStickyBarr,customAwayStickyBarr,commonSticky;
    /**
     * Recorder created lazily in createVideo and reused for the second page via resetResource; it
     * is set to null after the video is shared.
     */
    private VideoRecorder frame;
    /**
     * Score lines copied from each page's score TextView, used as captions in the compare frame.
     */
    private String videoHomeFrameText,videoAwayFrameText;
    /**
     * screenCapture tracks which of the two recording passes is running (0 first, 1 second);
     * startCounter counts frame captures queued and endCounter counts captures reported done.
     */
    private int screenCapture, startCounter, endCounter;
    /**
     * Set only after the trailing captures are queued, so that endCounter catching up with
     * startCounter part way through playback is not taken as the end of recording.
     */
    private boolean allFramesQueued = false;
    /**
     * Progress dialog kept open across both recording passes and handed to shareVideo when the
     * video is ready.
     */
    private CustomProgressDialog videoProgress;
    
	
	public CommonAnalysisScreenPagerAdapter(Activity activity,
			TopPlayerModel player, MatchModel match, String compName,
			String header) {
		mActivity = activity;
		appColors=AppColors.getInstance(mActivity);
		mPlayer = player;
		mMatch = match;
		mHeader = header;
		mCompName=compName;
		allHomeTeamShots = new ArrayList<Shape>();
		allAwayTeamShots = new ArrayList<Shape>();
		tfTitilliumWebRegular = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-Regular.ttf");
		tfTitilliumWebSemiBold = FontSetter.getFontSetter(mActivity).setfont(
				"TitilliumWeb-SemiBold.ttf");		
		drawOnTimeArrayHome=new ArrayList<Shape>();
		drawOnTimeArrayAway=new ArrayList<Shape>();
		// contains is case-sensitive, so an event id holding "shot" in lower case selects the pass
		// pitch.
		if (mPlayer.getEventId().contains("SHOT"))
			mPitch = 1;
		else
			mPitch = 0;
		inflater = mActivity.getLayoutInflater();
		
		// The database file name joins match id, competition id and season with hyphens; for
		// example, id 10, competition 8 and season 2015 give "10-8-2015.db".
		dbHelper = new AppDataBase(
				mActivity,
				mMatch.id + "-" + mMatch.competition_id + "-"
					+ mMatch.season + ".db", null,
					AppConstants.DATABASE_VERSION);
		summary = new DBResourceManager(mActivity, dbHelper,
				mMatch.home_team_id, mMatch.away_team_id, mMatch.id);
		event = summary.getEvent();		  
		// Logos are decoded once and reused for both pitches and the video recorder; each can be
		// null if both asset lookups fail.
		homeTeamLogo = getTeamImage(mMatch.home_team_shortname + "-"
				+ mMatch.competition_id + "-" + mMatch.season + "@2x.png",
				mMatch.home_team_shortname);
		 awayTeamLogo = getTeamImage(mMatch.away_team_shortname + "-"
		 + mMatch.competition_id + "-" + mMatch.season + "@2x.png",
		 mMatch.away_team_shortname);
	}

    /**
     * Pairs with getItemPosition returning POSITION_NONE, so every notifyDataSetChanged removes
     * the page views and rebuilds them.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
	((ViewPager) container).removeView((View) object);

    }

    private Bitmap getTeamImage(String homeImageName, String teamShortname) {
	InputStream ims;
	Bitmap logo = null;
	try {
	    ims = mActivity.getAssets().open(
		    mMatch.competition_id + "-" + mMatch.season + "/"
			    + homeImageName);
	    logo = BitmapFactory.decodeStream(ims);
	    ims.close();
	} catch (Exception e1) {
	    try {
		ims = mActivity.getAssets().open(
			"other leagues/" + teamShortname + "@2x.png");
		logo = BitmapFactory.decodeStream(ims);
		ims.close();
	    } catch (Exception ee) {
	    }
	}
	return logo;
    }


    @Override
    public int getCount() {
	return COUNT;
    }

 

    /**
     * Both pages inflate the same layout. Position 0 fills the page-one fields and any other
     * position fills the page-two fields, so methods that touch both pages expect both to have
     * been instantiated.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
	View view = inflater
		.inflate(R.layout.activity_common_analysis, null);
	((Button) view
		.findViewById(R.id.btn_common_analysis_activity_compare_button))
		.setVisibility(View.GONE);
	((LinearLayout) view.findViewById(R.id.ll_common_indicator))
	.setVisibility(View.VISIBLE);
	view.setBackgroundResource(0);
	TextView tvPlayerName = (TextView) view
		.findViewById(R.id.tv_common_analysis_activity_player_name);
	TextView tvScore = (TextView) view
		.findViewById(R.id.tv_common_analysis_activity_score);
	TextView tvCompNameVenu = (TextView) view
		.findViewById(R.id.tv_common_analysis_activity_comp_name_venue);
	ImageView ivTeamLogo = (ImageView) view
		.findViewById(R.id.iv_common_analysis_activity_player_team_image);
	// These fields are the only references to each page's views; resetPitches, shareImage and
	// createVideo read them later.
	if(position==PAGE_ONE){
	    pageOneGroundLayout= (RelativeLayout) view.findViewById(R.id.rl_common_analysis_activity_ground_Layout);
	    pageOneHeader = (RelativeLayout) view
	    		.findViewById(R.id.rl_top_layout);
	    pageOnePitchView = (RelativeLayout) view
	    		.findViewById(R.id.rl_analysis_activity_layout_to_capture);
	    btnHomePlay=(Button) view.findViewById(R.id.btn_common_analysis_activity_play_button);
	    playButton(btnHomePlay);	    
	}else{	    
	    pageSecondGroundLayout= (RelativeLayout) view.findViewById(R.id.rl_common_analysis_activity_ground_Layout);
	    pageSecondHeader = (RelativeLayout) view
	    		.findViewById(R.id.rl_top_layout);
	    pageSecondPitchView = (RelativeLayout) view
	    		.findViewById(R.id.rl_analysis_activity_layout_to_capture);
	    btnAwayPlay=(Button) view.findViewById(R.id.btn_common_analysis_activity_play_button);
	    playButton(btnAwayPlay);
	}
	
	// btnShare is overwritten by each page built; either page's button opens the share options
	// through the host activity, which must be a CommonAnalysisActivityWithSwipe.
	btnShare = (Button) view
		.findViewById(R.id.btn_common_analysis_activity_share_button);
	btnShare.setOnClickListener(new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
		    ((CommonAnalysisActivityWithSwipe)mActivity).navigate().navigateToShareOptionActivity();	
		    
		}
	});
	RelativeLayout rlTimelineLayout=(RelativeLayout) view.findViewById(R.id.rl_common_analysis_activity_timeline_layout);
	// The indicator dots mark the page: on the home page iv_rb1 is white, on the away page iv_rb2
	// is white.
	if (position == AppConstants.HOME) {
	    rlHomeLimit=(RelativeLayout) view.findViewById(R.id.rl_timeline_limit);
	    tvHomeTimeLimit=(TextView) view.findViewById(R.id.tv_time_limit_text);
	    tvHomePeriodLimit=(TextView) view.findViewById(R.id.tv_period_limit_text);
	    ((ImageView) view.findViewById(R.id.iv_rb1))
		    .setImageResource(R.drawable.white_circle);
	    ((ImageView) view.findViewById(R.id.iv_rb2))
		    .setImageResource(R.drawable.gray_circle);
	    tvPlayerName.setText(mMatch.home_team_name);
	    // The home line shows home score first, e.g. home 2, away 1, away short name XYZ and away
	    // name Xyz gives "2-1 v XYZ Xyz (h)"; the away line swaps the scores and adds "(a)".
	    tvScore.setText(mMatch.home_score + "-" + mMatch.away_score
			    + " v " + mMatch.away_team_shortname + " "
			    + mMatch.away_team_name + " (h)");
	    videoHomeFrameText=tvScore.getText().toString();	    	   
	    // The folder "<comp>-<season>", the short name and the suffix "-<comp>-<season>@2x.png"
	    // combine into the same asset path that getTeamImage tries first.
	    ivTeamLogo.setImageDrawable(getTeamImageDrawable(
			    	mMatch.competition_id + "-"
			    	+ mMatch.season,
			    	"-" + mMatch.competition_id + "-" +mMatch.season+ "@2x.png", 
			    	mMatch.home_team_shortname));
	} else {
	    rlAwayLimit=(RelativeLayout) view.findViewById(R.id.rl_timeline_limit);
	    tvAwayTimeLimit=(TextView) view.findViewById(R.id.tv_time_limit_text);
	    tvAwayPeriodLimit=(TextView) view.findViewById(R.id.tv_period_limit_text);
	    ((ImageView) view.findViewById(R.id.iv_rb1))
		    .setImageResource(R.drawable.gray_circle);
	    ((ImageView) view.findViewById(R.id.iv_rb2))
		    .setImageResource(R.drawable.white_circle);
	    tvPlayerName.setText(mMatch.away_team_name);
	    tvScore.setText(mMatch.away_score + "-" + mMatch.home_score
			    + " v " + mMatch.home_team_shortname + " "
			    + mMatch.home_team_name + " (a)");
	    videoAwayFrameText=tvScore.getText().toString();
	    ivTeamLogo.setImageDrawable(getTeamImageDrawable(
			    mMatch.competition_id + "-"
			    + mMatch.season,
			    "-" + mMatch.competition_id + "-" + mMatch.season + "@2x.png",
			    mMatch.away_team_shortname));
	}
	// The match date is parsed with pattern "yyyy-MM-dd HH:mm:ss" and shown as day, short month
	// name and year under the competition name and venue.
	tvCompNameVenu.setText(mCompName+"\n"+mMatch.venue
		+ ", "+AppUtil.setTimeFormate(mMatch.match_date, "yyyy-MM-dd HH:mm:ss","dd MMM yyyy"));
	tvPlayerName.setTypeface(tfTitilliumWebSemiBold);
	tvScore.setTypeface(tfTitilliumWebSemiBold);
	tvCompNameVenu.setTypeface(tfTitilliumWebRegular);	
	
	 // The pitch is built 30 ms later so the ground layout has a chance to be laid out;
	 // homeTeamView sizes the DrawingManager from the container's getWidth and getHeight, which
	 // read 0 before layout.
	 new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
	    switch (position) {
		case 0:
		    	homeTeamView(
                		    	pageOneGroundLayout, 
                		    	mMatch.home_team_id, mMatch.home_team_shortname, position);		   
                		    // The bar receives this adapter as its listener; the slider view is
                		    // looked up only after the bar is added, so the slider fields stay
                		    // null until this runnable has run.
                		    customHomeStickyBarr=new CustomStickyBarr(mActivity, CommonAnalysisScreenPagerAdapter.this, mMatch, event, true);
                		    rlTimelineLayout
					.addView(customHomeStickyBarr);   
                		    pageOneSlider=view.findViewById(R.id.v_slider);
		    break;
		case 1:
		    	awayTeamView(
                		    	pageSecondGroundLayout, 
                		    	mMatch.away_team_id, mMatch.away_team_shortname, position);		   
                		    customAwayStickyBarr=new CustomStickyBarr(mActivity,CommonAnalysisScreenPagerAdapter.this,mMatch, event, true);
                		    rlTimelineLayout
					.addView(customAwayStickyBarr);
                		    pageSecondSlider=view.findViewById(R.id.v_slider);
		    break;
	    }
    }}, 30);	 
	((ViewPager) container).addView(view);
	return view;
    }

    /**
     * Only an IOException on the first path triggers the fallback; if the fallback fails too, the
     * failure is printed and null is returned, leaving the ImageView empty.
     */
    private Drawable getTeamImageDrawable(String folderPath,
	    String homeImageName,String team_shortname) {
	InputStream ims;
	Drawable d = null;
	try {
	    ims = mActivity.getAssets().open(
		    folderPath+"/"+ team_shortname+ homeImageName);
	    d = Drawable.createFromStream(ims, null);
	    ims.close();
	} catch (IOException e) {
	    try {
		ims = mActivity.getAssets().open(
			"other leagues/" + team_shortname + "@2x.png");
		d = Drawable.createFromStream(ims, null);
		ims.close();
	    } catch (Exception e1) {
		e1.printStackTrace();
	    }
	}
	return d;
    }
    /**
     * The button text drives a three-state cycle, play → stop → reset → play, compared
     * case-insensitively with string resources. The page acted on is read from the pager's current
     * item, not from which button was pressed, and common* are pointed at that page.
     */
    private void playButton(Button tvHomeAttackPlay) {
	tvHomeAttackPlay.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Button playButton=((Button)v);
		// Starting from "play" first resets both pages, so playback begins from minute 0 with full
		// alpha and a freshly drawn pitch.
		if(playButton.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))){
		 resetPitches();
		}
		if(((CommonAnalysisActivityWithSwipe)mActivity).vpDetailPager.getCurrentItem()==AppConstants.HOME){
			 pitchHome.setHeader(pitchHome.getHeader());
			 commonPitch=pitchHome;
			 commonSticky=customHomeStickyBarr;
			 commonSticky.reset(false);
			 commonShareArray=allHomeTeamShots;
			if(tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))){
				// Analytics events are sent only when playback starts, not on stop or reset.
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));
			OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));	
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.stop));
			drawOnTimeArrayHome=new ArrayList<Shape>();
			playPitch(0, mMatch.current_min,pitchHome,commonShareArray,false,null);
			 // The slider jumps to LEFT_MARGIN, then glides linearly to the last event's x over
			 // ((current_min+7)/3)*255 ms; with current_min 90 that is 97/3 = 32 by integer
			 // division, giving 8160 ms, close to the 30 steps of 260 ms that playPitch takes.
			 pageOneSlider.animate()
                	 .x(customHomeStickyBarr.LEFT_MARGIN)
                	  .setDuration(0).start();
			 pageOneSlider.setVisibility(View.VISIBLE);
				 pageOneSlider.animate()
	                	 .x(customHomeStickyBarr.getLastEventX())
	                	  .setDuration(((mMatch.current_min+7)/3)*255).setInterpolator(new LinearInterpolator()).start();
			((RelativeLayout)pageOneSlider.getParent()).invalidate();
			}else if(tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.stop))){
			// Stop cancels the pending step and freezes the slider, leaving the last drawn frame
			// on the pitch; the next press goes to the reset branch.
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.reset));
			playHandler.removeCallbacksAndMessages(null);
			pageOneSlider.animate().cancel();
			}else{
			resetPitches();
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.play));
			}
		}else{
			 // Mirrors the home branch for the away pitch, bar, shape list and slider.
			 pitchAway.setHeader(pitchAway.getHeader());
			 commonPitch=pitchAway;
			 commonSticky=customAwayStickyBarr;
			 commonSticky.reset(false);
			 commonShareArray=allAwayTeamShots;
			if(tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.play))){
				GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setEvent(mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));
			OplyticsUtil.getOplytics().sendEvents(mActivity, mActivity.getResources().getString(R.string.ga_match_c), mActivity.getResources().getString(R.string.ga_play),mActivity.getResources().getString(R.string.ga_chalkboard));	
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.stop));
			drawOnTimeArrayAway=new ArrayList<Shape>();
			playPitch(0, mMatch.current_min,pitchAway,commonShareArray,false,null);
			 pageSecondSlider.animate()
                	 .x(customAwayStickyBarr.LEFT_MARGIN)
                	  .setDuration(0).start();
			 pageSecondSlider.setVisibility(View.VISIBLE);
				 pageSecondSlider.animate()
	                	 .x(customAwayStickyBarr.getLastEventX())
	                	  .setDuration(((mMatch.current_min+7)/3)*255).setInterpolator(new LinearInterpolator()).start();
				 ((RelativeLayout)pageSecondSlider.getParent()).invalidate();
			
			}else if(tvHomeAttackPlay.getText().toString().equalsIgnoreCase(mActivity.getResources().getString(R.string.stop))){
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.reset));
			playHandler.removeCallbacksAndMessages(null);
			pageSecondSlider.animate().cancel();
			}else{
			resetPitches();
			tvHomeAttackPlay.setText(mActivity.getResources().getString(R.string.play));
			}				
		}				
	    }		 
	});
    }
    /**
     * Each call creates a new Handler and posts one step after delayTime. The step draws minutes
     * up to playCounter, adds 3, and posts the next step 260 ms later, so the loop runs through
     * the message queue rather than the call stack. In video mode each step also captures
     * videoFrameView as a bitmap.
     */
    private void playPitch(int delayTime, int current_min,final DrawingManager drawingManager,final ArrayList<Shape> shapeArray,final boolean isVideo,final RelativeLayout videoFrameView) {
	playHandler=new Handler();
	playHandler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		Log.d(">>>>>",playCounter+" "+ current_min+" "+isVideo);
		// With current_min 90, steps draw at playCounter 0, 3, …, 90 (31 steps); at 93 the else
		// branch ends playback.
		if (playCounter <= current_min){
		    // start is passed but updateAnimation filters only by end, so every shape from minute
		    // 0 up to the cursor is a candidate.
		    updateAnimation(playCounter,playCounter,shapeArray,drawingManager);
		    playCounter = playCounter + 3;
		    playPitch(260, current_min,drawingManager,shapeArray,isVideo,videoFrameView);		    
		  if(isVideo){		  
		      // Each queued capture bumps startCounter; frameCaptureSuccess bumps endCounter as
		      // captures complete, and the two are compared to detect the end.
		      startCounter = startCounter + 1;
		      Log.d(">>>>>",startCounter+" < Start");
		      frame.getTask(CommonAnalysisScreenPagerAdapter.this).execute(new Bitmap[] { AppUtil.getBitmap(videoFrameView) });		      
		  }
		}else{
		    // The pitch is redrawn in full before the trailing captures, and 10 more captures of
		    // that view are queued after the last step.
		    resetPitches();
		     if (isVideo) {
		    for (int i = 0; i < 10; i++) {
			startCounter = startCounter + 1;
			    frame.getTask(CommonAnalysisScreenPagerAdapter.this).execute(
				    new Bitmap[] { AppUtil.getBitmap(videoFrameView) });
		    }
		    allFramesQueued = true;
		    }
		}
	    }
	}, delayTime);
    }
    
    /**
     * Removing the pending step sits in its own try block so it still runs if playHandler is null.
     * In the second block, an exception part way through, for example a page not yet instantiated
     * or commonShareArray not yet assigned, abandons the remaining steps and is only printed.
     */
    private void resetPitches(){
	try{
	    playHandler.removeCallbacksAndMessages(null);
	} catch(Exception e){}
	try{
	   playCounter=0;
	   pageOneSlider.setVisibility(View.INVISIBLE);
	   pageSecondSlider.setVisibility(View.INVISIBLE);
	   customHomeStickyBarr.reset(true);
	   customAwayStickyBarr.reset(true);
	   btnAwayPlay.setText(mActivity.getResources().getString(R.string.play));
	   btnHomePlay.setText(mActivity.getResources().getString(R.string.play));
	   pitchHome.drawAllView(allHomeTeamShots);
	   pitchAway.drawAllView(allAwayTeamShots);   
	   // Only the active page's shapes get their alpha restored, since updateAnimation lowered
	   // them during playback; both pitches are redrawn above.
	   for(Shape shape:commonShareArray)
		   shape.resetShapeAlpha();	   
	   commonPitch.drawAllView(commonShareArray);	  
	} catch(Exception e){
	    e.printStackTrace();}
    }
    
    /**
     * Picks the scratch list by current page. Each shape with minute 0..end and alpha above 100 is
     * drawn. On first sight it is only flagged as animated; on each later step its alpha drops by
     * 50. Starting at 250 it is drawn at 250, 200, 150, 100, then skipped, so a shape stays
     * visible for four steps. Shapes with a negative minute are never drawn.
     */
    private void updateAnimation(int start, int end,ArrayList<Shape> shapeArray,DrawingManager cPitch) {
		ArrayList<Shape> drawOnTimeArray;
    	if(((CommonAnalysisActivityWithSwipe)mActivity).vpDetailPager.getCurrentItem()==AppConstants.HOME){
    		 drawOnTimeArray=drawOnTimeArrayHome;
    	}else{
    		 drawOnTimeArray=drawOnTimeArrayAway;
    	}
    	   drawOnTimeArray.clear();
			for (Shape shape : shapeArray) {
				if (shape.getMin() >= 0 && shape.getMin() <=end
						&& shape.getAlpha() > 100) {
					if (shape.isAnimatiom()) {												
						shape.setAlpha(shape.getAlpha() - 50);
					} else {
						shape.setAnimatiom(true);		
					}
					drawOnTimeArray.add(shape);
				}
		}	cPitch.drawAllView(drawOnTimeArray);
	}	
    
    /**
     * Builds the home pitch at the container's measured size, adds it, loads the team's shapes
     * (shot query on the shot pitch, otherwise getHomeModel with 0), sets headers via drawShapes,
     * keeps the shapes as the unfiltered home set, and draws them all.
     */
    private void homeTeamView(RelativeLayout containView, int teamID,
	    String teamSortName, int position) {
	String title = mPlayer.getFullName();
	String[] eventArrary = { mPlayer.getEventId() };
	pitchHome = new DrawingManager(mActivity,
		containView.getWidth(),containView.getHeight(), mPitch,
		teamSortName, homeTeamLogo);
	pitchHome.setLayoutParams(new ViewGroup.LayoutParams(
		containView.getWidth(),containView.getHeight()));
	containView.addView(pitchHome);
	ArrayList<Shape> allTeamShots= null;
	if (mPitch == 1) {
	    allTeamShots = summary.getAllTeamShots(teamID,
		    eventArrary);
	} else {
	    allTeamShots = summary.getHomeModel(eventArrary,
		   teamID, 0);
	}
	drawShapes(title, pitchHome, allTeamShots, teamID);
	allHomeTeamShots.addAll(allTeamShots);
	pitchHome.drawAllView(allTeamShots);	
	    
    }
    
    /**
     * Sets the pitch header with real counts and stores a matching scrubberHeader template with
     * placeholders for getHeader. mHeader is replaced by the key "Shots" or "Passes", and every
     * text piece is resolved through LanguageUtility. On the shot pitch BLUE shapes count as on
     * target and YELLOW as goals.
     */
    private void drawShapes(String title,DrawingManager pitch,
    	    ArrayList<Shape> allTeamShots,int teamID) {
	if (mPitch == 1) {
	    mHeader = "Shots";
	    int attempts = 0;
	    int onTarget = 0;
	    int goal = 0;
	    
	    AppColors appColors=AppColors.getInstance(mActivity);
	    for (Shape shape : allTeamShots) {
	    	if (shape.getColor() == appColors.BLUE) {
			onTarget++;

		    } else if (shape
			    .getColor() == appColors.YELLOW) {
			goal++;
		    }
	    }
	    // For "goals" the count is the shape total: 3 shapes read "(3 goals)", and 0 uses the "No
	    // goals )" key with a template that has no placeholder, so scrubbing leaves it unchanged.
	    if (title.equalsIgnoreCase("goals")) {
		attempts = allTeamShots.size();
		if (attempts == 0) {
		    pitch.setHeader((mMatch.home_team_id == teamID ?
		    		    LanguageUtility.getLanguageSettings()
		    	    				.getStringResourceByName(mActivity, mHeader)
		    	    				 :
		    	    				   LanguageUtility.getLanguageSettings()
		    	    					.getStringResourceByName(mActivity, mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings().getStringResourceByName(
				    mActivity, title)
			    + " ("
			    + LanguageUtility.getLanguageSettings().getStringResourceByName(
				    mActivity,"No goals )"));
		    scrubberHeader=LanguageUtility.getLanguageSettings().getStringResourceByName(
				    mActivity, title)
			    + " - "
			    +LanguageUtility.getLanguageSettings().getStringResourceByName(
				    mActivity,"no goals")+")";
		} else if (attempts > 1) {
		    pitch.setHeader((mMatch.home_team_id == teamID ?
		    		LanguageUtility.getLanguageSettings()
			    				.getStringResourceByName(
	    				    mActivity, mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "goals") + ")");
		    scrubberHeader=LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    title)
			    + " - "
			    + "## "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "goals");
		} else {
		    pitch.setHeader((mMatch.home_team_id == teamID ?
		    		LanguageUtility.getLanguageSettings()
					    .getStringResourceByName(
	    				    mActivity, mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "goals") + ")");
		    scrubberHeader=LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    title)
			    + " - "
			    + "## "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "goals");
		}
	    } else if (title.equalsIgnoreCase("off target")
		    || title.equalsIgnoreCase("blocked")) {
		attempts = allTeamShots.size();
		pitch.setHeader((mMatch.home_team_id == teamID ?
			  LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
		    	    			mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots") + ")");
		scrubberHeader=LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " - "
			    + "## "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots");
	    } else if (title.equalsIgnoreCase("free kick")
		    || title.equalsIgnoreCase("headed")
		    || title.equalsIgnoreCase("left footed")
		    || title.equalsIgnoreCase("outside penalty area")
		    || title.equalsIgnoreCase("from set play")
		    || title.equalsIgnoreCase("own goals")
		    || title.equalsIgnoreCase("penalty")
		    || title.equalsIgnoreCase("woodwork")) {
		attempts = allTeamShots.size();
		pitch.setHeader((mMatch.home_team_id == teamID ? LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
		    			mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots")
			    + ", "
			    + (onTarget + goal)
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "on target") + ")");
		scrubberHeader=title
			    + " - "
			    + "## shots"
			    + ", $$ on target";
	    } else if (title.equalsIgnoreCase("on target")
		    || title.equalsIgnoreCase("right footed")
		    || title.equalsIgnoreCase("other body part")) {
		attempts = allTeamShots.size();
		pitch.setHeader((mMatch.home_team_id == teamID ? LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
		    			mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots")
			    + ", "
			    + goal
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "goals") + ")");
		scrubberHeader=LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " - "
			    + "## "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots") + ", "
			    + "@@ "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "goals");
	    } else {
		attempts = allTeamShots.size();
		pitch.setHeader((mMatch.home_team_id == teamID ?
			 LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
		    			mHeader)
			    : LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    mHeader))
			    + " - "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    title)
			    + " ("
			    + attempts
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "shots")
			    + ", "
			    + goal
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "goals") + ", "
			    + (onTarget + goal)
			    + " "
			    + LanguageUtility.getLanguageSettings()
			    .getStringResourceByName(mActivity,
				    "on target") + ")");		
		scrubberHeader=title+ " - " + "## "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "shots") + ", "
			    + "@@ "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "goals") + ", "
			    + "$$ "
			    + LanguageUtility.getLanguageSettings()
				    .getStringResourceByName(mActivity,
					    "on target");
	    }
	    // The shot pitch always uses footer type 7 and the double-headed arrow, while passes take
	    // their footer type from the title.
	    pitch.setDoubleHeadArrow();
	    pitch.setFooters(7, true);
	} else {

		mHeader = "Passes";
		// With a non-zero getHomeSuccuss() or getAwaySuccuss() the header reads "x of y successful";
		// otherwise it shows only the event count. Counts are cast to int.
		if (mPlayer.getHomeSuccuss() != 0
			|| mPlayer.getAwaySuccuss() != 0) {
		    if (mMatch.home_team_id == teamID) {
			pitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity, mHeader)
				+ " - "
				+ LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity,
						title)
				+ " ("
				+ (int) mPlayer.getHomeSuccuss()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"of") + " "
				+ (int) mPlayer.getHomeAllAttempts()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"successful") + ")");
			// While scrubbing, $$ becomes the count of BLUE, SKY_BLUE, YELLOW and GREEN shapes and
			// ## the count of all shapes in range: 12 shapes with 8 coloured read "(8 of 12
			// successful)".
			scrubberHeader=LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, mHeader)
					+ " - "
					+ LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
							title)
					+ " ("
					+ "$$ "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"of") + " "
					+ "## "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"successful") + ")";

		    } else {
			pitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity, mHeader)
				+ " - "
				+ LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity,
						title)
				+ " ("
				+ (int) mPlayer.getAwaySuccuss()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"of") + " "
				+ (int) mPlayer.getAwayAllAttempts()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"successful") + ")");

			scrubberHeader=LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, mHeader)
					+ " - "
					+ LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
							title)
					+ " ("
					+ "$$ "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"of") + " "
					+ "## "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"successful") + ")";
		    }
		} else {
		    if (mMatch.home_team_id == teamID) {
			pitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity, mHeader)
				+ " - "
				+ LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity,
						title)
				+ " ("
				+ (int) mPlayer.getHomeAllAttempts()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"events") + ")");
			// The count-only template just replaces ## with the number of shapes in the scrubbed
			// range.
			scrubberHeader=LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, mHeader)
					+ " - "
					+ LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
							title)
					+ " ("
					+ "## "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"events") + ")";
		    } else {
			pitch.setHeader(LanguageUtility.getLanguageSettings()
				.getStringResourceByName(mActivity, mHeader)
				+ " - "
				+ LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity,
						title)
				+ " ("
				+ (int) mPlayer.getAwayAllAttempts()
				+ " "
				+ LanguageUtility
					.getLanguageSettings()
					.getStringResourceByName(mActivity,
						"events") + ")");
			scrubberHeader=LanguageUtility.getLanguageSettings()
					.getStringResourceByName(mActivity, mHeader)
					+ " - "
					+ LanguageUtility.getLanguageSettings()
						.getStringResourceByName(mActivity,
							title)
					+" ("
					+ "## "
					+ LanguageUtility
						.getLanguageSettings()
						.getStringResourceByName(mActivity,
							"events") + ")";
		    }
		}
		pitch.setFooters(AppUtil.getShapeType(title), true);
		pitch.setHeadArrow();
	}
    }
    
    
    /**
     * Same steps as homeTeamView for the away pitch, away logo and allAwayTeamShots.
     */
    private void awayTeamView(RelativeLayout containView, int teamID,
    	    String teamSortName, int position) {
    	String title = mPlayer.getFullName();
    	String[] eventArrary = { mPlayer.getEventId() };
    	pitchAway = new DrawingManager(mActivity,
    		containView.getWidth(),containView.getHeight(), mPitch,
    		teamSortName, awayTeamLogo);
    	pitchAway.setLayoutParams(new ViewGroup.LayoutParams(
    		containView.getWidth(),containView.getHeight()));
    	containView.addView(pitchAway);
    	ArrayList<Shape> allTeamShots= null;
    	if (mPitch == 1) {
    	    allTeamShots = summary.getAllTeamShots(teamID,
    		    eventArrary);
    	} else {
    	    allTeamShots = summary.getHomeModel(eventArrary,
    		   teamID, 0);
    	}
    	drawShapes(title, pitchAway, allTeamShots, teamID);
    	allAwayTeamShots.addAll(allTeamShots);
    	pitchAway.drawAllView(allTeamShots);	
    	    
        }
    
    /**
     * instantiateItem returns the page view itself as the key, so identity comparison is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
	return view == ((View) object);
    }

	/**
	 * Always reports pages as changed, so notifyDataSetChanged destroys and re-instantiates both
	 * pages, rebuilding their pitches.
	 */
	@Override
	public int getItemPosition(Object object) {return POSITION_NONE;}

    /**
     * Called with a minute range from the timeline bar: redraws the current page with only shapes
     * in that range, then hides its time label. Paging is turned back on separately through
     * viewPagerEnable.
     */
    @Override
    public void scrubberDisable(int start, int end) {
		updateView(start, end);
		if (((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager
				.getCurrentItem() == AppConstants.HOME) {
			rlHomeLimit.setVisibility(View.GONE);
		} else {
			rlAwayLimit.setVisibility(View.GONE);
		}
    }

    /**
     * Locks paging while scrubbing and splits the time text at its first "(": for example "45'
     * (1st half)" shows "45' " and "(1st half)". A text with no "(" makes indexOf return -1 and
     * substring throw.
     */
    @Override
    public void scrubberEnable(String time) {

	((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager
		.setPagingEnabled(false);
	if (((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager
		.getCurrentItem() == AppConstants.HOME) {
	    rlHomeLimit.setVisibility(View.VISIBLE);
	    tvHomeTimeLimit.setText(""+time.substring(0,time.indexOf("(")));
	    tvHomePeriodLimit.setText(""+time.substring(time.indexOf("("), time.length()));
	} else{
	    rlAwayLimit.setVisibility(View.VISIBLE);
	    tvAwayTimeLimit.setText(""+time.substring(0,time.indexOf("(")));
	    tvAwayPeriodLimit.setText(""+time.substring(time.indexOf("("), time.length()));
	}
	
    }
    /**
     * The range is inclusive at both ends, and the header is rebuilt from the filtered shapes with
     * the shared template.
     */
    private void updateView(int start, int end) {
    	if (((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager
    			.getCurrentItem() == AppConstants.HOME) {
    		drawOnTimeArrayHome.clear();
    		for (Shape shape : allHomeTeamShots) {
    			if (shape.getMin() >= start && shape.getMin() <= end) {
    				drawOnTimeArrayHome.add(shape);
    			}
    		}
    		pitchHome.drawAllView(drawOnTimeArrayHome);
    		pitchHome.setHeader(getNewHeader(drawOnTimeArrayHome));
    	}else{
    		drawOnTimeArrayAway.clear();
    		for (Shape shape : allAwayTeamShots) {
    			if (shape.getMin() >= start && shape.getMin() <= end) {
    				drawOnTimeArrayAway.add(shape);
    			}
    		}
    		pitchAway.drawAllView(drawOnTimeArrayAway);
    		pitchAway.setHeader(getNewHeader(drawOnTimeArrayAway));
    	}
    }
    
    /**
     * greyAndGreen counts BLUE, SKY_BLUE, YELLOW and GREEN shapes, yellow counts YELLOW only, so a
     * yellow shape adds to both, and all counts every shape.
     */
    private String getNewHeader(ArrayList<Shape> shapeArray) {
    	int greyAndGreen = 0;
    	int yellow = 0;
    	int all = 0;
    	for (Shape shape : shapeArray) {
    		if (shape.getColor() == appColors.BLUE
    				|| shape.getColor() == appColors.SKY_BLUE
    				|| shape.getColor() == appColors.YELLOW
    				|| shape.getColor() == appColors.GREEN) {
    			greyAndGreen++;
    		} 
    		if (shape.getColor() == appColors.YELLOW) {
    			yellow++;
    		}
    		all++;
    	}
    	return getHeader(greyAndGreen, yellow, all);
    }
    
    // Fills the count placeholders (@@, $$, ##, %%) of the scrubber header template
    private String getHeader(int greyAndGreen, int yellow, int all) {
    	// With the template "Goals - ## goals" and 3 shapes in range, the result is "Goals - 3
    	// goals"; %% gets greyAndGreen + yellow, so yellow shapes count twice there. A null
    	// template is returned as null.
    	return scrubberHeader != null ? scrubberHeader.replace("@@", "" + yellow)
    			.replace("$$", "" + greyAndGreen).replace("##", "" + all).replace("%%", "" + (greyAndGreen+yellow)): scrubberHeader;
    }
    
	/**
	 * Called by the timeline bar to undo the paging lock set in scrubberEnable.
	 */
	@Override
	public void viewPagerEnable() {
		((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager
				.setPagingEnabled(true);
	}

	public void PageSwiped() {		
	}
	/**
	 * Resets both pages and shows the progress dialog unless it is already showing, then after 500
	 * ms records the current page. It sets up the recorder with the header and timeline bitmaps,
	 * hides the bar, runs the slider, and plays in video mode, capturing the pitch view at each
	 * step.
	 */
	public void createVideo(){		
		resetPitches();
		if(videoProgress==null||!videoProgress.isShowing())
			videoProgress = CustomProgressDialog.show(mActivity, null, null, true, false,true);
		new Handler().postDelayed(new Runnable() {
		@Override
		public void run() {
		 if(((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager.getCurrentItem() == 0){
		     	customHomeStickyBarr.reset(true);
		     	// On the second pass the recorder already exists, so resetResource swaps in the
		     	// other page's header and timeline bitmaps instead of creating a new one.
		     	if(frame==null)	
				frame=new VideoRecorder(mActivity,AppUtil.getBitmap(pageOneHeader),customHomeStickyBarr.getCanvasBitmap(),mMatch,true,pitchHome.getHeader(),homeTeamLogo,0,mMatch.home_team_name);
		     	else
		     	    frame.resetResource(AppUtil.getBitmap(pageOneHeader),customHomeStickyBarr.getCanvasBitmap());
		     	frame.createExtraFolder(0);
		     	customHomeStickyBarr.setVisibility(View.INVISIBLE);
		     commonSticky=customHomeStickyBarr;
		     commonShareArray=allHomeTeamShots;
		     pageOneSlider.animate()
        	 .x(customHomeStickyBarr.LEFT_MARGIN)
        	  .setDuration(0).start();
	         pageOneSlider.setVisibility(View.VISIBLE);
		 pageOneSlider.animate()
        	 .x(customHomeStickyBarr.getLastEventX())
        	  .setDuration(((mMatch.current_min+7)/3)*260).setInterpolator(new LinearInterpolator()).start();
		     commonPitch=pitchHome;
			 playPitch(0,mMatch.current_min,pitchHome,allHomeTeamShots,true,pageOnePitchView);
		     }else{		    
		     	customAwayStickyBarr.reset(true);
		     	if(frame==null)
		     		frame=new VideoRecorder(mActivity, AppUtil.getBitmap(pageSecondHeader),customAwayStickyBarr.getCanvasBitmap(),mMatch,true,pitchAway.getHeader(),awayTeamLogo,0,mMatch.home_team_name);
		     	else
		     	    frame.resetResource(AppUtil.getBitmap(pageSecondHeader),customAwayStickyBarr.getCanvasBitmap());
		     	frame.createExtraFolder(1);
		     	commonPitch=pitchAway;
		     	customAwayStickyBarr.setVisibility(View.INVISIBLE);
		     	 commonSticky=customAwayStickyBarr;
		     	 commonShareArray=allAwayTeamShots;
			 pageSecondSlider.animate()
	        	 .x(customAwayStickyBarr.LEFT_MARGIN)
	        	  .setDuration(0).start();
		 pageSecondSlider.setVisibility(View.VISIBLE);
			 pageSecondSlider.animate()
	        	 .x(customAwayStickyBarr.getLastEventX())
	        	  .setDuration(((mMatch.current_min+7)/3)*260).setInterpolator(new LinearInterpolator()).start();
		    playPitch(0,mMatch.current_min,pitchAway,allAwayTeamShots,true,pageSecondPitchView);
		     }			
	 }},500);
	}
	
	/**
	 * After 500 ms, grabs each page's header, the layout two levels above its pitch and its
	 * timeline bitmap. It merges each set with mode 0, then both pages with mode 1, and hands the
	 * result and the dialog to shareBitmap; both pages must have been built.
	 */
	public void shareImage(){
		final CustomProgressDialog progress = CustomProgressDialog.show(mActivity, null, null, true, false);
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				Bitmap[] bitmapsHome={AppUtil.getBitmap(pageOneHeader),
    	    	    	    AppUtil.getBitmap((RelativeLayout)pitchHome.getParent().getParent()),
    	    	    	    customHomeStickyBarr.getCanvasBitmap()
    	    	    };
				Bitmap[] bitmapsAway={AppUtil.getBitmap(pageSecondHeader),
	    	    	    AppUtil.getBitmap((RelativeLayout)pitchAway.getParent().getParent()),
	    	    	    customAwayStickyBarr.getCanvasBitmap()
	    	    	    };
				Bitmap[] bitmapsMerge={
    	    	    		AppUtil.ceateBitmap(bitmapsHome, mActivity, 0,true),
    	    	    		AppUtil.ceateBitmap(bitmapsAway, mActivity, 0,true)
    	    	    };
				Bitmap merge=AppUtil.ceateBitmap(bitmapsMerge, mActivity, 1,true);
	    	 AppUtil.shareBitmap(merge, mActivity, progress, false,true);
			}
		}, 500);
		
	}
	/**
	 * Reached after the compare video is made: switches the page back, shares the video with the
	 * open dialog, and drops the recorder so the next createVideo starts fresh.
	 */
	@Override
	public void videoCreated() {
	    	 changeScreen();
		 frame.shareVideo(videoProgress, mActivity);
		 frame=null;
	}
	
	/**
	 * Resets playback state, then toggles between page 0 and page 1.
	 */
	private void changeScreen(){
	    resetPitches();
	     if(((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager.getCurrentItem() == 0) 
	     ((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager.setCurrentItem(1);	     
	     else 
		 ((CommonAnalysisActivityWithSwipe) mActivity).vpDetailPager.setCurrentItem(0);
	}
	/**
	 * Two-pass sequence: after the first page's frames finish, screenCapture becomes 1, the pager
	 * switches and the other page is recorded. After that pass it returns to 0, the recorder's
	 * frame counter is reset, and the compare frame is built and merged, which leads to
	 * CompareFrameCaptureSuccess.
	 */
	private void resetVideoRecoreder(){
	   if(screenCapture==0){
	       screenCapture=1;
	       	changeScreen();
	       	createVideo();
	    }else if(screenCapture==1){
		  screenCapture=0;
		  frame.resetFrameCounter();
		  // Keeps the away header text before its first "(", e.g. "Shots - On target (5 shots, 2
		  // goals)" yields "Shots - On target ".
		  String[] pitchHeader=pitchAway.getHeader().split("\\(");
		frame.createInitialCompareFrame(mMatch.home_team_name+" - "+pitchHeader[0], videoHomeFrameText, 
				  mMatch.venue + ", "+AppUtil.setTimeFormate(mMatch.match_date, "yyyy-MM-dd HH:mm:ss",
				    "EE dd MMM yyyy"), AppUtil.getCompitionName(mMatch), homeTeamLogo, mMatch, pitchHeader[0],
				    awayTeamLogo, videoAwayFrameText, 10,mMatch.away_team_name);
		frame.mergeCompareFrames();
	      }
	}
	/**
	 * Counts captures that report doEnded, 50 ms after each report. With current_min 90 there are
	 * 31 step captures plus 10 trailing ones, so the 41st report, once allFramesQueued is set,
	 * resets the counters, shows both bars again and moves the recording sequence on.
	 */
	@Override
	public void frameCaptureSuccess(final boolean doEnded) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (doEnded) {
					endCounter=endCounter+1;
					if(allFramesQueued && endCounter==startCounter){
					resetPitches();
					endCounter=0;
					startCounter=0;
					allFramesQueued = false;
					customHomeStickyBarr.setVisibility(View.VISIBLE);
					customAwayStickyBarr.setVisibility(View.VISIBLE);
					resetVideoRecoreder();
					}	
				}
			}
		}, 50);
	}
	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {
	}
	@Override
	public void CompareFrameCaptureSuccess() {
	    // Starts transcoding with the command string from resources, passing this adapter so
	    // videoCreated runs when it finishes.
	    new TranscodingBackground(mActivity, this, mActivity.getResources().getString(R.string.makeVideoCommand)).execute();
		
	}
}
