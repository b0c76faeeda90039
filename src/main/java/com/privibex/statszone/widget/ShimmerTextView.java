package com.privibex.statszone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.widget.TextView;

/**
 * TextView across whose text a band of the reflection colour can sweep; Shimmer moves the band.
 */
public class ShimmerTextView extends TextView {

	private final Matrix gradientMatrix = new Matrix();
	private int reflectionColor = 0xFFFFFFFF;
	private boolean shimmering;
	// left edge of the band, from 0 (band just left of the text) to twice the width (just right).
	private float gradientX;

	public ShimmerTextView(Context context) {
		super(context);
	}

	public void setReflectionColor(int color) {
		this.reflectionColor = color;
		invalidate();
	}

	void setShimmering(boolean shimmering) {
		this.shimmering = shimmering;
		invalidate();
	}

	void setGradientX(float gradientX) {
		this.gradientX = gradientX;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (shimmering && getWidth() > 0) {
			int textColor = getCurrentTextColor();
			// the band is one text width wide: text colour at its edges, reflection in the middle.
			LinearGradient gradient = new LinearGradient(-getWidth(), 0, 0, 0,
					new int[] { textColor, reflectionColor, textColor }, new float[] { 0f, 0.5f, 1f },
					Shader.TileMode.CLAMP);
			gradientMatrix.setTranslate(gradientX, 0);
			gradient.setLocalMatrix(gradientMatrix);
			getPaint().setShader(gradient);
		} else {
			getPaint().setShader(null);
		}
		super.onDraw(canvas);
	}
}
