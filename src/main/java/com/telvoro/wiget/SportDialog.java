/*
 * Shows and returns a centered dialog with a transparent background whose content is the fixed
 * sportdialognologin layout, with no listeners attached. The dialog is also kept in the static
 * field dlg, which each call overwrites.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import com.telvoro.BaseActivity;
import com.telvoro.R;

public class SportDialog {

	private static BaseActivity context;
	static Button btn_shut;
	static RadioButton button1;
	static RadioButton button2;
	static RadioButton button3;
	static RadioButton button4;
	static RadioButton button5;
	static RadioButton button6;
	static AlertDialog dlg;
	public static AlertDialog creatAlertDialog(BaseActivity cx, final String title, String text1,
			String text2, String text3, String text4, String text5,
			String text6, String source) {
		context = cx;
	  dlg = new AlertDialog.Builder(context).create();
	 
		dlg.show();
		final Window window = dlg.getWindow();
		 window.setGravity(Gravity.CENTER); 
		window.setBackgroundDrawableResource(R.color.transparent);
		
		// The inflated view has no parent and is set as content only after the dialog is shown.
		View view = LayoutInflater.from(context).inflate(R.layout.sportdialognologin, null);
		window.setContentView(view);
		
		return dlg;
	}
	
	
}
