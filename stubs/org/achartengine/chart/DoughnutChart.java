/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

/**
 * One ring per category, outermost first; each value is a slice in proportion to the ring's total,
 * coloured by the series renderer at its position, with its title in the labels colour.
 */
public class DoughnutChart extends AbstractChart {
    private final MultipleCategorySeries mDataset;
    private final DefaultRenderer mRenderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    /**
     * This stub draws no legend, even where the renderer's isShowLegend is true, unlike
     * AChartEngine's DoughnutChart, which draws one below the rings.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        int[] margins = mRenderer.getMargins();
        float left = x + margins[1];
        float top = y + margins[0];
        float right = x + width - margins[3];
        float bottom = y + height - margins[2];
        String title = mRenderer.getChartTitle();
        if (title != null && title.length() > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(mRenderer.getLabelsColor());
            paint.setTextSize(mRenderer.getChartTitleTextSize());
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, (left + right) / 2, top + mRenderer.getChartTitleTextSize(), paint);
            top += mRenderer.getChartTitleTextSize() * 3 / 2;
        }
        float radius = Math.min(right - left, bottom - top) / 2;
        int rings = mDataset.getCategoriesCount();
        if (radius <= 0 || rings == 0) {
            return;
        }
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        float ringWidth = radius * 0.65f / rings;
        paint.setTextSize(mRenderer.getLabelsTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int c = 0; c < rings; c++) {
            double[] values = mDataset.getValues(c);
            String[] titles = mDataset.getTitles(c);
            double total = 0;
            for (double v : values) {
                total += v;
            }
            float r = radius - c * ringWidth - ringWidth / 2;
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float start = 0;
            for (int i = 0; i < values.length; i++) {
                float sweep = total == 0 ? 0 : (float) (values[i] * 360 / total);
                int count = mRenderer.getSeriesRendererCount();
                paint.setColor(count == 0 ? Color.GRAY : mRenderer.getSeriesRendererAt(i % count).getColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ringWidth * 0.95f);
                canvas.drawArc(oval, start, sweep, false, paint);
                if (i < titles.length && titles[i] != null && titles[i].length() > 0) {
                    double mid = Math.toRadians(start + sweep / 2);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(mRenderer.getLabelsColor());
                    canvas.drawText(titles[i], cx + (float) (r * Math.cos(mid)),
                            cy + (float) (r * Math.sin(mid)) + paint.getTextSize() / 3, paint);
                }
                start += sweep;
            }
        }
    }
}
