/*
 * Shows a centered dialog on a transparent background that offers to assess without logging in or
 * to log in. Either choice closes it and then calls the static listener: handleOkClick for the
 * first and handleDismissClick for the second.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;

/**
 * 饮酒评估未登录提示：直接评估或去登录
 *
 */
public class DrinkLogin {
	/**
	 * The listener is static and read at click time, so it may be set after the dialog is
	 * created.
	 */
	private static Context context;
	private static OnAlertDialogOkListener listenr;

	public static AlertDialog creatAlertDialog(Context cx) {
		context = cx.getApplicationContext();
		final AlertDialog dlg = new AlertDialog.Builder(cx).create();
		// show() comes before setContentView so that the custom layout replaces the content the
		// dialog installs when first shown.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.drinklogin);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		// 不登录，直接评估
		window.findViewById(R.id.rl_no_login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				listenr.handleOkClick();
			}
		});
		// 去登录
		window.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				listenr.handleDismissClick();
			}
		});
		return dlg;
	}

	public static void setOnAlertDialogOklistener(OnAlertDialogOkListener l) {
		listenr = l;
	}
}
