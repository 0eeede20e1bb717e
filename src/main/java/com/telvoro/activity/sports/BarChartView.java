package com.telvoro.activity.sports;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.telvoro.R;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 运动报告柱状图: two bars per day (week) or per week (month), the first series beside the
 * second, each in its own colour.
 */
public class BarChartView {
	private Context context;
	private boolean showValues;
	private int yMax;
	private int colorFirst;
	private int colorSecond;
	private XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
	private XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

	/**
	 * showValues writes each value above its bar. yMax is the top of the Y axis; it is raised
	 * to the largest value when a value is higher.
	 */
	public BarChartView(Context context, boolean showValues, int yMax, int colorFirst, int colorSecond) {
		this.context = context;
		this.showValues = showValues;
		this.yMax = yMax;
		this.colorFirst = colorFirst;
		this.colorSecond = colorSecond;
	}

	/**
	 * first[i] and second[i] stand at x = i + 1. labels.get(i) is written under x = i, so label 0
	 * belongs to the empty place at the origin.
	 */
	public void initData(double[] first, double[] second, List<String> labels, String title) {
		XYSeries actual = new XYSeries("实际消耗");
		XYSeries plan = new XYSeries("计划消耗");
		double max = yMax;
		for (int i = 0; i < first.length; i++) {
			actual.add(i + 1, first[i]);
			max = Math.max(max, first[i]);
		}
		for (int i = 0; i < second.length; i++) {
			plan.add(i + 1, second[i]);
			max = Math.max(max, second[i]);
		}
		dataset.addSeries(actual);
		dataset.addSeries(plan);

		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(context.getResources().getColor(R.color.white));
		renderer.setMarginsColor(context.getResources().getColor(R.color.white));
		renderer.setChartTitle(title);
		renderer.setChartTitleTextSize(30);
		renderer.setLabelsTextSize(25);
		renderer.setShowLegend(false);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(max);
		renderer.setYLabels(5);
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(Math.max(labels.size(), Math.max(first.length, second.length) + 1) - 0.5);
		renderer.setXLabels(0);
		for (int i = 0; i < labels.size(); i++) {
			renderer.addXTextLabel(i, labels.get(i));
		}
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setAxesColor(context.getResources().getColor(R.color.blue));
		renderer.setGridColor(context.getResources().getColor(R.color.black_gray));
		renderer.setShowGridX(true);
		renderer.setMargins(new int[] { 60, 80, 40, 20 });
		renderer.addSeriesRenderer(seriesRenderer(colorFirst));
		renderer.addSeriesRenderer(seriesRenderer(colorSecond));
	}

	private XYSeriesRenderer seriesRenderer(int color) {
		XYSeriesRenderer r = new XYSeriesRenderer();
		r.setColor(color);
		r.setDisplayChartValues(showValues);
		r.setChartValuesTextSize(20);
		r.setChartValuesSpacing(5);
		return r;
	}

	/** A new chart view of the data given to initData. */
	public View getBarChartView() {
		return ChartFactory.getBarChartView(context, dataset, renderer, BarChart.Type.DEFAULT);
	}
}
