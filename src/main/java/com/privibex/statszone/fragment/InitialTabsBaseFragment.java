/*
 * Common base for the tab fragments: onCreate stores the hosting activity as InitialTabsActivity
 * and builds a Navigator from it, which subclasses reach through mActivity and navigate().
 */
package com.privibex.statszone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privibex.statszone.activity.InitialTabsActivity;
import com.privibex.statszone.utils.Navigator;

public abstract class InitialTabsBaseFragment extends Fragment {

	// holds reference of main activity.
	public InitialTabsActivity mActivity;
	private Navigator navigator;


	@Override
	public void onCreate(Bundle savedInstance){
		super.onCreate(savedInstance);
		// The cast throws if the host is another activity type; subclasses must call
		// super.onCreate before using mActivity or navigate().
		mActivity = (InitialTabsActivity)getActivity();
		 navigator=new Navigator(mActivity);
	}

	// called when back key is pressed.
	public boolean onBackPressed(){
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	
	public Navigator navigate(){
		return navigator;
	}
}
