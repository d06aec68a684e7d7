/*
 * Vertical index bar whose entries come from server filters instead of A-Z; drawing and touch
 * handling are inherited from SideBar2.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torvolia.unionpay.bean.ProductFilter;

import java.util.List;

/**
 * 订货页的索引条：字母由服务端的筛选项给出，"#" 在最前，对应购物车分组
 */
public class SideBar extends SideBar2 {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Empty until setShowData runs, so SideBar2 draws nothing and ignores touches before then.
        mLetters = new String[0];
    }

    public void setShowData(List<ProductFilter> filters) {
        // One slot more than the filters: two filters give {"#", key0, key1}.
        mLetters = new String[filters.size() + 1];
        mLetters[0] = "#";
        for (int i = 0; i < filters.size(); i++) {
            mLetters[i + 1] = filters.get(i).getFilterKey();
        }
        invalidate();
    }
}
