/*
 * Finds the list view with id salermana_lv_item in the given source, casts it and stores it in the
 * activity's salermanaLvItem field; unbind clears that reference again.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class SalerManagerActivity$$ViewBinder<T extends SalerManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.salermana_lv_item, "field 'salermanaLvItem'");
    target.salermanaLvItem = finder.castView(view, R.id.salermana_lv_item, "field 'salermanaLvItem'");
  }

  /**
   * Only the field is reset; the view and the adapter set on it are left as they are.
   */
  @Override public void unbind(T target) {
    target.salermanaLvItem = null;
  }
}
