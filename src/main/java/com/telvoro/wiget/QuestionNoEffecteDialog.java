package com.telvoro.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.telvoro.R;

/**
 * 问卷答案无效提示（服务器返回801时显示）
 *
 */
public class QuestionNoEffecteDialog {
	private static Context context;

	/**
	 * Centered notice that the submitted answers were judged not genuine. The button dismisses it
	 * and closes the screen that showed it.
	 */
	public static AlertDialog creatAlertDialog(Context cx) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.heart_not_real_answer);
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		View back = window.findViewById(R.id.backtohome);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				((Activity) context).finish();
			}
		});
		return dlg;
	}
}
