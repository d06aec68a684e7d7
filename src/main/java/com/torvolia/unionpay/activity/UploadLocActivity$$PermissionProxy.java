/*
 * Routes MPermissions callbacks for UploadLocActivity by request code. Code 1 reaches the camera
 * handlers and code 2 the location handlers, with one method each for grant, denial and rationale.
 * Every other code is ignored by each switch.
 */
package com.torvolia.unionpay.activity;

import com.zhy.m.permission.PermissionProxy;

public class UploadLocActivity$$PermissionProxy implements PermissionProxy<UploadLocActivity> {
    @Override
    public void grant(UploadLocActivity source, int requestCode) {
        // The case labels must stay equal to REQUECT_CODE_CRAMER and REQUECT_CODE_LOCATION, or a
        // result would reach no handler.
        switch (requestCode){
            case 1:
                source.requestCramerSuccess();
                break;
            case 2:
                source.requestLocationSuccess();
                break;
        }
    }

    @Override
    public void denied(UploadLocActivity source, int requestCode) {
        switch (requestCode){
            case 1:
                source.requestCramerFailed();
                break;
            case 2:
                source.requestLocationFailed();
                break;
        }
    }

    @Override
    public void rationale(UploadLocActivity source, int requestCode) {
        switch (requestCode){
            case 1:
                source.whyNeedCramer();
                break;
            case 2:
                source.whyNeedLocation();
                break;
        }
    }

    @Override
    public boolean needShowRationale(int requestCode) {
        switch (requestCode){
            case 1:
            case 2:
                return true;
        }
        return false;
    }
}
