/*
 * Routes the permission results for request code 1 to the matching UploadTaskActivity methods: a
 * grant calls requestCramerSuccess, a denial calls requestCramerFailed, and the rationale callback
 * calls whyNeedCramer. Every other request code is ignored. needShowRationale returns true only
 * for code 1, so only that code ever takes the rationale path.
 */
package com.torvolia.unionpay.activity;

import com.zhy.m.permission.PermissionProxy;

public class UploadTaskActivity$$PermissionProxy implements PermissionProxy<UploadTaskActivity> {


  @Override
  public void grant(UploadTaskActivity source, int requestCode) {
        switch(requestCode){
        case 1:
        source.requestCramerSuccess();
        break;
        default:
        break;
        }
  }

  @Override
  public void denied(UploadTaskActivity source, int requestCode) {
        switch(requestCode){
        case 1:
        source.requestCramerFailed();
        break;
        default:
        break;
        }
  }

  @Override
  public void rationale(UploadTaskActivity source, int requestCode) {
        switch(requestCode){
        case 1:
        source.whyNeedCramer();
        break;
        default:
        break;
        }
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    boolean needShow=false;
        switch(requestCode){
        case 1:
        needShow=true;
        break;
        default:
        break;
        }
    return needShow;
  }

}
