/*
 * Binds the faq_listview view into the target's expandableListView field, and sets it to null
 * again on unbind.
 */
package com.torvolia.unionpay.activity.me;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class FAQ_Activity$$ViewBinder<T extends FAQ_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if no view with this id exists; the string labels the field in that error.
    view = finder.findRequiredView(source, R.id.faq_listview, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.faq_listview, "field 'expandableListView'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.expandableListView = null;
  }
}
