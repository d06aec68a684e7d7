/*
 * Connects permission-request outcomes for request code 0 to the activity: a grant calls
 * requestCramerSuccess, a denial calls requestCramerFailed, and a rationale calls whyNeedCramer.
 * Any other request code is ignored.
 */
package com.torvolia.unionpay.activity.storemanager;

import com.zhy.m.permission.PermissionProxy;

public class ClickLocationActivity$$PermissionProxy implements PermissionProxy<ClickLocationActivity> {

    @Override
    public void grant(ClickLocationActivity source, int requestCode) {
        switch (requestCode) {
            case 0:
                source.requestCramerSuccess();
                break;
        }
    }

    @Override
    public void denied(ClickLocationActivity source, int requestCode) {
        switch (requestCode) {
            case 0:
                source.requestCramerFailed();
                break;
        }
    }

    @Override
    public void rationale(ClickLocationActivity source, int requestCode) {
        switch (requestCode) {
            case 0:
                source.whyNeedCramer();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
