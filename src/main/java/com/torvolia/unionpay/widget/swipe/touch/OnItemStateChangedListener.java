/*
 * Callback told when a RecyclerView item enters or leaves a swipe or drag. The three state values
 * match ItemTouchHelper's, so they can be passed through unchanged.
 */
package com.torvolia.unionpay.widget.swipe.touch;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface OnItemStateChangedListener {

    //同 ItemTouchHelper.Callback.ACTION_STATE_IDLE
    int ACTION_STATE_IDLE = 0;
    //同 ItemTouchHelper.Callback.ACTION_STATE_SWIPE
    int ACTION_STATE_SWIPE = 1;
    //同 ItemTouchHelper.Callback.ACTION_STATE_DRAG
    int ACTION_STATE_DRAG = 2;

    /**
     * Source retention means the allowed values 0, 1 and 2 are checked only by lint and build
     * tools, not at runtime.
     */
    @IntDef({ACTION_STATE_IDLE, ACTION_STATE_SWIPE, ACTION_STATE_DRAG})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode {
    }


    /**
     * called when the ActionState changed.
     *
     * @param viewHolder the ViewHolder who's state changed
     * @param actionState the new state see the {@link ActionStateMode}
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);


}
