/*
 * Text and clock helpers: strip the byte order mark U+FEFF from strings, and format the current
 * time as text in several patterns. get7DayTime builds on getSimpDate's fixed-width output,
 * slicing year, month and day by character position to compute the time a week earlier.
 */
package com.telvoro.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class formatStrings {

    public static String formatString(String Str) {
        if (null != Str) {
            // Removes every U+FEFF in the string, whereas removeBOM drops only a leading one; null
            // comes back as null.
            String strings = Str.replaceAll("\uFEFF","");
            return strings;
        }else {
            return Str;
        }
    }

	
    public static final String removeBOM(String data) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        if (data.startsWith("\uFEFF")) {
            return data.substring(1);
        } else {
            return data;
        }
    }
	
	

	/**
	 * 当前时间
	 * 
	 */
	public static final String gettime(){
		Date date = new Date();
		// The pattern gives 19 characters in the device's default time zone, the same form as the
		// stored update-tag time default.
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate   =   Calendar.getInstance().getTime();
		String time=formatter.format(curDate);
		return time;
	}
	
	
	/**
	 * getSmokingDate
	 * 
	 */
	public static final String getSmokingDate(){

		Date date = new Date();
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = Calendar.getInstance().getTime();
		String time=formatter.format(curDate);
		return time;		
	}
	
	
	/**
	 * getWeekDays
	 * 
	 */
	public static final String getWeekDays(){
		Calendar cal = Calendar.getInstance();
		// Setting the zone recomputes the fields in GMT+8, so the weekday follows that zone rather
		// than the device's.
		cal.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String string = String.valueOf(cal.get(Calendar.DAY_OF_WEEK));
		// DAY_OF_WEEK counts Sunday as 1, so Sunday maps to "七" and Monday (2) maps to "一".
		if ("1".equals(string)) {
			string = "七";
		}else if ("2".equals(string)) {
			string = "一";
		}else if ("3".equals(string)) {
			string = "二";
		}else if ("4".equals(string)) {
			string = "三";
		}else if ("5".equals(string)) {
			string = "四";
		}else if ("6".equals(string)) {
			string = "五";
		}else if ("7".equals(string)) {
			string = "六";
		}
		return string;
	}
	
	
	/**
	 * getSimpDate
	 * 
	 */
	public static final String getSimpDate(){
		Date date = new Date();
		// Fixed widths matter here: year sits at indices 0-4, month at 5-7 and day at 8-10, which
		// get7DayTime slices directly.
		SimpleDateFormat formatter=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate   =   Calendar.getInstance().getTime();
		String time=formatter.format(curDate);
		return time;
	}
	
	/**
	 * Subtracts seven days from the getSimpDate text. Day 12 becomes 05. Day 3 steps back into the
	 * prior month using its real length, and January rolls back to December of the previous
	 * year.
	 */
	public static  String get7DayTime(){
		String nowtime = getSimpDate();
		String day = nowtime.substring(8, 10);
		String newTime = "";
		int myday = Integer.parseInt(day);
		// Day 7 is not greater than 7, so it takes the else branch, where adding -7 to day 7 gives
		// day 0, the last day of the prior month.
		if (myday > 7) {
			myday = myday-7;
			newTime = nowtime.substring(0, 8)+String.format(Locale.US, "%02d", myday)+nowtime.substring(10,nowtime.length());
			Log.i("log", "七天前：："+newTime);
		}else {
			 String month = nowtime.substring(5, 7);
			 int mymonth = Integer.parseInt(month);
			 Calendar prev = Calendar.getInstance();
			 // Calendar months are zero-based, so mymonth-1 is the current month; only the
			 // resulting day is read back, while the month and year come from the branches below.
			 prev.set(Integer.parseInt(nowtime.substring(0, 4)), mymonth-1, myday);
			 prev.add(Calendar.DAY_OF_MONTH, -7);
			 int myday1 = prev.get(Calendar.DAY_OF_MONTH);
			 if (mymonth!=1) {
			 newTime = nowtime.substring(0, 5)+String.format(Locale.US, "%02d", mymonth-1)+"-"+String.format(Locale.US, "%02d", myday1)
					 +nowtime.substring(10,nowtime.length());
			 }else {
				 String year = nowtime.substring(0,4);
				 int myyear = Integer.parseInt(year);
				 newTime = (String.valueOf(myyear-1))+"-"+"12"+"-"+String.format(Locale.US, "%02d", myday1)
						 +nowtime.substring(10,nowtime.length());
			}
		}
		
		
		return newTime;
	}
}
