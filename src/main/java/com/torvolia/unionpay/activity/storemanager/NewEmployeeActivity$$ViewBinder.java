/*
 * Looks up the three views of the new-employee screen by resource id and assigns them to the
 * activity's fields. Each lookup is required, so bind fails if the layout lacks any id. Unbind
 * drops all three references.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class NewEmployeeActivity$$ViewBinder<T extends NewEmployeeActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_lv, "field 'mContactLv'");
    target.mContactLv = finder.castView(view, R.id.contact_lv, "field 'mContactLv'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
  }

  @Override public void unbind(T target) {
    target.mContactLv = null;
    target.mDialog = null;
    target.mSidrbar = null;
  }
}
