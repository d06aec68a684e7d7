// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (not served): a vertical layout of
// the children with the ids swipe_refresh_header, swipe_target and swipe_load_more_footer. A pull
// down with the target at its top refreshes, a pull up with it at its bottom loads more; as in the
// library, setRefreshing(true)/setLoadingMore(true) also fire the listener. The header shows while
// refreshing and the footer while loading more.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class SwipeToLoadLayout extends LinearLayout {
    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private final int pullDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findChild("swipe_refresh_header");
        target = findChild("swipe_target");
        footer = findChild("swipe_load_more_footer");
        if (target != null) {
            // the content takes the room the header and footer leave
            LayoutParams lp = (LayoutParams) target.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
        }
        showState();
    }

    private View findChild(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && (this.refreshing || loadingMore)) {
            return;
        }
        this.refreshing = refreshing;
        showState();
        if (refreshing && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore && (this.loadingMore || refreshing)) {
            return;
        }
        this.loadingMore = loadingMore;
        showState();
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    private void showState() {
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.setVisibility(loadingMore ? VISIBLE : GONE);
        }
    }

    /**
     * Touches reach the children unchanged, and the pull is judged only on release. The library
     * instead intercepts the drag and moves the header or footer with the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && target != null) {
            float dy = ev.getY() - downY;
            if (dy > pullDistance && !ViewCompat.canScrollVertically(target, -1)) {
                setRefreshing(true);
            } else if (dy < -pullDistance && !ViewCompat.canScrollVertically(target, 1)) {
                setLoadingMore(true);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
