/*
 * Hides the soft keyboard through the activity's input method service, aimed at the window that
 * holds the given view.
 */
package com.telvoro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘管理工具类
 * 
 *
 */
public class KeyBoardUtil {
	/**
	 * 隐藏软键盘方法
	 * @param activity
	 * @param view
	 */
	public static void hideSoftKeyBoard(Activity activity, View view){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// The view's window token selects which window's keyboard is hidden.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
