package com.privibex.statszone.interfaces;

/**
 * Told by VideoRecorder when a frame of a video has been captured.
 */
public interface CaptureFrameSuccessListener {

	void frameCaptureSuccess(boolean doEnded);

	void PlayerInfluenceFrameCaptureSuccess(boolean doEnded);

	void CompareFrameCaptureSuccess();
}
