/*
 * Maps a dialog gravity to an animation resource, with the flag choosing in or out: bottom gives a
 * slide and center gives a fade. Any other gravity returns -1.
 */
package com.torvolia.unionpay.widget.alertview;

import android.view.Gravity;

import com.torvolia.unionpay.R;

public class AlertAnimateUtil {
    private static final int INVALID = -1;

    static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM: {
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            }

            case Gravity.CENTER: {
                return isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
            }

            default:
                return INVALID;
        }
    }
}
