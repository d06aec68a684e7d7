/*
 * RecyclerView adapter base that wraps rows in SwipeMenuLayout. onCreateViewHolder asks the
 * subclass for the content, lets the creator fill left and right menus for the view type, and
 * wraps the row only when at least one menu has items; otherwise the bare content goes to
 * onCompatCreateViewHolder. Menu clicks and swipe starts look up the row's adapter position when
 * they happen and are dropped when it has none. Recycled rows have their menus closed.
 */
package com.torvolia.unionpay.widget.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带侧滑菜单的 RecyclerView 适配器：子类给出内容视图，菜单创建器给了菜单项的行包进 SwipeMenuLayout，
 * 这时 onCompatCreateViewHolder 拿到的就是这个 SwipeMenuLayout
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private Closeable mCloseable;
    private OnSwipeTouchListener mOnSwipeTouchListener;

    /** 由 SwipeMenuRecyclerView.setAdapter 设置 */
    void setSwipeMenu(SwipeMenuCreator creator, OnSwipeMenuItemClickListener listener, Closeable closeable) {
        mSwipeMenuCreator = creator;
        mSwipeMenuItemClickListener = listener;
        mCloseable = closeable;
    }

    /** 某行开始侧滑时以该行位置回调 */
    public void setOnSwipeTouchListener(OnSwipeTouchListener listener) {
        mOnSwipeTouchListener = listener;
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (mSwipeMenuCreator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        // The cast holds because RecyclerView passes itself as the parent here.
        final RecyclerView recyclerView = (RecyclerView) parent;
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, viewType);
        if (leftMenu.getMenuItems().isEmpty() && rightMenu.getMenuItems().isEmpty()) {
            return onCompatCreateViewHolder(content, viewType);
        }
        // Array holder so the callbacks below, built before the layout exists, can reach it.
        final SwipeMenuLayout[] row = new SwipeMenuLayout[1];
        row[0] = new SwipeMenuLayout(parent.getContext(),
                menuView(leftMenu, recyclerView, row, SwipeMenuRecyclerView.LEFT_DIRECTION), content,
                menuView(rightMenu, recyclerView, row, SwipeMenuRecyclerView.RIGHT_DIRECTION));
        row[0].setOnSwipeStart(new Runnable() {
            @Override
            public void run() {
                // When the row has no current adapter position, no callback is made.
                int position = recyclerView.getChildAdapterPosition(row[0]);
                if (mOnSwipeTouchListener != null && position != RecyclerView.NO_POSITION) {
                    mOnSwipeTouchListener.swipeTouchListener(position);
                }
            }
        });
        return onCompatCreateViewHolder(row[0], viewType);
    }

    private SwipeMenuView menuView(SwipeMenu menu, final RecyclerView recyclerView, final SwipeMenuLayout[] row,
                                   final int direction) {
        return new SwipeMenuView(recyclerView.getContext(), menu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildAdapterPosition(row[0]);
                if (mSwipeMenuItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    // direction tells which side's menu was tapped; the index comes from
                    // SwipeMenuView.indexOf on the tapped view.
                    mSwipeMenuItemClickListener.onItemClick(mCloseable, position, SwipeMenuView.indexOf(v), direction);
                }
            }
        });
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
        // Closed on recycle so an open menu isn't carried to the next bound item; unwrapped rows
        // are skipped.
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).closeMenu();
        }
    }
}
