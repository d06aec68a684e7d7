/*
 * Connects PhoneContactsAcitivy's four view fields to the views of its layout, and detaches them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is absent, then casts the view to the field's type. unbind nulls the
 * same four fields, and the activity calls it from onDestroy.
 */
package com.torvolia.unionpay.activity.phonecontacts;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;

public class PhoneContactsAcitivy$$ViewBinder<T extends com.torvolia.unionpay.activity.phonecontacts.PhoneContactsAcitivy> implements ButterKnife.ViewBinder<T> {
  /**
   * When bound with ButterKnife.bind(this), source is the activity itself, so each lookup searches
   * its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contacts_list, "field 'mList'");
    target.mList = (PinnedSectionListView) finder.castView(view, R.id.contacts_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.contacts_side, "field 'sidebar'");
    target.sidebar = (SideBar2) finder.castView(view, R.id.contacts_side, "field 'sidebar'");
    view = finder.findRequiredView(source, R.id.tv_contact_load, "field 'load_tv'");
    target.load_tv = (TextView) finder.castView(view, R.id.tv_contact_load, "field 'load_tv'");
    view = finder.findRequiredView(source, R.id.tv_contact_dialog, "field 'dialog_tv'");
    target.dialog_tv = (TextView) finder.castView(view, R.id.tv_contact_dialog, "field 'dialog_tv'");
  }

  @Override public void unbind(T target) {
    target.mList = null;
    target.sidebar = null;
    target.load_tv = null;
    target.dialog_tv = null;
  }
}
