package com.telvoro.activity.sports;

//用于传输运动值的类
public class SporsValues {
	/**
	 * A plain carrier with public fields and no checks; callers fill and read them directly.
	 */
	public String name;
	public double values;
	public int ExceseTypeID;//运动类别id
	public int whiteDrawabel;//白色按钮
	public int blueDrawable;//蓝色按钮
}
