package com.telvoro.wiget;

/**
 * One label of a TagListView: its text, its text colour and its background drawable.
 */
public class Tag {
	private String tagText;
	private int color;
	private int drawable;

	public String getTagText() {
		return tagText;
	}

	public void setTagText(String tagText) {
		this.tagText = tagText;
	}

	/** The text colour (a colour value, not a resource id). */
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** The background drawable resource id. */
	public int getDrawable() {
		return drawable;
	}

	public void setDrawable(int drawable) {
		this.drawable = drawable;
	}
}
