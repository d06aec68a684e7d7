/*
 * Builds date text relative to the device clock: today or tomorrow in two patterns, the first day
 * of last month, a month's length, and the weekday name of a date.
 */
package com.torvolia.unionpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 查询用的日期文本
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, int addDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, addDays);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** 今天 yyyyMMdd */
    public static String getCurrTime() {
        return format("yyyyMMdd", 0);
    }

    /** 明天 yyyyMMdd */
    public static String getTommoryTime() {
        return format("yyyyMMdd", 1);
    }

    /** 今天 yyyy年MM月dd日 */
    public static String getCurrChnTime() {
        return format("yyyy年MM月dd日", 0);
    }

    /** 明天 yyyy年MM月dd日 */
    public static String getTommoryChnTime() {
        return format("yyyy年MM月dd日", 1);
    }

    /** 上个月第一天 yyyy-MM-dd */
    public static String getFirstDayOfLastMonth() {
        Calendar c = Calendar.getInstance();
        // Setting day 1 first is what makes the result the first of the month; add(MONTH, -1)
        // alone would keep today's day, clamped to the shorter month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** 某年某月（1-12）的天数 */
    public static int days(int year, int month) {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time fields so only year, month and day 1 remain. Calendar
        // months are 0-based, hence month - 1; February of a leap year gives 29.
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 以 "yyyy-MM-dd" 开头的时间文本是星期几，如 "星期一"；无法解析时返回 ""
     */
    public static String getWeekFromDate(String date) {
        if (date == null) {
            return "";
        }
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }
}
