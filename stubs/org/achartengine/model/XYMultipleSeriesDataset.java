/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series of one XY chart; series i is drawn with renderer i. */
public class XYMultipleSeriesDataset {
    private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }
}
