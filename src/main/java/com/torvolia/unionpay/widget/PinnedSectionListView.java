/*
 * ListView that draws a copy of the nearest section header pinned at its top edge and slides it up
 * as the next header reaches it. The adapter marks header rows through PinnedSectionListAdapter.
 * On every scroll, updatePinned finds the header at or above the first visible row, builds and
 * measures a view for it when the header changes, and computes the push-up offset. dispatchDraw
 * paints that view over the rows, and dispatchTouchEvent keeps touches on it from reaching the
 * rows underneath. mPinnedPosition goes back to -1 whenever the adapter or its data changes, which
 * hides the header until the next scroll.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：适配器标出的分组标题行滚到顶部后固定在列表顶端，下一个标题上来时把它推走
 */
public class PinnedSectionListView extends ListView {

    /**
     * 适配器用它标出哪种行是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's scroll listener. The real listener is installed in the constructor and forwards
     * to this one.
     */
    private OnScrollListener mDelegateScrollListener;
    /** 固定在顶端的标题行及其在列表中的位置，-1 表示不显示 */
    private View mPinnedView;
    private int mPinnedPosition = -1;
    /**
     * Vertical offset used when drawing: zero normally, negative while the next header pushes the
     * pinned one up.
     */
    private int mTranslateY;
    /** 按在固定标题上的 DOWN，还没决定是点击还是滚动 */
    private MotionEvent mPinnedDown;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Resetting only hides the header; the next onScroll rebuilds it because the position
            // no longer matches.
            mPinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed through super so the override below cannot replace it. updatePinned runs after
        // the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mDelegateScrollListener != null) {
                    mDelegateScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mDelegateScrollListener != null) {
                    mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinned(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegateScrollListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes reset the header.
        PinnedSectionListAdapter old = pinnedAdapter();
        if (old != null) {
            old.unregisterDataSetObserver(mDataObserver);
        }
        mPinnedPosition = -1;
        super.setAdapter(adapter);
        if (pinnedAdapter() != null) {
            pinnedAdapter().registerDataSetObserver(mDataObserver);
        }
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Header or footer views wrap the adapter, so the real one is unwrapped before the type
        // check.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /** listPosition 含头部视图 */
    private boolean isSection(PinnedSectionListAdapter adapter, int listPosition) {
        // Example: with two header views, list position 5 is adapter position 3. Header views
        // themselves never count as sections.
        int position = listPosition - getHeaderViewsCount();
        return position >= 0 && position < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visibleCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int section = -1;
        // Walks back from the first visible row to the nearest section. If there is none above, no
        // header is pinned.
        for (int i = first; adapter != null && i >= 0 && section < 0; i--) {
            if (isSection(adapter, i)) {
                section = i;
            }
        }
        if (section < 0) {
            mPinnedPosition = -1;
            return;
        }
        if (section != mPinnedPosition || mPinnedView == null) {
            // Requested without a convertView and never added as a child of the list; it is only
            // painted in dispatchDraw.
            mPinnedView = adapter.getView(section - getHeaderViewsCount(), null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            LayoutParams lp = (LayoutParams) mPinnedView.getLayoutParams();
            // A fixed layout height is used exactly; otherwise the view takes its natural height.
            int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin, because dispatchDraw moves the canvas to the padding and
            // offset.
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
            mPinnedPosition = section;
        }
        // 下一个标题行顶上来时，固定的标题跟着上移
        mTranslateY = 0;
        for (int i = first + 1; i < first + visibleCount; i++) {
            if (isSection(adapter, i)) {
                // The child index is relative to the first visible row. Example: pinned height 40
                // and the next header's top at 25 give mTranslateY -15, sliding the pinned header
                // up 15 pixels.
                int top = getChildAt(i - first).getTop() - getPaddingTop();
                if (top < mPinnedView.getHeight()) {
                    mTranslateY = top - mPinnedView.getHeight();
                }
                // Only the first following header matters.
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so it covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (mPinnedPosition >= 0 && mPinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
            mPinnedView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * 点在固定标题上的手势不交给下面的行；点一下算点了这个标题行，拖动则照常滚动列表
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a DOWN inside the visible part of the pinned header, after the push-up offset, is
        // held back.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled() && mPinnedPosition >= 0 && mPinnedView != null
                && ev.getY() < getPaddingTop() + mTranslateY + mPinnedView.getHeight()) {
            // A copy is kept because the original event is recycled after dispatch.
            mPinnedDown = MotionEvent.obtain(ev);
            return true;
        }
        if (mPinnedDown != null) {
            MotionEvent down = mPinnedDown;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Within the touch slop the gesture still counts as a tap, and the list sees
                    // nothing.
                    if (Math.abs(ev.getY() - down.getY()) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        return true;
                    }
                    mPinnedDown = null;
                    // Past the slop, the held DOWN is replayed to the list first. This MOVE then
                    // falls through below, so the drag scrolls the rows.
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    break;
                case MotionEvent.ACTION_UP:
                    mPinnedDown = null;
                    down.recycle();
                    // A tap reports a click at the pinned header's list position, with the pinned
                    // copy as the clicked view.
                    performItemClick(mPinnedView, mPinnedPosition, getItemIdAtPosition(mPinnedPosition));
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    mPinnedDown = null;
                    down.recycle();
                    return true;
                // Other actions, such as a second pointer, are swallowed while the gesture is
                // held.
                default:
                    return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
