/*
 * Shows a centered dialog that puts caller-supplied text into the tv1 view and closes on the shut
 * button. No listener is involved, and the dialog returned is already visible.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 * 抽奖排行规则
 *
 */
public class LuckDrawRuleDialog {
	private static BaseActivity context;
	static Button btn_shut;

	public static AlertDialog creatAlertDialog(BaseActivity cx, String str) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.luckrule, null);
		Button shut = (Button) view.findViewById(R.id.shut);
		shut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.dismiss();
			}
		});
		TextView tv = (TextView) view.findViewById(R.id.tv1);
		// Set without a null check; TextView shows a null value as empty text.
		tv.setText(str);
		window.setContentView(view);
		return dlg;

	}

}
