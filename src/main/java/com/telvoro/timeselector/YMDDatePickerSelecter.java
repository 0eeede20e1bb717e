/*
 * Builds and shows a dialog of three wheels for picking a year, month and day that never go past
 * today. The year and month listeners rebuild the month and day adapters to fit the month length,
 * leap years, and the current date. Confirming writes yyyy-MM-dd into the given EditText. The
 * getters and setDefalutDate read or set the public wheels, so they need showDateTimePicker to
 * have run first.
 */
package com.telvoro.timeselector;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.telvoro.R;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择对话框
 */
public class YMDDatePickerSelecter {
	public Dialog dialog;

	public WheelView wv_year;
	public WheelView wv_month;
	public WheelView wv_day;

	/**
	 * Public and static, and END_YEAR is overwritten with the current year on each show, so it is
	 * shared by all instances.
	 */
	public static int START_YEAR = 1900, END_YEAR = 2014;
	
	boolean isWhite = false;

	DecimalFormat decimal;

	String time;

	public void showDateTimePicker(final Context context,
			final EditText editText) {
		// 获取时间
		Calendar calendar = Calendar.getInstance();
		final int year = calendar.get(Calendar.YEAR);
		final int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);

		END_YEAR = year;

		String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };

		String[] months_min = new String[] { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_min);

		dialog = new Dialog(context);
		dialog.setTitle("请选择日期与时间");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View dateTimePickerView = inflater.inflate(R.layout.time_y_m_d, null);

		// 获取wheenview
		wv_year = (WheelView) dateTimePickerView.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// For 2024 this is index 124, the last item of 1900..2024.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		wv_month = (WheelView) dateTimePickerView.findViewById(R.id.month);
		// Months are limited to the current one because the current year is preselected.
		// Calendar.MONTH is zero-based, so month is also the last index.
		wv_month.setAdapter(new NumericWheelAdapter(1, month + 1));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		wv_day = (WheelView) dateTimePickerView.findViewById(R.id.day);
		wv_day.setCyclic(true);
		wv_day.setAdapter(new NumericWheelAdapter(1, day));
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day-1);

		

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String
						.valueOf(wv_month.getCurrentItem() + 1))) {
					// Days for the newly selected year follow the month currently shown. Index 1
					// means February, which falls to the leap-year test.
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String
						.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// 闰年
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				// In the current year, months and days are capped at today. Other years get all 12
				// months.
				if (year_num == year) {
					wv_month.setAdapter(new NumericWheelAdapter(1, month + 1));
					if (wv_month.getCurrentItem() + 1 == (month + 1)) {
						wv_day.setAdapter(new NumericWheelAdapter(1, day));
					}
				} else {
					wv_month.setAdapter(new NumericWheelAdapter(1, 12));
				}

			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// Leap test: 2000 is divisible by 400 and gets 29 days; 1900 is divisible by
					// 100 but not 400 and gets 28.
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					} else {
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
					}
				}

				if ((wv_year.getCurrentItem() + START_YEAR == year)
						&& month_num == month + 1) {
					wv_day.setAdapter(new NumericWheelAdapter(1, day));
					// The day wheel is reset to the first day once it is capped to today in the
					// current month.
					wv_day.setCurrentItem(0);
				}
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		
		int textSize = 35;
		wv_day.TEXT_SIZE = textSize;
		wv_month.TEXT_SIZE = textSize;
		wv_year.TEXT_SIZE = textSize;

		Button btn_sure = (Button) dateTimePickerView
				.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) dateTimePickerView
				.findViewById(R.id.btn_datetime_cancel);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				String parten = "00";
				decimal = new DecimalFormat(parten);

				// The "00" pattern pads to two digits: month index 2 gives "03", so the result
				// looks like 2024-03-05.
				editText.setText(new StringBuilder().append(
						wv_year.getCurrentItem() + START_YEAR).append("-") 
						.append(decimal.format(wv_month.getCurrentItem() + 1))
						.append("-")
						.append(decimal.format(wv_day.getCurrentItem() + 1)));
				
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
		// 设置View
		dialog.setContentView(dateTimePickerView);
		dialog.show();

	}
	
	public String getYear(){
		return new StringBuilder().append(
				wv_year.getCurrentItem() + START_YEAR).toString();
	}
	
	public String getMonth(){
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);
		return   decimal.format(wv_month.getCurrentItem() + 1);
	}

	public String getDay(){
		String parten = "00";
		DecimalFormat decimal = new DecimalFormat(parten);

		return decimal.format(wv_day.getCurrentItem() +1);
	}
	
	public void setDefalutDate(){
		// Index 70 is 1970 when START_YEAR is 1900, and it moves if START_YEAR changes.
		wv_year.setCurrentItem(1970-START_YEAR);
		wv_month.setCurrentItem(0);
		wv_day.setCurrentItem(0);
	}

}
