package com.telvoro.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.telvoro.R;

/**
 * 水波进度：水面高度为进度(0..100)，前后两层正弦波不停流动
 */
public class WaveView extends View {

	/** 每帧波纹移动的相位 */
	private static final float PHASE_STEP = 0.12f;
	private static final int FRAME_DELAY = 30;

	private int aboveWaveColor;
	private int blowWaveColor;
	private int progress;
	private float phase;

	private Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint blowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();

	private Runnable waveRunnable = new Runnable() {
		@Override
		public void run() {
			phase += PHASE_STEP;
			if (phase > 2 * Math.PI) {
				phase -= 2 * Math.PI;
			}
			invalidate();
			postDelayed(this, FRAME_DELAY);
		}
	};

	public WaveView(Context context) {
		this(context, null);
	}

	public WaveView(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.waveViewStyle);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyle, 0);
		aboveWaveColor = a.getColor(R.styleable.WaveView_above_wave_color, 0xFF3FA9F5);
		blowWaveColor = a.getColor(R.styleable.WaveView_blow_wave_color, 0x803FA9F5);
		progress = clamp(a.getInt(R.styleable.WaveView_progress, 0));
		a.recycle();
		abovePaint.setStyle(Paint.Style.FILL);
		blowPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * 设置水的颜色，后层波纹用同色半透明
	 */
	public void setBillColor(int color) {
		aboveWaveColor = color;
		blowWaveColor = (color & 0x00FFFFFF) | ((color >>> 25) << 24);
		invalidate();
	}

	/**
	 * 设置水位(0..100)
	 */
	public void setProgress(int progress) {
		this.progress = clamp(progress);
		invalidate();
	}

	private static int clamp(int progress) {
		return Math.max(0, Math.min(progress, 100));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(waveRunnable);
		post(waveRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(waveRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		float level = height * (100 - progress) / 100f;
		float amplitude = Math.min(height / 30f, level);
		blowPaint.setColor(blowWaveColor);
		abovePaint.setColor(aboveWaveColor);
		drawWave(canvas, width, height, level, amplitude, phase + (float) Math.PI / 2, blowPaint);
		drawWave(canvas, width, height, level, amplitude, phase, abovePaint);
	}

	private void drawWave(Canvas canvas, int width, int height, float level, float amplitude, float offset,
			Paint paint) {
		path.reset();
		path.moveTo(0, height);
		double k = 2 * Math.PI / width;
		for (int x = 0; x <= width; x += 4) {
			path.lineTo(x, level + amplitude * (float) Math.sin(k * x + offset));
		}
		path.lineTo(width, level + amplitude * (float) Math.sin(k * width + offset));
		path.lineTo(width, height);
		path.close();
		canvas.drawPath(path, paint);
	}
}
