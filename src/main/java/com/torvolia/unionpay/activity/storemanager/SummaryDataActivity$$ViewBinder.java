/*
 * Connects SummaryDataActivity's three view fields to their layout views and routes clicks on the
 * two time labels to the activity's onClick. bind looks up each id in the given source as a
 * required view, casts it into the matching field of the target, and unbind clears the same three
 * fields.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class SummaryDataActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.storemanager.SummaryDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sumdata_tv_starttime, "field 'sumdataTvStarttime' and method 'onClick'");
    target.sumdataTvStarttime = finder.castView(view, R.id.sumdata_tv_starttime, "field 'sumdataTvStarttime'");
    // Clicks pass through DebouncingOnClickListener's doClick, so both time labels reach one
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sumdata_tv_stoptime, "field 'sumdataTvStoptime' and method 'onClick'");
    target.sumdataTvStoptime = finder.castView(view, R.id.sumdata_tv_stoptime, "field 'sumdataTvStoptime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The product list view is only bound to its field; it gets no click listener here.
    view = finder.findRequiredView(source, R.id.sumdata_lv_proddata, "field 'sumdataLvProddata'");
    target.sumdataLvProddata = finder.castView(view, R.id.sumdata_lv_proddata, "field 'sumdataLvProddata'");
  }

  @Override public void unbind(T target) {
    target.sumdataTvStarttime = null;
    target.sumdataTvStoptime = null;
    target.sumdataLvProddata = null;
  }
}
