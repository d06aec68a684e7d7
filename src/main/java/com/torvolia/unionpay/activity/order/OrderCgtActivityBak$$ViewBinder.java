/*
 * Binds eight views from the activity's layout into the matching fields of an OrderCgtActivityBak
 * instance. bind() must run before the activity touches any of these fields. unbind() clears the
 * same fields afterwards, so the two methods must stay in step whenever a bound field is added or
 * removed.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class OrderCgtActivityBak$$ViewBinder<T extends com.torvolia.unionpay.activity.order.OrderCgtActivityBak> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first looks up the required view in source by its id, then casts it to the
   * declared type of the target field. The quoted field name is only text, used to identify the
   * field when the lookup or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  /**
   * Sets the same eight fields to null, so the target holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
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
