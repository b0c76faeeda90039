/*
 * Animates player name labels over a pitch view to show how each player's influence shifts through
 * a match, and can record that playback as video frames. createPlayerInfluenceDashboard must run
 * first: it builds one TextView per player, tagged with the player's type id, and the playback,
 * scrubber and reset paths find labels by that tag. Playback moves a window of minutes forward by
 * three each round, asks DBResourceManager for positions and sizes in that window, and starts the
 * next round only once every moved label has finished animating. When frame capture is set up, a
 * Handler loop grabs a bitmap every 25 ms while playback runs, and matching start and end counters
 * decide when the last frame is in so the encoding task can run.
 */
package com.privibex.statszone.utils;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.model.KeyEventHeaderModel;
import com.privibex.model.KeyEventModel;
import com.privibex.model.MatchModel;
import com.privibex.statszone.R;
import com.privibex.statszone.activity.AllHomeAwayTeamAnalysisActivity;
import com.privibex.statszone.adapters.HeadToHeadPagerAdapter;
import com.privibex.statszone.adapters.MatchDetailsViewPagerAdapter;
import com.privibex.statszone.interfaces.CaptureFrameSuccessListener;
import com.privibex.statszone.interfaces.PlayerInfluenceAnimationListener;
import com.privibex.statszone.interfaces.VideoCreationSuccessListener;
import com.privibex.statszone.widget.CustomStickyBarr;
import com.privibex.statszone.widget.Shape;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements both listener interfaces so VideoRecorder can report finished frames and
 * TranscodingBackground can report the finished video back to this object.
 */
public class PlayerInfluenceAnimation implements CaptureFrameSuccessListener,VideoCreationSuccessListener{

	private Context mActivity;
	private DBResourceManager mSummaryUtility;
	private DrawingManager mPitchView;
	private View mVideoView;
	
	/**
	 * Maps the minute at which each match period first appears in the key events to that period
	 * id; getMatchPeriod rebuilds it before playback or scrubbing.
	 */
	private LinkedHashMap<Integer, Integer> timePeriod;
	private MatchModel mMatch;
	private ArrayList<Shape> initialPlayerPosition;
	private ArrayList<TextView> playerTextViewArray;
	private Button mButtonPlay;
	private CustomStickyBarr mStickyBar;
	/**
	 * Bounds of the minute window passed to getPlayerInfulenceAnimation; playback begins at -5..3
	 * and both bounds move up by 3 each round.
	 */
	private int start;
	private int end;
	private boolean isAnimation;
	/**
	 * animtionCounter counts label animations finished in the current round, and animtionSize is
	 * how many must finish before the next round starts.
	 */
	private int animtionCounter;
	private int animtionSize;
	private PlayerInfluenceAnimationListener listener;
	private int mTeamId;
	private VideoRecorder mFrame;
	private CustomProgressDialog mVideoProgress;
	/**
	 * startCounter counts frames sent to the recorder and endCounter counts frames reported done;
	 * equal values mean every capture has completed.
	 */
	private int startCounter;
	private int endCounter;
	/**
	 * Set only by the HeadToHeadPagerAdapter constructor.
	 */
	private CaptureFrameSuccessListener listener2;
	
	/**
	 * Wires the head-to-head adapter as both the animation listener and the compare-frame
	 * listener.
	 */
	public PlayerInfluenceAnimation(Activity act,DrawingManager pitchView,DBResourceManager summaryUtility,MatchModel match,HeadToHeadPagerAdapter adapter,int teamId) {
		
		listener=adapter;
		listener2=adapter;
		mActivity=act;
		mPitchView=pitchView;
		mSummaryUtility=summaryUtility;
		mMatch=match;
		mTeamId=teamId;
		timePeriod=new LinkedHashMap<Integer, Integer>();
	}
	
	public PlayerInfluenceAnimation(Activity act,DrawingManager pitchView,DBResourceManager summaryUtility,MatchModel match,AllHomeAwayTeamAnalysisActivity adapter,int teamId) {
		
		listener=adapter;
		mActivity=act;
		mPitchView=pitchView;
		mSummaryUtility=summaryUtility;
		mMatch=match;
		mTeamId=teamId;
		timePeriod=new LinkedHashMap<Integer, Integer>();
	}
	
	public  PlayerInfluenceAnimation(Activity act,DrawingManager pitchView,DBResourceManager summaryUtility,MatchModel match,MatchDetailsViewPagerAdapter adapter,int teamId) {
	
		listener=adapter;
		mActivity=act;
		mPitchView=pitchView;
		mSummaryUtility=summaryUtility;
		mMatch=match;
		mTeamId=teamId;
		timePeriod=new LinkedHashMap<Integer, Integer>();
	}

	/**
	 * Each label is scaled by fontSize / 30, so a font size of 45 gives a scale of 1.5, and stays
	 * GONE until its zero-length move in animatText ends.
	 */
	public void createPlayerInfluenceDashboard(RelativeLayout groundView) {
	
		initialPlayerPosition=mSummaryUtility.getPlayerInfluence(mTeamId);
		playerTextViewArray =new ArrayList<TextView>();
		
		for(Shape shape : initialPlayerPosition)
		{
			TextView playeName=new TextView(mActivity);
			 playeName.setText(shape.getName());
			 playeName.setScaleX(shape.getFontSize()/30f);
			 playeName.setScaleY(shape.getFontSize()/30f);
			 playeName.setTextColor(Color.BLACK);
			 Typeface custom_font = Typeface.createFromAsset(mActivity.getAssets(), "fonts/TitilliumWeb-SemiBold.ttf");
			 playeName.setTypeface(custom_font);
			 playeName.setAllCaps(true);
			// The shape type stored as the tag is the key that matches labels to later query
			// results.
			playeName.setTag(shape.getType());
			playeName.setVisibility(View.GONE);
			animatText(playeName,shape);
			groundView.addView(playeName);
			playerTextViewArray.add(playeName);
		}
	}
	
	
	/**
	 * Centres the label horizontally on the pitch point and puts its bottom on it by subtracting
	 * half the text width and the full text height. A zero-duration animation applies the
	 * position, and the label is shown only in onAnimationEnd, so it never appears at its old
	 * spot.
	 */
	private void animatText(final TextView playeName,Shape shape)
	{
	  playeName.animate()
	 .x(mPitchView.getXFromPitch(shape.getX()) - AppUtil.getTextWidth((String) playeName.getText(), playeName.getPaint()) / 2)
     .y(mPitchView.getYFromPitch(shape.getY()) - AppUtil.getTextHeight((String) playeName.getText(), playeName.getPaint()) )
	    	.setDuration(0)
	    	.setListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					playeName.setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			}) ;
	}
	
	
	/**
	 * Shrinks every label to nothing over 350 ms and sets the window to -5..3; startAnimation
	 * waits the same 350 ms before the first round so the shrink finishes first.
	 */
	public  void setAnimationInitailState()
	{
		isAnimation=true;
		start=-5;
		end=3;
		timePeriod=getMatchPeriod();
		
		for(TextView playerName : playerTextViewArray)
		{
			playerName.animate().scaleX(0).scaleY(0).setDuration(350);
			((RelativeLayout)playerName.getParent()).invalidate();
		}
	}

	/**
	 * Clearing isAnimation stops both the next translateAnimation round and the frame capture
	 * loop.
	 */
	public void stopAnimation()
	{
		isAnimation=false;
		
		for(TextView  player : playerTextViewArray)
		{
			player.clearAnimation();
		}
		listener.animationEnd();
	}

	public void startAnimation() {

		Handler handler=new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				translateAnimation();
			}
		},350);

	}

	/**
	 * Runs one round while the window end is within current_min and playback is on: it fetches
	 * shapes for the window, shrinks labels missing from the result, and moves and rescales the
	 * rest. For example, the first round asks for -5..3 and then the window becomes -2..6. The
	 * next round is started from the last onAnimationEnd, or directly when the round has nothing
	 * to animate.
	 */
	protected void translateAnimation() {

		animtionCounter=0;
		
		if(end<=mMatch.current_min && isAnimation)
		{
			
			int period=getPeriodInTime(end);
			ArrayList<Shape> playerInfulenceDuringMatch = mSummaryUtility.getPlayerInfulenceAnimation(start, end, period, mTeamId);
			animtionSize=playerInfulenceDuringMatch.size();
			
			// Caps the number of end callbacks to wait for at the number of labels.
			if(animtionSize>playerTextViewArray.size())
			{
				animtionSize=playerTextViewArray.size();
			}
			
			start+=3;
			end+=3;
			
			if(animtionSize==0)
			{
				animtionCounter=0;
				translateAnimation();
			}
			
			ArrayList<Integer> id=new ArrayList<Integer>();
			
			for(Shape shapeTemp : playerInfulenceDuringMatch)
			{
				id.add(shapeTemp.getType());
			}
			
			for(Shape shapeTemp : playerInfulenceDuringMatch)
			{
				// Type 0 shapes have no label; they only count toward the round, and if every
				// shape is type 0 the next round starts from here.
				if(shapeTemp.getType()==0)
				{
					animtionCounter++;
					
					if(playerInfulenceDuringMatch.size()==animtionCounter)
					{
						translateAnimation();
					}

					continue;
				}
				
				for(TextView playerName : playerTextViewArray)
				{
					// A label whose tag is absent from this round's result shrinks to zero;
					// setListener(null) drops the end listener left from an earlier move so the
					// shrink does not count toward the round.
					if(!id.contains((Integer)playerName.getTag()))
					{
						playerName.animate().scaleX(0).scaleY(0).setDuration(300).setListener(null);
					}
					
					if(shapeTemp.getType()==(Integer)playerName.getTag())
					{
					  playerName.animate()
							 .x(mPitchView.getXFromPitch(shapeTemp.getX()) - AppUtil.getTextWidth((String) playerName.getText(), playerName.getPaint()) / 2)
						     .y(mPitchView.getYFromPitch(shapeTemp.getY()) - AppUtil.getTextHeight((String) playerName.getText(), playerName.getPaint()))
								    	.setDuration(300)
								    	.setInterpolator(new AccelerateInterpolator(.6f))
								    	.setStartDelay(0)
								    	.scaleX(shapeTemp.getFontSize()/30f)
								    	.scaleY(shapeTemp.getFontSize()/30f)
								    	.setListener(new Animator.AnimatorListener() {
											
											@Override
											public void onAnimationStart(Animator animation) {
											
											}
											
											@Override
											public void onAnimationRepeat(Animator animation) {
												
											}
											
											@Override
											public void onAnimationEnd(Animator animation) {
												// Counted once per finished move; when the count
												// reaches animtionSize the round is over and the
												// next one begins.
												animtionCounter++;
												if(animtionCounter==animtionSize)
												{
													animtionCounter=0;
													translateAnimation();
												}
											}
											
											@Override
											public void onAnimationCancel(Animator animation) {
												
											}
										}) ;
					
					((RelativeLayout)playerName.getParent()).invalidate();
					}
				}
			}
			
		}
		else
		{

			// Reached once the window passes current_min. The button is set to Reset and passed to
			// controllAnimationState, whose last branch resets the labels, sets the text to Play
			// and notifies the listener.
			if(isAnimation)
			{
				isAnimation=false;
				if(mButtonPlay!=null)
				{
					mButtonPlay.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Reset"));
					controllAnimationState(mButtonPlay, null, null);
				}
				
				resetPlayerInfluencePitches();
			}
		}

	}
	
	/**
	 * Puts the window back to -5..3, stops playback and returns every label to its initial
	 * position and size from createPlayerInfluenceDashboard.
	 */
	public void resetPlayerInfluencePitches()
	{
		try
		{
			animtionCounter=0;
			animtionSize=0;
			start=-5;
			end=3;
			
			try
			{	
				stopAnimation();
				reset();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	private void reset()
	{
		for(Shape shape : initialPlayerPosition)
		{
			for(TextView playerName : playerTextViewArray)
			{
				if((Integer)playerName.getTag()==shape.getType())
				{
					playerName.setScaleX(shape.getFontSize()/30f);
					playerName.setScaleY(shape.getFontSize()/30f);
		            animatText(playerName, shape);
				}
				((RelativeLayout)playerName.getParent()).invalidate();
			}
		}
	}
	
	/**
	 * Works as a three-state toggle on the button's current localized text: Play starts playback
	 * and the slider, Stop halts it and shows Reset, and any other text resets the labels and
	 * shows Play. view and stickyBar may be null only when the text is not Play, since
	 * animateSlider uses both.
	 */
	public void controllAnimationState(Button btnPlay,View view,CustomStickyBarr stickyBar)
	{
		mButtonPlay=btnPlay;
		if(btnPlay.getText().toString().equalsIgnoreCase(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Play")))
		{
			btnPlay.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Stop"));
			setAnimationInitailState();
			startAnimation();
			animateSlider(view, stickyBar);
		}
		else if(btnPlay.getText().toString().equalsIgnoreCase(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Stop")))
		{
			stopAnimation();
			btnPlay.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Reset"));
			if(view!=null)
			view.animate().cancel();
		}
		else
		{
			resetPlayerInfluencePitches();
			btnPlay.setText(LanguageUtility.getLanguageSettings().getStringResourceByName(mActivity,"Play"));
			listener.animationEnd();
		}
		
	}

	/**
	 * Jumps the slider to the bar's left margin, then moves it linearly to the last event's x over
	 * ((current_min + 7) / 3) * 305 ms; for current_min 90 that is 32 * 305 = 9760 ms, one 305 ms
	 * step per three-minute window.
	 */
	public void animateSlider(View mSlider, CustomStickyBarr mStickyBars) {

		
		this.mStickyBar=mStickyBars;
		mSlider.animate().x(mStickyBars.LEFT_MARGIN).setDuration(0).start();
		mSlider.setVisibility(View.VISIBLE);
        mSlider.animate().x(mStickyBars.getLastEventX()).setDuration(((mMatch.current_min+7)/3 )* 305).setInterpolator(new LinearInterpolator()).start();
        ((RelativeLayout)mSlider.getParent()).invalidate();
	}
	

	/**
	 * Jumps labels straight to their state for the given window without playback; labels absent
	 * from the result keep their current state.
	 */
	public void playerInfluenceForScrubber(int start, int end) {

		int period = getPeriodInTime(end);
		timePeriod = getMatchPeriod();
		ArrayList<Shape> playerInfulenceDuringMatch = mSummaryUtility.getPlayerInfulenceAnimation(start, end, period, mTeamId);
		
		for(TextView playerName : playerTextViewArray)
		{
			for(Shape shape: playerInfulenceDuringMatch)
			{
				if(shape.getType()==(Integer)playerName.getTag())
				{
					playerName.setScaleX(shape.getFontSize()/30f);
					playerName.setScaleY(shape.getFontSize()/30f);	
					playerName.setVisibility(View.GONE);
					animatText(playerName, shape);
				}
			}
		}
	}

	/**
	 * Returns the highest period, in insertion order, that is above 1 and starts at or before
	 * endLimit. If none fits it returns 1. For example, {0:1, 45:2} with endLimit 50 gives 2.
	 */
	private int getPeriodInTime(int endLimit) {

		int period = 1;

		for (int key : timePeriod.keySet()) {

			if (timePeriod.get(key) > period && endLimit >= key) {
				period = timePeriod.get(key);
			}
		}
		return period;
	}

	/**
	 * Walks every key event and records the minute where a higher period id first appears, so keys
	 * are period start minutes in event order. For example, events in periods 1, 1, 2 at minutes
	 * 0, 20, 46 give {0:1, 46:2}; a lower id seen after a higher one is ignored.
	 */
	private LinkedHashMap<Integer, Integer> getMatchPeriod() {

		LinkedHashMap<Integer, Integer> matchPeriod = new LinkedHashMap<Integer, Integer>();
		
		int tempPeriod=0;
		
		for (Map.Entry<KeyEventHeaderModel, ArrayList<KeyEventModel>> entry : mSummaryUtility.getEvent().entrySet()) {
			ArrayList<KeyEventModel> arrayLists = entry.getValue();
			
		
		for (KeyEventModel eventModel : arrayLists) {
			if(eventModel.getPeriodID()>tempPeriod)
			{
				tempPeriod=eventModel.getPeriodID();
				matchPeriod.put(eventModel.getmMin(), eventModel.getPeriodID());
			}
		}
		}
		return matchPeriod;
	}
	

	/**
	 * Stores the recorder, the view to snapshot and the progress dialog, then starts capturing at
	 * once; the playback flag decides how long capture keeps going.
	 */
	public void setVideoRecorderReource(VideoRecorder frame,View view,CustomProgressDialog animationVideoDialog) {
		
			mFrame=frame;
			mVideoView=view;
			mVideoProgress=animationVideoDialog;
			startCaptureFrame(0);
		
	}

	/**
	 * Each tick counts a frame and hands a bitmap of mVideoView to the recorder, then schedules
	 * the next tick 25 ms later while isAnimation is true, so capture ends with playback.
	 */
	private void startCaptureFrame(int time) {
		
		Handler handler=new Handler();
		
		handler.postDelayed(new Runnable() {
			public void run() {
				
				if(mFrame!=null)
				{
					startCounter++;
					mFrame.createFrame(PlayerInfluenceAnimation.this, AppUtil.getBitmap(mVideoView),true);
					if(isAnimation)
					{	
						startCaptureFrame(25);
					}
				}
			}
		}, time);
	
		
	}

	/**
	 * Called by TranscodingBackground when the encode task finishes; after sharing, the references
	 * are cleared so a pending capture tick finds mFrame null and stops.
	 */
	@Override
	public void videoCreated() {
		
		if(mStickyBar!=null){
			mStickyBar.setVisibility(View.VISIBLE);
		}
		mFrame.shareVideo(mVideoProgress,mActivity);
		mFrame=null;
	    mVideoView=null;
	    mVideoProgress=null;
		
	}

	@Override
	public void frameCaptureSuccess(boolean doEnded) {
		
		
	}

	@Override
	public void CompareFrameCaptureSuccess() {
		
		listener2.CompareFrameCaptureSuccess();
		
	}

	/**
	 * Once the count of finished frames equals the count sent, the final header frame is saved.
	 * With a progress dialog, the end frame is also written, both counters are cleared and
	 * encoding starts; without one, the listener is told frames are ready.
	 */
	@Override
	public void PlayerInfluenceFrameCaptureSuccess(boolean doEnded) {
		
		if(doEnded)
		{
			endCounter++;
			
			if(endCounter==startCounter && mVideoProgress!=null)
			{
				
				mFrame.saveHeaaderFrame(AppUtil.getBitmap(mVideoView),7);
				SharedPreferences sharedpreferences = mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);
				// The stored locale value picks which end-card image closes the video.
				if(sharedpreferences.getInt("KEY_LOCALE", 0)==1){
					mFrame.saveFrame(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.video_end_bg_betvictor),10);
				}else {
					mFrame.saveFrame(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.video_end_bg),10);
				}
				endCounter=0;
				startCounter=0;
				TranscodingBackground transcodingBackground = new TranscodingBackground((Activity)mActivity,this,mActivity.getResources().getString(R.string.makeInfluenceVideoCommand));
	            transcodingBackground.execute();
			}
			else if(endCounter==startCounter && mVideoProgress==null && mFrame!=null)
			{
				mFrame.saveHeaaderFrame(AppUtil.getBitmap(mVideoView),7);
				listener.frameCreated();
			}
		}
	}
}
