package com.telvoro.timeselector;

/**
 * The simple Array wheel adapter
 */
public class TextWheelAdapter implements WheelAdapter{

	/** default empty items */
	public static final String[] strDefault = new String[0];
	
	/** items */
	private String[] str = null;
	
	/** text format */
	private String format = null;
	
	/**
     * Constructor
     */
	public TextWheelAdapter() {
		this(strDefault);
	}
	
	/**
	 * Constructor
	 * @param str
	 */
	public TextWheelAdapter( String[] str ) {
		this( str, null);
	}
	
	/**
	 * Constructor fill
	 * @param str
	 * @param format  the format for str
	 */
	public TextWheelAdapter( String[] str, String format ) {
		this.str = str;
		this.format = format;
	}
	
	@Override
	public String getItem(int index) {
		// Index must lie in 0..length-1; there is no wrapping here.
		return str[index];
	}
	
	@Override
	public int getItemsCount() {
		return str.length;
	}
	
	@Override
	public int getMaximumLength() {
		// Fixed at 6 whatever the lengths of the item texts.
		return 6;
	}
}
