/*
 * Toolbar subclass that only adds the two-argument constructor used when inflating from layout
 * XML; all behaviour is Toolbar's.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * 布局里用的标题栏，标题由其中的 toolbar_title 显示
 */
public class UnionPayToolBar extends Toolbar {

    public UnionPayToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
