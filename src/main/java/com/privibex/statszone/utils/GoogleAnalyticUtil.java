/*
 * Wraps a single Google Analytics tracker that is created on the first getGoogleAnalytics call and
 * shared statically. Screen views and events go through it, and any exception while sending is
 * caught and dropped.
 */
package com.privibex.statszone.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticUtil 
{
	private static GoogleAnalyticUtil instance;
	private static GoogleAnalytics analytics;
	private static Tracker tracker;
	
	private boolean isFirstTime = true;
	
	public static GoogleAnalyticUtil getGoogleAnalytics(Context con)
	{
		// The Context is only used on the first call; later calls return the existing instance.
		if(instance == null)
		{
			analytics = GoogleAnalytics.getInstance(con);
			tracker = analytics.newTracker("UA-XXXXXXXX-X");
			instance = new GoogleAnalyticUtil();
		}
		return instance;
	}
	
	public void setScreen(String screenName)
	{
		try
		{
			// A leading slash is added to the screen name, so "home" is reported as "/home".
			tracker.setScreenName("/" + screenName);
			
			// Only the first screen view from this instance starts a new session.
			if(isFirstTime)
			{
				isFirstTime = false;
				tracker.send(new HitBuilders.ScreenViewBuilder().setNewSession().build());
			}
			else
			{
				tracker.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}
		catch(Exception e)
		{
		}
	}
	
	public void setEvent(String category, String action, String lable)
	{
		try
		{
			tracker.send(new HitBuilders.EventBuilder()
		    .setCategory(category)
		    .setAction(action)
		    .setLabel(lable)
		    .build());
		}
		catch(Exception e)
		{
		}
	}
}
