/*
 * ListView that lets a row be dragged sideways. onInterceptTouchEvent records the down point and
 * the row under it, then takes over the gesture once startSlide sees a mostly horizontal move past
 * the touch slop. onTouchEvent then scrolls that row's view with the finger. On release the row
 * snaps back, and if the drag went past a third of the row's width the RemoveListener gets the
 * direction and the adapter position.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可横向拖动行的 ListView：一行被拖过自身宽度的 1/3 时，以拖动方向回调 RemoveListener，
 * 删不删由调用方决定；松手后行回到原位
 */
public class TouchMoveCutListView extends ListView {

    public enum RemoveDirection {
        RIGHT, LEFT
    }

    public interface RemoveListener {
        void removeItem(RemoveDirection direction, int position);
    }

    private RemoveListener mRemoveListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Position and child view under the last ACTION_DOWN; the view is null when the down hit no
     * row.
     */
    private int mSlidePosition = INVALID_POSITION;
    private View mSlideItem;
    /**
     * True from the moment a drag is recognised until the up or cancel that ends it.
     */
    private boolean mSliding;

    public TouchMoveCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mSliding = false;
            mSlidePosition = pointToPosition((int) mDownX, (int) mDownY);
            // getChildAt counts only laid-out children, so the adapter position is offset by the
            // first visible position.
            mSlideItem = mSlidePosition == INVALID_POSITION ? null : getChildAt(mSlidePosition - getFirstVisiblePosition());
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSlide(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /** 横向移动超过 touchSlop 且比纵向多时开始拖行 */
    private boolean startSlide(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        if (!mSliding && mSlideItem != null && Math.abs(dx) > mTouchSlop
                && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mSliding = true;
            // 取消列表对这次按下的点击和按下效果
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Once sliding, later moves return true without checking the thresholds again.
        return mSliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (startSlide(ev)) {
                    // scrollTo with (down - current) moves the row content with the finger: a 50px
                    // drag to the left gives scrollX 50, shifting the content left.
                    mSlideItem.scrollTo((int) (mDownX - ev.getX()), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSliding) {
                    mSliding = false;
                    // Measured from the down point, so a 300px-wide row needs more than 100px
                    // either way; moved = -120 reports LEFT.
                    float moved = ev.getX() - mDownX;
                    mSlideItem.scrollTo(0, 0);
                    // Only a real ACTION_UP reports removal; a cancel just snaps the row back.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mRemoveListener != null
                            && Math.abs(moved) > mSlideItem.getWidth() / 3f) {
                        mRemoveListener.removeItem(moved < 0 ? RemoveDirection.LEFT : RemoveDirection.RIGHT, mSlidePosition);
                    }
                    // The up is consumed here, so ListView never receives it for this drag.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
