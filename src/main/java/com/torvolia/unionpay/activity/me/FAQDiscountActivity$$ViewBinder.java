/*
 * Binds the faq_listview view into the target's expandableListView field, and clears that field on
 * unbind so the activity no longer holds it.
 */
package com.torvolia.unionpay.activity.me;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class FAQDiscountActivity$$ViewBinder<T extends FAQDiscountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the source has no view with this id; the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.faq_listview, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.faq_listview, "field 'expandableListView'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
