package com.privibex.statszone.interfaces;

import com.privibex.model.TopPlayerModel;

/**
 * Told when a row of a top-player list is clicked.
 */
public interface ItemClickListener {

	void OnItemClick(int section, int position, TopPlayerModel model, String header);
}
