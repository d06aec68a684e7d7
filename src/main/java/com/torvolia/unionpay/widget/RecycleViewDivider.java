/*
 * RecyclerView item decoration that reserves a gap after every child and fills it with a solid
 * rectangle in the chosen color. getItemOffsets makes the room and onDraw fills it; both pick the
 * axis from the orientation given at construction, so they always agree. Any orientation other
 * than LinearLayoutManager.VERTICAL is treated as horizontal.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvolia.unionpay.R;

/**
 * RecyclerView 分割线：纵向列表画在每行下面，横向列表画在每项右边
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mDividerHeight;
    private final Paint mPaint = new Paint();

    /** 默认 1 像素、div 颜色 */
    public RecycleViewDivider(Context context, int orientation) {
        this(orientation, 1, ContextCompat.getColor(context, R.color.div));
    }

    /**
     * @param dividerHeight 线宽（像素）
     * @param dividerColor  颜色值
     */
    public RecycleViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The context is not used here. dividerColor must already be a resolved color value, not a
        // resource id.
        this(orientation, dividerHeight, dividerColor);
    }

    protected RecycleViewDivider(int orientation, int dividerHeight, int dividerColor) {
        mOrientation = orientation;
        mDividerHeight = dividerHeight;
        mPaint.setColor(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every child, including the last, gets the gap below it.
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawn before the children, so a child that moves into the gap during an animation covers
        // the line.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The line starts just below the child's bottom margin, inside the reserved
                // offset, and spans the parent's width minus its padding.
                int top = child.getBottom() + lp.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mDividerHeight, mPaint);
            } else {
                int left = child.getRight() + lp.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + mDividerHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
