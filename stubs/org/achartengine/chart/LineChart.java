/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.Arrays;
import java.util.Comparator;

/** Each series as a line through its points in x order, with markers and values where set. */
public class LineChart extends XYChart {

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(dataset, renderer);
    }

    @Override
    protected void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer renderer,
            int seriesIndex, int seriesCount) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        float[][] points = new float[n][];
        for (int i = 0; i < n; i++) {
            points[i] = new float[] { (float) series.getX(i), toScreenX(series.getX(i)),
                    toScreenY(series.getY(i)) };
        }
        Arrays.sort(points, new Comparator<float[]>() {
            @Override
            public int compare(float[] a, float[] b) {
                return Float.compare(a[0], b[0]);
            }
        });

        paint.setColor(renderer.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(renderer.getLineWidth());
        Path path = new Path();
        path.moveTo(points[0][1], points[0][2]);
        for (int i = 1; i < n; i++) {
            path.lineTo(points[i][1], points[i][2]);
        }
        canvas.drawPath(path, paint);

        float size = mRenderer.getPointSize();
        PointStyle style = renderer.getPointStyle();
        for (float[] p : points) {
            if (style == PointStyle.CIRCLE) {
                paint.setStyle(renderer.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(p[1], p[2], size, paint);
            } else if (style == PointStyle.X) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(p[1] - size, p[2] - size, p[1] + size, p[2] + size, paint);
                canvas.drawLine(p[1] - size, p[2] + size, p[1] + size, p[2] - size, paint);
            }
        }

        if (renderer.isDisplayChartValues()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(renderer.getChartValuesTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                canvas.drawText(format(series.getY(i)), toScreenX(series.getX(i)),
                        toScreenY(series.getY(i)) - renderer.getChartValuesSpacing(), paint);
            }
        }
    }
}
