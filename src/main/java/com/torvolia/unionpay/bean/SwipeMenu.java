/*
 * Collects the items for one swiped row together with its Context and a view type. Items are
 * appended with addMenuItem and read back in the same order through getMenuItems.
 */
package com.torvolia.unionpay.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表条目左滑后露出的菜单（widget.slideview.SwipeMenuListView 使用），菜单项按加入顺序排列
 */
public class SwipeMenu {
    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<>();
    /**
     * Stays 0 until setViewType is called.
     */
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }
}
