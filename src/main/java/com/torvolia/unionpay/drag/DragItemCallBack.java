/*
 * Adapts ItemTouchHelper to a reorder callback. getMovementFlags allows vertical dragging, adds
 * horizontal dragging when the list uses a GridLayoutManager, and allows no swiping. Each step of
 * a drag calls RecycleCallBack.onMove with the two adapter positions. A holder that implements
 * DragHolderCallBack gets onSelect when picked up and onClear when released.
 */
package com.torvolia.unionpay.drag;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 长按拖动排序：移动交给 RecycleCallBack.onMove，拿起和放下通知实现 DragHolderCallBack 的 holder
 */
public class DragItemCallBack extends ItemTouchHelper.Callback {
    private final RecycleCallBack mCallBack;

    public DragItemCallBack(RecycleCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so onSwiped is never reached.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mCallBack.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so it keeps dragging from the
        // target position; the callback must update the adapter data to match.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state counts as picked up; since swiping is disabled, in practice this is
        // the drag state.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragHolderCallBack) {
            ((DragHolderCallBack) viewHolder).onSelect();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the default reset of the view finishes before the holder restores
        // its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragHolderCallBack) {
            ((DragHolderCallBack) viewHolder).onClear();
        }
    }
}
