package com.telvoro.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.telvoro.R;

/**
 * 圆形进度条：底色圆环上从12点方向顺时针画出进度，可在中间显示百分比
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;

	/** Written by a worker thread, read when drawing. */
	private volatile int progress;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, defStyle, 0);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFDDDDDD);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFF4CAF50);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF4CAF50);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 15 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 1000);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		a.recycle();
	}

	/**
	 * 设置进度，可在子线程调用；超出0..max时取边界值
	 */
	public synchronized void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		int current = progress;

		// 底色圆环
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// 进度
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setColor(roundProgressColor);
		float sweep = max > 0 ? 360f * current / max : 0;
		if (style == FILL) {
			if (current != 0) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				canvas.drawArc(oval, -90, sweep, true, paint);
			}
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		// 百分比
		if (textIsDisplayable && style == STROKE) {
			int percent = max > 0 ? (int) (100L * current / max) : 0;
			String text = percent + "%";
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
