/*
 * Dispatches permission grants for LoginActivity by request code: code 0 calls requestPhoneSuc and
 * code 1 calls requestReeadSmsSuc, matching REQUEST_PHONE_STATE and REQUEST_SMS there, and any
 * other code is ignored.
 */
package com.torvolia.unionpay.activity;

import com.zhy.m.permission.PermissionProxy;

public class LoginActivity$$PermissionProxy implements PermissionProxy<LoginActivity> {


    @Override
    public void grant(LoginActivity source, int requestCode) {

        switch (requestCode) {
            case 0 :
                source.requestPhoneSuc();
                break;
            case 1 :
                source.requestReeadSmsSuc();
                break;
        }
    }


    @Override
    public void denied(LoginActivity source, int requestCode) {

    }


    @Override
    public void rationale(LoginActivity source, int requestCode) {

    }


    @Override
    public boolean needShowRationale(int requestCode) {
        return false;
    }
}
