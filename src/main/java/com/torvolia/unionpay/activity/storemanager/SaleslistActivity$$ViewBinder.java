/*
 * Binds four views of SaleslistActivity with ButterKnife. Each view is found by id, cast to its
 * field's type and stored on the activity, and unbind later sets those same fields back to null.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class SaleslistActivity$$ViewBinder<T extends SaleslistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be in the inflated layout, because findRequiredView fails without it and its
   * error names the field given in the description string. Ids and field names differ here; for
   * example swipe_target fills recycleView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.swipe_target, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'loadLayout'");
    target.loadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'loadLayout'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbarActionbar'");
    target.mToolbarActionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbarActionbar'");
  }

  /**
   * Clears the same four fields, so the activity stops holding these views once it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.recycleView = null;
    target.loadLayout = null;
    target.mRootLayout = null;
    target.mToolbarActionbar = null;
  }
}
