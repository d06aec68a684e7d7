/*
 * Divider for vertical RecyclerView lists: its thickness is one dp in whole pixels from the system
 * density, never under 1px, in a fixed grey.
 */
package com.torvolia.unionpay.widget.swipe;

import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;

import com.torvolia.unionpay.widget.RecycleViewDivider;

/**
 * 纵向列表的浅灰分割线（1dp）
 */
public class ListViewDecoration extends RecycleViewDivider {

    public ListViewDecoration() {
        super(LinearLayoutManager.VERTICAL, Math.max(1, (int) Resources.getSystem().getDisplayMetrics().density), 0xFFE0E0E0);
    }
}
