/*
 * Builds a full-screen progress dialog whose centered vertical layout holds either a spinning
 * ProgressBar or a donut ring, with a shimmering message text underneath. In dark mode, the static
 * ring, the static cap maxP and the flag endingProcess drive two self-rescheduling Handler loops.
 * setMaxProgerss(90) starts a slow fill that stops at 90, and setMaxProgerss(100) switches to a
 * fast fill up to 100. Because these fields are static, the loops always move the ring of the most
 * recently shown dark dialog, and setMaxProgerss must not be called before such a dialog exists.
 */
package com.privibex.statszone.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.privibex.statszone.R;
import com.privibex.statszone.widget.DonutProgress;
import com.privibex.statszone.widget.Shimmer;
import com.privibex.statszone.widget.ShimmerTextView;

public class CustomProgressDialog extends Dialog
{
	private static DonutProgress mDonutProgress;
    private static int maxP;
	
	/**
	 * These overloads fill in defaults (not cancelable, no cancel listener, light style) and
	 * forward to the full show method.
	 */
	public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null, false);
    }

    public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable){
        return show(context, title, message, indeterminate, cancelable, null, false);
    }
    
    public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, boolean isDark){
        return show(context, title, message, indeterminate, cancelable, null, isDark);
    }

    public static CustomProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener
    		, boolean isDark){
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        
        ShimmerTextView messageTextView = new ShimmerTextView(context);
        
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The content view is sized to the display's pixel width and height, so the layout covers
        // the whole screen.
        dialog.addContentView(ll, new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels));
        
        messageTextView.setBackgroundColor(Color.TRANSPARENT);
        messageTextView.setTextColor(Color.argb(150, 255, 255, 255));
        messageTextView.setTextSize(DonutProgress.dp2px(context.getResources(), 6));
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setReflectionColor(Color.rgb(255, 255, 255));
        
        // The shimmer effect only runs when a message is given.
        if(message != null)
        {
        	messageTextView.setText(message);
            
            Shimmer shimmer = new Shimmer();
            shimmer.setDuration(1000).setStartDelay(1000).setDirection(0);
            shimmer.start(messageTextView);
        }
        
        dialog.show(); 
        
        if(isDark == true)
        {
        	// Dark mode replaces any caller message with this fixed text and starts its own
        	// shimmer on it.
        	messageTextView.setText("\n\nProcessing Video\nPlease wait");
        	
        	Shimmer shimmer = new Shimmer();
            shimmer.setDuration(1000).setStartDelay(1000).setDirection(0);
            shimmer.start(messageTextView);
            
            mDonutProgress = new DonutProgress(context);
    		mDonutProgress.setFinishedStrokeWidth(DonutProgress.dp2px(context.getResources(), 3));
    		mDonutProgress.setUnfinishedStrokeWidth(DonutProgress.dp2px(context.getResources(), 3));
            
            ll.addView(mDonutProgress, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each new ring starts empty before the slow fill loop begins.
            mDonutProgress.setProgress(0);	
            
            ll.setBackgroundResource(R.drawable.tutorial_background);
            
            // This stores the cap of 90 and starts the 800 ms loop.
            setMaxProgerss(90);
        }
        else
        {
        	ProgressBar progressBar = new ProgressBar(context);
	        ll.addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));  
	        
	        // A color of 0 is fully transparent, so only the spinner and the text show.
	        ll.setBackgroundColor(0);
        }
        
        // The message is added last, so it sits below whichever progress indicator was added
        // above.
        ll.addView(messageTextView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }
	
    public CustomProgressDialog(Context context)
    {
        super(context, R.style.NewDialog);
    }
    
    /**
     * Returns the shared static ring, which is null until a dark dialog has been shown.
     */
    public DonutProgress getDountProgress()
    {
    	if(mDonutProgress != null)
    	{
    		return mDonutProgress;
    	}
    	else
    	{
    		return null;
    	}
    }

    /**
     * Stores the cap that both loops read on every tick. Only 90 and 100 start a loop, while any
     * other value just changes the cap. Returns the ring's progress at the time of the call.
     */
    public static int setMaxProgerss(int maxProgerss)
    {
    	maxP = maxProgerss;
    	
    	if(maxProgerss == 90)
    	{
    		endingProcess = false;
    		startProgress();
    	}
    	else if(maxProgerss == 100)
    	{
    		endingProcess = true;
    		endProcess();
    	}
    	
    	return mDonutProgress.getProgress();
    }
    
    /**
     * Each tick runs 100 ms after the last, on the Looper of the thread that called it. Starting
     * from 90, the loop takes 10 ticks, about one second, to reach 100.
     */
    private static void endProcess()
    {
    	new Handler().postDelayed(new Runnable()
    	{
    	    @Override
    	    public void run()
    	    {
    	    	if (mDonutProgress.getProgress() < maxP)
    	    	{
    	    		mDonutProgress.setProgress(mDonutProgress.getProgress() + 1);
    	    	}
    	    	
    	    	// Stops at 100, not at the cap, or once a new slow fill has started.
    	    	if(mDonutProgress.getProgress() < 100 && endingProcess)
    	    	{
    	    		endProcess();
    	    	}
    	    }
    	}, 100);
    }
    
    /**
     * Set before either loop starts. A true value stops the slow loop after its next tick and
     * keeps the fast loop going.
     */
    private static boolean endingProcess;
    
    /**
     * Advances the ring one step every 800 ms, so filling from 0 to 90 takes 90 ticks, about 72
     * seconds.
     */
    public static void startProgress()
    {
    	new Handler().postDelayed(new Runnable()
    	{
    	    @Override
    	    public void run()
    	    {
    	    	if (mDonutProgress.getProgress() < maxP)
    	    	{
    	    		mDonutProgress.setProgress(mDonutProgress.getProgress() + 1);
    	    	}
    	    	
    	    	// Rescheduling stops at 90, or as soon as setMaxProgerss(100) has set
    	    	// endingProcess.
    	    	if(mDonutProgress.getProgress() < 90 &&  endingProcess == false)
    	    	{
    	    		startProgress();
    	    	}
    	    }
    	}, 800);
    }
}
