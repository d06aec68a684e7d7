/*
 * Routes permission outcomes for the avatar screen by request code. Code 1 (camera plus storage)
 * and code 2 (storage only) go to the matching grant, denial and rationale methods on
 * ModifyIconNewActivity, and any other code is ignored.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import com.zhy.m.permission.PermissionProxy;

public class ModifyIconNewActivity$$PermissionProxy implements PermissionProxy<ModifyIconNewActivity> {


    @Override
    public void grant(ModifyIconNewActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.requestCramerSuccess();
                break;
            case 2:
                source.requestWriteLocalSuccess();
                break;
        }
    }

    @Override
    public void denied(ModifyIconNewActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.requestCramerFailed();
                break;
            case 2:
                source.requestWriteLocalFailed();
                break;
        }
    }

    @Override
    public void rationale(ModifyIconNewActivity source, int requestCode) {
        switch (requestCode) {
            case 1:
                source.whyNeedCramer();
                break;
            case 2:
                source.whyNeedWriteLocal();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode) {
            case 1:
                return true;
            case 2:
                return true;

        }
        return false;
    }


}
