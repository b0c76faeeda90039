package com.privibex.statszone.interfaces;

/**
 * Told on the UI thread when the video encoding has finished.
 */
public interface VideoCreationSuccessListener {

	void videoCreated();
}
