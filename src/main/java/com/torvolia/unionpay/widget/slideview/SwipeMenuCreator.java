/*
 * Callback through which callers build the given SwipeMenu.
 */
package com.torvolia.unionpay.widget.slideview;

import com.torvolia.unionpay.bean.SwipeMenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
