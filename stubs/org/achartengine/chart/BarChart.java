/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/** Bars from 0 up to each value; at each x the bars of the series stand side by side. */
public class BarChart extends XYChart {

    public enum Type {
        DEFAULT
    }

    /**
     * The type is ignored and bars of several series always stand side by side in this stub,
     * unlike AChartEngine, which keeps the type and stacks the bars for its STACKED type.
     */
    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer renderer,
            int seriesIndex, int seriesCount) {
        double gap = 1;
        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries other = mDataset.getSeriesAt(s);
            for (int i = 1; i < other.getItemCount(); i++) {
                double d = Math.abs(other.getX(i) - other.getX(i - 1));
                if (d > 0 && d < gap) {
                    gap = d;
                }
            }
        }
        float slot = (toScreenX(gap) - toScreenX(0)) * 0.7f;
        float barWidth = slot / seriesCount;
        float base = toScreenY(0);

        paint.setColor(renderer.getColor());
        paint.setTextSize(renderer.getChartValuesTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < series.getItemCount(); i++) {
            float left = toScreenX(series.getX(i)) - slot / 2 + seriesIndex * barWidth;
            float top = toScreenY(series.getY(i));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, Math.min(top, base), left + barWidth, Math.max(top, base), paint);
            if (renderer.isDisplayChartValues()) {
                canvas.drawText(format(series.getY(i)), left + barWidth / 2,
                        top - renderer.getChartValuesSpacing(), paint);
            }
        }
    }
}
