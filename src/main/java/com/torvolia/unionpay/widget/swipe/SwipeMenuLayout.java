/*
 * Lets one list row slide its content sideways to show a left or right menu, by changing the row's
 * own scrollX. A negative scrollX shows the left menu and a positive one shows the right menu.
 * onInterceptTouchEvent records the down point and takes the gesture once a move is clearly
 * horizontal. onTouchEvent then follows the finger and, on release, snaps the row open or closed.
 * Snapping runs through an OverScroller that computeScroll advances frame by frame, and the owning
 * list calls closeOthers on each down.
 */
package com.torvolia.unionpay.widget.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 可侧滑的一行。子视图依次是：左菜单、内容、右菜单（第三个子视图总是右菜单）。
 * 内容随手指横向移动，露出的菜单超过一半就展开，否则收回
 */
public class SwipeMenuLayout extends FrameLayout {
    /**
     * Length in milliseconds of every animated open or close started by smoothScrollTo.
     */
    private static final int DURATION = 200;

    private final View mLeftMenu;
    private final View mContent;
    private final View mRightMenu;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    /**
     * The down point, in this view's coordinates; each move is compared with it to decide whether
     * the gesture is a horizontal drag.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of the previously handled move; the gap to the current move is the scroll step.
     */
    private float mLastX;
    /**
     * Set once startDrag accepts the gesture and cleared on the next down, up or cancel; while it
     * is set, moves scroll the row and release snaps it.
     */
    private boolean mDragging;
    private Runnable mOnSwipeStart;

    public SwipeMenuLayout(Context context, View leftMenu, View content, View rightMenu) {
        super(context);
        mLeftMenu = leftMenu;
        mContent = content;
        mRightMenu = rightMenu;
        // The order of these calls fixes the child indices: left menu 0, content 1, right menu 2.
        addView(leftMenu);
        addView(content);
        addView(rightMenu);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public View getContentView() {
        return mContent;
    }

    /** 开始横向拖动时调用一次 */
    public void setOnSwipeStart(Runnable onSwipeStart) {
        mOnSwipeStart = onSwipeStart;
    }

    public boolean isLeftMenuOpen() {
        return getScrollX() < 0;
    }

    public boolean isRightMenuOpen() {
        return getScrollX() > 0;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    /** 不带动画地收起，行被复用时用 */
    public void closeMenu() {
        // Stops any running animation first, otherwise computeScroll would keep moving the row
        // after the reset.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
    }

    /**
     * 关掉 list 里除了按在 ev 位置那一行以外所有展开的行
     */
    public static void closeOthers(ViewGroup list, MotionEvent ev) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // ev is in the list's coordinates, like the child bounds, so a row counts as touched
            // when y lies in [top, bottom).
            boolean touched = ev.getY() >= child.getTop() && ev.getY() < child.getBottom();
            if (child instanceof SwipeMenuLayout && !touched && ((SwipeMenuLayout) child).isMenuOpen()) {
                ((SwipeMenuLayout) child).smoothCloseMenu();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        // Both menus get exactly the content's height but choose their own width, and those widths
        // later bound the scroll range.
        int menuHeight = MeasureSpec.makeMeasureSpec(mContent.getMeasuredHeight(), MeasureSpec.EXACTLY);
        int menuWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mLeftMenu.measure(menuWidth, menuHeight);
        mRightMenu.measure(menuWidth, menuHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        // The menus are placed outside the row's bounds, left of 0 and right of the width, so they
        // only show through scrolling.
        mLeftMenu.layout(-mLeftMenu.getMeasuredWidth(), 0, 0, h);
        mContent.layout(0, 0, w, h);
        mRightMenu.layout(w, 0, w + mRightMenu.getMeasuredWidth(), h);
        // 菜单按钮被删或隐藏后，已展开的距离不能超过现在的菜单宽度
        int x = clamp(getScrollX());
        if (x != getScrollX()) {
            scrollTo(x, 0);
        }
    }

    /**
     * Keeps scrollX within [-left menu width, right menu width]; e.g. with a 120px left menu and a
     * 200px right menu, -150 becomes -120 and 250 becomes 200.
     */
    private int clamp(int x) {
        return Math.max(-mLeftMenu.getMeasuredWidth(), Math.min(mRightMenu.getMeasuredWidth(), x));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // A row that is still animating stops where it is, so the finger takes over from
                // that position.
                mScroller.forceFinished(true);
                // 菜单开着时点内容区只收起菜单
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
        }
        return false;
    }

    private boolean isOnContent(float x) {
        // Content spans [-scrollX, width - scrollX] in touch coordinates; e.g. width 400 and
        // scrollX 120 put the content at -120..280, so x 300 falls on the right menu.
        return x >= -getScrollX() && x <= getWidth() - getScrollX();
    }

    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        // Starts a drag only once, when horizontal travel exceeds both the touch slop and the
        // vertical travel, so vertical list scrolling keeps priority.
        if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            // Scrolling is measured from here, not from the down point, so the slop distance is
            // never applied as a jump.
            mLastX = ev.getX();
            // Keeps the list from taking the rest of this gesture as a vertical scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
            setPressed(false);
            cancelLongPress();
            if (mOnSwipeStart != null) {
                mOnSwipeStart.run();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down keeps the moves and the up coming here even when no child
                // consumed the down.
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // A finger moving left raises scrollX; e.g. scrollX 40, last x 300 and current
                    // x 280 give 60, which is then clamped.
                    scrollTo(clamp(getScrollX() + (int) (mLastX - ev.getX())), 0);
                    mLastX = ev.getX();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int x = getScrollX();
                    // Snaps to the menu that is more than half shown, otherwise closes; e.g. a
                    // 200px right menu at scrollX 120 snaps to 200, and at scrollX 90 snaps to 0.
                    smoothScrollTo(x > mRightMenu.getWidth() / 2 ? mRightMenu.getWidth()
                            : x < -mLeftMenu.getWidth() / 2 ? -mLeftMenu.getWidth() : 0);
                    return true;
                }
                // A tap on the content of an open row, intercepted at down, only closes the menu
                // and never reaches the content.
                if (isMenuOpen() && isOnContent(ev.getX())) {
                    setPressed(false);
                    smoothCloseMenu();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            invalidate();
        }
    }
}
