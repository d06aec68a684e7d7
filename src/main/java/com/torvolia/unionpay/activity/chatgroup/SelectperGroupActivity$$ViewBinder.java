/*
 * Binds and releases the three views that SelectperGroupActivity declares with @Bind. bind looks
 * each view up by its layout id in the source, casts it to the field's type and assigns it to the
 * target. unbind sets the same three fields back to null.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;

public class SelectperGroupActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.chatgroup.SelectperGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's findRequiredView throws an exception naming the field when the id is missing,
    // so the layout must contain all three views.
    view = finder.findRequiredView(source, R.id.selectper_lv, "field 'mContactLv'");
    target.mContactLv = (PinnedSectionListView) finder.castView(view, R.id.selectper_lv, "field 'mContactLv'");
    view = finder.findRequiredView(source, R.id.selectper_dialog, "field 'mDialog'");
    target.mDialog = (TextView) finder.castView(view, R.id.selectper_dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.selectper_sidrbar, "field 'mSidrbar'");
    target.mSidrbar = (SideBar2) finder.castView(view, R.id.selectper_sidrbar, "field 'mSidrbar'");
  }

  @Override
  public void unbind(T target) {
    target.mContactLv = null;
    target.mDialog = null;
    target.mSidrbar = null;
  }
}
