/*
 * Binds the six annotated view fields of AuthLoginActivity to views in the layout, and clears them
 * again. bind runs when the activity calls ButterKnife.bind, and unbind runs when it calls
 * ButterKnife.unbind. Both methods touch the same six fields, so a new bound field must be added
 * to both.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollListView;

public class AuthLoginActivity$$ViewBinder<T extends AuthLoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id as a required view, then cast to the field's declared type. The
    // quoted text names the field in the error ButterKnife raises when a required view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.password_tv, "field 'mPasswordTv'");
    target.mPasswordTv = finder.castView(view, R.id.password_tv, "field 'mPasswordTv'");
    view = finder.findRequiredView(source, R.id.me_auth_tips, "field 'auth_tips'");
    target.auth_tips = finder.castView(view, R.id.me_auth_tips, "field 'auth_tips'");
    view = finder.findRequiredView(source, R.id.shop_hint, "field 'mShopHint'");
    target.mShopHint = finder.castView(view, R.id.shop_hint, "field 'mShopHint'");
    view = finder.findRequiredView(source, R.id.shop_lv, "field 'mShopLv'");
    target.mShopLv = finder.castView(view, R.id.shop_lv, "field 'mShopLv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bound above lets the activity release its views once it is destroyed.
    target.mLoginTv = null;
    target.mAccountTv = null;
    target.mPasswordTv = null;
    target.auth_tips = null;
    target.mShopHint = null;
    target.mShopLv = null;
  }
}
