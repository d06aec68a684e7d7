/*
 * Connects the eight view fields of OrderCgtActivity to the views with matching ids in its layout,
 * and detaches them again, under ButterKnife's ViewBinder contract. bind runs from
 * ButterKnife.bind after the content view is set, and unbind runs from ButterKnife.unbind when the
 * activity is destroyed.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

/**
 * The type parameter lets this binder serve OrderCgtActivity and any subclass of it.
 */
public class OrderCgtActivity$$ViewBinder<T extends OrderCgtActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails when the id is absent from source, and
    // castView converts the view to the field's declared type. The quoted text names the field in
    // either error.
    view = finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
    view = finder.findRequiredView(source, R.id.sum_price_tv, "field 'mSumPriceTv'");
    target.mSumPriceTv = finder.castView(view, R.id.sum_price_tv, "field 'mSumPriceTv'");
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
    view = finder.findRequiredView(source, R.id.cgt_cata_tv, "field 'mCgtCataTv'");
    target.mCgtCataTv = finder.castView(view, R.id.cgt_cata_tv, "field 'mCgtCataTv'");
    view = finder.findRequiredView(source, R.id.cgt_sum_tv, "field 'mCgtSumTv'");
    target.mCgtSumTv = finder.castView(view, R.id.cgt_sum_tv, "field 'mCgtSumTv'");
    view = finder.findRequiredView(source, R.id.un_cgt_sum_tv, "field 'mUnCgtSumTv'");
    target.mUnCgtSumTv = finder.castView(view, R.id.un_cgt_sum_tv, "field 'mUnCgtSumTv'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the activity keeps no views after unbinding.
    target.mOrderLv = null;
    target.mSubmitTv = null;
    target.mSumPriceTv = null;
    target.mDialog = null;
    target.mSidrbar = null;
    target.mCgtCataTv = null;
    target.mCgtSumTv = null;
    target.mUnCgtSumTv = null;
  }
}
