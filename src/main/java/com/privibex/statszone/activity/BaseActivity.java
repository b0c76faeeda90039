package com.privibex.statszone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privibex.statszone.utils.Navigator;

/**
 * Base of the app's screens. The navigator is made in onCreate, so subclasses call
 * super.onCreate before navigate().
 */
public abstract class BaseActivity extends AppCompatActivity {

	private Navigator navigator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navigator = new Navigator(this);
	}

	public Navigator navigate() {
		return navigator;
	}
}
