/*
 * Describes one swipe-menu entry as mutable fields. The Context passed to the constructor is used
 * only to turn a resource id into a background Drawable.
 */
package com.torvolia.unionpay.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 左滑菜单中的一项：背景、标题（文字、颜色、字号 sp）、图标和宽度（px）
 */
public class SwipeMenuItem {
    private Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    /**
     * Defaults to 0; as an ARGB colour int, 0 is fully transparent, so a title with no colour set
     * will not be visible.
     */
    private int titleColor;
    private int titleSize;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * 传入颜色或图片的资源 id
     */
    public void setBackground(int resId) {
        // Resolves the id at once through the constructor's Context and replaces any Drawable set
        // earlier; whichever setBackground call runs last wins.
        this.background = mContext.getResources().getDrawable(resId);
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
