/*
 * Routes permission results from the MPermissions library to HelpCenterActivity by request code.
 * For CALL_PHONE, grant calls requestCallPhoneSuccess, denied calls requestCallPhoneFailed, and
 * rationale calls whyNeedCallPhone, which requests the permission again. Any other code falls to
 * default and is ignored. needShowRationale answers true only for CALL_PHONE.
 */
package com.torvolia.unionpay.activity.me;

import com.zhy.m.permission.PermissionProxy;

public class HelpCenterActivity$$PermissionProxy implements PermissionProxy<HelpCenterActivity> {

    public void grant(HelpCenterActivity target, int requestCode) {
        switch(requestCode) {
            case HelpCenterActivity.CALL_PHONE:
                target.requestCallPhoneSuccess();
                break;

            default:
                break;
        }
    }
    public void denied(HelpCenterActivity target, int requestCode) {
        switch(requestCode) {
            case HelpCenterActivity.CALL_PHONE:
                target.requestCallPhoneFailed();
                break;

            default:
                break;
        }
    }
    public void rationale(HelpCenterActivity target, int requestCode) {
        switch(requestCode) {
            case HelpCenterActivity.CALL_PHONE:
                target.whyNeedCallPhone();
                break;

            default:
                break;
        }
    }
    public boolean needShowRationale(int requestCode) {
        switch(requestCode) {
            case HelpCenterActivity.CALL_PHONE:
                return true;
            default:
                break;
        }
        return false;
    }
}
