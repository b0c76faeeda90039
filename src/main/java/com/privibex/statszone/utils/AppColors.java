package com.privibex.statszone.utils;

import android.content.Context;

/**
 * Colours of the pitch shapes and legends. The values are compared with == to count shapes of a
 * kind, so each is distinct and none is the opaque black of a lost foul.
 */
public class AppColors {

	private static AppColors instance;

	// successful pass, shot on target or saved, error leading to a shot.
	public final int BLUE = 0xFF1E6FD9;
	// goal assist, goal, error leading to a goal.
	public final int YELLOW = 0xFFF5D60A;
	// shot assist.
	public final int SKY_BLUE = 0xFF4FC3F7;
	// failed pass, shot off target.
	public final int RED = 0xFFE53935;
	// won take-on, tackle, clearance, aerial, interception or recovery.
	public final int GREEN = 0xFF43A047;
	// lost.
	public final int ORANGE = 0xFFFB8C00;
	// blocked.
	public final int GREY = 0xFF9E9E9E;
	// foul won.
	public final int WHITE = 0xFFFFFFFF;

	public static AppColors getInstance(Context context) {
		if (instance == null) {
			instance = new AppColors();
		}
		return instance;
	}
}
