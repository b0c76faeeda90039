/*
 * Startup screen that records whether the device looks British, initializes the Facebook SDK and
 * sets a density-based scale factor. It then fetches startup data in two chained requests before
 * opening the dashboard. When online, getCompList runs first, and getCompJsonResponse requests the
 * all-competitions database on success. getAllCompDbResponse then opens the tabbed dashboard and
 * finishes this screen. An offline check before each request shows an error instead of sending it,
 * and a non-empty exception from either request is shown as a toast and stops the chain.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.privibex.core.CommonController;
import com.privibex.model.CompetitionsList;
import com.privibex.statszone.R;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.OplyticsUtil;

import java.util.Locale;
import java.util.TimeZone;

public class SplashActivity extends BaseActivity {	
	
	//Context
	private Context mContext;
	
	private Activity mActivity;
	
	//Method
	private String getCompJsonMethod="getCompJsonResponse";
	
	private String getAllCompDb="getAllCompDbResponse";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getSupportActionBar().hide();		
		
		setContentView(R.layout.activity_splash);		
		
		//Store whether the device uses a UK locale or a London/British time zone
		SharedPreferences settings = getSharedPreferences(
				"APP_DATA", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// Matching lower-cases the time zone's display name and id, so an id such as
		// "Europe/London" counts.
		if (Locale.getDefault().equals(Locale.UK)
				|| TimeZone.getDefault().getDisplayName().toLowerCase()
						.contains("london")
				|| TimeZone.getDefault().getID().toLowerCase()
						.contains("london")
				|| TimeZone.getDefault().getDisplayName().toLowerCase()
						.contains("british")
				|| TimeZone.getDefault().getID().toLowerCase()
						.contains("british")) {
			
			editor.putInt("KEY_LOCALE", 1);			
		} else {
			
			editor.putInt("KEY_LOCALE", 0);
		}		
		// commit writes synchronously, so the value is stored before the rest of startup runs.
		editor.commit();
			
		mContext=this;
		
		mActivity=this;
		
		FacebookSdk.sdkInitialize(this);
		AppEventsLogger.activateApp(this, AppConstants.FB_APP_ID);
		
		checkScreen();
			
		//Check Internet connectivity and call Webservice
		if(CheckNetworkStatus.getInstance(mContext).isOnline())
		{
		  new CommonController(mContext,getCompJsonMethod).getCompList(false);			
		}
		else
		{
			CheckNetworkStatus.getInstance(mContext).showError(mActivity, mContext,
					getResources().getString(R.string.no_network_available));
		}	
		
		OplyticsUtil.getOplytics().sendScreen(mActivity,
				"Splash");
		
	}
	
	// Method for adjusting the scale of the screen
		private void checkScreen() {

			int densityDpi = getResources().getDisplayMetrics().densityDpi;
			// divideBy is 4 for low, medium and any unlisted density, 3.2 for high, and 2 for
			// xhigh and xxhigh. So a 480 dpi xxhigh screen gets 2, while a 640 dpi xxxhigh screen
			// falls to the default 4.
			switch (densityDpi) {

			case DisplayMetrics.DENSITY_LOW:

				CompetitionsList.getCompetitionsList().divideBy = 4;
				break;

			case DisplayMetrics.DENSITY_MEDIUM:

				CompetitionsList.getCompetitionsList().divideBy = 4;
				break;

			case DisplayMetrics.DENSITY_HIGH:

				CompetitionsList.getCompetitionsList().divideBy = (float) 3.2;
				break;

			case DisplayMetrics.DENSITY_XHIGH:

				CompetitionsList.getCompetitionsList().divideBy = 2;
				break;
			case DisplayMetrics.DENSITY_XXHIGH:

				CompetitionsList.getCompetitionsList().divideBy = 2;
				break;
			default:

				CompetitionsList.getCompetitionsList().divideBy = 4;
				break;

			}

		}
	
	public void getCompJsonResponse(Object object)
	{
		CommonController mCommonController=(CommonController) object;
		
		// An empty exception string means the first request succeeded; only then does the database
		// request start.
		if(mCommonController.exception.equalsIgnoreCase(""))
		{
			//Check Internet connectivity and call Webservice
			if(CheckNetworkStatus.getInstance(mContext).isOnline())
			{
			  new CommonController(mContext,getAllCompDb).getAllCompDb(AppConstants.ALL_COMP_DB,false);			
			}
			else
			{
				CheckNetworkStatus.getInstance(mContext).showError(mActivity, mContext,
						getResources().getString(R.string.no_network_available));
			}		
		}
		else
		{
			Toast.makeText(mContext, mCommonController.exception, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void getAllCompDbResponse(Object object)
	{
		CommonController mCommonController=(CommonController) object;
		
		if(mCommonController.exception.equalsIgnoreCase(""))
		{		
			// finish removes the splash screen from the back stack once the dashboard opens.
			navigate().navigateToInitialTabsDashbord();
			
			finish();
		}
		else
		{
			Toast.makeText(mContext, mCommonController.exception, Toast.LENGTH_SHORT).show();
		}
		
	}

}
