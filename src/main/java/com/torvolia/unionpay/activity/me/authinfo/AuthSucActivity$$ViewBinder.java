/*
 * Binds the two text views of the AuthSucActivity layout to their fields by resource id in bind,
 * casting each to its field's type.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class AuthSucActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.me.authinfo.AuthSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_auth_suc_tv, "field 'auth_suc_tv'");
    target.auth_suc_tv = finder.castView(view, R.id.me_auth_suc_tv, "field 'auth_suc_tv'");
    view = finder.findRequiredView(source, R.id.me_auth_suc_top_id_tv, "field 'auth_suc_top_id'");
    target.auth_suc_top_id = finder.castView(view, R.id.me_auth_suc_top_id_tv, "field 'auth_suc_top_id'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same two fields that bind set.
    target.auth_suc_tv = null;
    target.auth_suc_top_id = null;
  }
}
