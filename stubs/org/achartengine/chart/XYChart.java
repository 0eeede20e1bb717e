/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Draws the background, grid, axes, labels, titles and legend of an XY chart; subclasses draw the
 * series. The visible range starts from the renderer's bounds (or the data) and moves when panned.
 */
public abstract class XYChart extends AbstractChart {
    protected final XYMultipleSeriesDataset mDataset;
    protected final XYMultipleSeriesRenderer mRenderer;
    private double[] mRange;
    private boolean mXKnown;
    private boolean mYKnown;
    private final Rect mPlot = new Rect();

    protected XYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    /** Draws series seriesIndex; the canvas is clipped to the plot area. */
    protected abstract void drawSeries(Canvas canvas, Paint paint, XYSeries series,
            XYSeriesRenderer renderer, int seriesIndex, int seriesCount);

    protected float toScreenX(double x) {
        return (float) (mPlot.left + (x - mRange[0]) * mPlot.width() / (mRange[1] - mRange[0]));
    }

    protected float toScreenY(double y) {
        return (float) (mPlot.bottom - (y - mRange[2]) * mPlot.height() / (mRange[3] - mRange[2]));
    }

    private void initRange() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
        double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < mDataset.getSeriesCount(); i++) {
            XYSeries s = mDataset.getSeriesAt(i);
            for (int k = 0; k < s.getItemCount(); k++) {
                minX = Math.min(minX, s.getX(k));
                maxX = Math.max(maxX, s.getX(k));
                minY = Math.min(minY, s.getY(k));
                maxY = Math.max(maxY, s.getY(k));
            }
        }
        boolean data = minX != Double.MAX_VALUE;
        mXKnown = data || (mRenderer.isMinXSet() && mRenderer.isMaxXSet());
        mYKnown = data || (mRenderer.isMinYSet() && mRenderer.isMaxYSet());
        mRange = new double[] {
                mRenderer.isMinXSet() ? mRenderer.getXAxisMin() : (data ? minX : 0),
                mRenderer.isMaxXSet() ? mRenderer.getXAxisMax() : (data ? maxX : 0),
                mRenderer.isMinYSet() ? mRenderer.getYAxisMin() : (data ? minY : 0),
                mRenderer.isMaxYSet() ? mRenderer.getYAxisMax() : (data ? maxY : 0) };
        for (int i = 0; i < 4; i += 2) {
            if (mRange[i + 1] <= mRange[i]) {
                if (mRenderer.isMaxXSet() && i == 0 || mRenderer.isMaxYSet() && i == 2) {
                    mRange[i] = mRange[i + 1] - 1;
                } else {
                    mRange[i + 1] = mRange[i] + 1;
                }
            }
        }
    }

    /**
     * This stub always draws x across and y up with a single y scale, never reading the renderer's
     * orientation, unlike AChartEngine, which can turn the chart for a VERTICAL orientation and
     * draw several y scales.
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        if (mRange == null) {
            initRange();
        }
        int[] margins = mRenderer.getMargins();
        float labelSize = mRenderer.getLabelsTextSize();
        float legendSize = mRenderer.getLegendTextSize();
        int legendHeight = mRenderer.isShowLegend() ? (int) (legendSize * 2) : 0;
        mPlot.set(x + margins[1], y + margins[0], x + width - margins[3],
                y + height - margins[2] - legendHeight);
        if (mPlot.width() <= 0 || mPlot.height() <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        if (mRenderer.isApplyBackgroundColor()) {
            paint.setColor(mRenderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        paint.setColor(mRenderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, mPlot.top, paint);
        canvas.drawRect(x, mPlot.bottom, x + width, y + height, paint);
        canvas.drawRect(x, mPlot.top, mPlot.left, mPlot.bottom, paint);
        canvas.drawRect(mPlot.right, mPlot.top, x + width, mPlot.bottom, paint);

        List<Label> xLabels = labels(mRange[0], mRange[1], mRenderer.getXLabels(), mXKnown,
                mRenderer.getXTextLabels());
        List<Label> yLabels = labels(mRange[2], mRange[3], mRenderer.getYLabels(), mYKnown,
                mRenderer.getYTextLabels());
        paint.setStrokeWidth(1);
        paint.setColor(mRenderer.getGridColor());
        if (mRenderer.isShowGridY()) {
            for (Label l : xLabels) {
                float sx = toScreenX(l.value);
                canvas.drawLine(sx, mPlot.top, sx, mPlot.bottom, paint);
            }
        }
        if (mRenderer.isShowGridX()) {
            for (Label l : yLabels) {
                float sy = toScreenY(l.value);
                canvas.drawLine(mPlot.left, sy, mPlot.right, sy, paint);
            }
        }
        paint.setColor(mRenderer.getAxesColor());
        canvas.drawLine(mPlot.left, mPlot.bottom, mPlot.right, mPlot.bottom, paint);
        canvas.drawLine(mPlot.left, mPlot.top, mPlot.left, mPlot.bottom, paint);

        int count = mDataset.getSeriesCount();
        canvas.save();
        canvas.clipRect(mPlot);
        for (int i = 0; i < count; i++) {
            SimpleSeriesRenderer r = i < mRenderer.getSeriesRendererCount()
                    ? mRenderer.getSeriesRendererAt(i) : null;
            if (r instanceof XYSeriesRenderer) {
                drawSeries(canvas, paint, mDataset.getSeriesAt(i), (XYSeriesRenderer) r, i, count);
            }
        }
        canvas.restore();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mRenderer.getLabelsColor());
        paint.setTextSize(labelSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Label l : xLabels) {
            canvas.drawText(l.text, toScreenX(l.value), mPlot.bottom + labelSize * 4 / 3, paint);
        }
        Paint.Align align = mRenderer.getYLabelsAlign();
        paint.setTextAlign(align);
        float yLabelX = align == Paint.Align.RIGHT ? mPlot.left - 6
                : align == Paint.Align.LEFT ? x + 4 : (x + mPlot.left) / 2f;
        for (Label l : yLabels) {
            canvas.drawText(l.text, yLabelX, toScreenY(l.value) + labelSize / 3, paint);
        }

        String title = mRenderer.getChartTitle();
        if (title != null && title.length() > 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(mRenderer.getChartTitleTextSize());
            canvas.drawText(title, (mPlot.left + mPlot.right) / 2f,
                    y + mRenderer.getChartTitleTextSize(), paint);
        }
        String yTitle = mRenderer.getYTitle();
        if (yTitle != null && yTitle.length() > 0) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(labelSize);
            canvas.save();
            canvas.rotate(-90, x + labelSize, mPlot.centerY());
            canvas.drawText(yTitle, x + labelSize, mPlot.centerY(), paint);
            canvas.restore();
        }
        if (legendHeight > 0) {
            drawLegend(canvas, paint, x + margins[1], y + height - legendHeight / 4f, legendSize);
        }
    }

    private void drawLegend(Canvas canvas, Paint paint, float left, float baseline, float size) {
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < mDataset.getSeriesCount() && i < mRenderer.getSeriesRendererCount(); i++) {
            String text = mDataset.getSeriesAt(i).getTitle();
            if (text == null || text.length() == 0) {
                continue;
            }
            paint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            canvas.drawRect(left, baseline - size * 2 / 3, left + size, baseline, paint);
            paint.setColor(mRenderer.getLabelsColor());
            canvas.drawText(text, left + size * 3 / 2, baseline, paint);
            left += size * 3 + paint.measureText(text);
        }
    }

    /** The automatic labels and the text labels inside min..max. */
    private static List<Label> labels(double min, double max, int autoCount, boolean known,
            Map<Double, String> textLabels) {
        List<Label> result = new ArrayList<Label>();
        if (autoCount > 0 && known) {
            double raw = (max - min) / autoCount;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double step = magnitude;
            for (double f : new double[] { 1, 2, 5, 10 }) {
                step = f * magnitude;
                if (step >= raw) {
                    break;
                }
            }
            for (double v = Math.ceil(min / step) * step; v <= max + step / 1000; v += step) {
                double value = Math.abs(v) < step / 1000 ? 0 : v;
                result.add(new Label(value, format(value)));
            }
        }
        for (Map.Entry<Double, String> e : textLabels.entrySet()) {
            if (e.getKey() >= min && e.getKey() <= max) {
                result.add(new Label(e.getKey(), e.getValue()));
            }
        }
        return result;
    }

    private static class Label {
        final double value;
        final String text;

        Label(double value, String text) {
            this.value = value;
            this.text = text;
        }
    }

    public boolean isPanXEnabled() {
        return mRenderer.isPanXEnabled();
    }

    public boolean isPanYEnabled() {
        return mRenderer.isPanYEnabled();
    }

    /** Moves the visible range by a finger movement of dx, dy pixels, within the pan limits. */
    public boolean pan(float dx, float dy) {
        if (mRange == null || mPlot.width() <= 0 || mPlot.height() <= 0) {
            return false;
        }
        double[] limits = mRenderer.getPanLimits();
        boolean moved = false;
        if (mRenderer.isPanXEnabled() && dx != 0) {
            double d = -dx * (mRange[1] - mRange[0]) / mPlot.width();
            moved |= shift(0, d, limits);
        }
        if (mRenderer.isPanYEnabled() && dy != 0) {
            double d = dy * (mRange[3] - mRange[2]) / mPlot.height();
            moved |= shift(2, d, limits);
        }
        return moved;
    }

    private boolean shift(int i, double d, double[] limits) {
        if (limits != null && limits.length > i + 1) {
            if (d < 0 && mRange[i] + d < limits[i]) {
                d = Math.min(0, limits[i] - mRange[i]);
            }
            if (d > 0 && mRange[i + 1] + d > limits[i + 1]) {
                d = Math.max(0, limits[i + 1] - mRange[i + 1]);
            }
        }
        mRange[i] += d;
        mRange[i + 1] += d;
        return d != 0;
    }
}
