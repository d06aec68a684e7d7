/*
 * Validates phone numbers and digit strings, derives an index letter for a name through
 * CharacterParser, and formats and adds money amounts with BigDecimal so that decimals round
 * predictably.
 */
package com.torvolia.unionpay.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串与金额工具
 */
public class StringUtils {

    /**
     * 大陆手机号：1 开头、第二位 3-9 的 11 位数字
     */
    public static boolean isPhone(String phone) {
        // matches needs the whole string to match, so spaces or a +86 prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 非空且全是数字
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * 名字拼音的首字母（大写），不是字母时为 "#"
     */
    public static String getFirstUpCaseLetter(String name) {
        String selling = CharacterParser.getInstance().getSelling(name);
        String letter = selling.length() > 0 ? selling.substring(0, 1).toUpperCase() : "";
        // A name starting with a digit, a symbol or a character outside the lookup table, or an
        // empty name, gives "#".
        return letter.matches("[A-Z]") ? letter : "#";
    }

    /**
     * 金额保留两位小数（四舍五入），如 12.5 得 "12.50"
     */
    public static String numberFormat(double value) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds up to 2.68
        // as written.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额显示文本，同 numberFormat
     */
    public static String BigDec(double value) {
        return numberFormat(value);
    }

    /**
     * 金额文本最多保留两位小数（四舍五入），位数不足的不补零，前缀（如 "￥"）保留：
     * "20.5" 得 "20.5"，"123.4560001" 得 "123.46"
     */
    public static String getSumPrice(String price) {
        int dot = price.indexOf('.');
        if (dot < 0 || price.length() - dot - 1 <= 2) {
            return price;
        }
        int start = 0;
        // Skips any prefix up to the first sign or digit so BigDecimal sees only the number:
        // "￥1.005" keeps "￥" and rounds "1.005" to "1.01".
        while (start < dot && "-0123456789".indexOf(price.charAt(start)) < 0) {
            start++;
        }
        return price.substring(0, start)
                + new BigDecimal(price.substring(start)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额文本相加，空的或不是数字的按 0 计
     */
    public static double add(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    sum = sum.add(new BigDecimal(value.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The sum is exact in BigDecimal and only converted to double at the end.
        return sum.doubleValue();
    }
}
