/*
 * Copies five views from an inflated layout into a CgtRecommendFragment's fields in bind and sets
 * the same five fields to null in unbind, so the fragment holds these view references only between
 * the two calls.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

public class CgtRecommendFragment$$ViewBinder<T extends CgtRecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks up one id in source, and castView converts the result to the
   * field's declared type; the quoted field name goes into the error ButterKnife raises when a
   * required view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.no_data_tv, "field 'mNodataTv'");
    target.mNodataTv = finder.castView(view, R.id.no_data_tv, "field 'mNodataTv'");
    view = finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
  }

  @Override public void unbind(T target) {
    target.mDialog = null;
    target.mSidrbar = null;
    target.mRootLayout = null;
    target.mNodataTv = null;
    target.mOrderLv = null;
  }
}
