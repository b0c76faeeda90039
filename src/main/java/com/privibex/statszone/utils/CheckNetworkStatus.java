package com.privibex.statszone.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Connectivity check and the error popup shown when a download cannot be done.
 */
public class CheckNetworkStatus {

	private static CheckNetworkStatus instance;
	private Context mContext;

	public static CheckNetworkStatus getInstance(Context context) {
		if (instance == null) {
			instance = new CheckNetworkStatus();
		}
		instance.mContext = context.getApplicationContext();
		return instance;
	}

	// true when there is an active, connected network.
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// shows message in a popup on activity; a finishing activity cannot show one, so a toast is used.
	public void showError(Activity activity, Context context, String message) {
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null)
					.show();
		} else {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}
}
