/*
 * Routes permission-request outcomes for request code 0 to DetailActivity: a grant calls
 * requestCramerSuccess, a denial calls requestCramerFailed, and a rationale calls whyNeedCramer.
 * Any other code does nothing.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import com.zhy.m.permission.PermissionProxy;

public class DetailActivity$$PermissionProxy implements PermissionProxy<DetailActivity> {

  @Override
  public void grant(DetailActivity source, int requestCode) {
    switch (requestCode) {
      case 0:
        source.requestCramerSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(DetailActivity source, int requestCode) {
    switch (requestCode) {
      case 0:
        source.requestCramerFailed();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(DetailActivity source, int requestCode) {
    switch (requestCode) {
      case 0:
        source.whyNeedCramer();
        break;
      default:
        break;
    }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      // Code 0 is LOCATION_CODE_PHONE in DetailActivity, and every other code reports that no
      // rationale is needed.
      case 0: return true;
      default: return false;
    }
  }
}
