/*
 * Looks up twelve views of the order-detail screen by resource id and assigns them to the
 * activity's fields of the same names. The activity's onCreate calls bind after setContentView,
 * and the lookups need that layout.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class OrderDetealsActivity$$ViewBinder<T extends OrderDetealsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView fails when the id is missing. castView converts each view to its field's
   * declared type: TextView, RecyclerView or LinearLayout. The quoted string names the field in
   * the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'order_num'");
    target.order_num = finder.castView(view, R.id.order_num, "field 'order_num'");
    view = finder.findRequiredView(source, R.id.order_numTv, "field 'order_numTv'");
    target.order_numTv = finder.castView(view, R.id.order_numTv, "field 'order_numTv'");
    view = finder.findRequiredView(source, R.id.order_date, "field 'order_date'");
    target.order_date = finder.castView(view, R.id.order_date, "field 'order_date'");
    view = finder.findRequiredView(source, R.id.person, "field 'person'");
    target.person = finder.castView(view, R.id.person, "field 'person'");
    view = finder.findRequiredView(source, R.id.person_name, "field 'person_name'");
    target.person_name = finder.castView(view, R.id.person_name, "field 'person_name'");
    view = finder.findRequiredView(source, R.id.sale_goods, "field 'sale_goods'");
    target.sale_goods = finder.castView(view, R.id.sale_goods, "field 'sale_goods'");
    view = finder.findRequiredView(source, R.id.sale_num, "field 'sale_num'");
    target.sale_num = finder.castView(view, R.id.sale_num, "field 'sale_num'");
    // The resource id recycleView differs from the field name, so the message string gives the
    // field name mRecyclerView.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'total_money'");
    target.total_money = finder.castView(view, R.id.total_money, "field 'total_money'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money'");
    target.pay_money = finder.castView(view, R.id.pay_money, "field 'pay_money'");
    view = finder.findRequiredView(source, R.id.total_layout, "field 'total_layout'");
    target.total_layout = finder.castView(view, R.id.total_layout, "field 'total_layout'");
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
    target.pay_layout = finder.castView(view, R.id.pay_layout, "field 'pay_layout'");
  }

  /**
   * Nulls all twelve fields so that the activity holds no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.order_num = null;
    target.order_numTv = null;
    target.order_date = null;
    target.person = null;
    target.person_name = null;
    target.sale_goods = null;
    target.sale_num = null;
    target.mRecyclerView = null;
    target.total_money = null;
    target.pay_money = null;
    target.total_layout = null;
    target.pay_layout = null;
  }
}
