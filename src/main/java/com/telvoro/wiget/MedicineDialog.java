/*
 * Shows a bottom-anchored dialog with hour, minute and route-of-use wheels for one medicine. On
 * confirm it builds a new UpdateMedicineInfo from the wheel positions and the MedicineInfo passed
 * to creatAlertDialog, stores it in the public static field info, cancels the dialog and calls
 * handleOkClick. info is assigned only there, so after a cancel or delete it keeps the previous
 * result, or null if none. Wheels, the medicine record and the listener are all static and
 * overwritten by each new dialog.
 */
package com.telvoro.wiget;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoro.BaseActivity;
import com.telvoro.R;
import com.telvoro.listener.OnAlertDialogOkListener;
import com.telvoro.preisitence.medicalmanager.MedicineInfo;
import com.telvoro.preisitence.medicalmanager.UpdateMedicineInfo;
import com.telvoro.statics.IConstants;
import com.telvoro.timeselector.NumericWheelAdapter;
import com.telvoro.timeselector.TextWheelAdapter;
import com.telvoro.timeselector.WheelView;

import java.util.Date;

public class MedicineDialog {
	private static BaseActivity context;
	public static WheelView wv_hour;
	public static WheelView wv_min;
	public static WheelView wv_way;
	static Button btn_shut;
	static OnAlertDialogOkListener listenr;
	public static UpdateMedicineInfo info = null;
	/**
	 * Read at click time, so opening another dialog before confirming changes which medicine the
	 * result refers to.
	 */
	static MedicineInfo mInfo;

	public static AlertDialog creatAlertDialog(BaseActivity cx, MedicineInfo info) {
		context = cx;
		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		mInfo = info;
		dlg.show();
		;
		Window window = dlg.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(R.color.transparent);
		View view = LayoutInflater.from(context).inflate(R.layout.medicine_dialog, null);
		intit(dlg, view, info);
		window.setContentView(view);
		return dlg;
	}

	/*
	 * 初始化
	 */

	private static void intit(final AlertDialog dialog, View view, MedicineInfo minfo) {
		// The wheel order differs from the UseType codes: index 0 "口服" gives "1", index 1 "注射"
		// gives "2", index 2 "含服" gives "4" and index 3 "外用" gives "3".
		final String[] str = { "口服", "注射", "含服", "外用" };
		Date date = new Date();
		int min = date.getHours();// 获得当前时间
		int hou = date.getMinutes();

		wv_hour = (WheelView) view.findViewById(R.id.hour);
		wv_min = (WheelView) view.findViewById(R.id.min);
		wv_way = (WheelView) view.findViewById(R.id.way);
		ImageView sure = (ImageView) view.findViewById(R.id.medicine_sure);
		ImageView cancle = (ImageView) view.findViewById(R.id.medicine_cancle);
		TextView del = (TextView) view.findViewById(R.id.del);
		int textSize = 55;
		if (IConstants.isMinDisplay(context)) {// 最小分辨力
			textSize = 35;
		}
		wv_hour.TEXT_SIZE = textSize;
		wv_min.TEXT_SIZE = textSize;
		wv_way.TEXT_SIZE = textSize;
		wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hour.setCyclic(true);
		wv_hour.setLabel("时");// 添加文字
		// The adapters start at 0, so index equals value and the wheels open at 08:00.
		wv_hour.setCurrentItem(8);
		wv_min.setAdapter(new NumericWheelAdapter(0, 59));
		wv_min.setCyclic(true);
		wv_min.setLabel("分");// 添加文字
		wv_min.setCurrentItem(0);
		wv_way.setCyclic(true);
		wv_way.setAdapter(new TextWheelAdapter(str));
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				info = new UpdateMedicineInfo();
				info.UMID = "-1";
				info.MedicineID = mInfo.getMedicineID();
				// Since index equals value the hour is stored unpadded, e.g. index 8 becomes "8",
				// not "08".
				info.UseHour = wv_hour.getCurrentItem() + "";
				info.UseMinute = wv_min.getCurrentItem() + "";
				info.MedicineID = mInfo.getMedicineID();
				info.IsDelete = "False";
				info.Dosage = "-1";
				info.MedicineName = mInfo.getMedicineName();
				// All four entries match a branch, so UseType is always set from the wheel's
				// entry.
				String pos = str[wv_way.getCurrentItem()];
				if (pos.equals("口服")) {
					info.UseType = "1";
				}
				else if (pos.equals("注射")) {
					info.UseType = "2";
				}
				else if (pos.equals("外用")) {
					info.UseType = "3";
				}
				else if (pos.equals("含服")) {
					info.UseType = "4";
				}
				dialog.cancel();
				listenr.handleOkClick();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
				listenr.handleDismissClick();
			}
		});
		// Delete only cancels the dialog; neither listener method runs and info is left unchanged.
		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
	}

	public static void setOnAlertDialogOklistener(OnAlertDialogOkListener l) {
		listenr = l;
	}

}
