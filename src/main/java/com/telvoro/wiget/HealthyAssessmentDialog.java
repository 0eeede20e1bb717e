/*
 * Shows a centered dialog with a text body and a close button that only dismisses it, with no
 * listener. The body text comes from str when given; otherwise the text already in the layout
 * stays.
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
 * 健康评估对话框
 * 
 */
public class HealthyAssessmentDialog {
	private static BaseActivity context;
	static Button btn_shut;

	public static AlertDialog creatAlertDialog(BaseActivity cx, String str) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(cx).inflate(R.layout.registe_agreement, null);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		// A null str keeps the layout's own text, while an empty string still replaces it and
		// leaves the body blank.
		if(str!=null){
			tv.setText(str);
		}
		window.setContentView(view);
		Button shut = (Button) view.findViewById(R.id.shut);
		shut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses only; no other code is told that the dialog closed.
				dlg.dismiss();
			}
		});
		return dlg;

	}

}
