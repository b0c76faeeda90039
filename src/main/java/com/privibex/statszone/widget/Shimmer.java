package com.privibex.statszone.widget;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Sweeps the reflection of a ShimmerTextView across its text, over and over, until the view is
 * detached from its window.
 */
public class Shimmer {

	private static final int ANIMATION_DIRECTION_LTR = 0;
	private static final int ANIMATION_DIRECTION_RTL = 1;

	private long duration = 1000;
	private long startDelay;
	private int direction = ANIMATION_DIRECTION_LTR;

	// length of one sweep in ms.
	public Shimmer setDuration(long duration) {
		this.duration = duration;
		return this;
	}

	// pause before the first sweep in ms.
	public Shimmer setStartDelay(long startDelay) {
		this.startDelay = startDelay;
		return this;
	}

	// 0 sweeps left to right, 1 right to left.
	public Shimmer setDirection(int direction) {
		this.direction = direction;
		return this;
	}

	public void start(final ShimmerTextView view) {
		final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(duration);
		animator.setStartDelay(startDelay);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = (Float) animation.getAnimatedValue();
				if (direction == ANIMATION_DIRECTION_RTL) {
					fraction = 1f - fraction;
				}
				view.setGradientX(2 * view.getWidth() * fraction);
			}
		});
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				animator.cancel();
				view.setShimmering(false);
			}
		});
		view.setShimmering(true);
		animator.start();
	}
}
