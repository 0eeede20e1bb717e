/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.DecimalFormat;

/** A chart that draws itself into a rectangle of a canvas. */
public abstract class AbstractChart {

    public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);

    /** Whole numbers without a fraction, others with up to two decimals. */
    protected static String format(double value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return new DecimalFormat("0.##").format(value);
    }
}
