/*
 * Draws a column of index letters spread evenly over the view's height and maps the finger's
 * vertical position to one of them. While a finger is down, each change of letter is reported once
 * to the listener and shown in the optional TextView overlay. Lifting or cancelling clears the
 * highlight, hides the overlay and removes the tinted background. mLetters is shared with
 * subclasses, which may replace it and then call invalidate so the new set is drawn.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 通讯录右侧的 A-Z 索引条：手指按到的字母回调给监听，并在 setTextView 给的浮层里放大显示
 */
public class SideBar2 extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    protected String[] mLetters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index of the highlighted letter, -1 when no finger is down; it also stops repeat callbacks
     * while the finger stays in the same cell.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 按住时显示当前字母的浮层
     */
    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetters.length == 0) {
            return;
        }
        // Each letter gets an equal cell; text size is 80% of the cell but capped at 14dp, so
        // short lists don't get huge letters.
        float cell = (float) getHeight() / mLetters.length;
        float density = getResources().getDisplayMetrics().density;
        mPaint.setTextSize(Math.min(cell * 0.8f, 14 * density));
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3795ff") : Color.parseColor("#666666"));
            // The baseline is the cell centre shifted by half of (ascent + descent), which centres
            // the glyphs vertically; ascent is negative, so this moves the baseline down.
            canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mLetters.length == 0) {
            return false;
        }
        // Fraction of the height times the letter count: with 27 letters on a 540px bar, y=110
        // gives 110/540*27 = 5.5, truncated to 5 ("F"). The clamp is there because a drag can go
        // above or below the view.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        index = Math.max(0, Math.min(mLetters.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            // Down and move both count as pressing; the listener and overlay only see changes of
            // cell.
            default:
                setBackgroundColor(0x22000000);
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
