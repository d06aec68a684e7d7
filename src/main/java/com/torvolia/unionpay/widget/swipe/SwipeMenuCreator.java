/*
 * Callback that fills a list item's left and right menus for its view type.
 */
package com.torvolia.unionpay.widget.swipe;

public interface SwipeMenuCreator {
    /**
     * @param leftMenu      左 侧 菜 单
     * @param rightMenu     右 侧 菜 单
     * @param viewType  判定多itemview中的哪种或者count
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
