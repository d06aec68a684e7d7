/*
 * Routes permission callbacks to FillShopsInformationActivity by request code. Code 1 (camera plus
 * storage) and code 2 (storage only, for the gallery) each pick one host method for grant, denial
 * and rationale, and any other code is ignored. These codes must stay equal to the activity's
 * REQUECT_CODE_CRAMER and REQUECT_CODE_LOCALIMAGE constants.
 */
package com.torvolia.unionpay.activity.storemanager;

import com.zhy.m.permission.PermissionProxy;

public class FillShopsInformationActivity$$PermissionProxy implements PermissionProxy<FillShopsInformationActivity> {

    /**
     * 授权后调用
     */
    @Override
    public void grant(FillShopsInformationActivity host, int requestCode) {
        switch (requestCode) {
            case 1: {
                host.requestCramerSuccess();
                break;
            }
            case 2: {
                host.requestWriteLocalSuccess();
                break;
            }
        }
    }

    /**
     * 拒绝后调用
     */
    @Override
    public void denied(FillShopsInformationActivity host, int requestCode) {
        switch (requestCode) {
            case 1: {
                host.requestCramerFailed();
                break;
            }
            case 2: {
                host.requestWriteLocalFailed();
                break;
            }
        }
    }

    /**
     * 需要展示权限说明时调用
     */
    @Override
    public void rationale(FillShopsInformationActivity host, int requestCode) {
        switch (requestCode) {
            case 1: {
                host.whyNeedCramer();
                break;
            }
            case 2: {
                host.whyNeedWriteLocal();
                break;
            }
        }
    }

    /**
     * Only codes 1 and 2 have rationale handlers, so only they report true; any other code returns
     * false.
     */
    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 1:
            case 2: {
                return true;
            }
            default: return false;
        }
    }
}
