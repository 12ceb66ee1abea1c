/*
 * Formats the current device time as a text string in the local time zone.
 */
package com.nordavo.administrator.childteach.tools;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * 获取当前日期时间，格式：yyyy-MM-dd HH:mm:ss（以空格分开日期和时间）
     */
    public static String getDateToday() {
        // A new formatter on each call is never shared between threads, which matters because
        // SimpleDateFormat is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
