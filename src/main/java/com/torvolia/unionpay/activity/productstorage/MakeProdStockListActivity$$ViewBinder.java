/*
 * Binds the activity's recycler list and swipe-to-load container by resource id, and clears both
 * fields on unbind.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class MakeProdStockListActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.productstorage.MakeProdStockListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.swipe_target, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'loadLayout'");
    target.loadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'loadLayout'");
  }

  @Override public void unbind(T target) {
    target.recycleView = null;
    target.loadLayout = null;
  }
}
