/*
 * Callback passing a single int from swipe touch handling.
 */
package com.torvolia.unionpay.widget.swipe;

public interface OnSwipeTouchListener {
    void swipeTouchListener(int swipeRefresh);
}
