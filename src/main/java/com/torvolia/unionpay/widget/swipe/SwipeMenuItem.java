/*
 * Chainable value holder for one menu button: a background resource id, text, colour, size in sp
 * and pixel width and height, read back by the code that builds the button.
 */
package com.torvolia.unionpay.widget.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

/**
 * 侧滑菜单里的一个按钮；宽高为像素，-1 表示充满
 */
public class SwipeMenuItem {
    /**
     * Resource id, 0 when never set.
     */
    private int mBackground;
    private String mText;
    /**
     * White unless setTextColor is called.
     */
    private int mTextColor = Color.WHITE;
    private int mTextSize;
    /**
     * Width defaults to wrap content and height to match parent; these are ViewGroup.LayoutParams
     * constants, so -2 and -1 can also be passed directly.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /** 按钮在 SwipeMenuView 里用行的 Context 建，这里不用保存 context */
    public SwipeMenuItem(Context context) {
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackground = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    /** 单位 sp，0 为默认大小 */
    public SwipeMenuItem setTextSize(int sp) {
        mTextSize = sp;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    public int getBackground() {
        return mBackground;
    }

    public String getText() {
        return mText;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getTextSize() {
        return mTextSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
