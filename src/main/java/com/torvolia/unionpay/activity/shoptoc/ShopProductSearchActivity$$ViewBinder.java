/*
 * Connects the product search screen's six widgets to the activity's fields and disconnects them
 * again. bind looks up each view by its resource id in the given source and casts it to the type
 * of the field it fills. ButterKnife's findRequiredView fails when a view is absent, and the
 * quoted field name appears in that error. unbind clears the same six fields so the activity stops
 * referring to its views.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.FlowLayout;

public class ShopProductSearchActivity$$ViewBinder<T extends ShopProductSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair must use the same id as the field it assigns. The quoted string only
   * labels the field in an error about a missing or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shopprodsearch_ll_bg, "field 'shopprodsearchLlBg'");
    target.shopprodsearchLlBg = finder.castView(view, R.id.shopprodsearch_ll_bg, "field 'shopprodsearchLlBg'");
    view = finder.findRequiredView(source, R.id.shopprodsearch_et_name, "field 'shopprodsearchEtName'");
    target.shopprodsearchEtName = finder.castView(view, R.id.shopprodsearch_et_name, "field 'shopprodsearchEtName'");
    view = finder.findRequiredView(source, R.id.shopprodsearch_tv_cancel, "field 'shopprodsearchTvCancel'");
    target.shopprodsearchTvCancel = finder.castView(view, R.id.shopprodsearch_tv_cancel, "field 'shopprodsearchTvCancel'");
    view = finder.findRequiredView(source, R.id.shopprodsearch_fl_hisitem, "field 'shopprodsearchFlHisitem'");
    target.shopprodsearchFlHisitem = finder.castView(view, R.id.shopprodsearch_fl_hisitem, "field 'shopprodsearchFlHisitem'");
    view = finder.findRequiredView(source, R.id.shopprodsearch_rv_tag, "field 'shopprodsearchRvTag'");
    target.shopprodsearchRvTag = finder.castView(view, R.id.shopprodsearch_rv_tag, "field 'shopprodsearchRvTag'");
    view = finder.findRequiredView(source, R.id.shopprodsearch_lv_item, "field 'shopprodsearchLvItem'");
    target.shopprodsearchLvItem = finder.castView(view, R.id.shopprodsearch_lv_item, "field 'shopprodsearchLvItem'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order, so none of them keeps a view
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.shopprodsearchLlBg = null;
    target.shopprodsearchEtName = null;
    target.shopprodsearchTvCancel = null;
    target.shopprodsearchFlHisitem = null;
    target.shopprodsearchRvTag = null;
    target.shopprodsearchLvItem = null;
  }
}
