/*
 * Plain ordered list of SwipeMenuItem; items keep insertion order, and getMenuItems returns the
 * live list, not a copy.
 */
package com.torvolia.unionpay.widget.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左侧或右侧的菜单，由 SwipeMenuCreator 往里加按钮
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
