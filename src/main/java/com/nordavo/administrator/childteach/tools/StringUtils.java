/*
 * Helpers for strings and for times written as "yyyy/MM/dd HH:mm", which are parsed in the
 * device's default time zone.
 */
package com.nordavo.administrator.childteach.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StringUtils {
    /**
     * Splits on each single space; consecutive spaces yield empty strings, and trailing empty ones
     * are dropped.
     */
    public static String[] spliteStringBySpace(String str) {
        String[] strings = str.split(" ");
        return strings;
    }

    /*
    * 计算出给定时间的毫秒值，转换为秒并加上八小时
    * */
    public static String getTime(String start_time) {
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date d = null;
        try {
            d = sdf.parse(start_time);
            long s = d.getTime();
            // Keeping the first ten digits of a 13-digit millisecond value drops the last three,
            // giving whole seconds. On a parse error re_time stays null and parseInt below throws
            // NumberFormatException.
            re_time = String.valueOf(s).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int re = Integer.parseInt(re_time) + 28800;
        return re + "";
    }

    public static String setTime(String endTime,String startTime){
        SimpleDateFormat sim = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String seekTime=null;
        try {
            // The span is formatted as a time of day in UTC, so spans of 24 hours or more wrap.
            long l = sim.parse(endTime).getTime() - sim.parse(startTime).getTime();
            // Example: a 90-minute span is 5,400,000 ms and formats as "01:30:00". On a parse
            // error the method returns null.
            seekTime=format.format(l);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return seekTime;
    }

    public static void setProgress(int seekTime,String start_time,String end_time){

    }
}
