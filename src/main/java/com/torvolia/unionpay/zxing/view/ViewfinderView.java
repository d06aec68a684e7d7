/*
 * Draws a scan overlay. Each onDraw works out a centred square from the view size, darkens
 * everything outside it, marks its four corners and draws a line that steps down through the
 * square. The redraw is rescheduled for the square only, every 20ms.
 */
package com.torvolia.unionpay.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码框：居中的正方形框，框外半透明遮罩，框角和来回移动的扫描线
 */
public final class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF00C853;
    private static final long ANIMATION_DELAY = 20L;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private int mLaserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重画扫码框
     */
    public void drawViewfinder() {
        // onDraw already reschedules itself, so this only forces an immediate pass.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is 5/8 of the shorter dimension; e.g. 1080x1920 gives a side of 675 and a frame
        // spanning x 202..877 and y 622..1297.
        int side = Math.min(width, height) * 5 / 8;
        mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

        mPaint.setColor(MASK_COLOR);
        // Full-width bands above and below the frame, plus side strips between them, cover
        // everything except the frame.
        canvas.drawRect(0, 0, width, mFrame.top, mPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

        mPaint.setColor(FRAME_COLOR);
        // Each corner arm is a tenth of the side and at least 4px thick; e.g. side 675 gives 67px
        // arms that are max(4, 8) = 8px thick.
        int corner = side / 10;
        int thick = Math.max(4, side / 80);
        Rect f = mFrame;
        canvas.drawRect(f.left, f.top, f.left + corner, f.top + thick, mPaint);
        canvas.drawRect(f.left, f.top, f.left + thick, f.top + corner, mPaint);
        canvas.drawRect(f.right - corner, f.top, f.right, f.top + thick, mPaint);
        canvas.drawRect(f.right - thick, f.top, f.right, f.top + corner, mPaint);
        canvas.drawRect(f.left, f.bottom - thick, f.left + corner, f.bottom, mPaint);
        canvas.drawRect(f.left, f.bottom - corner, f.left + thick, f.bottom, mPaint);
        canvas.drawRect(f.right - corner, f.bottom - thick, f.right, f.bottom, mPaint);
        canvas.drawRect(f.right - thick, f.bottom - corner, f.right, f.bottom, mPaint);

        // 扫描线从上往下循环移动
        mLaserTop = mLaserTop < f.top || mLaserTop > f.bottom - thick ? f.top : mLaserTop + Math.max(1, side / 100);
        canvas.drawRect(f.left + thick, mLaserTop, f.right - thick, mLaserTop + thick / 2 + 1, mPaint);
        // Only the frame area is invalidated, because only the scan line moves.
        postInvalidateDelayed(ANIMATION_DELAY, f.left, f.top, f.right, f.bottom);
    }
}
