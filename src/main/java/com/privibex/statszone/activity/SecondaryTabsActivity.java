/*
 * Shows a competition's tables and matches as two tabs, each with its own stack of fragments
 * swapped into one shared content container. The first time a tab is selected, a fresh root
 * fragment is pushed; afterwards the top of that tab's stack is shown again. pushFragments and
 * popFragments keep the stacks and the displayed fragment in step, and a back press asks the top
 * fragment before popping or finishing. Activity results and the schema and competition-data
 * callbacks go to the top fragment of the current tab. A banner ad whose unit id is derived from
 * the competition is requested at creation, added to the layout only once it loads, and its
 * requests and taps are reported to analytics.
 */
package com.privibex.statszone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.privibex.model.Competition;
import com.privibex.model.CompetitionsList;
import com.privibex.statszone.R;
import com.privibex.statszone.fragment.SecondaryTabsBaseFragment;
import com.privibex.statszone.fragment.SecondaryTabsMatchListingFragment;
import com.privibex.statszone.fragment.SecondaryTabsTablesFragment;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.HashMap;
import java.util.Stack;

public class SecondaryTabsActivity extends BaseActivity{

	/**
	 * Both tabs point at the same content view, and the fragment transactions in pushFragments and
	 * popFragments decide what appears in it.
	 */
	private TabHost mTabHost;
	public Competition mComp;
	/**
	 * Set only by the tab listener; back handling, result forwarding and the four callback methods
	 * all read the stack stored under this key.
	 */
	public String mCurrentTab;
	private LinearLayout llParent;	
	/**
	 * Holds one fragment stack for MATCHES_TAB and one for TABLES_TAB; the top of each stack is
	 * the fragment shown while that tab is selected.
	 */
	private HashMap<String, Stack<Fragment>> mStacks;
	private TabHost.TabSpec tabSpec;
	public boolean schemaCreated = false, gotCompetitionData = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboardscreen_layout);

		// initializeAds reads mComp.competition_id, so the intent is expected to carry a
		// Competition under this key.
		if(getIntent().getSerializableExtra("Competition")!=null)
			mComp =  (Competition) getIntent().getSerializableExtra("Competition");

		// The stacks are created before the listener is attached and the tabs are added, because
		// onTabChanged looks them up as soon as a tab is selected.
		mStacks = new HashMap<String, Stack<Fragment>>(); 
		mStacks.put(AppConstants.MATCHES_TAB, new Stack<Fragment>()); 
		mStacks.put(AppConstants.TABLES_TAB, new Stack<Fragment>());

		mTabHost = (TabHost)findViewById(android.R.id.tabhost);
		mTabHost.setOnTabChangedListener(listener);
		mTabHost.setup();
		
		initializeTabs();
		initializeAds();
	}

	private void initializeAds() {
		llParent = (LinearLayout) findViewById(R.id.llParent);
		// The ad view is built in code and added to llParent only from onAdLoaded, so no banner
		// space appears until an ad has arrived.
		final PublisherAdView mAdView = new PublisherAdView(this);
		mBannerAdView = mAdView;
		mAdView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		CompetitionsList.getCompetitionsList();
		// The unit id is AD_ID, then the value AdComp maps this competition id to, then "/home";
		// the same string names the listener and labels both analytics events.
		mAdView.setAdUnitId(AppConstants.AD_ID+CompetitionsList.AdComp.get(mComp.competition_id)+"/home");

		CompetitionsList.getCompetitionsList();
		String  adName = AppConstants.AD_ID+CompetitionsList.AdComp.get(mComp.competition_id)+"/home";

		mAdView.setAdSizes(AdSize.SMART_BANNER);
		mAdView.setAdListener(new CustomAdListener(SecondaryTabsActivity.this,adName){

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				AppUtil.removePaddingFromAdWebViwe(mAdView);
				// The parent check keeps a later onAdLoaded from adding the view a second time,
				// which addView refuses for a view that already has a parent.
				if (mAdView.getParent() == null) {
					llParent.addView(mAdView);
				}
			}
		});

		mAdView.loadAd(adRequest);
		CompetitionsList.getCompetitionsList();
		// The "requested" event is logged when the load starts, whether or not an ad then arrives.
		GoogleAnalyticUtil.getGoogleAnalytics(SecondaryTabsActivity.this).setEvent(getResources().getString(R.string.ga_advert), getResources().getString(R.string.ga_banner)+""+getResources().getString(R.string.ga_requested), AppConstants.AD_ID+CompetitionsList.AdComp.get(mComp.competition_id)+"/home");

		mAdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CompetitionsList.getCompetitionsList();
				// A tap is reported to both Google Analytics and Oplytics, each labelled with the
				// same ad unit string.
				GoogleAnalyticUtil.getGoogleAnalytics(SecondaryTabsActivity.this).setEvent(getResources().getString(R.string.ga_advert), getResources().getString(R.string.ga_banner)+""+getResources().getString(R.string.ga_tapped), AppConstants.AD_ID+CompetitionsList.AdComp.get(mComp.competition_id)+"/home");
				
				CompetitionsList.getCompetitionsList();
				OplyticsUtil.getOplytics().sendEvents(SecondaryTabsActivity.this, getResources().getString(R.string.ga_advert), getResources().getString(R.string.ga_tapped), AppConstants.AD_ID+CompetitionsList.AdComp.get(mComp.competition_id)+"/home");
			}
		});
	}

	TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {

			mCurrentTab = tabId;
			// A tab's first visit creates and pushes its root fragment; later visits re-show the
			// top without pushing, so switching tabs never grows a stack. For example, the
			// sequence tables, matches, tables pushes the tables root, then pushes the matches
			// root, then shows the existing tables top again.
			if(mStacks.get(tabId).size() == 0){  

				if(tabId.equals(AppConstants.MATCHES_TAB)){
					pushFragments(tabId,new SecondaryTabsMatchListingFragment(), true, true); 
				}else if(tabId.equals(AppConstants.TABLES_TAB)){
					pushFragments(tabId,new SecondaryTabsTablesFragment(), true, true); 
				}

			}else { 
				pushFragments(tabId, mStacks.get(tabId).lastElement(), true,  false); 
			} 
		}
	};


	public void initializeTabs() {  

		mTabHost.setCurrentTab(-3);
		TextView ivTable = new TextView(this);
		ivTable.setText(getResources().getString(R.string.tables_tab));
		ivTable.setTextColor(Color.WHITE);
		ivTable.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		// This colour state list replaces the plain white set above, so the label colour follows
		// the selector state.
		ivTable.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
		ivTable.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.table_tab_selector,0,0);
		ivTable.setPadding(0, 12, 0, 10);
		ivTable.setTextSize(11);
		ivTable.setTypeface(FontSetter.getFontSetter(SecondaryTabsActivity.this).setfont("TitilliumWeb-SemiBold.ttf"));

		// Tables is added first and Matches second, so setCurrentTab(0) selects tables and
		// setCurrentTab(1) selects matches.
		tabSpec = mTabHost.newTabSpec(AppConstants.TABLES_TAB);
		// The factory hands back the shared container rather than new content.
		tabSpec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		tabSpec.setIndicator(ivTable);
		mTabHost.addTab(tabSpec);


		TextView ivMatch = new TextView(this);
		ivMatch.setText(getResources().getString(R.string.matches_tab));
		ivMatch.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.matches_tab_selector,0,0);
		ivMatch.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
		ivMatch.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		ivMatch.setPadding(0, 12, 0, 10);
		ivMatch.setTextSize(11);
		ivMatch.setTypeface(FontSetter.getFontSetter(SecondaryTabsActivity.this).setfont("TitilliumWeb-SemiBold.ttf"));

		tabSpec = mTabHost.newTabSpec(AppConstants.MATCHES_TAB);
		tabSpec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		tabSpec.setIndicator(ivMatch);
		mTabHost.addTab(tabSpec);


	}

	public void setCurrentTab(int val){ 
		mTabHost.setCurrentTab(val); 

	}

	public void pushFragments(String tag, Fragment fragment,boolean shouldAnimate,boolean shouldAdd){ 

		try{
			// The tab bar is disabled here and re-enabled by a handler 800 ms after the commit, so
			// tab taps during that time are ignored.
			mTabHost.getTabWidget().setEnabled(false);
		}catch (Exception e) {}

		try{

			// shouldAdd is false when re-showing a fragment that is already on the stack, because
			// pushing it again would duplicate it. The push happens before the transaction, so the
			// stack gains the fragment even if the commit then throws.
			if(shouldAdd)
				mStacks.get(tag).push(fragment);
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			if (shouldAnimate) {
				ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
			}
			ft.replace(R.id.realtabcontent, fragment); 
			// commit only schedules the replacement; the fragment actually changes later on the
			// main thread.
			ft.commit(); 

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mTabHost.getTabWidget().setEnabled(true);
				}
			}, 800);
		}
		catch(Exception ex){
			// On failure the tab bar is re-enabled at once, because the delayed runnable that
			// would do it is not posted on this path.
			Log.e("SecondaryTabsActivity", "Fragment transaction failed", ex);
			mTabHost.getTabWidget().setEnabled(true);
		}
	}

	public void popFragments(){   

		// This needs at least two entries: the fragment below the top is shown and the top is
		// discarded. For example, the stack [A, B, C] becomes [A, B] with B displayed, sliding in
		// from the left.
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size()-2);
		mStacks.get(mCurrentTab).pop();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
		ft.replace(R.id.realtabcontent, fragment);
		ft.commit(); 
	}

	@Override
	public void onBackPressed() { 

		boolean shouldBackPress		= true;
		// The top fragment must be a SecondaryTabsBaseFragment. Its onBackPressed returns true
		// when it has consumed the press; only false lets the activity act.
		SecondaryTabsBaseFragment parentFragment = (SecondaryTabsBaseFragment)mStacks.get(mCurrentTab).lastElement();
		shouldBackPress			= parentFragment.onBackPressed();
		if(!shouldBackPress){
			// A single remaining fragment is the tab's root, so back closes the screen; deeper
			// stacks pop one level, which keeps popFragments' two-entry precondition.
			if (mStacks.get(mCurrentTab).size() == 1){
				finish(); 
				overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			}else{
				popFragments();  
			}
		}
	} 
	/** 
	 * Forwards the result to the fragment on top of the current tab's stack.
	 * @param requestCode int - request code for intent
	 * @param resultCode int - result code from activity for response
	 * @param data Intent - intent containing any returned data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Fragment parentFragment = (Fragment)mStacks.get(mCurrentTab).lastElement();
		parentFragment.onActivityResult(requestCode, resultCode, data);
	} 

	/**
	 * Forwards to the current tab's top fragment, which must be a SecondaryTabsTablesFragment or
	 * the cast throws; get(size - 1) is the same element lastElement returns.
	 */
	public void createSchema(Object Obj){		
		((SecondaryTabsTablesFragment)mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size()-1)).createSchema(Obj);
	}

	public void getCompDataResponse(Object Obj){
		((SecondaryTabsTablesFragment)mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size()-1)).getCompDataResponse(Obj);

	}

	/**
	 * Does the same forwarding as createSchema, except that the current tab's top must be a
	 * SecondaryTabsMatchListingFragment.
	 */
	public void createSchemaFromListing(Object Obj){		
		((SecondaryTabsMatchListingFragment)mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size()-1)).createSchema(Obj);
	}

	public void getCompDataResponseFromListing(Object Obj){
		((SecondaryTabsMatchListingFragment)mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size()-1)).getCompDataResponse(Obj);

	} 
}
