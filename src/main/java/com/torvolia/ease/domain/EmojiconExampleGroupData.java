/*
 * Supplies the fixed list of emoji strings for the picker. getData returns the same shared,
 * fixed-size Arrays.asList list on every call, so add or remove on it throws.
 */
package com.torvolia.ease.domain;

import java.util.Arrays;
import java.util.List;

/**
 * 表情面板的一组表情（Unicode 字符，不需要图片）
 */
public class EmojiconExampleGroupData {
    private static final List<String> DATA = Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE09",
            "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83C\uDF39", "\uD83C\uDF89", "\u2764");

    public static List<String> getData() {
        return DATA;
    }
}
