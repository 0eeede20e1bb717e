/*
 * Shows a bottom-anchored picker dialog with one cyclic wheel of beer amounts and writes the
 * chosen label into a caller's TextView. creatAlertDialog shows the dialog, then init finds the
 * wheel and both buttons in the inflated layout before that layout becomes the window content. All
 * fields are static, so each call replaces the wheel, buttons and context left by the previous
 * call. The listener set through setOnAlertDialogOklistener is shared by every dialog this class
 * creates and must be set before either button is tapped.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.statics.IConstants;
import com.telvoro.timeselector.TextWheelAdapter;
import com.telvoro.timeselector.WheelView;

public class DrinkBeerDialog {
	private static BaseActivity context;
	public static WheelView wv_number;
	static TextView tv_finish, tv_cancle;
	static OnAlertDialogOkListener listenr;

	public static AlertDialog creatAlertDialog(BaseActivity cx, final TextView tv) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.drink_beer_dailog, null);
		init(dlg, view, tv);
		window.setContentView(view);
		return dlg;

	}

	/*
	 * 初始化数据
	 */
	private static void init(final AlertDialog dialog, View view, final TextView tv) {
		// Index i stands for (i + 1) × 0.5 bottles, so index 0 is "0.5瓶" and index 39, the last of
		// the 40 entries, is "20瓶".
		final String[] NumberStr = { "0.5瓶", "1瓶", "1.5瓶", "2瓶", "2.5瓶", "3瓶", "3.5瓶", "4瓶", "4.5瓶", "5瓶", "5.5瓶", "6瓶", "6.5瓶", "7瓶",
				"7.5瓶", "8瓶", "8.5瓶", "9瓶", "9.5瓶", "10瓶", "10.5瓶", "11瓶", "11.5瓶", "12瓶", "12.5瓶", "13瓶", "13.5瓶", "14瓶", "14.5瓶", "15瓶",
				"15.5瓶", "16瓶", "16.5瓶", "17瓶", "17.5瓶", "18瓶", "18.5瓶", "19瓶", "19.5瓶", "20瓶" };
		wv_number = (WheelView) view.findViewById(R.id.number);
		int textSize = 55;
		if (IConstants.isMinDisplay(context)) {// 最小分辨力
			textSize = 35;
		}
		wv_number.TEXT_SIZE = textSize;

		wv_number.setCyclic(true);
		wv_number.setAdapter(new TextWheelAdapter(NumberStr));
		tv_finish = (TextView) view.findViewById(R.id.drink_liquor_finish);
		tv_cancle = (TextView) view.findViewById(R.id.drink_liquor_cancle);
		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int position = wv_number.getCurrentItem();
				tv.setText(NumberStr[wv_number.getCurrentItem()]);
				// The tag holds the wheel index rather than the amount, e.g. 3 for "2瓶", so
				// callers can recover the amount as (tag + 1) × 0.5.
				tv.setTag(position);
				dialog.cancel();
				// The listener field is read at click time, so whichever listener was set last
				// receives the call, after the dialog is already cancelled.
				listenr.handleOkClick();
			}
		});
		tv_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
				listenr.handleDismissClick();
			}
		});

	};

	public static void setOnAlertDialogOklistener(OnAlertDialogOkListener l) {
		listenr = l;
	}
}
