/*
 * Reads the device locale from a Context's configuration and maps display text to string resources
 * looked up by a normalised name.
 */
package com.privibex.statszone.utils;

import android.content.Context;

public class LanguageUtility 
{
	private static LanguageUtility instance = null;

	public static LanguageUtility getLanguageSettings()
	{
		if(instance == null)
		{
			instance = new LanguageUtility();
		}
		
		return instance;
	}

	public static String getLocale(Context mContext)
	{
		String locale = mContext.getResources().getConfiguration().locale + "";
		
		// This keeps the first two characters of the locale string, so "en_US" gives "en".
		locale = locale.substring(0, 2);
		
		return locale;
	}
	
	public static String getLocaleAndRegion(Context mContext)
	{
		String locale = mContext.getResources().getConfiguration().locale + "";

		return locale;
	}
	
	public String getStringResourceByName(Context con, String aString)
	{
		try
		{
			if(aString != null && !aString.equalsIgnoreCase(""))
			{
				String packageName = con.getPackageName();
				// Spaces, hyphens, percent signs and brackets become underscores, the text is
				// lowercased, and "long" or "short" gets an extra underscore. For example, "Long
				// Range (km)" becomes "long__range__km_".
				int resId = con.getResources().getIdentifier(aString.replace(" ", "_").replace("-", "_").replace("%", "_").replace("(", "_").replace(")", "_").toLowerCase().replace("long", "long_").replace("short", "short_"), "string", packageName);
				
				// If no resource matches or an exception is thrown, the input text comes back
				// unchanged, while null or empty input returns "".
				if(resId != 0)
				{
					aString = con.getResources().getString(resId);
				}
			}
			else
			{
				aString = "";
			}
		}
		catch(Exception e)
		{
		}
		
		return aString;
	}
}
