/*
 * Shows one feed article passed as the "RssArticle" extra. onCreate reads the extra before
 * prepareActionBar and prepareViews, since prepareViews reads the article's title, date, HTML
 * description and thumbnail URL from mArticle. The shared match-overview action bar layout is
 * reused with only its title and back arrow kept. The back arrow and the Back key both close the
 * screen with a fade.
 */
package com.privibex.statszone.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.RssItem;
import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * Shows one article of the feed, passed as the Serializable "RssArticle" extra: its title, date,
 * picture and text. The text is the feed's HTML description.
 */
public class ArticleDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RssItem mArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        // The cast expects an RssItem, and prepareViews dereferences mArticle with no null check,
        // so the extra has to be present.
        mArticle = (RssItem) getIntent().getSerializableExtra("RssArticle");

        prepareActionBar();
        prepareViews();
    }

    private void prepareActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(R.layout.action_bar_layout_for_match_overview);
        // The custom view replaces the default bar content; the setters below turn off the up
        // arrow, home icon, title and logo.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);

        TextView tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
        tvTitle.setText(R.string.article_details_title);
        tvTitle.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-BoldItalic.ttf"));
        // The key text, both dividers and the navigation icon of the shared layout are hidden,
        // leaving only the title and the back arrow.
        findViewById(R.id.tv_action_bar_match_key_text).setVisibility(View.GONE);
        findViewById(R.id.tv_action_bar_match_navigation_divider).setVisibility(View.GONE);
        findViewById(R.id.tv_action_bar_match_key_divider).setVisibility(View.GONE);
        findViewById(R.id.iv_action_bar_match_overview_navigation).setVisibility(View.GONE);
        // A tap on the back arrow reaches onClick, which calls onBackPressed, so both ways out use
        // the same fade.
        findViewById(R.id.iv_action_bar_match_overview_back).setOnClickListener(this);
    }

    private void prepareViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_article_details_activity_title);
        TextView tvDate = (TextView) findViewById(R.id.tv_article_details_activity_date);
        ImageView ivThumb = (ImageView) findViewById(R.id.iv_article_details_activity_thumb);
        TextView tvText = (TextView) findViewById(R.id.tv_article_details_activity_text);

        tvTitle.setText(mArticle.getTitle());
        tvTitle.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-Bold.ttf"));
        tvDate.setText(mArticle.getPubDate());
        tvDate.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-Regular.ttf"));
        String description = mArticle.getDescription();
        // Html.fromHtml turns the description's markup into styled text; a missing description
        // becomes empty text rather than null.
        tvText.setText(Html.fromHtml(description != null ? description : ""));
        tvText.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-Regular.ttf"));

        // Same loader and options as the thumbnails of the article list.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .build();
        // getThumb is null when the feed gave no image. The options cache the bitmap in memory and
        // on disk, and clear the view before loading.
        ImageDownloader.getImageDownloader(this).getLoader().displayImage(mArticle.getThumb(), ivThumb, options, null);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow is the only view registered with this listener.
            case R.id.iv_action_bar_match_overview_back:
                onBackPressed();
                break;
        }
    }
}
