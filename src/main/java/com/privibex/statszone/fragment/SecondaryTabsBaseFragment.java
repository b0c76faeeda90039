package com.privibex.statszone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privibex.statszone.activity.SecondaryTabsActivity;
import com.privibex.statszone.utils.Navigator;

/**
 * Base for fragments hosted by SecondaryTabsActivity; hosting one elsewhere fails at the cast in
 * onCreate.
 */
public abstract class SecondaryTabsBaseFragment extends Fragment {
	
	public SecondaryTabsActivity mActivity;
	private Navigator navigator;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = (SecondaryTabsActivity) getActivity();
		navigator = new Navigator(mActivity);
	}
	
	/**
	 * Returns boolean true if back press is handled.
	 * Return false if back press is not handled and instead the activity must handle it
	 * @return true or false 
	 */
	public boolean onBackPressed(){
		return false;
	}

	/**
	 * Results are ignored unless a subclass overrides this.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public Navigator navigate(){
		return navigator;
	}
		
}
