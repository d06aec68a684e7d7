/*
 * Alignment bit flags, each a distinct power of two, so values can be combined with bitwise OR.
 */
package com.welritix.linechart;

public interface TextAlign {

    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;
    public static final int HORIZONTAL_CENTER = 16;
    public static final int VERTICAL_CENTER = 32;
}
