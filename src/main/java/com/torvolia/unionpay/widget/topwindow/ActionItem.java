/*
 * Immutable pair of a popup menu row's title and its optional icon resource.
 */
package com.torvolia.unionpay.widget.topwindow;

/**
 * 弹出菜单的一项：标题和图标资源（-1 表示无图标）
 */
public class ActionItem {
    public final CharSequence mTitle;
    public final int mIconRes;

    public ActionItem(CharSequence title, int iconRes) {
        mTitle = title;
        mIconRes = iconRes;
    }
}
