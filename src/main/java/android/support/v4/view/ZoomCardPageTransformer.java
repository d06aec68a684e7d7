/*
 * Scales each card by its distance from the centred page, and optionally fades it, after shifting
 * ViewPager's position by the left padding.
 */
package android.support.v4.view;

import android.view.View;

/**
 * 卡片式翻页：当前卡片原大，两侧卡片按离中间的距离缩小（fade 为 true 时同时变淡）。
 * ViewPager 给出的 position 没有扣除 padding，这里按 pager 的左 padding 校正，使居中卡片为 0。
 */
public class ZoomCardPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final ViewPager pager;
    private final boolean fade;

    public ZoomCardPageTransformer(ViewPager pager, boolean fade) {
        this.pager = pager;
        this.fade = fade;
    }

    @Override
    public void transformPage(View page, float position) {
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        if (clientWidth > 0) {
            // Width 1000 with 100 px padding each side gives 800 and a shift of 0.125; before
            // measuring, the width is 0 and no shift is applied.
            position -= (float) pager.getPaddingLeft() / clientWidth;
        }
        // Offset 0.5 gives scale 0.925 and alpha 0.75; the cap at 1 stops cards further away at
        // 0.85 and 0.5.
        float offset = Math.min(1, Math.abs(position));
        float scale = 1 - offset * (1 - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        if (fade) {
            page.setAlpha(1 - offset * (1 - MIN_ALPHA));
        }
    }
}
