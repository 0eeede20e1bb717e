/*
 * Shows a centered confirm dialog with a title, body text and OK and cancel buttons, filling
 * default texts for an empty title or body. Each button dismisses the dialog and then calls the
 * matching method of the listener set through setOnAlertDialogOklistener. The buttons and listener
 * are static, so the listener is shared by every dialog this class shows.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;

/**
 * 显示提示对话框
 * 
 */
public class MyAlertDialog {
	private static Context context;
	private static TextView ok, cancle;
	private static OnAlertDialogOkListener listenr;

	public static AlertDialog creatAlertDialog(Context cx, String title, String content) {
		context = cx.getApplicationContext();
		// The builder gets cx itself, because a dialog window needs an activity-based context to
		// be shown, which the application context is not.
		final AlertDialog dlg = new AlertDialog.Builder(cx).create();
		dlg.show();
		Window window = dlg.getWindow();
		// Content is set after show, and the views below are looked up on the window, so they must
		// exist in the alertdialog layout.
		window.setContentView(R.layout.alertdialog);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		ok = (TextView) window.findViewById(R.id.ok);
		cancle = (TextView) window.findViewById(R.id.cancle);
		TextView tv_title = (TextView) window.findViewById(R.id.title);
		TextView tv_content = (TextView) window.findViewById(R.id.content);
		// TextUtils.isEmpty is true for both null and "", so either falls back to "亲情提示:".
		if (TextUtils.isEmpty(title)) {
			tv_title.setText("亲情提示:");
		}
		else {
			tv_title.setText(title);
		}
		if (TextUtils.isEmpty(content)) {
			tv_content.setText("数据处理中");
		}
		else {
			tv_content.setText(content);
		}

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss is used rather than cancel, so an OnCancelListener on this dialog would
				// not fire.
				dlg.dismiss();
				listenr.handleOkClick();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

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
