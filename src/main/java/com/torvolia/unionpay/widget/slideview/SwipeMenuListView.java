/*
 * ListView that wraps whatever adapter it is given in MenuAdapter, so each row becomes a
 * SwipeMenuLayout holding the adapter's own view plus a menu built for that row. Recycled rows
 * pass their inner content view back to the real adapter, and a new wrapper is built only when the
 * adapter returns a different view. Menu button clicks and row clicks look up the row's position
 * when the click happens instead of capturing it, because rows are reused for other positions.
 */
package com.torvolia.unionpay.widget.slideview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.torvolia.unionpay.bean.SwipeMenu;
import com.torvolia.unionpay.bean.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuLayout;
import com.torvolia.unionpay.widget.swipe.SwipeMenuView;

/**
 * 行可左滑出菜单的 ListView。菜单由 setMenuCreator 给的创建器按行建出；
 * 点菜单项回调 OnMenuItemClickListener，返回 false 时菜单随即收起
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // null is passed through unchanged so the list can still be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Runs on every ACTION_DOWN, before the list decides whether to intercept.
            SwipeMenuLayout.closeOthers(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 建一行：内容加右侧菜单；点行本身仍按列表的 OnItemClickListener 处理 */
    private SwipeMenuLayout createRow(View content, int viewType) {
        // The menu is built once per new row using that row's view type, so the creator can give
        // each type different items; recycled rows keep the menu they were built with.
        final SwipeMenu menu = new SwipeMenu(getContext());
        menu.setViewType(viewType);
        if (mMenuCreator != null) {
            mMenuCreator.create(menu);
        }
        // One-element array so the click listener, created before the layout exists, can reach the
        // row once it is assigned below.
        final SwipeMenuLayout[] row = new SwipeMenuLayout[1];
        SwipeMenuView menuView = new SwipeMenuView(getContext());
        View.OnClickListener onMenuClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time. The listener returning true leaves the
                // menu open; false, or no listener, closes it.
                int position = getPositionForView(row[0]);
                if (mOnMenuItemClickListener == null
                        || !mOnMenuItemClickListener.onMenuItemClick(position, menu, SwipeMenuView.indexOf(v))) {
                    row[0].smoothCloseMenu();
                }
            }
        };
        // Backgrounds and icons are copied per row so rows don't share Drawable state.
        for (SwipeMenuItem item : menu.getMenuItems()) {
            TextView button = menuView.addItem(item.getTitle(), item.getTitleColor(), item.getTitleSize(),
                    item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT, onMenuClick);
            button.setBackgroundDrawable(copy(item.getBackground()));
            button.setCompoundDrawablesWithIntrinsicBounds(null, copy(item.getIcon()), null, null);
        }
        row[0] = new SwipeMenuLayout(getContext(), new SwipeMenuView(getContext()), content, menuView);
        // Row taps go to performItemClick with the row's current position and id.
        row[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPositionForView(v);
                performItemClick(v, position, getItemIdAtPosition(position));
            }
        });
        return row[0];
    }

    /** 同一个 Drawable 不能给多个视图共用，每行用一份拷贝 */
    private static Drawable copy(Drawable drawable) {
        // Drawables without a constant state can't be cloned and are returned shared; null passes
        // through.
        return drawable == null || drawable.getConstantState() == null ? drawable
                : drawable.getConstantState().newDrawable();
    }

    /**
     * 把原适配器的每一行包进 SwipeMenuLayout，其余都交给原适配器
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows returned here are always SwipeMenuLayout, so a recycled convertView can be
            // cast, and its inner content is offered back to the real adapter for reuse.
            SwipeMenuLayout row = (SwipeMenuLayout) convertView;
            View content = mAdapter.getView(position, row == null ? null : row.getContentView(), parent);
            // If the real adapter built a new view instead of reusing the offered one, a fresh
            // wrapper is needed. Otherwise the old row is reused with its menu closed, so an open
            // menu doesn't show up on another item.
            if (row == null || content != row.getContentView()) {
                return createRow(content, mAdapter.getItemViewType(position));
            }
            row.closeMenu();
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        /**
         * Observers go straight to the real adapter, so its notifyDataSetChanged reaches the list
         * directly.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        /**
         * View types pass through unchanged, so the list only recycles a row into positions of the
         * same type and each row's menu stays right for its type.
         */
        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
