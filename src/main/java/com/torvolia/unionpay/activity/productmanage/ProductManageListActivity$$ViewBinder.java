/*
 * Connects the list screen's view fields to the views in its layout and hooks three sort headers
 * up to the screen's onClick method. bind looks up each id in the source with findRequiredView,
 * casts the view to the field's type and stores it on the target. The three sort views also get a
 * debouncing click listener that passes the clicked view on to target.onClick. unbind sets every
 * field that bind filled back to null, so it belongs after bind, once the views are no longer
 * used.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ProductManageListActivity$$ViewBinder<T extends ProductManageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception that names the description string when the id is
    // absent, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.prodmanage_lv_item, "field 'prodmanageLvItem'");
    target.prodmanageLvItem = finder.castView(view, R.id.prodmanage_lv_item, "field 'prodmanageLvItem'");
    view = finder.findRequiredView(source, R.id.prodmana_ll_prodsearch, "field 'prodmanaLlProdsearch'");
    target.prodmanaLlProdsearch = finder.castView(view, R.id.prodmana_ll_prodsearch, "field 'prodmanaLlProdsearch'");
    view = finder.findRequiredView(source, R.id.prodmana_hsv_datacount, "field 'prodmanaHsvDatacount'");
    target.prodmanaHsvDatacount = finder.castView(view, R.id.prodmana_hsv_datacount, "field 'prodmanaHsvDatacount'");
    view = finder.findRequiredView(source, R.id.prodmana_tv_prodsales, "field 'prodmanaTvProdsales'");
    target.prodmanaTvProdsales = finder.castView(view, R.id.prodmana_tv_prodsales, "field 'prodmanaTvProdsales'");
    view = finder.findRequiredView(source, R.id.prodmana_tv_prodsalesprice, "field 'prodmanaTvProdsalesprice'");
    target.prodmanaTvProdsalesprice = finder.castView(view, R.id.prodmana_tv_prodsalesprice, "field 'prodmanaTvProdsalesprice'");
    view = finder.findRequiredView(source, R.id.prodmana_tv_prodstock, "field 'prodmanaTvProdstock'");
    target.prodmanaTvProdstock = finder.castView(view, R.id.prodmana_tv_prodstock, "field 'prodmanaTvProdstock'");
    view = finder.findRequiredView(source, R.id.prodmanage_ll_bg, "field 'prodmanageLlBg'");
    target.prodmanageLlBg = finder.castView(view, R.id.prodmanage_ll_bg, "field 'prodmanageLlBg'");
    // The description names both the field and the onClick method because this view is also a
    // click target; the same View is cast for the field and then given the listener.
    view = finder.findRequiredView(source, R.id.prodmanage_tv_pricesort, "field 'prodmanageTvPricesort' and method 'onClick'");
    target.prodmanageTvPricesort = finder.castView(view, R.id.prodmanage_tv_pricesort, "field 'prodmanageTvPricesort'");
    // DebouncingOnClickListener ignores a click that comes too soon after one it has just handled,
    // then calls doClick; onClick tells the three headers apart by their ids.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prodmanage_tv_stocksort, "field 'prodmanageTvStocksort' and method 'onClick'");
    target.prodmanageTvStocksort = finder.castView(view, R.id.prodmanage_tv_stocksort, "field 'prodmanageTvStocksort'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.prodmanage_tv_salessort, "field 'prodmanageTvSalessort' and method 'onClick'");
    target.prodmanageTvSalessort = finder.castView(view, R.id.prodmanage_tv_salessort, "field 'prodmanageTvSalessort'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten fields that bind filled; the click listeners set on the views are left on them.
   */
  @Override public void unbind(T target) {
    target.prodmanageLvItem = null;
    target.prodmanaLlProdsearch = null;
    target.prodmanaHsvDatacount = null;
    target.prodmanaTvProdsales = null;
    target.prodmanaTvProdsalesprice = null;
    target.prodmanaTvProdstock = null;
    target.prodmanageLlBg = null;
    target.prodmanageTvPricesort = null;
    target.prodmanageTvStocksort = null;
    target.prodmanageTvSalessort = null;
  }
}
