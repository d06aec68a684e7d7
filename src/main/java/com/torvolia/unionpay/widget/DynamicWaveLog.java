/*
 * Draws two translucent sine waves that fill the lower part of the view and animates them by
 * moving a shared phase on each draw. onDraw paints both layers through drawWave, which rebuilds
 * one reused path each time. It then advances mPhase and schedules the next frame itself.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.torvolia.unionpay.R;

/**
 * 登录页底部不停向右流动的两层水波
 */
public class DynamicWaveLog extends View {
    /** 每帧相位推进（弧度）和帧间隔（毫秒） */
    private static final float STEP = 0.08f;
    /**
     * About 33 frames per second. At STEP 0.08 the wave moves one full period in roughly 79
     * frames, about 2.4 seconds.
     */
    private static final long FRAME_DELAY = 30;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mPhase;

    public DynamicWaveLog(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.toolbar_bg));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // Returning here before layout also stops the loop, because the next frame is only posted
        // below. Drawing resumes on the next onDraw with a real size.
        if (w == 0 || h == 0) {
            return;
        }
        drawWave(canvas, w, h, mPhase, 0x66);
        // The second layer moves 1.5 times as fast and starts 2 radians ahead, so the layers drift
        // against each other. It is drawn second and is more opaque.
        drawWave(canvas, w, h, mPhase * 1.5f + 2, 0x99);
        mPhase += STEP;
        postInvalidateDelayed(FRAME_DELAY);
    }

    private void drawWave(Canvas canvas, int w, int h, float phase, int alpha) {
        float amplitude = h / 6f;
        mPath.reset();
        mPath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // One period spans the full width, with the baseline at mid-height and amplitude h/6,
            // so the edge stays between h/3 and 2h/3. Subtracting phase shifts the wave right as
            // phase grows.
            mPath.lineTo(x, h / 2f + amplitude * (float) Math.sin(2 * Math.PI * x / w - phase));
        }
        mPath.lineTo(w, h);
        mPath.close();
        mPaint.setAlpha(alpha);
        canvas.drawPath(mPath, mPaint);
    }
}
