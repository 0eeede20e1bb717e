/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** Categories of titled values; a doughnut chart draws one ring per category. */
public class MultipleCategorySeries {
    private final String mTitle;
    private final List<String> mCategories = new ArrayList<String>();
    private final List<String[]> mTitles = new ArrayList<String[]>();
    private final List<double[]> mValues = new ArrayList<double[]>();

    public MultipleCategorySeries(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void add(String category, String[] titles, double[] values) {
        mCategories.add(category);
        mTitles.add(titles);
        mValues.add(values);
    }

    public int getCategoriesCount() {
        return mCategories.size();
    }

    public String[] getTitles(int index) {
        return mTitles.get(index);
    }

    public double[] getValues(int index) {
        return mValues.get(index);
    }
}
