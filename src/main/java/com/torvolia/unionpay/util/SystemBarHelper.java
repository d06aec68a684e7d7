/*
 * Colors a window's status bar on API 21 and above by blending the given color toward black. On
 * older platforms the call does nothing.
 */
package com.torvolia.unionpay.util;

import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class SystemBarHelper {

    /**
     * 把状态栏设为 statusBarColor，alpha（0~1）为叠加的黑色比例，0 即原色
     */
    public static void tintStatusBar(Window window, int statusBarColor, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Translucent status must be cleared and system-bar backgrounds enabled, or
            // setStatusBarColor has no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // alpha 0 keeps the color and 1 gives pure black; 0.5 lands at the midpoint of each
            // channel.
            window.setStatusBarColor(ColorUtils.blendARGB(statusBarColor, Color.BLACK, alpha));
        }
    }
}
