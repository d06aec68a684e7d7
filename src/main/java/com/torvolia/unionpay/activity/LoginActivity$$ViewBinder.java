/*
 * Fills LoginActivity's eight annotated view fields from its inflated layout and clears them
 * again. bind looks up each view by id in source and casts it to the field's declared type,
 * writing directly into the activity's package-visible fields. unbind sets the same eight fields
 * back to null.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source, and the quoted field name is used
   * only in that failure message, so keep it in step if a field is renamed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_et, "field 'mUserNameEt'");
    target.mUserNameEt = finder.castView(view, R.id.user_name_et, "field 'mUserNameEt'");
    view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    target.mVerifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'mSendTv'");
    target.mSendTv = finder.castView(view, R.id.send_tv, "field 'mSendTv'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    view = finder.findRequiredView(source, R.id.sign_tv, "field 'mSignTv'");
    target.mSignTv = finder.castView(view, R.id.sign_tv, "field 'mSignTv'");
    view = finder.findRequiredView(source, R.id.login_togbut, "field 'login_tog'");
    target.login_tog = finder.castView(view, R.id.login_togbut, "field 'login_tog'");
    view = finder.findRequiredView(source, R.id.login_rule_tv, "field 'rule_tv'");
    target.rule_tv = finder.castView(view, R.id.login_rule_tv, "field 'rule_tv'");
    view = finder.findRequiredView(source, R.id.login_version, "field 'version_tv'");
    target.version_tv = finder.castView(view, R.id.login_version, "field 'version_tv'");
  }

  /**
   * LoginActivity.onDestroy reaches this through ButterKnife.unbind, before it cancels the
   * countdown timer and the pending requests.
   */
  @Override public void unbind(T target) {
    target.mUserNameEt = null;
    target.mVerifyCodeEt = null;
    target.mSendTv = null;
    target.mLoginTv = null;
    target.mSignTv = null;
    target.login_tog = null;
    target.rule_tv = null;
    target.version_tv = null;
  }
}
