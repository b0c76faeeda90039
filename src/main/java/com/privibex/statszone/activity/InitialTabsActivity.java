/*
 * Hosts a four-tab screen in which every tab keeps its own stack of fragments, all shown in the
 * single realtabcontent container. The tab-change listener pushes a new root fragment on a tab's
 * first visit, or re-shows the top of that tab's stack, and reloads the banner ad each time. Back
 * presses go first to the top fragment, then pop the tab's stack, then return to the previously
 * visited tab through tabBackstack, and finally ask the user to confirm exit. mStacks must be
 * filled before the tabs are added, because adding the first tab selects it and fires the
 * listener, which reads mStacks. A background task reads the advertising ID and passes it to
 * OplyticsUtil.
 */
package com.privibex.statszone.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.privibex.statszone.R;
import com.privibex.statszone.fragment.InitialTabsArticleTabListing;
import com.privibex.statszone.fragment.InitialTabsBaseFragment;
import com.privibex.statszone.fragment.InitialTabsCompetitionListing;
import com.privibex.statszone.fragment.InitialTabsMatchesTabListing;
import com.privibex.statszone.fragment.InitialTabsTeamsListing;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.AppUtil;
import com.privibex.statszone.utils.CustomAdListener;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.GoogleAnalyticUtil;
import com.privibex.statszone.utils.OplyticsUtil;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class InitialTabsActivity extends BaseActivity {


    private TabHost mTabHost;

    /**
     * Maps each tab tag to its fragment history; the top element is the fragment shown for that
     * tab, and every tab tag needs an entry because the listener calls size() on the looked-up
     * stack.
     */
    private HashMap<String, Stack<Fragment>> mStacks;
    /**
     * Tag of the selected tab, set only by the listener; popFragments, onBackPressed,
     * onActivityResult and the response forwarders all index mStacks with it.
     */
    public String mCurrentTab;
    private TabHost.TabSpec tabSpec;
    public static final String APP_DATA="APP_DATA";
    public static final String firstLaunch="AppFirstStarted";
    /**
     * Tab indices in visit order, each index at most once, most recent last; for example, visiting
     * tabs 0, 2, 1, 2 leaves [0, 1, 2].
     */
    private List<Integer> tabBackstack = new ArrayList<>();
    private LinearLayout llParent;

    /**
     * commit() writes synchronously, so the flag is stored before the tutorial is opened.
     */
    public static void setAppFirstLaunch(Context context,boolean status) {
        SharedPreferences settings = context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(firstLaunch, status);
        editor.commit();
    }
    /**
     * Defaults to true when the key was never written, so a fresh install counts as a first
     * launch.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences app_preferences =
                context.getSharedPreferences(APP_DATA, Context.MODE_PRIVATE);
        return app_preferences.getBoolean(firstLaunch, true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboardscreen_layout);

        /*Get Ad Id*/
        new adId().execute();

        // One stack per tab, created before initializeTabs, since the first addTab already
        // triggers the listener.
        mStacks = new HashMap<>();
        mStacks.put(AppConstants.MATCHES_TAB, new Stack<Fragment>());
        mStacks.put(AppConstants.COMPETITION_TAB, new Stack<Fragment>());
        mStacks.put(AppConstants.TEAMS_TAB, new Stack<Fragment>());
        mStacks.put(AppConstants.ARTICLES_TAB, new Stack<Fragment>());
        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        // The listener is registered before setup and addTab so that it also sees the automatic
        // selection of the first tab.
        mTabHost.setOnTabChangedListener(listener);
        mTabHost.setup();

        initializeTabs();

    }


    /**
     * Replaces the banner: drops the laid-out ad, destroys the previous ad view, builds a new one
     * for the given unit, logs the request, and loads it; the new view joins the layout only in
     * onAdLoaded.
     */
    private void initializeAds(final String AdId) {

        llParent = (LinearLayout) findViewById(R.id.llParent);
        // llParent may have no child yet, for example on the very first call, and any exception
        // from removeViewAt is swallowed so the new ad still loads.
        try {
            llParent.removeViewAt(0);
        } catch (Exception e) {

        }
        if (mBannerAdView != null) {
            mBannerAdView.destroy();
        }

        final PublisherAdView mAdView = new PublisherAdView(this);
        // mBannerAdView always points at the newest ad view; the load callback compares against
        // it.
        mBannerAdView = mAdView;
        mAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                .build();

        mAdView.setAdUnitId(AdId);
        mAdView.setAdSizes(AdSize.SMART_BANNER);


        GoogleAnalyticUtil.getGoogleAnalytics(this).setEvent(
                this.getResources().getString(R.string.ga_advert),
                this.getResources().getString(R.string.ga_banner) +
                        this.getResources().getString(R.string.ga_requested),
                AdId
        );

        mAdView.setAdListener(new CustomAdListener(InitialTabsActivity.this, AdId) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // If another tab change created a newer ad view before this one loaded, this stale
                // view is not added.
                if (mAdView != mBannerAdView) {
                    return;
                }

                AppUtil.removePaddingFromAdWebViwe(mAdView);

                // A view that already has a parent cannot be added again, so a repeated load does
                // not call addView twice.
                if (mAdView.getParent() == null) {
                    llParent.addView(mAdView);
                }

            }
        });

        // A tap is logged to both Google Analytics and Oplytics, with the ad unit as the label.
        mAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAnalyticUtil.getGoogleAnalytics(InitialTabsActivity.this).setEvent(
                        InitialTabsActivity.this.getResources().getString(R.string.ga_advert),
                        InitialTabsActivity.this.getResources().getString(R.string.ga_banner)+
                                InitialTabsActivity.this.getResources().getString(R.string.ga_tapped),
                        AdId
                );

                OplyticsUtil.getOplytics().sendEvents(InitialTabsActivity.this, InitialTabsActivity.this.getResources().getString(R.string.ga_advert),
                        InitialTabsActivity.this.getResources().getString(R.string.ga_tapped), AdId);

            }
        });
        mAdView.loadAd(adRequest);

    }


    /**
     * On a first visit to a tab (empty stack) the listener creates that tab's root fragment and
     * pushes it. Otherwise it re-shows the stored top without pushing it again. In both cases it
     * reloads the ad with AD_ID + "articles/home" for articles and AD_ID + "home" for the other
     * tabs.
     */
    TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            mCurrentTab = tabId;
            // The Integer cast makes remove() delete the matching value instead of the element at
            // that position; the index is then appended, so it ends up last.
            if (tabBackstack.contains(mTabHost.getCurrentTab())) {
                tabBackstack.remove((Integer) mTabHost.getCurrentTab());
            }
            tabBackstack.add(mTabHost.getCurrentTab());
            if (mStacks.get(tabId).size() == 0) {
                if (tabId.equals(AppConstants.MATCHES_TAB)) {
                    initializeAds(AppConstants.AD_ID +"home");
                    pushFragments(tabId, new InitialTabsMatchesTabListing(), true,
                            true);
                } else if (tabId.equals(AppConstants.ARTICLES_TAB)) {
                    initializeAds(AppConstants.AD_ID + "articles/home");
                    pushFragments(tabId, new InitialTabsArticleTabListing(), true,
                            true);
                } else if (tabId.equals(AppConstants.COMPETITION_TAB)) {
                    initializeAds(AppConstants.AD_ID + "home");
                    pushFragments(tabId, new InitialTabsCompetitionListing(), true,
                            true);
                } else if (tabId.equals(AppConstants.TEAMS_TAB)) {
                    initializeAds(AppConstants.AD_ID +"home");
                    pushFragments(tabId, new InitialTabsTeamsListing(), true, true);
                }
            } else {
                // shouldAdd is false because this fragment is already the top of the stack.
                pushFragments(tabId, mStacks.get(tabId).lastElement(), true, false);
                if (tabId.equals(AppConstants.MATCHES_TAB)) {
                    initializeAds(AppConstants.AD_ID + "home");
                } else if (tabId.equals(AppConstants.ARTICLES_TAB)) {
                    initializeAds(AppConstants.AD_ID + "articles/home");

                } else if (tabId.equals(AppConstants.COMPETITION_TAB)) {
                    initializeAds(AppConstants.AD_ID + "home");

                } else if (tabId.equals(AppConstants.TEAMS_TAB)) {
                    initializeAds(AppConstants.AD_ID + "home");

                }
            }
        }
    };

    /**
     * Tell the tab host which order and how they tabs should initializeTabs
     */

    public void initializeTabs() {
        // A negative index lies outside the tab list, so TabHost leaves the selection unchanged
        // here.
        mTabHost.setCurrentTab(-3);

        // Each indicator is a TextView with its icon drawn above the label; the tabs are added in
        // order, so matches is index 0, competitions 1, teams 2 and articles 3.
        TextView tvMatches = new TextView(this);
        tvMatches.setText(getResources().getString(R.string.matches_tab));
        tvMatches.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.matches_tab_selector, 0, 0);
        tvMatches.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
        tvMatches.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tvMatches.setPadding(0, 12, 0, 10);
        tvMatches.setTextSize(11);
        tvMatches.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
        tabSpec = mTabHost.newTabSpec(AppConstants.MATCHES_TAB);
        tabSpec.setContent(new TabHost.TabContentFactory() {
            // All four tabs return the same container view; what it shows is changed only by the
            // fragment transactions in pushFragments and popFragments.
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabSpec.setIndicator(tvMatches);
        mTabHost.addTab(tabSpec);

        TextView tvCompetitions = new TextView(this);
        tvCompetitions.setText(getResources().getString(R.string.competitions_tab));
        tvCompetitions.setTextColor(Color.WHITE);
        tvCompetitions.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tvCompetitions.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
        tvCompetitions.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.competition_tab_selector, 0, 0);
        tvCompetitions.setPadding(0, 12, 0, 10);
        tvCompetitions.setTextSize(11);
        tvCompetitions.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
        tabSpec = mTabHost.newTabSpec(AppConstants.COMPETITION_TAB);
        tabSpec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabSpec.setIndicator(tvCompetitions);
        mTabHost.addTab(tabSpec);

        TextView tvTeams = new TextView(this);
        tvTeams.setText(getResources().getString(R.string.teams_tab));
        tvTeams.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
        tvTeams.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tvTeams.setPadding(0, 12, 0, 10);
        tvTeams.setTextSize(11);
        tvTeams.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
        tvTeams.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.teams_tab_selector, 0, 0);
        tabSpec = mTabHost.newTabSpec(AppConstants.TEAMS_TAB);
        tabSpec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabSpec.setIndicator(tvTeams);
        mTabHost.addTab(tabSpec);

        TextView tvArticles = new TextView(this);
        tvArticles.setText(getResources().getString(R.string.articles_tab));
        tvArticles.setTextColor(getResources().getColorStateList(R.drawable.selector_tabs_text));
        tvArticles.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tvArticles.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.articles_tab_selector, 0, 0);
        tvArticles.setPadding(0, 12, 0, 10);
        tvArticles.setTextSize(11);
        tvArticles.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
        tabSpec = mTabHost.newTabSpec(AppConstants.ARTICLES_TAB);
        tabSpec.setContent(new TabHost.TabContentFactory() {
            public View createTabContent(String tag) {
                return findViewById(R.id.realtabcontent);
            }
        });
        tabSpec.setIndicator(tvArticles);
        mTabHost.addTab(tabSpec);

        // On first launch, after 100 ms the flag is cleared before the tutorial opens, so the
        // tutorial appears only once, and index 2 (teams) is selected.
        if(isFirstLaunch(getApplicationContext())){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setAppFirstLaunch(getApplicationContext(), false);
                    navigate().navigateToTutorialActivity(true);
                    setCurrentTab(2);
                }
            }, 100);

        }
    }

    /*
     * @breif - setCurrentTab: It sets the passed tab
     *
     * @Param tabPosition: index of tab to be set.
     */
    public void setCurrentTab(int tabPosition) {
        // TabHost fires the change listener only when the index differs from the current one, so
        // selecting the same tab again does nothing.
        mTabHost.setCurrentTab(tabPosition);
    }

    /*
     * @breif - pushFragment: It will push fragment "fragment" in (tag..)list
     */
    public void pushFragments(String tag, Fragment fragment,
                              boolean shouldAnimate, boolean shouldAdd) {
        // Tab taps stay blocked until the delayed runnable below re-enables the widget 800 ms
        // later; exceptions from the widget calls are ignored.
        try {
            mTabHost.getTabWidget().setEnabled(false); // Disable currently clicked tab.
        } catch (Exception e) {

        }
        // With shouldAdd false, the stack is left as it is and the fragment is only shown again.
        if (shouldAdd)
            mStacks.get(tag).push(fragment);

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction ft = manager.beginTransaction();

        if (shouldAnimate) {
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        }

        // replace swaps out whatever sits in the container; history lives in mStacks, not in the
        // FragmentManager back stack, since addToBackStack is never called.
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTabHost.getTabWidget().setEnabled(true); // Enable currently clicked tab.
                }
            }, 800);
        }
        catch (Exception e){

        }
    }

    /*
         * @breif - popFragment
         *               this method will popBack one level stack.
         */
    public void popFragments() {
        // Reads the second-from-top entry before popping, so the stack needs at least two entries;
        // onBackPressed calls this only when the size is not 1. Example: [A, B, C] shows B and
        // leaves [A, B].
        Fragment fragment = mStacks.get(mCurrentTab).elementAt(
                mStacks.get(mCurrentTab).size() - 2);
        mStacks.get(mCurrentTab).pop();

        FragmentManager manager = getSupportFragmentManager();

        FragmentTransaction ft = manager.beginTransaction();

        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.realtabcontent, fragment);
        ft.commit();
    }

    /*handles phone's back press: fragment first, then fragment stack, then previous tab, then exit dialog*/
    @Override
    public void onBackPressed() {

        // The top fragment gets the first chance and returns true to consume the press; the cast
        // requires every stacked fragment to extend InitialTabsBaseFragment.
        if (!((InitialTabsBaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
            if (mStacks.get(mCurrentTab).size() == 1) {
                // A single entry means no other tab was visited, so the only step left is leaving
                // the app.
                if (tabBackstack.size() == 1) {
                    showExitConfirmDialog();
                } else {
                    // Example: [0, 2, 1] on tab 1's root becomes [0, 2], and selecting 2 runs the
                    // listener, which removes 2 and appends it again, keeping [0, 2].
                    tabBackstack.remove(tabBackstack.size() - 1);
                    setCurrentTab(tabBackstack.get(tabBackstack.size() - 1));
                }
            } else {
                popFragments();
            }
        }

    }

    /*function to show exit dialog box*/

    public void showExitConfirmDialog() {
        // Confirm finishes the activity with a fade; cancel only dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                InitialTabsActivity.this);
        alertDialog.setTitle(getResources().getString(R.string.dialogue_title));
        alertDialog
                .setMessage(getResources().getString(R.string.exit_message));
        alertDialog.setPositiveButton(getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        InitialTabsActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in,
                                R.anim.fade_out);
                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the top fragment of the current tab, and super is not called.
        mStacks.get(mCurrentTab).lastElement()
                .onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Casts the current tab's top fragment, so it must be called while an
     * InitialTabsArticleTabListing is on top; otherwise the cast throws.
     */
    public void getRssArticles(Object rssArticles) {

        ((InitialTabsArticleTabListing) mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size() - 1)).
                getRssArticles(rssArticles);

    }

    /**
     * Same as above, but the top fragment of the current tab must be an
     * InitialTabsMatchesTabListing.
     */
    public void getAllCompDbResponse(Object response) {

        ((InitialTabsMatchesTabListing) mStacks.get(mCurrentTab).get(mStacks.get(mCurrentTab).size() - 1)).
                getAllCompDbResponse(response);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetches the advertising ID in the background, because the Play services lookup blocks; every
     * listed failure only logs, leaving adId empty.
     */
    private class adId extends AsyncTask<Void, Void, Void> {
        String adId = "";

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                adId = AdvertisingIdClient.getAdvertisingIdInfo(InitialTabsActivity.this).getId();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The key is sent only when the lookup produced a non-empty ID.
            if (!adId.equalsIgnoreCase("")) {
                OplyticsUtil.getOplytics().sendAdKey(InitialTabsActivity.this, "" + adId);
            }
        }
    }
}
