/*
 * A wheel view variant whose constructors each set the inherited isWhite flag after the superclass
 * constructor, so every instance has it set to true.
 */
package com.telvoro.timeselector;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 白色样式的滚轮
 */
public class WhiteWheelView extends WheelView {

	public WhiteWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		isWhite = true;
	}

/**
 * 构造函数
 * @param context
 * @param attrs
 */
	public WhiteWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isWhite = true;
	}

	/**
	 * 构造函数
	 * @param context
	 */
	public WhiteWheelView(Context context) {
		super(context);
		isWhite = true;
	}

}
