/*
 * Connects the sign-in and sign-out layouts of AttendanceManagerActivity to their fields: bind
 * finds each required view by id in source and casts it to the field type, and unbind sets both
 * fields back to null.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class AttendanceManagerActivity$$ViewBinder<T extends AttendanceManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'llSignIn'");
    target.llSignIn = finder.castView(view, R.id.ll_sign_in, "field 'llSignIn'");
    view = finder.findRequiredView(source, R.id.ll_sign_out, "field 'llSignOut'");
    target.llSignOut = finder.castView(view, R.id.ll_sign_out, "field 'llSignOut'");
  }

  @Override public void unbind(T target) {
    target.llSignIn = null;
    target.llSignOut = null;
  }
}
