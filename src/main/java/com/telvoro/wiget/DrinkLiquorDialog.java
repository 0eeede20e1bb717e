/*
 * Shows a bottom-anchored picker with two wheels, a cyclic amount wheel and a non-cyclic two-entry
 * strength wheel, and writes both chosen labels into two caller TextViews. creatAlertDialog shows
 * the dialog, init binds the wheels and buttons, and only then is the inflated layout set as
 * window content. The wheels, buttons, context and listener are static and shared by every dialog
 * this class creates, each call overwriting them.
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

public class DrinkLiquorDialog {
	private static BaseActivity context;
	public static WheelView wv_number;
	public static WheelView wv_unit;
	static TextView tv_finish, tv_cancle;
	static OnAlertDialogOkListener listenr;

	public static AlertDialog creatAlertDialog(BaseActivity cx, final TextView tv, final TextView tv_unit) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.drink_liquor_dialog, null);
		init(dlg, view, tv, tv_unit);
		window.setContentView(view);
		return dlg;

	}

	/*
	 * 初始化数据
	 */
	private static void init(final AlertDialog dialog, View view, final TextView tv, final TextView tv_unit) {
		// Index i stands for (i + 1) 两, with 10 两 written as 一斤, so index 9 is "一斤" and index 29
		// is "三斤". The trailing comma adds no element, leaving 30 entries.
		final String[] NumberStr = { "一两", "二两", "三两", "四两", "五两", "六两", "七两", "八两", "九两", "一斤", "一斤一", "一斤二", "一斤三", "一斤四", "一斤五",
				"一斤六", "一斤七", "一斤八", "一斤九", "两斤", "两斤一", "两斤二", "两斤三", "两斤四", "两斤五", "两斤六", "两斤七", "两斤八", "两斤九", "三斤", };
		final String[] unitStr = { "高度", "低度" };
		wv_number = (WheelView) view.findViewById(R.id.number);
		wv_unit = (WheelView) view.findViewById(R.id.unit);
		int textSize = 55;
		if (IConstants.isMinDisplay(context)) {// 最小分辨力
			textSize = 35;
		}
		wv_number.TEXT_SIZE = textSize;
		// Both wheels get the same size, 35 on the smallest displays and 55 otherwise, so the two
		// columns line up.
		wv_unit.TEXT_SIZE = textSize;
		wv_number.setCyclic(true);
		wv_number.setAdapter(new TextWheelAdapter(NumberStr));
		wv_unit.setCyclic(false);
		wv_unit.setAdapter(new TextWheelAdapter(unitStr));
		tv_finish = (TextView) view.findViewById(R.id.drink_liquor_finish);
		tv_cancle = (TextView) view.findViewById(R.id.drink_liquor_cancle);
		tv_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				int position = wv_number.getCurrentItem();
				tv.setText(NumberStr[wv_number.getCurrentItem()]);
				tv_unit.setText(unitStr[wv_unit.getCurrentItem()]);
				// Only the amount index goes into the tag; the strength choice survives only as
				// text in tv_unit, so callers needing it must read that text.
				tv.setTag(position);
				dialog.cancel();
				// Runs after the dialog is cancelled; the static listener is read at click time,
				// so the last one set receives the call.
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
