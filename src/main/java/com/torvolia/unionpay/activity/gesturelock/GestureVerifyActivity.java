/*
 * Checks a drawn gesture against the stored password hash and either opens the main screen or,
 * after repeated failures or a forgotten-password tap, wipes the local session and returns to
 * login. It hooks into GestureEditActivity through the initView and onGestureFinish overrides, and
 * mLeftTimes is the only state carried from one attempt to the next.
 */
package com.torvolia.unionpay.activity.gesturelock;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.LoginNewActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.util.MD5;
import com.torvolia.unionpay.util.ToastUtil;

/**
 * 验证手势密码：通过后进入主页；错 5 次或忘记密码时清除手势密码并退出登录
 */
public class GestureVerifyActivity extends GestureEditActivity {
    private static final int MAX_TIMES = 5;
    /**
     * Counts down once per wrong gesture and is never reset, so the limit covers the whole
     * lifetime of this screen.
     */
    private int mLeftTimes = MAX_TIMES;

    @Override
    protected void initView(TextView bottomTv) {
        setToolBarTitle(getString(R.string.gesture_verify_title));
        showTip(R.string.gesture_draw_pwd, false);
        bottomTv.setText(R.string.gesture_forget);
        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relogin();
            }
        });
    }

    @Override
    public void onGestureFinish(String pattern) {
        // The drawn pattern is hashed with MD5 and compared with the stored digest, so the raw
        // pattern is never compared.
        if (MD5.getMessageDigest(pattern.getBytes()).equals(AppManager.getGesturePwd())) {
            gotoMain();
        } else if (--mLeftTimes > 0) {
            mTipTv.setText(getString(R.string.gesture_wrong, mLeftTimes));
            mTipTv.setTextColor(0xFFE53935);
            mLockView.reset(true);
        } else {
            ToastUtil.TextToast(mActivity, getString(R.string.gesture_relogin));
            relogin();
        }
    }

    /**
     * 清除手势密码并退出登录，回到登录页，登录后再重新设置
     */
    private void relogin() {
        AppManager.putGesturePwd("");
        DemoHelper.getInstance().logout(false, null);
        PreferenceManager.getInstance().setUserShopId("");
        AppManager.putUserInfo(null);
        Intent intent = new Intent(mActivity, LoginNewActivity.class);
        // NEW_TASK plus CLEAR_TASK drops every existing activity, so Back from the login screen
        // cannot reach screens of the logged-out user.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
