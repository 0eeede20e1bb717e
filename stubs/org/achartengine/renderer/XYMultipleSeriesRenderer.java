/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/** Axes, labels, grid and panning of an XY chart. An axis bound left unset follows the data. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

    /**
     * Only HORIZONTAL exists in this stub and the value kept by setOrientation is never read,
     * unlike AChartEngine, which also offers VERTICAL.
     */
    public enum Orientation {
        HORIZONTAL
    }

    private Orientation mOrientation = Orientation.HORIZONTAL;
    private int mMarginsColor = Color.TRANSPARENT;
    private Paint.Align mYLabelsAlign = Paint.Align.CENTER;
    private float mPointSize = 3;
    private double mXMin = Double.MAX_VALUE;
    private double mXMax = -Double.MAX_VALUE;
    private double mYMin = Double.MAX_VALUE;
    private double mYMax = -Double.MAX_VALUE;
    private int mGridColor = Color.argb(75, 200, 200, 200);
    private int mXLabels = 5;
    private int mYLabels = 5;
    private boolean mPanXEnabled = true;
    private boolean mPanYEnabled = true;
    private boolean mShowGridX;
    private boolean mShowGridY;
    private final Map<Double, String> mXTextLabels = new TreeMap<Double, String>();
    private final Map<Double, String> mYTextLabels = new TreeMap<Double, String>();
    private double[] mPanLimits;
    private String mYTitle = "";

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setYLabelsAlign(Paint.Align align) {
        mYLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setPointSize(float size) {
        mPointSize = size;
    }

    public float getPointSize() {
        return mPointSize;
    }

    public void setXAxisMin(double min) {
        mXMin = min;
    }

    public double getXAxisMin() {
        return mXMin;
    }

    public boolean isMinXSet() {
        return mXMin != Double.MAX_VALUE;
    }

    public void setXAxisMax(double max) {
        mXMax = max;
    }

    public double getXAxisMax() {
        return mXMax;
    }

    public boolean isMaxXSet() {
        return mXMax != -Double.MAX_VALUE;
    }

    public void setYAxisMin(double min) {
        mYMin = min;
    }

    public double getYAxisMin() {
        return mYMin;
    }

    public boolean isMinYSet() {
        return mYMin != Double.MAX_VALUE;
    }

    public void setYAxisMax(double max) {
        mYMax = max;
    }

    public double getYAxisMax() {
        return mYMax;
    }

    public boolean isMaxYSet() {
        return mYMax != -Double.MAX_VALUE;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** The number of automatic X labels; 0 leaves only the text labels. */
    public void setXLabels(int count) {
        mXLabels = count;
    }

    public int getXLabels() {
        return mXLabels;
    }

    /** The number of automatic Y labels; 0 leaves only the text labels. */
    public void setYLabels(int count) {
        mYLabels = count;
    }

    public int getYLabels() {
        return mYLabels;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    @Override
    public void setPanEnabled(boolean enabled) {
        setPanEnabled(enabled, enabled);
    }

    public boolean isPanXEnabled() {
        return mPanXEnabled && isPanEnabled();
    }

    public boolean isPanYEnabled() {
        return mPanYEnabled && isPanEnabled();
    }

    /**
     * Both flags collapse into one zoom flag in this stub, unlike AChartEngine, which keeps zoom
     * on X and on Y apart.
     */
    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        setZoomEnabled(enabledX || enabledY);
    }

    /** Horizontal grid lines at the Y labels. */
    public void setShowGridX(boolean show) {
        mShowGridX = show;
    }

    public boolean isShowGridX() {
        return mShowGridX;
    }

    /** Vertical grid lines at the X labels. */
    public void setShowGridY(boolean show) {
        mShowGridY = show;
    }

    public boolean isShowGridY() {
        return mShowGridY;
    }

    public void setShowGrid(boolean show) {
        mShowGridX = show;
        mShowGridY = show;
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    /** The same as addXTextLabel. */
    public void addTextLabel(double x, String text) {
        addXTextLabel(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return mXTextLabels;
    }

    public void addYTextLabel(double y, String text) {
        mYTextLabels.put(y, text);
    }

    public Map<Double, String> getYTextLabels() {
        return mYTextLabels;
    }

    /** Panning limits: minX, maxX, minY, maxY. */
    public void setPanLimits(double[] limits) {
        mPanLimits = limits;
    }

    public double[] getPanLimits() {
        return mPanLimits;
    }

    public void setYTitle(String title) {
        mYTitle = title;
    }

    public String getYTitle() {
        return mYTitle;
    }
}
