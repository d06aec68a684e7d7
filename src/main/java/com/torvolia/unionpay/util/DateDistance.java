/*
 * Formats the current moment in fixed patterns and does simple arithmetic on date text: the gap
 * between two timestamps, and the day after a date. A new SimpleDateFormat is built on every call.
 */
package com.torvolia.unionpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期时间文本与时间差
 */
public class DateDistance {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** yyyy-MM-dd */
    public static String getCurrentDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getCurrentDateTime() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** yyyyMMddHHmmss，用于拼订单号 */
    public static String getCurrentTime() {
        return format("yyyyMMddHHmmss", new Date());
    }

    /** HHmmss */
    public static String getCurrentTimeHour() {
        return format("HHmmss", new Date());
    }

    /**
     * 两个 "yyyy-MM-dd HH:mm:ss" 时间相差的 {天, 时, 分, 秒}；解析失败全为 0
     */
    public static long[] getDistanceTimes(String str1, String str2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long diff = 0;
        try {
            // Math.abs makes argument order irrelevant. If either parse fails, diff stays 0 and
            // all four fields are 0.
            diff = Math.abs(df.parse(str1).getTime() - df.parse(str2).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long sec = diff / 1000;
        // Example: a gap of 90061 seconds gives {1, 1, 1, 1}. That is 90061/86400 = 1 day,
        // 90061/3600 % 24 = 1 hour, 90061/60 % 60 = 1 minute and 90061 % 60 = 1 second.
        return new long[]{sec / 86400, sec / 3600 % 24, sec / 60 % 60, sec % 60};
    }

    /**
     * "yyyy-MM-dd" 的后一天；解析失败返回 null
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(df.parse(specifiedDay));
            // Calendar rolls over months and years, so the last day of a month gives the first of
            // the next, and the last day of December gives the first of January.
            c.add(Calendar.DAY_OF_MONTH, 1);
            return df.format(c.getTime());
        } catch (ParseException e) {
            return null;
        }
    }
}
