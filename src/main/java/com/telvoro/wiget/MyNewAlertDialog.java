/*
 * Builds, shows and returns a centered confirm dialog with a transparent background, a title, a
 * message, confirm and cancel labels and a close control. Confirm and cancel each dismiss the
 * dialog and then call the one listener set through setOnAlertDialogOklistener, so it must be set
 * before either is tapped. The fields are static, so each call replaces the views and context kept
 * by the previous one.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;

public class MyNewAlertDialog {

	private static Context context;
	private static OnAlertDialogOkListener listenr;
	private static TextView ok;
	private static TextView cancle;
	private static TextView shut;
	public static AlertDialog creatAlertDialog(Context cx, String title, String content,
			String sureStr, String cancleStr) {

		// The static field keeps the application context, while the dialog itself is built from
		// cx.
		context = cx.getApplicationContext();
		final AlertDialog dlg = new AlertDialog.Builder(cx).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 注意：在显示对话框后调用该语句
		window.setContentView(R.layout.new_alert_dialog);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		ok = (TextView) window.findViewById(R.id.ok);
		cancle = (TextView) window.findViewById(R.id.cancle);
		shut = (TextView)window.findViewById(R.id.shut);
		// The close control only dismisses; unlike the two buttons it does not notify the
		// listener.
		shut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dlg.dismiss();
			}
		});
		TextView tv_title = (TextView) window.findViewById(R.id.title);
		TextView tv_content = (TextView) window.findViewById(R.id.content);
		 // A null or empty title or message falls back to a fixed default text; the button labels
		 // get no such fallback and are set as given.
		 if(TextUtils.isEmpty(title)){
			 tv_title.setText("亲情提示:");
		 }else{
			 tv_title.setText(title);
		 }
		 
		 if(TextUtils.isEmpty(content)){
			 tv_content.setText("数据处理中");
		 }else{
			 tv_content.setText(content);
		 }
		 ok.setText(sureStr);
		 ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					listenr.handleOkClick();
				}
			});
		 cancle.setText(cancleStr);
		 cancle.setOnClickListener(new OnClickListener() {
				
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
