/*
 * Connects a SalesOrderDetealActivity to its layout. bind looks up each view by resource id in
 * source through the ButterKnife Finder, casts it to the type of the matching field and stores it
 * on target. unbind later clears those same fields. Four of the views also get a click listener
 * that forwards to target.onClick, so the activity handles all four buttons in one switch on the
 * view id. bind must run before any field is read, and unbind after the last use.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

/**
 * The type parameter lets one binder fill the fields of the activity or of any subclass. The
 * target fields cannot be private because this class assigns them directly.
 */
public class SalesOrderDetealActivity$$ViewBinder<T extends SalesOrderDetealActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, which fails with the given description when the id
   * is absent from source. A layout missing any of these eighteen ids therefore fails at bind time
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries a view from its lookup to its cast
    // and, for the buttons, to its listener.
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
    view = finder.findRequiredView(source, R.id.sale_num, "field 'sale_num'");
    target.sale_num = finder.castView(view, R.id.sale_num, "field 'sale_num'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.total_money, "field 'total_money'");
    target.total_money = finder.castView(view, R.id.total_money, "field 'total_money'");
    view = finder.findRequiredView(source, R.id.pay_money, "field 'pay_money'");
    target.pay_money = finder.castView(view, R.id.pay_money, "field 'pay_money'");
    view = finder.findRequiredView(source, R.id.total_layout, "field 'total_layout'");
    target.total_layout = finder.castView(view, R.id.total_layout, "field 'total_layout'");
    // The description names both the field and onClick because this view serves both; the listener
    // below goes on the same view that was just cast into orderTvSendout.
    view = finder.findRequiredView(source, R.id.order_tv_sendout, "field 'orderTvSendout' and method 'onClick'");
    target.orderTvSendout = finder.castView(view, R.id.order_tv_sendout, "field 'orderTvSendout'");
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; the clicked view is passed on
        // so onClick can tell the four buttons apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_logistics, "field 'orderTvLogistics' and method 'onClick'");
    target.orderTvLogistics = finder.castView(view, R.id.order_tv_logistics, "field 'orderTvLogistics'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_return, "field 'orderTvReturn' and method 'onClick'");
    target.orderTvReturn = finder.castView(view, R.id.order_tv_return, "field 'orderTvReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tv_firmorder, "field 'orderTvFirmorder' and method 'onClick'");
    target.orderTvFirmorder = finder.castView(view, R.id.order_tv_firmorder, "field 'orderTvFirmorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_stateTv, "field 'orderStateTv'");
    target.orderStateTv = finder.castView(view, R.id.order_stateTv, "field 'orderStateTv'");
    view = finder.findRequiredView(source, R.id.order_rev_name, "field 'orderRevName'");
    target.orderRevName = finder.castView(view, R.id.order_rev_name, "field 'orderRevName'");
    view = finder.findRequiredView(source, R.id.order_rev_phone, "field 'orderRevPhone'");
    target.orderRevPhone = finder.castView(view, R.id.order_rev_phone, "field 'orderRevPhone'");
    view = finder.findRequiredView(source, R.id.order_rev_addr, "field 'orderRevAddr'");
    target.orderRevAddr = finder.castView(view, R.id.order_rev_addr, "field 'orderRevAddr'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity stops holding its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.order_num = null;
    target.order_numTv = null;
    target.order_date = null;
    target.person = null;
    target.person_name = null;
    target.sale_num = null;
    target.mRecyclerView = null;
    target.total_money = null;
    target.pay_money = null;
    target.total_layout = null;
    target.orderTvSendout = null;
    target.orderTvLogistics = null;
    target.orderTvReturn = null;
    target.orderTvFirmorder = null;
    target.orderStateTv = null;
    target.orderRevName = null;
    target.orderRevPhone = null;
    target.orderRevAddr = null;
  }
}
