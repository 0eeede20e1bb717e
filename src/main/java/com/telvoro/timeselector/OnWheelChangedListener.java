package com.telvoro.timeselector;

/**
 * 轮操监听
 */
public interface OnWheelChangedListener {
	/**
	 * 通知滚轮已经改变
	 * @param wheel
	 * @param oldValue
	 * @param newValue
	 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
