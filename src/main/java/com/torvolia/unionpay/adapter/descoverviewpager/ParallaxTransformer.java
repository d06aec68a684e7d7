/*
 * ViewPager page transformer for a parallax effect. While a page is partly on screen, its child
 * with the given id is shifted back by half the page's offset. For example, at position 0.5 on a
 * 1080-pixel page the child moves by -270 pixels.
 */
package com.torvolia.unionpay.adapter.descoverviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 视差翻页：页内 id 为 viewId 的子视图只随页面移动一半的距离
 */
public class ParallaxTransformer implements ViewPager.PageTransformer {
    private final int mViewId;

    public ParallaxTransformer(int viewId) {
        mViewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages without this child are left untouched.
        View view = page.findViewById(mViewId);
        if (view != null) {
            // position 在 -1..1 之间时页面部分可见，其余时候复位
            view.setTranslationX(position > -1 && position < 1 ? -position * page.getWidth() / 2 : 0);
        }
    }
}
