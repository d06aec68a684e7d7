/*
 * Copies nine views out of the bound source into the matching fields of a MakeProdStockActivity,
 * and clears those fields again on unbind. bind looks up each view by its resource id with
 * findRequiredView, then casts it to the field's declared type with castView. The string passed to
 * both calls is the description ButterKnife puts in its error when a view is missing or has the
 * wrong type.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * Generic over the activity type so the same binder also serves subclasses of
 * MakeProdStockActivity that keep these package-visible fields.
 */
public class MakeProdStockActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.productstorage.MakeProdStockActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines does one field. castView infers its target type from the field being
    // assigned, so a layout view whose class doesn't fit the field fails here, at bind time,
    // instead of at first use.
    view = finder.findRequiredView(source, R.id.prodstorage_lv_item, "field 'prodstorageLvItem'");
    target.prodstorageLvItem = finder.castView(view, R.id.prodstorage_lv_item, "field 'prodstorageLvItem'");
    view = finder.findRequiredView(source, R.id.prodstorage_rl_bg, "field 'prodstorageRlBg'");
    target.prodstorageRlBg = finder.castView(view, R.id.prodstorage_rl_bg, "field 'prodstorageRlBg'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_time, "field 'prodstorageTvTime'");
    target.prodstorageTvTime = finder.castView(view, R.id.prodstorage_tv_time, "field 'prodstorageTvTime'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_stock, "field 'prodstorageTvStock'");
    target.prodstorageTvStock = finder.castView(view, R.id.prodstorage_tv_stock, "field 'prodstorageTvStock'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_prodnumtip, "field 'prodstorageTvProdnumtip'");
    target.prodstorageTvProdnumtip = finder.castView(view, R.id.prodstorage_tv_prodnumtip, "field 'prodstorageTvProdnumtip'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_prodnum, "field 'prodstorageTvProdnum'");
    target.prodstorageTvProdnum = finder.castView(view, R.id.prodstorage_tv_prodnum, "field 'prodstorageTvProdnum'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_makestock, "field 'prodstorageTvMakestock'");
    target.prodstorageTvMakestock = finder.castView(view, R.id.prodstorage_tv_makestock, "field 'prodstorageTvMakestock'");
    view = finder.findRequiredView(source, R.id.prodstorage_tv_save, "field 'prodstorageTvSave'");
    target.prodstorageTvSave = finder.castView(view, R.id.prodstorage_tv_save, "field 'prodstorageTvSave'");
    view = finder.findRequiredView(source, R.id.ll_stock_search, "field 'llStockSearch'");
    target.llStockSearch = finder.castView(view, R.id.ll_stock_search, "field 'llStockSearch'");
  }

  /**
   * Nulls exactly the nine fields set in bind. The activity calls ButterKnife.unbind in onDestroy,
   * which reaches this method, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.prodstorageLvItem = null;
    target.prodstorageRlBg = null;
    target.prodstorageTvTime = null;
    target.prodstorageTvStock = null;
    target.prodstorageTvProdnumtip = null;
    target.prodstorageTvProdnum = null;
    target.prodstorageTvMakestock = null;
    target.prodstorageTvSave = null;
    target.llStockSearch = null;
  }
}
