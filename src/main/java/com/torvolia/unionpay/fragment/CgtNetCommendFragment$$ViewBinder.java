/*
 * Connects the fragment's view fields to the views in its layout and later releases them. bind
 * looks up each id in the source as a required view, casts it to the field's declared type and
 * stores it on the target. unbind sets the same five fields back to null. The quoted field name
 * passed with each lookup is the label used in any lookup or cast error.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

public class CgtNetCommendFragment$$ViewBinder<T extends com.torvolia.unionpay.fragment.CgtNetCommendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so all five ids must exist in the inflated layout before
    // bind runs.
    view = (View) finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = (TextView) finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = (View) finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (RelativeLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = (View) finder.findRequiredView(source, R.id.no_data_tv, "field 'mNodataTv'");
    target.mNodataTv = (TextView) finder.castView(view, R.id.no_data_tv, "field 'mNodataTv'");
    view = (View) finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
    target.mOrderLv = (PinnedSectionListView) finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields stay null until the next bind, so code that runs later must check them
    // before use.
    target.mDialog = null;
    target.mSidrbar = null;
    target.mRootLayout = null;
    target.mNodataTv = null;
    target.mOrderLv = null;
  }
}
