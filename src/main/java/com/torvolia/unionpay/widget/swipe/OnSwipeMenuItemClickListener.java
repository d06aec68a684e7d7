/*
 * Reports a swipe-menu item click, with a handle for closing menus.
 */
package com.torvolia.unionpay.widget.swipe;

public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
