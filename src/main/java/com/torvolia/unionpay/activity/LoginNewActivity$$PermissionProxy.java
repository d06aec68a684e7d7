/*
 * Routes permission-grant results for LoginNewActivity by request code: 0 calls requestPhoneSuc
 * and 1 calls requestReeadSmsSuc. Denials and rationale requests do nothing, and needShowRationale
 * always reports false.
 */
package com.torvolia.unionpay.activity;

import com.zhy.m.permission.PermissionProxy;

public class LoginNewActivity$$PermissionProxy implements PermissionProxy<LoginNewActivity> {
  @Override
  public void grant(LoginNewActivity source, int requestCode) {
    switch(requestCode) {
      case 0:
      source.requestPhoneSuc();
      break;
      case 1:
      source.requestReeadSmsSuc();
      break;
      default:
      break;
    }
  }

  @Override
  public void denied(LoginNewActivity source, int requestCode) {
  }

  @Override
  public void rationale(LoginNewActivity source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }
}
