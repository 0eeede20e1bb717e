/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

/** The marker drawn at each point of a line series. */
public enum PointStyle {
    CIRCLE, X
}
