package com.privibex.statszone.interfaces;

/**
 * Told by CustomStickyBarr while its timeline scrubber is dragged and when it is let go.
 */
public interface ScrubberListener {

	// time is the label under the scrubber, e.g. "12' (1st)".
	void scrubberEnable(String time);

	// start and end are the minutes of the selected range.
	void scrubberDisable(int start, int end);

	// the drag is over, so the pager may swipe again.
	void viewPagerEnable();
}
