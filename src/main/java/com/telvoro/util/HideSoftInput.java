/*
 * Helps dismiss the keyboard: one method reports whether a touch falls outside an EditText's box,
 * and the other closes the keyboard for the window that owns a given token.
 */
package com.telvoro.util;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 点击输入框以外的区域时隐藏软键盘
 */
public class HideSoftInput {

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            // The event's x and y are compared with the view's window position, so they must be in
            // window coordinates. A touch exactly on the border counts as inside.
            return x < location[0] || x > location[0] + v.getWidth()
                    || y < location[1] || y > location[1] + v.getHeight();
        }
        return false;
    }

    public static void hideSoftInput(IBinder token, Context context) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
