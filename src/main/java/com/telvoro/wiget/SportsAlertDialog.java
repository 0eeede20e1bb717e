/*
 * Shows and returns a centered confirm dialog with a transparent background, a message and two
 * labelled buttons. Each button dismisses the dialog and then calls the static listener set by
 * setOnAlertDialogOklistener, so it must be set before a tap; the listener and views are shared by
 * every dialog the class creates.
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

public class SportsAlertDialog {

	private static Context context;
	private static OnAlertDialogOkListener listenr;
	private static TextView ok;
	private static TextView cancle;
	public static AlertDialog creatAlertDialog(Context cx,String content,
			String sureStr, String cancleStr) {

		context = cx.getApplicationContext();
		final AlertDialog dlg = new AlertDialog.Builder(cx).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 注意：在显示对话框后调用该语句
		window.setContentView(R.layout.sports_dialog_superthreedays);
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		ok = (TextView) window.findViewById(R.id.ok);
		cancle = (TextView) window.findViewById(R.id.cancle);
		
		TextView tv_content = (TextView) window.findViewById(R.id.content);
		 
		 // A null or empty message shows a fixed default text; the two button labels are set as
		 // given.
		 if(TextUtils.isEmpty(content)){
			 tv_content.setText("数据处理中");
		 }else{
			 tv_content.setText(content);
		 }
		 ok.setText(sureStr);
		 ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissal comes before the callback, so the listener runs after dismiss has
					// been called.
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
