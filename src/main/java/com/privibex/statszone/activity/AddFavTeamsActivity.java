package com.privibex.statszone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privibex.model.FavoriteTeamModel;
import com.privibex.statszone.R;
import com.privibex.statszone.utils.FontSetter;

/**
 * Chooser screen for a team of the Teams tab ("Team" extra), started for result 100. On RESULT_OK
 * the "Team" extra comes back, with "Is" = "Supported" or "Followed" to add it to the favourites,
 * or without "Is" to open its matches. Cancel and Back send RESULT_CANCELED with no extra.
 */
public class AddFavTeamsActivity extends BaseActivity implements View.OnClickListener {

	private FavoriteTeamModel mTeam;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_fav_teams);

		// The layout is a sheet of its own, so the support action bar is hidden.
		getSupportActionBar().hide();

		mTeam = (FavoriteTeamModel) getIntent().getSerializableExtra("Team");

		TextView title = (TextView) findViewById(R.id.tv_add_fav_teams_activity_title);

		Button support = (Button) findViewById(R.id.btn_add_fav_teams_activity_support_button);

		Button follow = (Button) findViewById(R.id.btn_add_fav_teams_activity_follow_button);

		Button viewMatches = (Button) findViewById(R.id.btn_add_fav_teams_activity_view_matches_button);

		Button cancle = (Button) findViewById(R.id.btn_add_fav_teams_activity_cancle_button);

		title.setText(mTeam.teamName);

		title.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		support.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		follow.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		viewMatches.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		cancle.setTypeface(FontSetter.getFontSetter(this).setfont("TitilliumWeb-SemiBold.ttf"));

		support.setOnClickListener(this);

		follow.setOnClickListener(this);

		viewMatches.setOnClickListener(this);

		cancle.setOnClickListener(this);

	}

	@Override
	public void onBackPressed() {

		// No setResult here, so the caller gets RESULT_CANCELED, the same as pressing Cancel.
		finish();

		overridePendingTransition(0, R.anim.slide_down_slow);

	}

	@Override
	public void onClick(View v) {

		Intent returnIntent = new Intent();

		switch (v.getId()) {

		case R.id.btn_add_fav_teams_activity_cancle_button:

			setResult(RESULT_CANCELED, returnIntent);

			break;

		case R.id.btn_add_fav_teams_activity_support_button:

			// InitialTabsTeamsListing.onActivityResult reads "Team" and "Is".
			returnIntent.putExtra("Team", mTeam);

			returnIntent.putExtra("Is", "Supported");

			setResult(RESULT_OK, returnIntent);

			break;

		case R.id.btn_add_fav_teams_activity_follow_button:

			returnIntent.putExtra("Team", mTeam);

			returnIntent.putExtra("Is", "Followed");

			setResult(RESULT_OK, returnIntent);

			break;

		case R.id.btn_add_fav_teams_activity_view_matches_button:

			// Without "Is" the caller opens the team's matches.
			returnIntent.putExtra("Team", mTeam);

			setResult(RESULT_OK, returnIntent);

			break;

		}

		finish();

		overridePendingTransition(0, R.anim.slide_down_slow);

	}

}
