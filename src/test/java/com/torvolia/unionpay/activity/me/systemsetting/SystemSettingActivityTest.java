/*
 * Opens 消息设置 from the me tab and checks each toggle's first state: voice and vibration are checked
 * and disabled, auto-agree is checked, and big text is unchecked. Tapping the speaker toggle or
 * the auto-agree toggle only toasts, each with its own wording.
 */
package com.torvolia.unionpay.activity.me.systemsetting;

import android.Manifest;
import android.widget.ToggleButton;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 消息设置 from the me tab: voice and vibration shown on and fixed, the other toggles answer
 * that the function is not open yet.
 */
public class SystemSettingActivityTest extends AppTestBase {

    @Test
    public void messageSettingsAreNotOpenYet() throws Exception {
        signIn("13800138114", "003");
        // install-time permissions on a device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.VIBRATE);
        TabFourFragment me = openTab(4, TabFourFragment.class);
        me.getView().findViewById(R.id.me_setting_rl).performClick();
        SystemSettingActivity settings = next(me.getActivity(), SystemSettingActivity.class);

        ToggleButton voice = (ToggleButton) settings.findViewById(R.id.setting_voice_tog);
        ToggleButton shake = (ToggleButton) settings.findViewById(R.id.setting_shake_tog);
        // Checked and disabled together: the two settings show as on and cannot be switched off.
        assertTrue(voice.isChecked() && !voice.isEnabled());
        assertTrue(shake.isChecked() && !shake.isEnabled());
        assertTrue(((ToggleButton) settings.findViewById(R.id.setting_autoagree_tog)).isChecked());
        assertFalse(((ToggleButton) settings.findViewById(R.id.setting_bigtext_tog)).isChecked());

        // The speaker toast reads 暂不开放, while the auto-agree one reads 暂未开放，敬请期待 with no 该功能…！
        // ending. Each row's text is checked as it stands.
        settings.findViewById(R.id.setting_speaker_tog).performClick();
        waitForToast("该功能暂不开放");
        settings.findViewById(R.id.setting_autoagree_tog).performClick();
        waitForToast("该功能暂未开放，敬请期待");
    }
}
