package com.privibex.statszone.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Scales a bitmap into a new bitmap of a given size, keeping its aspect ratio.
 */
public class ScalingUtilities {

	/**
	 * FIT shows the whole source, leaving bars at two edges; CROP fills the whole target and cuts
	 * off the overflow at two edges.
	 */
	public enum ScalingLogic {
		FIT, CROP
	}

	// returns a new dstWidth x dstHeight bitmap with src scaled by scalingLogic and centred.
	public static Bitmap createScaledBitmap(Bitmap src, int dstWidth, int dstHeight, ScalingLogic scalingLogic,
			Paint paint) {
		float scaleX = (float) dstWidth / src.getWidth();
		float scaleY = (float) dstHeight / src.getHeight();
		float scale = scalingLogic == ScalingLogic.FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
		float width = src.getWidth() * scale;
		float height = src.getHeight() * scale;
		float left = (dstWidth - width) / 2;
		float top = (dstHeight - height) / 2;

		Bitmap scaled = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaled);
		canvas.drawBitmap(src, null, new RectF(left, top, left + width, top + height), paint);
		return scaled;
	}

	// the same scaling; VideoRecorder uses it for the page frames.
	public static Bitmap createScaledBitmapSecond(Bitmap src, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic, Paint paint) {
		return createScaledBitmap(src, dstWidth, dstHeight, scalingLogic, paint);
	}
}
