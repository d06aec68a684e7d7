/*
 * Plays an add-to-cart effect. A copy of the start image is added on top of the window's decor
 * view, moved to the centre of the target over 500 ms, and then removed, after which the shared
 * listener is called. A linear horizontal move plus an accelerating vertical one traces a curve.
 */
package com.torvolia.unionpay.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加入购物车动画：点击的图标沿抛物线飞到目标控件，结束后回调
 */
public class GoodsAnimUtil {

    public interface OnEndAnimListener {
        void onEndAnim();
    }

    /**
     * Static, so it holds the last listener set for every animation until another replaces it.
     */
    private static OnEndAnimListener mEndAnimListener;

    public static void setOnEndAnimListener(OnEndAnimListener listener) {
        mEndAnimListener = listener;
    }

    public static void setAnim(Activity activity, ImageView startView, RelativeLayout endView) {
        int[] start = new int[2];
        int[] end = new int[2];
        // Both positions are window coordinates, matching the margins used inside the decor view.
        startView.getLocationInWindow(start);
        endView.getLocationInWindow(end);
        // 飞行的图标放在 DecorView（FrameLayout）最上层
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final ImageView ball = new ImageView(activity);
        ball.setImageDrawable(startView.getDrawable());
        // The copy takes the start view's size; FrameLayout.LayoutParams fits the decor view named
        // in the comment above.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(startView.getWidth(), startView.getHeight());
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        root.addView(ball, lp);

        // Centre-to-centre offset. Example: start at x 100 with width 40 and target at x 300 with
        // width 60 gives dx = 300 + 30 - 100 - 20 = 210.
        int dx = end[0] + endView.getWidth() / 2 - start[0] - startView.getWidth() / 2;
        int dy = end[1] + endView.getHeight() / 2 - start[1] - startView.getHeight() / 2;
        TranslateAnimation moveX = new TranslateAnimation(0, dx, 0, 0);
        moveX.setInterpolator(new LinearInterpolator());
        TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, dy);
        moveY.setInterpolator(new AccelerateInterpolator());
        // false lets each child keep its own interpolator instead of the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(moveX);
        set.addAnimation(moveY);
        set.setDuration(500);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden first, so the copy does not reappear at its start position before the
                // posted removal runs.
                ball.setVisibility(View.GONE);
                // 不能在动画回调里直接移除正在绘制的子 View
                root.post(new Runnable() {
                    @Override
                    public void run() {
                        root.removeView(ball);
                    }
                });
                if (mEndAnimListener != null) {
                    mEndAnimListener.onEndAnim();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ball.startAnimation(set);
    }
}
