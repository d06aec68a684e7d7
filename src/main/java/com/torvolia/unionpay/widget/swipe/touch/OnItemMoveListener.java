package com.torvolia.unionpay.widget.swipe.touch;

/**
 * Listener definition for notifying interested parties that an item has been
 * dragged and dropped, or swiped and dismissed.
 *
 * Implementations of OnItemMoveListener are responsible for updating the
 * underlying data represented by a RecyclerView.ViewsHolder, typically held
 * in a List. For notification of removal operations, a data set observer can be
 * used.
 *
 */
public interface OnItemMoveListener {
    /**
     * Called when a RecyclerView.ViewHolder is dragged to a same separate
     * position. Implementations should update the underlying data set
     * when this is called and also call
     * {@link RecyclerView.Adapter#notifyItemMoved(int, int)} to notify
     * any registered observers of this change.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @see RecyclerView.ViewHolder#getPosition()
     * @see RecyclerView.Adapter#notifyItemMoved(int,int)
     */
    boolean onItemMove(int fromPosition, int toPosition);


    /**
     * Called when a RecyclerView.ViewHolder is swiped. Implementations should
     * update the underlying data set when this is called and also call
     * {@link RecyclerView.Adapter#notifyItemRemoved(int)} to notify
     * any registered observers of this change.
     *
     * @param position The position of the item dismissed.
     * @see RecyclerView.ViewHolder#getPosition()
     * @see RecyclerView.Adapter#notifyItemRemoved(int)
     */
    void onItemDismiss(int position);
}
