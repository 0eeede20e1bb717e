/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** Settings shared by all charts, and the series renderers in series order. */
public class DefaultRenderer {
    private boolean mApplyBackgroundColor;
    private int mBackgroundColor = Color.BLACK;
    private String mChartTitle = "";
    private float mChartTitleTextSize = 15;
    private float mLabelsTextSize = 10;
    private int mLabelsColor = Color.DKGRAY;
    private float mLegendTextSize = 12;
    private boolean mShowLegend = true;
    private int mAxesColor = Color.LTGRAY;
    private boolean mPanEnabled = true;
    private boolean mZoomEnabled = true;
    private int[] mMargins = { 20, 30, 10, 20 };
    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setChartTitle(String title) {
        mChartTitle = title;
    }

    public String getChartTitle() {
        return mChartTitle;
    }

    public void setChartTitleTextSize(float size) {
        mChartTitleTextSize = size;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setLegendTextSize(float size) {
        mLegendTextSize = size;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    public void setShowLegend(boolean show) {
        mShowLegend = show;
    }

    public boolean isShowLegend() {
        return mShowLegend;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setPanEnabled(boolean enabled) {
        mPanEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return mPanEnabled;
    }

    /**
     * The zoom flag is stored but nothing reads it in this stub, unlike AChartEngine, where an
     * enabled zoom lets the chart view zoom by pinch.
     */
    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    /** Margins in pixels: top, left, bottom, right. */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }
}
