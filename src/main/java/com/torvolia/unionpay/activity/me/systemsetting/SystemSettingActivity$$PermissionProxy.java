/*
 * Routes MPermissions callbacks for SystemSettingActivity by request code. Each grant, denial or
 * rationale case goes to the matching annotated method on the activity. GET_VOICE and GET_VIBRATOR
 * are the only codes handled; any other code falls to default and nothing is called.
 */
package com.torvolia.unionpay.activity.me.systemsetting;

import com.zhy.m.permission.PermissionProxy;

public class SystemSettingActivity$$PermissionProxy implements PermissionProxy<SystemSettingActivity> {

    @Override
    public void grant(SystemSettingActivity target, int requestCode) {

        // The speaker toggle also requests under GET_VOICE, so its grants arrive at
        // requestCallPhoneSuccess too.
        switch (requestCode) {
        case SystemSettingActivity.GET_VOICE:
            target.requestCallPhoneSuccess();
            break;
        case SystemSettingActivity.GET_VIBRATOR:
            target.requestGetVirbrte();
            break;
        default:
            break;
        }

    }

    @Override
    public void denied(SystemSettingActivity target, int requestCode) {

        switch (requestCode) {
        case SystemSettingActivity.GET_VOICE:
            target.requestCallPhoneFailed();
            break;
        case SystemSettingActivity.GET_VIBRATOR:
            target.requestGetVirbrteFailed();
            break;
        default:
            break;
        }

    }

    @Override
    public void rationale(SystemSettingActivity target, int requestCode) {

        switch (requestCode) {
        case SystemSettingActivity.GET_VOICE:
            target.whyNeedGetVoice();
            break;
        case SystemSettingActivity.GET_VIBRATOR:
            target.whyNeedGetVirtore();
            break;
        default:
            break;
        }

    }

    @Override
    public boolean needShowRationale(int requestCode) {

        // Both known codes ask for a rationale check. Returning false for other codes tells the
        // library not to look for a rationale for them.
        switch (requestCode) {
        case SystemSettingActivity.GET_VOICE:
            return true;
        case SystemSettingActivity.GET_VIBRATOR:
            return true;
        default:
            break;
        }

        return false;
    }

}
