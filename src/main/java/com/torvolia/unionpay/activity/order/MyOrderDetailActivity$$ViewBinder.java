/*
 * Connects MyOrderDetailActivity to its layout. bind looks up fourteen views by resource id and
 * stores each one in the matching package-visible field of the target, and unbind sets those same
 * fields back to null. ButterKnife.bind(this) in the activity's onCreate drives bind, and
 * ButterKnife.unbind(this) in onDestroy drives unbind, so the fields hold views only between those
 * two calls.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * The type parameter lets the same binder serve MyOrderDetailActivity or any subclass of it,
 * because it only touches fields declared in that class.
 */
public class MyOrderDetailActivity$$ViewBinder<T extends MyOrderDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each pair of statements finds one view in source and assigns it. The quoted text names the
     * field in the exception raised when the id is missing from the layout. Several field names
     * differ from their ids, such as order_date for order_time_tv and list for order_item_lv.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.order_time_tv, "field 'order_date'");
        // castView returns the view typed to match the field it is assigned to, so a layout
        // element of another widget class fails here instead of later in the activity.
        target.order_date = finder.castView(view, R.id.order_time_tv, "field 'order_date'");
        view = finder.findRequiredView(source, R.id.time_desc_tv, "field 'time_desc_tv'");
        target.time_desc_tv = finder.castView(view, R.id.time_desc_tv, "field 'time_desc_tv'");
        view = finder.findRequiredView(source, R.id.order_item_lv, "field 'list'");
        target.list = finder.castView(view, R.id.order_item_lv, "field 'list'");
        view = finder.findRequiredView(source, R.id.order_unit_count, "field 'total_tv'");
        target.total_tv = finder.castView(view, R.id.order_unit_count, "field 'total_tv'");
        view = finder.findRequiredView(source, R.id.order_sum_tv, "field 'sum_tv'");
        target.sum_tv = finder.castView(view, R.id.order_sum_tv, "field 'sum_tv'");
        view = finder.findRequiredView(source, R.id.order_edit_tv, "field 'edit_order_tv'");
        target.edit_order_tv = finder.castView(view, R.id.order_edit_tv, "field 'edit_order_tv'");
        view = finder.findRequiredView(source, R.id.order_pay_tv, "field 'commit_tv'");
        target.commit_tv = finder.castView(view, R.id.order_pay_tv, "field 'commit_tv'");
        view = finder.findRequiredView(source, R.id.order_detail_time_rl, "field 'time_rl'");
        target.time_rl = finder.castView(view, R.id.order_detail_time_rl, "field 'time_rl'");
        view = finder.findRequiredView(source, R.id.order_num, "field 'mOrderNum'");
        target.mOrderNum = finder.castView(view, R.id.order_num, "field 'mOrderNum'");
        view = finder.findRequiredView(source, R.id.order_num_tv, "field 'mOrderNumTv'");
        target.mOrderNumTv = finder.castView(view, R.id.order_num_tv, "field 'mOrderNumTv'");
        view = finder.findRequiredView(source, R.id.edit_iv, "field 'mEditIv'");
        target.mEditIv = finder.castView(view, R.id.edit_iv, "field 'mEditIv'");
        view = finder.findRequiredView(source, R.id.wuliu_iv, "field 'mWuliuIv'");
        target.mWuliuIv = finder.castView(view, R.id.wuliu_iv, "field 'mWuliuIv'");
        view = finder.findRequiredView(source, R.id.pinjia_iv, "field 'mPinjiaIv'");
        target.mPinjiaIv = finder.castView(view, R.id.pinjia_iv, "field 'mPinjiaIv'");
        view = finder.findRequiredView(source, R.id.receive_iv, "field 'mReceiveIv'");
        target.mReceiveIv = finder.castView(view, R.id.receive_iv, "field 'mReceiveIv'");
    }

    /**
     * Clears every field that bind filled, in the same order, so the destroyed activity keeps no
     * references to its views; any use of these fields after onDestroy sees null.
     */
    @Override public void unbind(T target) {
        target.order_date = null;
        target.time_desc_tv = null;
        target.list = null;
        target.total_tv = null;
        target.sum_tv = null;
        target.edit_order_tv = null;
        target.commit_tv = null;
        target.time_rl = null;
        target.mOrderNum = null;
        target.mOrderNumTv = null;
        target.mEditIv = null;
        target.mWuliuIv = null;
        target.mPinjiaIv = null;
        target.mReceiveIv = null;
    }
}
