/*
 * Binds the view with id apply_lv from the given source into the activity's mApplyLv field,
 * throwing if that view is missing, and sets the field back to null on unbind.
 */
package com.torvolia.unionpay.activity.contacts;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ContactApplyActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.contacts.ContactApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.apply_lv, "field 'mApplyLv'");
    target.mApplyLv = finder.castView(view, R.id.apply_lv, "field 'mApplyLv'");
  }

  @Override public void unbind(T target) {
    target.mApplyLv = null;
  }
}
