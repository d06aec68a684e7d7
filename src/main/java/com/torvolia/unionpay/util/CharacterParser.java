/*
 * Maps text to lowercase pinyin initials. Each non-ASCII char is encoded as GB2312, and the range
 * of BOUNDS that its two-byte code falls into picks the letter.
 */
package com.torvolia.unionpay.util;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母（按 GB2312 一级汉字的拼音排序区间查表）
 */
public class CharacterParser {

    /** 各首字母区间第一个汉字：啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝，末尾为一级汉字结束 */
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    /**
     * One letter per range: LETTERS[i] covers codes from BOUNDS[i] up to, not including,
     * BOUNDS[i+1]. BOUNDS has one more entry than LETTERS, and there are no ranges for i, u or v.
     */
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 每个一级汉字换成其拼音首字母（小写），其它字符原样保留；null 得到 ""
     */
    public String getSelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // ASCII passes through without the encoding lookup.
            sb.append(c < 0x80 ? c : getFirstLetter(c));
        }
        return sb.toString();
    }

    private char getFirstLetter(char c) {
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            // Chars that do not encode to exactly two bytes are returned unchanged.
            if (b.length == 2) {
                int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
                for (int i = LETTERS.length - 1; i >= 0; i--) {
                    // Codes below the first bound, or at or above the last, match no range and
                    // fall through to return c unchanged.
                    if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                        return LETTERS[i];
                    }
                }
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return c;
    }
}
