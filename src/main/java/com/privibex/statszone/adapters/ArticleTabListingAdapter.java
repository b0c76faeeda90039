/*
 * Binds a list of RSS article rows, each showing the item's thumbnail and its title. Thumbnails
 * load asynchronously through a shared image loader. Each row keeps its two child views in a
 * ViewHolder stored on the row's tag, so a recycled row skips the findViewById lookups. The
 * adapter keeps the caller's list by reference rather than copying it.
 */
package com.privibex.statszone.adapters;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.model.RssItem;
import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;
import com.privibex.statszone.utils.ImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ArticleTabListingAdapter extends BaseAdapter {

    private LayoutInflater  mInflater;
    private List<RssItem> mItems;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Scratch reference only, reassigned on every getView call; the per-row state lives in each
     * row view's tag, not here.
     */
    private ViewHolder holder;

    private Typeface tfTitilliumWebSemiBold;

    public ArticleTabListingAdapter(FragmentActivity fragmentActivity, List<RssItem> items) {
        this.mInflater = fragmentActivity.getLayoutInflater();
        this.mItems = items;

        // The options cache each bitmap in memory and on disk, and clear the ImageView before
        // loading so a recycled row doesn't briefly show the previous article's thumbnail.
        imageLoader = ImageDownloader.getImageDownloader(fragmentActivity).getLoader();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new SimpleBitmapDisplayer())
                .resetViewBeforeLoading(true)
                .build();

        // The typeface is built once here and reused for every row, instead of being created on
        // each getView call.
        tfTitilliumWebSemiBold = FontSetter.getFontSetter(fragmentActivity).setfont("TitilliumWeb-SemiBold.ttf");
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No recycled row is available, so a new one is inflated with the parent for layout params
        // but not attached, because the list attaches it itself.
        if(convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.initial_tabs_article_tab_listing_child, parent, false);
            holder.articleThumb = (ImageView) convertView.findViewById(R.id.iv_initial_tabs_article_listing_thumb);
            holder.articleTitle = (TextView) convertView.findViewById(R.id.tv_initial_tabs_article_listing_article);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        // This runs for new and recycled rows alike, so every bound field is overwritten; the null
        // listener means nothing is notified when a load finishes or fails.
        imageLoader.displayImage(mItems.get(position).getThumb(), holder.articleThumb, options, null);
        holder.articleTitle.setText(mItems.get(position).getTitle());
        holder.articleTitle.setTypeface(tfTitilliumWebSemiBold);

        return convertView;
    }

    private class ViewHolder
    {
        public ImageView articleThumb;
        public TextView articleTitle;
    }
}
