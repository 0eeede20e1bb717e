/*
 * Stand-in written for this project for the AChartEngine library (org.achartengine), which cannot be
 * had here. Only the members the app calls.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.XYChart;

/** A view that draws its chart over its whole area; XY charts pan with a finger where enabled. */
public class GraphicalView extends View {
    private final AbstractChart mChart;
    private final Paint mPaint = new Paint();
    private float mLastX;
    private float mLastY;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!(mChart instanceof XYChart)) {
            return super.onTouchEvent(event);
        }
        XYChart chart = (XYChart) mChart;
        if (!chart.isPanXEnabled() && !chart.isPanYEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            mLastX = event.getX();
            mLastY = event.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            float dx = event.getX() - mLastX;
            float dy = event.getY() - mLastY;
            if (getParent() != null && (chart.isPanXEnabled() && Math.abs(dx) > Math.abs(dy)
                    || chart.isPanYEnabled() && Math.abs(dy) > Math.abs(dx))) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (chart.pan(dx, dy)) {
                invalidate();
            }
            mLastX = event.getX();
            mLastY = event.getY();
            return true;
        default:
            return true;
        }
    }
}
