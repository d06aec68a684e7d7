/*
 * Binds the login text view from the layout of RegisterSucActivity into the activity's field when
 * the view is bound, and sets that field back to null on unbind.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class RegisterSucActivity$$ViewBinder<T extends RegisterSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv'");
    target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
  }

  @Override
  public void unbind(T target) {
    target.mLoginTv = null;
  }
}
