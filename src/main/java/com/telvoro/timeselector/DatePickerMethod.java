/*
 * Shows a dialog of five wheels for year, month, day, hour and minute, preset to the current time,
 * and writes the confirmed choice into the given EditText as "yyyy-MM-dd HH:mm". The wheels are
 * public fields shared with updateDays, which rebuilds the day wheel from the selected year and
 * month. It runs once during setup and later through a listener on the year and month wheels. Each
 * wheel maps index to value by an offset: year is index + START_YEAR, month and day are index + 1,
 * hour and minute equal the index.
 */
package com.telvoro.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvoro.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 年月日时分选择对话框，结果以"yyyy-MM-dd HH:mm"写入输入框
 */
public class DatePickerMethod {
	public Dialog dialog;

	public WheelView wv_year;
	public WheelView wv_month;
	public WheelView wv_day;
	public WheelView wv_hour;
	public WheelView wv_min;

	public static int START_YEAR = 1900, END_YEAR = 2014;

	public void showDateTimePicker(final Context context, final EditText editText) {
		// 获取时间
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// END_YEAR is reset on every call, so the year wheel ends at the current year.
		END_YEAR = year;

		dialog = new Dialog(context);
		dialog.setTitle("请选择日期与时间");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);

		// 年
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The index is the offset from START_YEAR, so 1950 would be index 50.
		wv_year.setCurrentItem(year - START_YEAR);

		// 月，下标0为1月
		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// The month index is already 0-based like Calendar.MONTH, so it is used directly.
		wv_month.setCurrentItem(month);

		// 日，天数随年月变化
		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// updateDays reads the year and month wheels, so it must follow them. The day is set
		// afterwards because setCurrentItem does nothing while the wheel has no items.
		updateDays();
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		// 时
		wv_hour = (WheelView) view.findViewById(R.id.hour);
		wv_hour.setAdapter(new NumericWheelAdapter(0, 23));
		wv_hour.setCyclic(true);
		wv_hour.setLabel("时");
		wv_hour.setCurrentItem(hour);

		// 分
		wv_min = (WheelView) view.findViewById(R.id.mins);
		wv_min.setAdapter(new NumericWheelAdapter(0, 59));
		wv_min.setCyclic(true);
		wv_min.setLabel("分");
		wv_min.setCurrentItem(minute);

		// 年或月改变时重算当月天数
		OnWheelChangedListener dateListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		// The listener is added after the initial setCurrentItem calls, so setup does not rebuild
		// the day wheel a second time.
		wv_year.addChangingListener(dateListener);
		wv_month.addChangingListener(dateListener);

		int textSize = 35;
		// TEXT_SIZE is read when the wheels measure and draw, so it must be set before show(). At
		// 35 px, rows are 52 px tall.
		wv_year.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_day.TEXT_SIZE = textSize;
		wv_hour.TEXT_SIZE = textSize;
		wv_min.TEXT_SIZE = textSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DecimalFormat decimal = new DecimalFormat("00");
				// DecimalFormat("00") pads to two digits, so month index 2 becomes "03" and hour 5
				// becomes "05". The year is appended unpadded.
				editText.setText(new StringBuilder()
						.append(wv_year.getCurrentItem() + START_YEAR).append("-")
						.append(decimal.format(wv_month.getCurrentItem() + 1)).append("-")
						.append(decimal.format(wv_day.getCurrentItem() + 1)).append(" ")
						.append(decimal.format(wv_hour.getCurrentItem())).append(":")
						.append(decimal.format(wv_min.getCurrentItem())));
				dialog.dismiss();
			}
		});
		// 取消
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 按选中的年月设置"日"的范围，超出时停在月末
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// clear() drops the current time fields, so only the chosen year and month, on day 1,
		// decide the result.
		calendar.set(wv_year.getCurrentItem() + START_YEAR, wv_month.getCurrentItem(), 1);
		// getActualMaximum gives the month's length, for example 29 for a leap-year February. If
		// the selected day is past it, setAdapter moves the selection to the last day.
		wv_day.setAdapter(new NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
	}
}
