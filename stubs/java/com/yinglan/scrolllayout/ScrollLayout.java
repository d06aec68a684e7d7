// Stand-in for com.yinglan.scrolllayout.ScrollLayout (not served): a FrameLayout whose content is
// dragged up and down between three resting tops - opened (minOffset from the top), closed
// (maxOffset from the top) and, if exit is supported, exited (only exitOffset left showing at the
// bottom). Reports the progress (0 opened, 1 closed, beyond 1 toward exit) and the status reached.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * Nothing in this stub ever calls onChildScroll, unlike the library, which calls it as the
         * content inside the layout scrolls.
         */
        void onChildScroll(int top);
    }

    private final Scroller scroller;
    private final int touchSlop;
    private int minOffset;
    private int maxOffset;
    private int exitOffset;
    private boolean isSupportExit;
    private boolean allowHorizontalScroll;
    private OnScrollChangedListener listener;
    private Status status = Status.CLOSED;
    private Status settling;
    private float downX;
    private float downY;
    private float lastY;

    public ScrollLayout(Context context, AttributeSet attrs) {
        // The attribute set is only passed to FrameLayout, so offsets, exit support and horizontal
        // scrolling must come from the setters; the library also reads them from XML attributes.
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** Jumps to the exit position without animation. */
    public void setToExit() {
        scroller.abortAnimation();
        settling = null;
        scrollTo(0, -topOf(Status.EXIT));
        finish(Status.EXIT);
    }

    public void scrollToExit() {
        settle(Status.EXIT);
    }

    private int topOf(Status s) {
        return s == Status.OPENED ? minOffset : s == Status.CLOSED ? maxOffset : getHeight() - exitOffset;
    }

    private void settle(Status s) {
        int from = getScrollY();
        scroller.abortAnimation();
        settling = s;
        scroller.startScroll(0, from, 0, -topOf(s) - from, 300);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void finish(Status s) {
        status = s;
        if (listener != null) {
            listener.onScrollFinished(s);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settling != null) {
            Status s = settling;
            settling = null;
            finish(s);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // the exit position depends on the height, so the resting place is set again once it is known
        if (settling == null) {
            scrollTo(0, -topOf(status));
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && maxOffset != minOffset) {
            listener.onScrollProgressChanged((float) (-t - minOffset) / (maxOffset - minOffset));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = lastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > touchSlop && !(allowHorizontalScroll && dx > Math.abs(dy))
                    && (status != Status.OPENED || (dy > 0 && !canScrollUp(this)))) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // a touch above the content is left to the views below
                lastY = ev.getY();
                return ev.getY() >= -getScrollY();
            case MotionEvent.ACTION_MOVE:
                int lowest = isSupportExit ? topOf(Status.EXIT) : maxOffset;
                int top = Math.max(minOffset, Math.min(lowest, -getScrollY() + (int) (ev.getY() - lastY)));
                scrollTo(0, -top);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // rests at the nearest of the allowed positions
                int now = -getScrollY();
                Status nearest = Math.abs(now - minOffset) < Math.abs(now - maxOffset) ? Status.OPENED : Status.CLOSED;
                if (isSupportExit && Math.abs(now - topOf(Status.EXIT)) < Math.abs(now - topOf(nearest))) {
                    nearest = Status.EXIT;
                }
                // The choice rests only on where the content was let go; the library also uses the
                // speed and direction of a fling, which this stub ignores.
                settle(nearest);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private static boolean canScrollUp(View view) {
        if (ViewCompat.canScrollVertically(view, -1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
