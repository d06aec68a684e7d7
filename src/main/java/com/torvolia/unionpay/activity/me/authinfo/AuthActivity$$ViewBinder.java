/*
 * Wires six views from the AuthActivity layout into that activity's fields by resource id, and
 * clears them again. bind looks up each view as required and casts it to its field's type. unbind
 * nulls the same six fields so the activity stops holding them after teardown.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollListView;

public class AuthActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.me.authinfo.AuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, which the finder reports if the id
    // is missing from the source.
    view = finder.findRequiredView(source, R.id.me_auth_tips, "field 'auth_tips_tv'");
    target.auth_tips_tv = finder.castView(view, R.id.me_auth_tips, "field 'auth_tips_tv'");
    view = finder.findRequiredView(source, R.id.account_tv, "field 'account_tv'");
    target.account_tv = finder.castView(view, R.id.account_tv, "field 'account_tv'");
    view = finder.findRequiredView(source, R.id.password_tv, "field 'pwd_tv'");
    target.pwd_tv = finder.castView(view, R.id.password_tv, "field 'pwd_tv'");
    view = finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'");
    target.login_tv = finder.castView(view, R.id.login_tv, "field 'login_tv'");
    view = finder.findRequiredView(source, R.id.shop_hint, "field 'mShopHint'");
    target.mShopHint = finder.castView(view, R.id.shop_hint, "field 'mShopHint'");
    view = finder.findRequiredView(source, R.id.shop_lv, "field 'mShopLv'");
    target.mShopLv = finder.castView(view, R.id.shop_lv, "field 'mShopLv'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind must be nulled here; a field added to bind but left out here keeps
    // its view referenced.
    target.auth_tips_tv = null;
    target.account_tv = null;
    target.pwd_tv = null;
    target.login_tv = null;
    target.mShopHint = null;
    target.mShopLv = null;
  }
}
