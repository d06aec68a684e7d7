/*
 * Checks each click against the elapsed-realtime clock, which ignores wall-clock changes, and
 * passes accepted clicks to onNoDoubleClick.
 */
package com.torvolia.unionpay.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class OnNoDoubleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long mLastClickTime = -1;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // -1 means no click yet, so the first click always passes; e.g. clicks at 0, 600 and 1000
        // ms fire at 0 and 1000.
        if (mLastClickTime < 0 || now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    protected abstract void onNoDoubleClick(View v);
}
