/*
 * Converts dp to pixels with the context's display density; for example, 10dp at density 2.0 gives
 * 20px. It returns 0 when the context is null.
 */
package com.torvolia.unionpay.widget.ratingbar;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Description: 单位转换类
 */

public class UnitUtil {

    /**
     * 将dp转换为px
     */
    public static float dp2Px(Context mContext, float dp) {
        if (mContext == null) {
            return 0;
        }
        final TypedValue tv = new TypedValue();
        final DisplayMetrics mDMetrics = mContext.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDMetrics);
    }
}
