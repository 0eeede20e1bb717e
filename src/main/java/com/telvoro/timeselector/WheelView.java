/*
 * Draws the adapter's items as a vertical wheel whose centered row is the selection, and turns
 * drags and flings into changes of that selection. Position is currentItem plus scrollingOffset, a
 * pixel shift that doScroll keeps within half a row by stepping currentItem. Drags call doScroll
 * directly. Flings and the final snap run through the Scroller, which computeScroll reads each
 * frame, and justify returns the offset to zero once movement stops.
 */
package com.telvoro.timeselector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.telvoro.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮控件：上下拖动或快速滑动，停在中间的条目为选中项
 */
public class WheelView extends View {

	/** 回弹时长 */
	private static final int JUSTIFY_DURATION = 200;

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;

	/** 条目文字颜色 */
	private static final int ITEMS_TEXT_COLOR = 0xFF000000;

	/** 选中条目文字颜色 */
	private static final int VALUE_TEXT_COLOR = 0xF0000000;

	/** 标签与文字的间距 */
	private static final int LABEL_OFFSET = 8;

	/** 左右留白 */
	private static final int PADDING = 10;

	/** 文字大小(像素)，绘制时读取 */
	public int TEXT_SIZE;

	/** 白色样式，由WhiteWheelView设置 */
	protected boolean isWhite = false;

	/**
	 * A null adapter counts as zero items: touches and setCurrentItem then do nothing, and only
	 * the backgrounds are drawn.
	 */
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private boolean isCyclic = false;
	private String label;

	private TextPaint textPaint;
	private Drawable bgDrawable;
	private Drawable centerDrawable;

	/** 滚动偏移(像素)，正值表示内容向下移动 */
	private int scrollingOffset;
	/**
	 * This is true from the first drag or fling until finishScrolling, so scrolling listeners get
	 * a start call only once before the matching finish.
	 */
	private boolean isScrollingPerformed;
	/**
	 * This is set while the snap-back runs, so computeScroll ends scrolling instead of justifying
	 * again, and an edge does not cut the snap short.
	 */
	private boolean isJustifying;
	/**
	 * Each fling and snap starts the scroller at 0, so this is reset with them and computeScroll
	 * applies only the difference.
	 */
	private int lastScrollY;
	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	/**
	 * 构造函数
	 */
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData(context);
	}

	/**
	 * 构造函数
	 */
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	/**
	 * 构造函数
	 */
	public WheelView(Context context) {
		super(context);
		initData(context);
	}

	private void initData(Context context) {
		// The default size is 20 scaled pixels, for example 40 px at a scaledDensity of 2.
		TEXT_SIZE = (int) (20 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press enabled, the detector stops reporting scrolls after the finger rests, so
		// holding before dragging would freeze the wheel.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	/**
	 * 设置数据，当前条目超出新的条目数时移到最后一项
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		int old = currentItem;
		// The selection is clamped, never wrapped, even on a cyclic wheel. A day wheel on index 30
		// given 30 items moves to 29 and notifies listeners with 30 and 29.
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
			scrollingOffset = 0;
		}
		requestLayout();
		invalidate();
		if (old != currentItem) {
			notifyChangingListeners(old, currentItem);
		}
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	/**
	 * 设置选中条目后面的文字
	 */
	public void setLabel(String newLabel) {
		label = newLabel;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前条目，循环时越界的下标绕回，否则取最近的一端
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (isCyclic) {
			// The double modulo also wraps negatives: -1 with 12 items gives 11. Without cycling,
			// 15 with 12 items clamps to 11.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		scrollingOffset = 0;
		invalidate();
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		// Listeners are copied first, so one may add or remove listeners while being notified.
		for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// A row is one and a half text heights: a TEXT_SIZE of 35 gives 35 + 17 = 52 px.
		return TEXT_SIZE + TEXT_SIZE / 2;
	}

	private float getLabelWidth() {
		if (label == null || label.length() == 0) {
			return 0;
		}
		return textPaint.measureText(label) + LABEL_OFFSET;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Width fits the longest value in digit widths plus the label and side padding. Height
		// fits VISIBLE_ITEMS rows, for example 5 × 52 = 260 px before view padding.
		int width = (int) Math.ceil(maxLength * textPaint.measureText("0") + getLabelWidth()) + 2 * PADDING
				+ getPaddingLeft() + getPaddingRight();
		int height = VISIBLE_ITEMS * getItemHeight() + getPaddingTop() + getPaddingBottom();
		width = Math.max(width, getSuggestedMinimumWidth());
		height = Math.max(height, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int itemHeight = getItemHeight();
		int centerY = height / 2;
		if (bgDrawable == null) {
			// The drawables load once on the first draw, so isWhite must be set before then to
			// have any effect.
			bgDrawable = getResources().getDrawable(isWhite ? R.drawable.wheel_bg_white : R.drawable.wheel_bg);
			centerDrawable = getResources().getDrawable(R.drawable.wheel_val);
		}
		bgDrawable.setBounds(0, 0, width, height);
		bgDrawable.draw(canvas);
		centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
		centerDrawable.draw(canvas);

		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		textPaint.setTextSize(TEXT_SIZE);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		float labelWidth = getLabelWidth();
		float textX = (width - labelWidth) / 2;
		float half = height / 2f + itemHeight / 2f;

		// Three rows are drawn on each side, one more than the two visible, so a row sliding in at
		// the edge is already drawn.
		int range = VISIBLE_ITEMS / 2 + 1;
		for (int i = -range; i <= range; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			// Alpha scales from 30% at distance half to full at the center. With height 260 and 52
			// px rows, half is 156, and a row 52 px away gets 0.3 + 0.7 × (1 − 52/156) ≈ 77%.
			float fade = Math.max(0f, 1f - Math.abs(y - centerY) / half);
			int color = i == 0 ? VALUE_TEXT_COLOR : ITEMS_TEXT_COLOR;
			textPaint.setColor(color);
			textPaint.setAlpha((int) (Color.alpha(color) * (0.3f + 0.7f * fade)));
			canvas.drawText(text, textX, y + baseline, textPaint);
		}

		if (labelWidth > 0) {
			String value = adapter.getItem(currentItem);
			float valueWidth = value == null ? 0 : textPaint.measureText(value);
			textPaint.setColor(VALUE_TEXT_COLOR);
			textPaint.setTextAlign(Paint.Align.LEFT);
			// The label sits just right of the centered value and stays fixed while the items
			// scroll.
			canvas.drawText(label, textX + valueWidth / 2 + LABEL_OFFSET, centerY + baseline, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			return true;
		}
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// A release the detector does not consume, which is anything but a fling, snaps the
		// nearest item to center. A fling leaves the motion to the scroller.
		if (!gestureDetector.onTouchEvent(event)
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling or snap so the finger takes over, and it keeps a
			// scrolling parent from taking the vertical drag.
			scroller.forceFinished(true);
			isJustifying = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous position minus the current one, so it is negated: dragging
			// down gives a positive delta that moves the items down.
			doScroll(Math.round(-distanceY));
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			lastScrollY = 0;
			isJustifying = false;
			// The limits are effectively unbounded. The wheel's ends are enforced by doScroll,
			// whose edge result stops the fling in computeScroll.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			postInvalidateOnAnimation();
			return true;
		}
	};

	/**
	 * 按像素滚动，越过半个条目即换到相邻条目；不循环时停在两端，到端时返回true
	 */
	private boolean doScroll(int delta) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		if (count == 0) {
			scrollingOffset = 0;
			return true;
		}
		boolean edge = false;
		scrollingOffset += delta;
		if (!isCyclic) {
			// Without cycling, item 0 can reach the center but not pass it going down, and the
			// last item likewise going up. Edge is reported only when the delta pushes into the
			// bound.
			int maxOffset = currentItem * itemHeight;
			int minOffset = -(count - 1 - currentItem) * itemHeight;
			if (scrollingOffset >= maxOffset) {
				scrollingOffset = maxOffset;
				edge = delta > 0;
			} else if (scrollingOffset <= minOffset) {
				scrollingOffset = minOffset;
				edge = delta < 0;
			}
		}
		int pos = currentItem;
		// Each half row of offset steps the selection one item: with 52 px rows, an offset of 60
		// becomes the previous item with an offset of 8.
		while (scrollingOffset > itemHeight / 2) {
			pos--;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2) {
			pos++;
			scrollingOffset += itemHeight;
		}
		if (isCyclic) {
			pos = ((pos % count) + count) % count;
		}
		invalidate();
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		return edge;
	}

	@Override
	public void computeScroll() {
		if (!scroller.computeScrollOffset()) {
			return;
		}
		int y = scroller.getCurrY();
		boolean edge = doScroll(y - lastScrollY);
		lastScrollY = y;
		// A fling that hits an end stops there, while a snap-back is allowed to finish. A finished
		// fling then snaps, and a finished snap ends scrolling.
		if (edge && !isJustifying) {
			scroller.forceFinished(true);
		}
		if (scroller.isFinished()) {
			if (isJustifying) {
				finishScrolling();
			} else {
				justify();
			}
		}
		if (!scroller.isFinished()) {
			postInvalidateOnAnimation();
		}
	}

	/**
	 * 把选中条目回弹到正中
	 */
	private void justify() {
		lastScrollY = 0;
		if (scrollingOffset != 0) {
			isJustifying = true;
			// Animates the offset back to zero over JUSTIFY_DURATION ms. With no offset, scrolling
			// ends at once.
			scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
			postInvalidateOnAnimation();
		} else {
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		isJustifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}
}
