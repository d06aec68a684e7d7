/*
 * Square 3x3 touch grid whose points are numbered 0 to 8, row by row. onTouchEvent adds, in order
 * and at most once each, every point the finger comes within the ring radius of; onDraw joins them
 * with lines plus a trailing line to the finger; lifting the finger sends the sequence to the
 * listener as a digit string. reset clears the selection at once, or shows it in the error color
 * and clears it 800 ms later through mClearRunnable. A new touch cancels any pending clear.
 */
package com.torvolia.unionpay.activity.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势密码点阵：手指经过的点按顺序连线，抬起时把点的序号串（0~8）交给监听器
 */
public class GestureLockView extends View {

    public interface OnGestureListener {
        void onGestureFinish(String pattern);
    }

    private static final int COLOR_NORMAL = 0xFFBDBDBD;
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_ERROR = 0xFFE53935;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Point indices in the order they were touched, with no duplicates.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    /**
     * mCell is the side length of one grid cell, a third of the view width.
     */
    private float mCell, mMoveX, mMoveY;
    private boolean mDrawing, mError;
    private OnGestureListener mListener;

    /**
     * Shared by reset's immediate and delayed paths so both clear the same way, and so that
     * removeCallbacks can cancel a pending delayed clear.
     */
    private final Runnable mClearRunnable = new Runnable() {
        @Override
        public void run() {
            mSelected.clear();
            mError = false;
            invalidate();
        }
    };

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    /**
     * 清除手势；error 时先用红色显示片刻再清除
     */
    public void reset(boolean error) {
        removeCallbacks(mClearRunnable);
        if (error) {
            mError = true;
            invalidate();
            postDelayed(mClearRunnable, 800);
        } else {
            mClearRunnable.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Forces a square so that the three rows and three columns get equal cells.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With the view square, the width alone sets the cell size; for example, 900 px wide gives
        // 300 px cells.
        mCell = w / 3f;
    }

    private float centerX(int i) {
        // Column is i % 3 and row is i / 3. For i = 5 with 300 px cells, the center is (750, 450).
        return (i % 3 + 0.5f) * mCell;
    }

    private float centerY(int i) {
        return (i / 3 + 0.5f) * mCell;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int active = mError ? COLOR_ERROR : COLOR_SELECTED;
        mPaint.setColor(active);
        // Lines join consecutive selected points in the order they were touched.
        for (int k = 1; k < mSelected.size(); k++) {
            int a = mSelected.get(k - 1), b = mSelected.get(k);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), mPaint);
        }
        // While the finger is down, a trailing line runs from the last selected point to the
        // finger.
        if (mDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mMoveX, mMoveY, mPaint);
        }
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPaint.setColor(selected ? active : COLOR_NORMAL);
            mPaint.setStyle(Paint.Style.STROKE);
            // The ring radius is 0.3 of a cell, the same radius used for hit testing. The inner
            // dot doubles from 0.06 to 0.12 of a cell when its point is selected.
            canvas.drawCircle(centerX(i), centerY(i), mCell * 0.3f, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX(i), centerY(i), mCell * (selected ? 0.12f : 0.06f), mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mMoveX = event.getX();
        mMoveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch clears any earlier or still-pending error display before drawing
                // starts.
                reset(false);
                mDrawing = true;
                // fall through：按下的点也算
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    // Only the current finger position is tested on each event, so a fast move can
                    // pass between points without selecting them.
                    if (!mSelected.contains(i) && Math.hypot(mMoveX - centerX(i), mMoveY - centerY(i)) < mCell * 0.3f) {
                        mSelected.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like lifting the finger, so an interrupted gesture is still
                // reported.
                mDrawing = false;
                // A touch that selected no point reports nothing.
                if (!mSelected.isEmpty() && mListener != null) {
                    StringBuilder pattern = new StringBuilder();
                    for (int i : mSelected) {
                        pattern.append(i);
                    }
                    mListener.onGestureFinish(pattern.toString());
                }
                break;
        }
        invalidate();
        // Always consumes the event so that MOVE and UP keep arriving after DOWN.
        return true;
    }
}
