/*
 * Binds TabTwoFragment's mGoToOrder field to the go_to_order view found in source, casting it to
 * the field's type and failing if the view is absent; unbind sets the field back to null.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class TabTwoFragment$$ViewBinder<T extends com.torvolia.unionpay.fragment.TabTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_to_order, "field 'mGoToOrder'");
    target.mGoToOrder = finder.castView(view, R.id.go_to_order, "field 'mGoToOrder'");
  }

  @Override
  public void unbind(T target) {
    target.mGoToOrder = null;
  }
}
