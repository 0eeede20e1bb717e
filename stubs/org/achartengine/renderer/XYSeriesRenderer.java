/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

/** How one series of an XY chart is drawn. */
public class XYSeriesRenderer extends SimpleSeriesRenderer {
    private PointStyle mPointStyle;
    private boolean mFillPoints;
    private boolean mDisplayChartValues;
    private float mChartValuesSpacing = 5;
    private float mChartValuesTextSize = 10;
    private float mLineWidth = 1;

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }

    public void setFillPoints(boolean fill) {
        mFillPoints = fill;
    }

    public boolean isFillPoints() {
        return mFillPoints;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }

    public void setChartValuesTextSize(float size) {
        mChartValuesTextSize = size;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
