/*
 * Supplies drag and swipe direction flags per item. The constants are bits to OR together, so LEFT
 * | RIGHT gives 12, and INVALID 0 allows none.
 */
package com.torvolia.unionpay.widget.swipe.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    /**
     * @see ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)
     */
    int INVALID = 0;
    int UP = 1;
    int DOWN = 2;
    int LEFT = 4;
    int RIGHT = 8;

    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
}
