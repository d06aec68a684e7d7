/*
 * Binds three views of a ContactsFragment by resource id, casting each to its field type, and
 * clears the same three fields on unbind.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;

public class ContactsFragment$$ViewBinder<T extends ContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and castView fails when the view is not of the
    // field's type; the quoted field name labels that failure.
    view = (View) finder.findRequiredView(source, R.id.contact_lv, "field 'mContactLv'");
    target.mContactLv = (PinnedSectionListView) finder.castView(view, R.id.contact_lv, "field 'mContactLv'");
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = (TextView) finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = (SideBar2) finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields set in bind, so the fragment holds no views after unbind.
    target.mContactLv = null;
    target.mDialog = null;
    target.mSidrbar = null;
  }
}
