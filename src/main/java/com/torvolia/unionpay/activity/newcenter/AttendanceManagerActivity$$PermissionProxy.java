/*
 * Routes permission results for AttendanceManagerActivity by request code. A grant for code 10001
 * calls requestFindLocation; every other grant, and every denial or rationale callback, does
 * nothing, and needShowRationale returns false for all codes.
 */
package com.torvolia.unionpay.activity.newcenter;

import com.zhy.m.permission.PermissionProxy;

public class AttendanceManagerActivity$$PermissionProxy implements PermissionProxy<AttendanceManagerActivity> {
  @Override public void grant(AttendanceManagerActivity source, int requestCode) {
    switch (requestCode) {
    case 10001:
      source.requestFindLocation();
      break;
    default:
      break;
    }
  }

  @Override public void denied(AttendanceManagerActivity source, int requestCode) {
    switch(requestCode) {
      default:
        break;
    }
  }

  @Override public void rationale(AttendanceManagerActivity source, int requestCode) {
    switch(requestCode) {
      default:
        break;
    }
  }

  @Override public boolean needShowRationale(int requestCode) {
    switch (requestCode) {
    // Code 10001 falls through to default, so it also returns false.
    case 10001:
    default:
      return false;
    }
  }
}
