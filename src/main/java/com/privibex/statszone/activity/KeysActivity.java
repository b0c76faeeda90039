/*
 * Shows a legend screen: it hides the action bar, titles the screen, and once rl_keys_layout has
 * been measured, adds a DrawingManager view of that size in KEY mode. The back icon and the system
 * back button both finish the screen with a slide-down animation, and the "Tutorial" label opens
 * the tutorial.
 */
package com.privibex.statszone.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privibex.statszone.R;
import com.privibex.statszone.utils.AppConstants;
import com.privibex.statszone.utils.DrawingManager;
import com.privibex.statszone.utils.FontSetter;

public class KeysActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvKey, tvEvent, tvEventSub, tvTitle;
    private RelativeLayout rlKeys;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keys_activity);
        mContext = this;

        prepareActionBar();

        prepareViews();

    }

    private void prepareViews() {
        tvTitle = (TextView) findViewById(R.id.tv_action_bar_match_overview_text);
        tvEvent = (TextView) findViewById(R.id.tv_event_text);
        tvEventSub = (TextView) findViewById(R.id.tv_event_sub_text);

        tvTitle.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-BoldItalic.ttf"));
        tvEvent.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));
        tvEventSub.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));

        tvTitle.setText("Keys");

        ivBack = (ImageView) findViewById(R.id.iv_action_bar_match_overview_back);
        ivBack.setOnClickListener(this);
        tvKey = (TextView) findViewById(R.id.tv_action_bar_match_key_text);
        tvKey.setText("Tutorial");
        tvKey.setOnClickListener(this);
        tvKey.setTypeface(FontSetter.getFontSetter(mContext).setfont("TitilliumWeb-SemiBold.ttf"));

        rlKeys = (RelativeLayout) findViewById(R.id.rl_keys_layout);
        ViewTreeObserver vto = rlKeys.getViewTreeObserver();
        // The layout has zero width and height until it is measured, so the drawing is built in
        // the first pre-draw pass, when the real size is known.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener is removed first so that the redraw caused by addView does not add
                // a second drawing.
                rlKeys.getViewTreeObserver().removeOnPreDrawListener(this);

                DrawingManager keysDrawing = new DrawingManager(mContext,
                        rlKeys.getWidth(), rlKeys.getHeight(),
                        AppConstants.KEY, null, null);
                rlKeys.addView(keysDrawing);

                // Returning true lets the current frame draw.
                return true;
            }
        });

    }

    private void prepareActionBar() {
        getSupportActionBar().hide();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_action_bar_match_overview_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.slide_down_slow);
                break;

            case R.id.tv_action_bar_match_key_text:
                // Passes false, whereas the first-launch path in InitialTabsActivity passes true.
                navigate().navigateToTutorialActivity(false);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same exit animation as the back icon, so both ways of leaving look alike.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.slide_down_slow);

    }
}
