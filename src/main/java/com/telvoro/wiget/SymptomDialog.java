/*
 * Shows and returns a centered dialog with a transparent background that displays one tip text and
 * a single button that only dismisses it. No listener is notified, and the static view fields are
 * replaced on each call.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;

public class SymptomDialog {

	private static BaseActivity context;
	static Button btn_shut;
	static TextView tv;
	static MedicineInfo mInfo;
	public static UpdateMedicineInfo info = null;
	public static AlertDialog creatAlertDialog(BaseActivity cx, String tip) {
		context = cx;
	final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		final Window window = dlg.getWindow();
		 window.setGravity(Gravity.CENTER);
		window.setBackgroundDrawableResource(R.color.transparent);
		
		
		window.setGravity(Gravity.CENTER); 
		View view = LayoutInflater.from(context).inflate(R.layout.symptom_dialog, null);
		// The button found under R.id.sure is kept in btn_shut and closes the dialog without
		// further action.
		btn_shut = (Button) view.findViewById(R.id.sure);
		btn_shut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				
			}
		});
		tv = (TextView) view.findViewById(R.id.tv);
		// tip is shown as given; there is no default for empty text.
		tv.setText(tip);
		window.setContentView(view);
		return dlg;
	}
	
	
	
}
