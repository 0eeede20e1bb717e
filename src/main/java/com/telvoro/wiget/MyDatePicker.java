/*
 * A DatePicker with no added behaviour; only the one-argument constructor exists, so it is created
 * from code.
 */
package com.telvoro.wiget;

import android.content.Context;
import android.widget.DatePicker;

public class MyDatePicker extends DatePicker {

	public MyDatePicker(Context context) {
		super(context);
	}

}
