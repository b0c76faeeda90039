package com.privibex.statszone.interfaces;

import android.graphics.Canvas;

/**
 * Something that draws itself on a canvas.
 */
public interface Render {

	void render(Canvas canvas);
}
