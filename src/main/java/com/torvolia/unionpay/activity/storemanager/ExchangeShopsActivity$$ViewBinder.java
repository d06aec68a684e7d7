/*
 * Binds ExchangeShopsActivity's RecyclerView, found by R.id.recycleView, into mRecycleView, and
 * unbind clears that field again.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ExchangeShopsActivity$$ViewBinder<T extends ExchangeShopsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recycleView, "field 'mRecycleView'");
  }

  /**
   * Only the field is cleared; the view and its adapter are left as they are.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
  }
}
