/*
 * Generated ButterKnife binder: bind finds the view with id list in the activity's layout, casts
 * it to SwipeMenuRecyclerView and stores it in mRecyclerView, and unbind sets that field back to
 * null.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class EmployeeManagerActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.storemanager.EmployeeManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted string names the field in that
    // error.
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (SwipeMenuRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
