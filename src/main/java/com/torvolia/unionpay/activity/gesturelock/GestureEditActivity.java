/*
 * Gesture setup screen driven by GestureLockView callbacks. The first accepted pattern is kept in
 * mFirstPattern, and the second must match it; then the pattern's MD5 digest is saved through
 * AppManager and gotoMain runs. A pattern shorter than MIN_POINTS, or a mismatch, resets the view
 * in its error state. The bottom text restarts the whole flow, and initView, showTip and gotoMain
 * are protected so subclasses can reuse this layout and flow.
 */
package com.torvolia.unionpay.activity.gesturelock;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.util.MD5;
import com.torvolia.unionpay.util.ToastUtil;

/**
 * 设置手势密码：画两次一致后存入 AppManager（MD5），"from" 为空时（启动页进入）接着打开主页
 */
public class GestureEditActivity extends BaseActivity implements GestureLockView.OnGestureListener {
    /**
     * The pattern string has one digit per point, so its length is the point count: "012" (three
     * points) is rejected and "0125" is accepted.
     */
    private static final int MIN_POINTS = 4;
    protected GestureLockView mLockView;
    protected TextView mTipTv;
    private String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture);
        mTipTv = (TextView) findViewById(R.id.gesture_tip_tv);
        mLockView = (GestureLockView) findViewById(R.id.gesture_lock_view);
        mLockView.setOnGestureListener(this);
        initView((TextView) findViewById(R.id.gesture_bottom_tv));
    }

    protected void initView(TextView bottomTv) {
        setToolBarTitle(getString(R.string.gesture_edit_title));
        showTip(R.string.gesture_draw_tip, false);
        bottomTv.setText(R.string.gesture_redraw);
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirstPattern = null;
                mLockView.reset(false);
                showTip(R.string.gesture_draw_tip, false);
            }
        });
    }

    protected void showTip(int resId, boolean error) {
        mTipTv.setText(resId);
        mTipTv.setTextColor(error ? 0xFFE53935 : 0xFF333333);
    }

    /**
     * 设置或验证通过后进入主页
     */
    protected void gotoMain() {
        // An empty or absent "from" extra continues on to MainActivity; any other value only
        // closes this screen.
        if (TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            startActivity(MainActivity.class);
        }
        finish();
    }

    @Override
    public void onGestureFinish(String pattern) {
        if (pattern.length() < MIN_POINTS) {
            showTip(R.string.gesture_too_short, true);
            mLockView.reset(true);
        } else if (mFirstPattern == null) {
            mFirstPattern = pattern;
            showTip(R.string.gesture_draw_again, false);
            mLockView.reset(false);
        } else if (mFirstPattern.equals(pattern)) {
            // Only the digest of the digit string is stored, never the pattern itself.
            AppManager.putGesturePwd(MD5.getMessageDigest(pattern.getBytes()));
            ToastUtil.TextToast(mActivity, getString(R.string.gesture_set_success));
            gotoMain();
        } else {
            // A mismatch clears the first pattern too, so the user must draw both patterns again.
            mFirstPattern = null;
            showTip(R.string.gesture_not_same, true);
            mLockView.reset(true);
        }
    }
}
