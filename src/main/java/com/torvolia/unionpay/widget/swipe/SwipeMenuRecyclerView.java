/*
 * Lists rows that are SwipeMenuLayouts. Setting the adapter hands it the menu creator, the click
 * listener and this view. Every down closes any other open row, and the Closeable methods close
 * rows among the currently attached children.
 */
package com.torvolia.unionpay.widget.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 行可侧滑出菜单的 RecyclerView。菜单创建器和点击监听要在 setAdapter 之前设置；
 * 同一时间只展开一行
 */
public class SwipeMenuRecyclerView extends RecyclerView implements Closeable {
    /** 菜单点击回调里的 direction：左侧菜单 / 右侧菜单 */
    public static final int LEFT_DIRECTION = 1;
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The creator and the listener reach the adapter only here, so they are passed with
        // whatever values they hold at this call.
        if (adapter instanceof SwipeMenuAdapter) {
            ((SwipeMenuAdapter<?>) adapter).setSwipeMenu(mSwipeMenuCreator, mSwipeMenuItemClickListener, this);
        }
        super.setAdapter(adapter);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Runs before normal interception, so touching one row folds every other open row.
            SwipeMenuLayout.closeOthers(this, e);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void smoothCloseMenu() {
        // Only attached children are visited; rows that are not currently laid out are not
        // touched.
        for (int i = 0; i < getChildCount(); i++) {
            close(getChildAt(i), true, true);
        }
    }

    @Override
    public void smoothCloseLeftMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            close(getChildAt(i), true, false);
        }
    }

    @Override
    public void smoothCloseRightMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            close(getChildAt(i), false, true);
        }
    }

    @Override
    public void smoothCloseMenu(int position) {
        // Null when no attached row shows that position, and then nothing is closed.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder != null) {
            close(holder.itemView, true, true);
        }
    }

    private static void close(View row, boolean left, boolean right) {
        if (row instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) row;
            // && binds tighter than ||, so a row closes only when one of the requested sides is
            // the side that is open; children that are not swipe rows are skipped.
            if (left && layout.isLeftMenuOpen() || right && layout.isRightMenuOpen()) {
                layout.smoothCloseMenu();
            }
        }
    }
}
