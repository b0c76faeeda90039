package com.privibex.statszone.interfaces;

/**
 * Told by PlayerInfluenceAnimation when a frame is drawn and when the animation ends.
 */
public interface PlayerInfluenceAnimationListener {

	void animationEnd();

	void frameCreated();
}
