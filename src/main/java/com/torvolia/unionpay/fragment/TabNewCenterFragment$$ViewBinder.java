/*
 * Binds the target fragment's mFunLv field to the view with id fun_lv found in source, casting it
 * to the field's type and failing if the view is absent; unbind sets the field back to null.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class TabNewCenterFragment$$ViewBinder<T extends com.torvolia.unionpay.fragment.TabNewCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fun_lv, "field 'mFunLv'");
    target.mFunLv = finder.castView(view, R.id.fun_lv, "field 'mFunLv'");
  }

  @Override
  public void unbind(T target) {
    target.mFunLv = null;
  }
}
