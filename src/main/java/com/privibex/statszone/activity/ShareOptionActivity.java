/*
 * Lets the user choose to share an image or a video, and hands that choice back to the activity
 * that started this one for a result. The image and video buttons set RESULT_OK and put "Image" or
 * "Video" in the "Share" extra. The cancel button sets RESULT_CANCELED with no extra. Every exit
 * path finishes the activity and plays the slide-down animation.
 */
package com.privibex.statszone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;

public class ShareOptionActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_share_option);
		

		Button shareImage = (Button) findViewById(R.id.btn_share_option_activity_image_button);
		
		Button shareVideo = (Button) findViewById(R.id.btn_share_option_activity_video_button);
		
		Button cancle = (Button) findViewById(R.id.btn_share_option_activity_cancle_button);
		
		cancle.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
		
		shareImage.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
		
		shareVideo.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));
		
		((TextView)findViewById(R.id.tv_share_option_activity_title)).setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		cancle.setOnClickListener(this);
		
		shareImage.setOnClickListener(this);
		
		shareVideo.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {
		
		// No setResult call here, so the caller gets the framework default, RESULT_CANCELED with
		// no data, which is the same outcome as the cancel button.
		finish();
		
		// Enter animation 0 means the activity underneath appears without animation while this one
		// slides down.
		overridePendingTransition(0, R.anim.slide_down_slow);

	}

	@Override
	public void onClick(View v) {
		
		// All three cases share one Intent, and only the image and video cases put the "Share"
		// extra into it.
		Intent returnIntent = new Intent();

		switch (v.getId()) {
		
		case R.id.btn_share_option_activity_cancle_button:
			
			setResult(RESULT_CANCELED, returnIntent);
			
			finish();
			
			overridePendingTransition(0, R.anim.slide_down_slow);

			break;
			
		case R.id.btn_share_option_activity_image_button:
			
		    returnIntent.putExtra("Share", "Image");
		    
			setResult(RESULT_OK, returnIntent);
			
			finish();
			
			overridePendingTransition(0, R.anim.slide_down_slow);

			break;
			
		case R.id.btn_share_option_activity_video_button:
			
            returnIntent.putExtra("Share", "Video");
			
			setResult(RESULT_OK, returnIntent);
			
			finish();
			
			overridePendingTransition(0, R.anim.slide_down_slow);

			break;

		}

	}

}
