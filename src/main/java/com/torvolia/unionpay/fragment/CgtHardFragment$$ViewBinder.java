/*
 * Binds the four views of CgtHardFragment's layout to its fields. bind looks each id up in the
 * source view, casts it to the field's type and assigns it. unbind nulls the same four fields, so
 * the fragment holds no view references once its view is gone.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

public class CgtHardFragment$$ViewBinder<T extends CgtHardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is missing from the
    // layout, so a layout without any of these ids cannot be bound.
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = (TextView) finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
    target.mOrderLv = (PinnedSectionListView) finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
  }

  @Override
  public void unbind(T target) {
    target.mDialog = null;
    target.mSidrbar = null;
    target.mRootLayout = null;
    target.mOrderLv = null;
  }
}
