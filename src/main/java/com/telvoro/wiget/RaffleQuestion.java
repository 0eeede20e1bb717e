package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.telvoro.BaseActivity;
import com.telvoro.R;

/**
 * 调查问卷提示
 *
 */
public class RaffleQuestion {
	private static BaseActivity context;

	/**
	 * Centered notice shown over the questionnaire. Close only dismisses it; back to home also
	 * finishes the questionnaire screen.
	 */
	public static AlertDialog creatAlertDialog(final BaseActivity cx) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.rafflequestion, null);
		view.findViewById(R.id.shut).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		view.findViewById(R.id.backtohome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
				cx.finish();
			}
		});
		window.setContentView(view);
		return dlg;
	}
}
