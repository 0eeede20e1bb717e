/*
 * Shows a bottom-anchored picker dialog with one cyclic wheel of wine amounts in cups and writes
 * the chosen label into a caller's TextView. creatAlertDialog shows the dialog, init binds the
 * wheel and both buttons, and the inflated layout then becomes the window content. The wheel,
 * buttons, context and OK listener are static, so every dialog from this class shares them.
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

public class DrinkWineDialog {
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
		View view = LayoutInflater.from(context).inflate(R.layout.drink_wine_dailog, null);
		init(dlg, view, tv);
		window.setContentView(view);
		return dlg;

	}

	/*
	 * 初始化数据
	 */
	private static void init(final AlertDialog dialog, View view, final TextView tv) {
		// Index i stands for (i + 1) × 0.5 cups: index 0 is "0.5杯" and index 19, the last of the
		// 20 entries, is "10杯".
		final String[] NumberStr = { "0.5杯", "1杯", "1.5杯", "2杯", "2.5杯", "3杯", "3.5杯", "4杯", "4.5杯", "5杯", "5.5杯", "6杯", "6.5杯", "7杯", "7.5杯",
				"8杯", "8.5杯", "9杯", "9.5杯", "10杯", };
		wv_number = (WheelView) view.findViewById(R.id.number);
		int textSize = 55;
		if (IConstants.isMinDisplay(context)) {// 最小分辨力
			textSize = 35;
		}
		wv_number.TEXT_SIZE = textSize;
		wv_number.setCyclic(true);
		wv_number.setAdapter(new TextWheelAdapter(NumberStr));
		// The button ids are the same as in the liquor layout, so drink_wine_dailog must define
		// views with these ids.
		tv_finish = (TextView) view.findViewById(R.id.drink_liquor_finish);
		tv_cancle = (TextView) view.findViewById(R.id.drink_liquor_cancle);
		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int position = wv_number.getCurrentItem();
				tv.setText(NumberStr[wv_number.getCurrentItem()]);
				// The tag is the wheel index, e.g. 5 for "3杯", not the cup amount.
				tv.setTag(position);
				dialog.cancel();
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
