/*
 * Binds the product-result screen's views into the activity's fields and releases them again. bind
 * looks up eight ids in the given source and fails if any is missing. It casts each view into the
 * matching field, and for five of them attaches a debounced listener that forwards the click to
 * target.onClick. unbind sets all eight fields back to null, so it pairs with an earlier bind.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ShopProductResultActivity$$ViewBinder<T extends ShopProductResultActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.shopprodsearch_ll_bg, "field 'shopprodsearchLlBg' and method 'onClick'");
    target.shopprodsearchLlBg = finder.castView(view, R.id.shopprodsearch_ll_bg, "field 'shopprodsearchLlBg'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopprodsearch_et_name, "field 'shopprodsearchEtName' and method 'onClick'");
    target.shopprodsearchEtName = finder.castView(view, R.id.shopprodsearch_et_name, "field 'shopprodsearchEtName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel text and the result list are bound without a click handler.
    view = finder.findRequiredView(source, R.id.shopprodsearch_tv_cancel, "field 'shopprodsearchTvCancel'");
    target.shopprodsearchTvCancel = finder.castView(view, R.id.shopprodsearch_tv_cancel, "field 'shopprodsearchTvCancel'");
    view = finder.findRequiredView(source, R.id.shopresult_clv_item, "field 'shopresultClvItem'");
    target.shopresultClvItem = finder.castView(view, R.id.shopresult_clv_item, "field 'shopresultClvItem'");
    view = finder.findRequiredView(source, R.id.shopresult_tv_type, "field 'shopresultTvType' and method 'onClick'");
    target.shopresultTvType = finder.castView(view, R.id.shopresult_tv_type, "field 'shopresultTvType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopresult_tv_sort, "field 'shopresultTvSort' and method 'onClick'");
    target.shopresultTvSort = finder.castView(view, R.id.shopresult_tv_sort, "field 'shopresultTvSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopresult_tv_stocknum, "field 'shopresultTvStocknum' and method 'onClick'");
    target.shopresultTvStocknum = finder.castView(view, R.id.shopresult_tv_stocknum, "field 'shopresultTvStocknum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This container is the anchor under which the activity drops its filter popup.
    view = finder.findRequiredView(source, R.id.shopresult_ll_bg, "field 'shopresultLlBg'");
    target.shopresultLlBg = finder.castView(view, R.id.shopresult_ll_bg, "field 'shopresultLlBg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released with the activity; the listeners set in bind
    // stay attached to the views themselves.
    target.shopprodsearchLlBg = null;
    target.shopprodsearchEtName = null;
    target.shopprodsearchTvCancel = null;
    target.shopresultClvItem = null;
    target.shopresultTvType = null;
    target.shopresultTvSort = null;
    target.shopresultTvStocknum = null;
    target.shopresultLlBg = null;
  }
}
