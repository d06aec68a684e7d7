/*
 * Routes MPermissions callbacks for request code 0 to StrangersChatGroupActivity: grant to
 * requestCramerSuccess, denial to requestCramerFailed, rationale to whyNeedCramer.
 * needShowRationale answers true only for code 0, and other codes are ignored.
 */
package com.torvolia.unionpay.activity.chatgroup;

import com.zhy.m.permission.PermissionProxy;

public class StrangersChatGroupActivity$$PermissionProxy implements PermissionProxy<StrangersChatGroupActivity> {
  @Override public void denied(StrangersChatGroupActivity source, int requestCode) {
    switch (requestCode) {
      case 0: {
        source.requestCramerFailed();
      }
    }
  }

  @Override public void grant(StrangersChatGroupActivity source, int requestCode) {
    switch (requestCode) {
      case 0: {
        source.requestCramerSuccess();
      }
    }
  }

  @Override public void rationale(StrangersChatGroupActivity source, int requestCode) {
    switch (requestCode) {
      case 0: {
        source.whyNeedCramer();
      }
    }
  }

  @Override public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
      case 0: {
        return true;
      }
      default: {
        return false;
      }
    }
  }
}
