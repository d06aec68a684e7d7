/*
 * Fills the contacts activity's list, letter popup text and side letter bar fields by looking up
 * each required view by id in the source and casting it. unbind sets the same three fields back to
 * null.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;

public class ContactsActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.chatgroup.ContactsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.contact_lv, "field 'mContactLv'");
    target.mContactLv = finder.castView(view, R.id.contact_lv, "field 'mContactLv'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
  }

  @Override
  public void unbind(final T target) {
    // After unbind the activity no longer holds these views, so it must not touch them again.
    target.mContactLv = null;
    target.mDialog = null;
    target.mSidrbar = null;
  }
}
