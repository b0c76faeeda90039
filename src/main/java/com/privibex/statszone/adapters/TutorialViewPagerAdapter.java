/*
 * Supplies the twelve pages of a tutorial pager. Each page is inflated from one item layout, and
 * instantiateItem gives it an image and text according to the page index. Page 0 is an intro,
 * pages 1 to 10 show numbered steps, and page 11 is a closing page: its arrow finishes the
 * activity and its bottom icon opens a demo video through a view intent. The page view itself is
 * the key object, so isViewFromObject compares by identity and destroyItem removes that same view
 * from the pager.
 */
package com.privibex.statszone.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;

public class TutorialViewPagerAdapter extends PagerAdapter {

    private LayoutInflater inflater;

    private Activity mActivity;
    /**
     * Must match the switch cases in instantiateItem, 0 to 11; a larger count would give pages
     * that show only the layout's defaults.
     */
    private int PAGE_COUNTER = 12;
    /**
     * These fields are overwritten on each instantiateItem call and point to the children of the
     * page being built in that call.
     */
    private TextView tvTutText;
    private TextView tvBottumText;
    private ImageView viewBG;
    /**
     * Picks the closing text on the last page: a get-started prompt when true, a prompt to return
     * to the app otherwise.
     */
    private boolean mIsFromStarting;

    public TutorialViewPagerAdapter (Activity activity, boolean isFromStarting) {
        this.mActivity = activity;
        inflater = this.mActivity.getLayoutInflater();
        mIsFromStarting = isFromStarting;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent and added to the container by hand at the end of this method.
        View view = inflater.inflate(R.layout.tutorial_item, null);

        viewBG = (ImageView)view.findViewById(R.id.tutorial_iv);
        tvTutText = (TextView)view.findViewById(R.id.tutorial_text);
        tvBottumText = (TextView)view.findViewById(R.id.tutorial_bottom_text);

        // The step-text font is applied on every page; the bottom text keeps the layout's font.
        tvTutText.setTypeface(FontSetter.getFontSetter(mActivity).setfont("TitilliumWeb-SemiBold.ttf"));

        switch (position) {
            case 0:
            {
                viewBG.setImageResource(R.drawable.screen0_text);
                // Page 0 sets only the bottom text and its top padding; the step text keeps
                // whatever the layout gives it.
                tvBottumText.setText("YOUR 10 - STEP GUIDE");
                tvBottumText.setPadding(0, 20, 0, 0);
                break;
            }
            case 1:
            {
                viewBG.setImageResource(R.drawable.screen_1);
                tvTutText.setText("1. CHOOSE YOUR TEAMS");
                break;
            }
            case 2:
            {
                viewBG.setImageResource(R.drawable.screen_2);
                tvTutText.setText("2. CHOOSE ALERTS FOR EACH OF YOUR TEAMS");
                break;
            }
            case 3:
            {
                viewBG.setImageResource(R.drawable.screen_3);
                tvTutText.setText("3. GET A QUICK VIEW OF ALL THE KEY STATS");
                break;
            }
            case 4:
            {
                viewBG.setImageResource(R.drawable.screen_4);
                tvTutText.setText("4. CHECK OUT THE CHALKBOARD VIEWS");
                break;
            }
            case 5:
            {
                viewBG.setImageResource(R.drawable.screen_5);
                tvTutText.setText("5. SEE WHICH PLAYERS ARE MOST INFLUENTIAL");
                tvBottumText.setText("Position of name = average position\nSize of name = player's influence\n\nCalculated using 'on the ball' events");
                break;
            }
            case 6:
            {
                viewBG.setImageResource(R.drawable.screen_6);
                tvTutText.setText("6. USE THE TIMELINE");
                tvBottumText.setText("Drag the selectors to focus on a period of the game");
                break;
            }
            case 7:
            {
                viewBG.setImageResource(R.drawable.screen_7);
                tvTutText.setText("7. ANIMATE ANY CHALKBOARD");
                break;
            }
            case 8:
            {
                viewBG.setImageResource(R.drawable.screen_8);
                tvTutText.setText("8. SHARE, TWEET, POST");
                tvBottumText.setText("Found somthing interesting? Share\nany image direct from the app");
                // The bottom image is filled only on pages 8 and 11.
                ImageView viewBottom = (ImageView)view.findViewById(R.id.tutorial_iv_bottom);
                viewBottom.setImageResource(R.drawable.social_icon);
                break;
            }
            case 9:
            {
                viewBG.setImageResource(R.drawable.screen_9);
                tvTutText.setText("9. GO DEEP!\nSEE EVERY SINGLE STAT");
                break;
            }
            case 10:
            {
                viewBG.setImageResource(R.drawable.screen_10);
                tvTutText.setText("10. COMPARE TEAMS\nOR PLAYERS");
                break;
            }
            case 11:
            {
                viewBG.setImageResource(R.drawable.arrow);
                viewBG.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The activity finishes first, then the transition is overridden so the
                        // exit plays the fade-in and slow slide-down animations.
                        mActivity.finish();
                        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.slide_down_slow);
                    }
                });
                if(mIsFromStarting)
                    tvTutText.setText("NOW GET STARTED\nBY CHOOSING\nYOUR TEAMS");
                else
                    tvTutText.setText("Get back to the application.");
                tvBottumText.setText ("Or watch our demo on YouTube");
                // ARGB white with alpha 0x99, that is 153 of 255, or about 60% opacity.
                tvBottumText.setTextColor(0x99ffffff);
                tvBottumText.setPadding(0,30,0,0);

                View divider = view.findViewById(R.id.divider);
                divider.setVisibility(View.VISIBLE);

                ImageView viewBottoms = (ImageView)view.findViewById(R.id.tutorial_iv_bottom);
                viewBottoms.setImageResource(R.drawable.video_play_icon);
                viewBottoms.setPadding(0, 30, 0,0);
                viewBottoms.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Any failure, such as no app that can handle the view intent, is caught
                        // and ignored, so the tap then does nothing.
                        try {
                            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=4vAOrc8YkFA"));
                            mActivity.startActivity(intent2);
                        } catch(Exception e) {}
                    }
                });
                break;
            }
        }


        ((ViewPager) container).addView(view);
        // The cast requires the container to be a ViewPager. The page view is returned as its own
        // key, which isViewFromObject and destroyItem rely on.
        return view;
    }

    @Override
    public int getCount() {
        return PAGE_COUNTER;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself.
        return view == object;
    }

    /**
     * Removes the view that instantiateItem returned for this position.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }
}
