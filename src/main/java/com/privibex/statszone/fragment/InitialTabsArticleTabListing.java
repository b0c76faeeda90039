/*
 * Shows a list of RSS articles in a tab fragment. onCreate inflates the layout once, sets up the
 * action bar with a refresh icon, and then either rebinds the cached articles or starts a request.
 * The request goes through a CommonController built with the activity and the name
 * "getRssArticles". The public getRssArticles method of the same name takes a CommonController as
 * its response, copies its article list into mRssArticles and binds it to the ListView. The
 * initialized flag records that a request was started and is cleared on every error path. Tapping
 * a row hands the chosen RssItem to the Navigator from the base fragment.
 */
package com.privibex.statszone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.privibex.core.CommonController;
import com.privibex.model.RssItem;
import com.privibex.statszone.R;
import com.privibex.statszone.adapters.ArticleTabListingAdapter;
import com.privibex.statszone.utils.CheckNetworkStatus;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;

import java.util.ArrayList;
import java.util.List;

public class InitialTabsArticleTabListing extends InitialTabsBaseFragment{

	private View mainView;//holds root view of fragment layout.
	private ListView lvArticleList;
	public static final String RECEIVER="receiver";
	public static final String ITEMS="items";
	private ImageView ivRefresh;
	/**
	 * Set to true when a request starts and reset to false on an empty list, a null list or an
	 * exception; onCreate checks it to choose between rebinding and fetching.
	 */
	private boolean initialized=false;
	/**
	 * Backing list given to the adapter; it is refilled in place, so the click listener's position
	 * lookups index the same list the adapter shows.
	 */
	private List<RssItem> mRssArticles=new ArrayList<RssItem>();
	/**
	 * Name passed to CommonController together with the activity; it equals the name of the
	 * getRssArticles response method in this class.
	 */
	private String methodName="getRssArticles";
	/**
	 * Returns the view inflated in onCreate rather than inflating here, so the same view object is
	 * handed back each time a view is requested.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// before calling this method make sure onCreate() method should be called.
		return mainView; 
	}

	@Override
	public boolean onBackPressed(){

		// The base class returns false, so this fragment does not consume the back press.
		return super.onBackPressed();
	}



	//set up custom action bar with refresh button
	private void prepareActionBar(){
		// Requires the activity to have a support action bar; unlike the matches tab, there is no
		// null check here.
		ActionBar mActionBar = mActivity.getSupportActionBar();
		mActionBar.setCustomView(R.layout.action_bar_layout_with_settings);
		mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayUseLogoEnabled(false);

		// Looked up on the activity rather than on mainView, because these views come from the
		// custom action bar layout set just above.
		ivRefresh = (ImageView)mActivity.findViewById(R.id.iv_actionbar_settings);
		ivRefresh.setVisibility(View.VISIBLE);
		mActivity.findViewById(R.id.iv_actionbar_settings_divider).setVisibility(View.VISIBLE);
		ivRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh runs the same network check and request used on first load.
				updateArticleListing();
			}
		});

		mActivity.findViewById(R.id.iv_betvector_logo).setVisibility(View.GONE);

		mActivity.getSharedPreferences("APP_DATA", Context.MODE_PRIVATE);

	}

	// called first time when fragment is being created.
	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with a null parent inside onCreate, before onCreateView, so the layout is built
		// once per fragment instance; the matching lint warning is suppressed above.
		mainView = LayoutInflater.from(getActivity()).inflate(R.layout.initial_tabs_article_tab_listing, null);
		prepareActionBar();
		
		lvArticleList = (ListView)mainView.findViewById(R.id.lv_initial_tab_article_listing);
		// If articles were already requested, the cached list is rebound; otherwise a fresh fetch
		// starts.
		if(initialized){
			populateArticlesToList();
		}
		else
		updateArticleListing();
		
		OplyticsUtil.getOplytics().sendScreen(mActivity,mActivity.getString(R.string.ga_articles));
		GoogleAnalyticUtil.getGoogleAnalytics(mActivity).setScreen(mActivity.getString(R.string.ga_articles));
	}
	private void updateArticleListing(){
		// When offline, only an error is shown; initialized is left unchanged and nothing is
		// requested.
		if(!CheckNetworkStatus.getInstance(mActivity).isOnline()){
			CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, "No network available");
		}
		else {
			// Marked before the response arrives; getRssArticles resets it on any failure, so a
			// later onCreate fetches again.
			initialized=true;
			new CommonController(mActivity,methodName).getArticles();
		}
	}
	public void getRssArticles(Object response)
	{
		CommonController mCommonController=(CommonController)response;
		// An empty exception string means success; any other text is shown as the error message
		// below.
		if(mCommonController.exception.equalsIgnoreCase(""))
		{	if(mCommonController.articleList!=null)
			{
				if(mCommonController.articleList.size()==0){
					CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity, "No article found");
					initialized=false;
				}
				else{
				// Clearing before addAll replaces the rows instead of appending, so repeated
				// refreshes do not duplicate articles.
				mRssArticles.clear();
				mRssArticles.addAll(mCommonController.articleList);
				populateArticlesToList();
				}
	
			}
			else
			{
				CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity,"Oops Something went wrong.");
				initialized=false;
			}
	
	}
	else{
		CheckNetworkStatus.getInstance(mActivity).showError(mActivity, mActivity,mCommonController.exception);
		initialized=false;	
	}
	}
	
	
	void populateArticlesToList(){
		if(mRssArticles!=null){
			// A new adapter is built on each bind, always over the same mRssArticles list.
			lvArticleList.setAdapter(new ArticleTabListingAdapter(mActivity, mRssArticles));
			lvArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes mRssArticles directly, which matches because this list adds
					// no header rows.
					navigate().navigateToArticleDetail(mRssArticles.get(position));		
				}
			});
		}
	}


}
