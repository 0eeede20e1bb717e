/*
 * Shows a centered dialog with a transparent background built from the yuyuerule layout. Its close
 * button dismisses it, and the dialog is also returned so callers can dismiss it themselves.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class YuyueRuleDialog {

	/**
	 * Static and overwritten by each call; only this call reads it.
	 */
	private static BaseActivity context;

	 public static AlertDialog creatAlertDialog(BaseActivity cx) {
		 context=cx;
		 final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.yuyuerule, null);
		Button shut=(Button) view.findViewById(R.id.yuyuerule_shut);
		shut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Captures the same final dialog instance returned below, so each button closes
				// only its own dialog.
				dlg.dismiss();
			}
		});
		window.setContentView(view);
		return dlg;
	 }
}
