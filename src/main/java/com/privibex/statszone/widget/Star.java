package com.privibex.statszone.widget;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Builds a star-shaped path
 */
public class Star {
    private Paint paint;
    private Path path;

    public Star() {
        paint = new Paint();
        paint.setColor(0xff0000ff);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    /**
     * Update the star path
     *
     * @param cx   center x
     * @param cy   center y
     * @param r    radius r
     * @param r2   inner radius for the polygon
     * @param npts number of points
     */
    public void setStar(float cx, float cy, float r, float r2, int npts)
    {
        // npts must be positive: each of the npts sections holds one outer and one inner vertex.
        // For example, 5 points gives 72° sections with inner vertices at 36°.
        double section = 2.0 * Math.PI / npts;

        // Cleared first so repeated calls replace the star instead of adding to it.
        path.reset();
        // The first outer vertex lies at angle 0, to the right of the center.
        path.moveTo(
                (float) (cx + r * Math.cos(0)), (float) (cy + r * Math.sin(0)));
        path.lineTo(
                (float) (cx + r2 * Math.cos(section / 2.0)), (float) (cy + r2 * Math.sin(section / 2.0)));

        for (int i = 1; i < npts; i++) {
            path.lineTo(
                    (float) (cx + r * Math.cos(section * i)), (float) (cy + r * Math.sin(section * i)));
            path.lineTo(
                    (float) (cx + r2 * Math.cos(section * i + section / 2.0)), (float) (cy + r2 * Math.sin(section * i + section / 2.0)));
        }
        path.close();
    }

    public Path getPath() {
        return path;
    }
}
