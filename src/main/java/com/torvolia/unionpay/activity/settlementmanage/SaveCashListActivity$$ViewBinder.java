/*
 * Binds the two views that SaveCashListActivity uses, the record list and the swipe container
 * around it. Each view is found by id in the source, cast to its type and stored in the activity's
 * field. unbind sets both fields back to null.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class SaveCashListActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.settlementmanage.SaveCashListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and ButterKnife puts it in its error message when
    // the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'lvSavecash'");
    target.lvSavecash = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'lvSavecash'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'loadLayout'");
    target.loadLayout = (SwipeToLoadLayout) finder.castView(view, R.id.swipeToLoadLayout, "field 'loadLayout'");
  }

  @Override public void unbind(T target) {
    target.lvSavecash = null;
    target.loadLayout = null;
  }
}
