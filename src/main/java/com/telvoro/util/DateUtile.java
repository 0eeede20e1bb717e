/*
 * Formats a date as "yyyy-MM-dd HH:mm" in the default time zone, returning an empty string for
 * null.
 */
package com.telvoro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtile {

    /**
     * 聊天时间显示，如 2015-03-08 14:05
     */
    public static String formatDateTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }
}
