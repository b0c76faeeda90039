/*
 * Hands out the Universal Image Loader singleton after passing it a default configuration built
 * from the given Activity.
 */
package com.privibex.statszone.utils;

import android.app.Activity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageDownloader 
{
	static ImageLoader imageLoader;
	static ImageLoaderConfiguration configuration;
	static DisplayImageOptions options;
	
	public static ImageDownloader instance = null;
	
	public static ImageDownloader getImageDownloader(Activity activity)
	{
		// This runs on every call, not just the first, so the configuration is rebuilt from the
		// latest Activity each time, while the wrapper object is created only once.
		imageLoader = ImageLoader.getInstance();
		configuration = ImageLoaderConfiguration.createDefault(activity);
		imageLoader.init(configuration);
		if(instance == null)
		{
			 instance = new ImageDownloader();
		}
		return instance;
	}
	
	public ImageLoader getLoader()
	{
		return imageLoader;
	}
}
