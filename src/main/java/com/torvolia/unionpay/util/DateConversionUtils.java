/*
 * Parses date text into epoch milliseconds in the default time zone, with 0 standing for null or
 * unparseable input.
 */
package com.torvolia.unionpay.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期文本与时间戳互转
 */
public class DateConversionUtils {

    /**
     * 按 pattern 把日期文本转成毫秒时间戳，解析失败返回 0
     */
    public static long stringToLong(String time, String pattern) {
        if (time == null) {
            return 0;
        }
        try {
            // parse(String) reads from the start and accepts extra text after the matched pattern.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
