/*
 * Shows the message-settings screen as five toggles whose first state comes partly from
 * PreferenceManager and partly from fixed values. onCreate inflates the layout, binds views, reads
 * preferences, sets up the toggles and wires listeners, in that order. Taps on the voice, shake
 * and speaker toggles start a runtime permission request through MPermissions and show a "not open
 * yet" toast. Results come back through onRequestPermissionsResult and the proxy class to the
 * annotated grant, denial and rationale methods.
 */
package com.torvolia.unionpay.activity.me.systemsetting;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ToastUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.setting_bigtext_tog) ToggleButton bigText_tog;
    @Bind(R.id.setting_voice_tog) ToggleButton voice_tog;
    @Bind(R.id.setting_shake_tog) ToggleButton shake_tog;
    @Bind(R.id.setting_speaker_tog) ToggleButton speaker_tog;
    @Bind(R.id.setting_autoagree_tog) ToggleButton autoAgree_tog;

    /**
     * Request codes shared with the permission proxy, which switches on them. Each must stay
     * unique so that grants and denials reach the right method.
     */
    public static final int GET_VOICE = 0;
    public static final int GET_VIBRATOR = 1;

    /**
     * Filled from preferences in initData and read by initView to set the toggles' first state.
     */
    private boolean isBigText, isOpenVoice, isOpenShake, isOpenSpeaker, isAutoAgrss;
    Vibrator vibrator;
    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        setToolBarTitle("消息设置");
        // Binding needs the layout from setContentView. It must also come before initView, which
        // dereferences the toggle fields.
        ButterKnife.bind(this);
        initData();
        initView();
        setView();
    }

    private void initData() {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // This writes true to the auto-agree preference on every open, before it is read back
        // below, so isAutoAgrss comes out true whenever the store returns what was just set.
        PreferenceManager.getInstance().setOpenAutoAgree(true);
        isBigText = PreferenceManager.getInstance().getBigText();
        isOpenSpeaker = PreferenceManager.getInstance().getOpenSpeaker();
        isAutoAgrss = PreferenceManager.getInstance().getOpenAutoAgrss();
    }

    private void initView() {

        bigText_tog.setChecked(isBigText);
        // Voice and shake are forced on and then disabled, so they always show as checked and a
        // tap on them does not fire the click listener.
        voice_tog.setChecked(true);
        shake_tog.setChecked(true);
        voice_tog.setEnabled(false);
        shake_tog.setEnabled(false);
        // Speaker is shown checked whatever the stored speaker value; only bigText and autoAgree
        // reflect preferences.
        speaker_tog.setChecked(true);
        autoAgree_tog.setChecked(isAutoAgrss);
    }

    private void setView() {
        bigText_tog.setOnClickListener(this);
        voice_tog.setOnClickListener(this);
        shake_tog.setOnClickListener(this);
        speaker_tog.setOnClickListener(this);
        autoAgree_tog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_voice_tog://打开语音
                // When MPermissions reports a rationale case, it calls the proxy's rationale,
                // which runs whyNeedGetVoice, and that method makes the request. Otherwise the
                // request goes out here, so one request is made either way. The toast appears
                // whatever the permission outcome.
                if (!MPermissions.shouldShowRequestPermissionRationale(mActivity, "android.permission.MODIFY_AUDIO_SETTINGS", GET_VOICE)) {
                    MPermissions.requestPermissions(mActivity, GET_VOICE, "android.permission.MODIFY_AUDIO_SETTINGS");
                }
                ToastUtil.TextToast(mActivity, "该功能暂不开放");
                break;
            case R.id.setting_shake_tog://打开震动
                if (!MPermissions.shouldShowRequestPermissionRationale(mActivity, "android.permission.VIBRATE", GET_VIBRATOR)) {
                    MPermissions.requestPermissions(mActivity, GET_VIBRATOR, "android.permission.VIBRATE");
                }
                ToastUtil.TextToast(mActivity, "该功能暂不开放");
                break;
            case R.id.setting_speaker_tog://打开扬声器播放
                // Speaker asks for the same permission under GET_VOICE, so its result goes to
                // requestCallPhoneSuccess or requestCallPhoneFailed.
                if (!MPermissions.shouldShowRequestPermissionRationale(mActivity, "android.permission.MODIFY_AUDIO_SETTINGS", GET_VOICE)) {
                    MPermissions.requestPermissions(mActivity, GET_VOICE, "android.permission.MODIFY_AUDIO_SETTINGS");
                }
                ToastUtil.TextToast(mActivity, "该功能暂不开放");
                break;
            case R.id.setting_autoagree_tog://自动同意加群申请
                ToastUtil.TextToast(mActivity,"该功能暂未开放，敬请期待");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound toggle fields after the base class has torn down.
        ButterKnife.unbind(this);
    }

    /**
     * Rationale hook: it requests again under the same code, so the grant or denial still ends in
     * the GET_VOICE handlers.
     */
    @ShowRequestPermissionRationale(GET_VOICE)
    public void whyNeedGetVoice() {
        MPermissions.requestPermissions(mActivity, GET_VOICE, "android.permission.MODIFY_AUDIO_SETTINGS");
    }

    @ShowRequestPermissionRationale(GET_VIBRATOR)
    public void whyNeedGetVirtore() {
        MPermissions.requestPermissions(mActivity, GET_VIBRATOR, "android.permission.VIBRATE");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward the proxy never sees the result, and none of the annotated grant or
        // denial methods run.
        MPermissions.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }


    @PermissionGrant(GET_VOICE)
    public void requestCallPhoneSuccess() {
        // Reapplies the toggle's current checked state; any exception is printed and swallowed.
        try {
            voice_tog.setChecked(voice_tog.isChecked());
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @PermissionGrant(GET_VIBRATOR)
    public void requestGetVirbrte() {
        try {
            shake_tog.setChecked(shake_tog.isChecked());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @PermissionDenied(GET_VOICE)
    public void requestCallPhoneFailed() {
        // A denial only shows a toast; the toggles are left as they are.
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }

    @PermissionDenied(GET_VIBRATOR)
    public void requestGetVirbrteFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }
}
