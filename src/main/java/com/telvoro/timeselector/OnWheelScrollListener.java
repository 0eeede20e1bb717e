package com.telvoro.timeselector;

/**
 * 滚轮滑动监听
 *
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮已经开始
	 */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮已经停止
     */
    void onScrollingFinished(WheelView wheel);
}
