package com.torvolia.unionpay;

import com.zhy.m.permission.PermissionProxy;

/**
 * Request codes 1 and 4 must match REQUECT_CODE_LOCATION and REQUECT_CODE_LOCALIMAGE in
 * MainActivity; other codes, such as the -1 sensor request, reach no method.
 */
public class MainActivity$$PermissionProxy implements PermissionProxy<MainActivity> {
    @Override
    public void grant(MainActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.requestCramerSuccess();
                break;
            case 4:
                source.requestWriteLocalSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(MainActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.requestCramerFailed();
                break;
            case 4:
                source.requestWriteLocalFailed();
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(MainActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.whyNeedCramer();
                break;
            case 4:
                source.whyNeedWriteLocal();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        // A true result makes the rationale method run, and each rationale method requests the
        // permission again.
        switch (requestCode) {
            case 1:
            case 4:
                return true;
            default:
                return false;
        }
    }
}
