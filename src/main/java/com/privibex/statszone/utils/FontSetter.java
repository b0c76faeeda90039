/*
 * Loads typefaces from the app's "fonts/" asset folder through one shared instance; each
 * getFontSetter call replaces the stored Context that setfont reads.
 */
package com.privibex.statszone.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontSetter 
{
	private static FontSetter instance;
	static Context mContext;
	
	public static FontSetter getFontSetter(Context con)
	{
		mContext = con;
		if(instance == null)
		{
			instance = new FontSetter();
		}
		return instance;
	}
	
	public Typeface setfont(String fontname)
	{
		Typeface face=Typeface.createFromAsset(mContext.getAssets(),"fonts/" + fontname);
		return face;
	}
}
