/*
 * Opens a swipe layout's left and right menus and asks whether they are open. The int overloads
 * take a selected position, and SwipeSwitch combines this with Closeable.
 */
package com.torvolia.unionpay.widget.swipe;

/**
 * 打开SwipeMenuLayout
 */
public interface Openable {
    void smoothOpenRightMenu();

    void smoothOpenLeftMenu();

    void smoothOpenRightMenu(int selectedPosition);

    void smoothOpenLeftMenu(int selectedPosition);

    void smoothOpenMenu();

    boolean isLeftMenuOpen();

    boolean isRightMenuOpen();

    boolean isMenuOpen();

    boolean isLeftMenuOpenNotEqual();

    boolean isRightMenuOpenNotEqual();

    boolean isMenuOpenNotEqual();
}
