/*
 * Routes MPermissions callbacks for UnipayWxUploadPic by request code. Code 1 goes to the camera
 * handlers and code 2 to the local image handlers, for grant, denial and rationale alike, and any
 * other code is ignored.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import com.zhy.m.permission.PermissionProxy;

public class UnipayWxUploadPic$$PermissionProxy implements PermissionProxy<UnipayWxUploadPic> {

  @Override
  public void grant(UnipayWxUploadPic source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCramerSuccess();
        break;
      case 2:
        source.requestWriteLocalSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(UnipayWxUploadPic source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.requestCramerFailed();
        break;
      case 2:
        source.requestWriteLocalFailed();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(UnipayWxUploadPic source, int requestCode) {
    switch (requestCode) {
      case 1:
        source.whyNeedCramer();
        break;
      case 2:
        source.whyNeedWriteLocal();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    // Only codes 1 and 2 report that a rationale is needed; listing default first changes nothing,
    // because a switch matches by value.
    switch (requestCode) {
      default:
        return false;
      case 1:
      case  2:
        return true;
    }
  }
}
