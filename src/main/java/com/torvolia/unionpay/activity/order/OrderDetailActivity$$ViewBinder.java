/*
 * Connects the order detail screen's layout views to its fields by resource id, for the
 * ButterKnife library. bind looks up each of eight views in source, casts it to the field's
 * declared type and assigns it to the target activity. unbind sets the same eight fields back to
 * null so the activity no longer holds its views.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent from source. A
    // layout missing any of these ids therefore stops binding at that view. castView uses the same
    // text if the view has another type.
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'mOrderTimeTv'");
    target.mOrderTimeTv = finder.castView(view, R.id.order_time_tv, "field 'mOrderTimeTv'");
    view = finder.findRequiredView(source, R.id.order_sum_tv, "field 'mOrderSumTv'");
    target.mOrderSumTv = finder.castView(view, R.id.order_sum_tv, "field 'mOrderSumTv'");
    view = finder.findRequiredView(source, R.id.order_unit_count, "field 'mOrderUnitCount'");
    target.mOrderUnitCount = finder.castView(view, R.id.order_unit_count, "field 'mOrderUnitCount'");
    view = finder.findRequiredView(source, R.id.order_item_lv, "field 'mOrderItemLv'");
    target.mOrderItemLv = finder.castView(view, R.id.order_item_lv, "field 'mOrderItemLv'");
    view = finder.findRequiredView(source, R.id.order_edit_tv, "field 'mOrderEditTv'");
    target.mOrderEditTv = finder.castView(view, R.id.order_edit_tv, "field 'mOrderEditTv'");
    view = finder.findRequiredView(source, R.id.order_pay_tv, "field 'mOrderPayTv'");
    target.mOrderPayTv = finder.castView(view, R.id.order_pay_tv, "field 'mOrderPayTv'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
    target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'mOrderNumTv'");
    target.mOrderNumTv = finder.castView(view, R.id.order_num_tv, "field 'mOrderNumTv'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity must not touch these views.
    target.mOrderTimeTv = null;
    target.mOrderSumTv = null;
    target.mOrderUnitCount = null;
    target.mOrderItemLv = null;
    target.mOrderEditTv = null;
    target.mOrderPayTv = null;
    target.mOrderNum = null;
    target.mOrderNumTv = null;
  }
}
