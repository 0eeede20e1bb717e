package com.telvoro.timeselector;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	/**
	 * get item number
	 * @return items count
	 */
	public int getItemsCount();
	
	/**
	 * get string by index 

	 * @param index
	 * @return the item text
	 */
	public String getItem(int index);
	
	/**
	 * get max length of the adapter
	 * @return max length 
	 */
	public int getMaximumLength();
	
	
}
