package com.torvolia.unionpay.widget.swipe;

/**
 * 滑动开启关闭
 */
public interface Closeable {
    /**
     * 关闭开启的菜单
     */
    void smoothCloseMenu();

    /**
     * 关闭左边的菜单
     */
    void smoothCloseLeftMenu();

    /**
     * 关闭右边的菜单
     */
    void smoothCloseRightMenu();

    /**
     * 关闭position指定的菜单
     *
     * @param position
     */
    void smoothCloseMenu(int position);
}
