/*
 * Copies views from a bound layout into the fields of ScanBarCodeByScannerActivity. bind looks up
 * each view by resource id and casts it to the type of the field it is stored in. unbind sets the
 * same eleven fields back to null so the activity stops holding them. ButterKnife.bind(this) in
 * onCreate leads to bind, with the activity as the source, and ButterKnife.unbind(this) in
 * onDestroy leads to unbind.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.support.v4.view.CustomViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.slideview.SwipeMenuListView;

public class ScanBarCodeByScannerActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from the bound
    // layout, so every id here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.byscanner_tv_sumprice, "field 'byscannerTvSumprice'");
    // castView converts the view to the field's declared type, here TextView; if the layout holds
    // a different widget for this id, binding fails at this line with the same field description.
    target.byscannerTvSumprice = finder.castView(view, R.id.byscanner_tv_sumprice, "field 'byscannerTvSumprice'");
    view = finder.findRequiredView(source, R.id.byscanner_tv_currentprice, "field 'byscannerTvCurrentprice'");
    target.byscannerTvCurrentprice = finder.castView(view, R.id.byscanner_tv_currentprice, "field 'byscannerTvCurrentprice'");
    view = finder.findRequiredView(source, R.id.byscanner_tv_specialprice, "field 'byscannerTvSpecialprice'");
    target.byscannerTvSpecialprice = finder.castView(view, R.id.byscanner_tv_specialprice, "field 'byscannerTvSpecialprice'");
    view = finder.findRequiredView(source, R.id.byscanner_vp_bannerbg, "field 'byscannerVpBannerbg'");
    target.byscannerVpBannerbg = finder.castView(view, R.id.byscanner_vp_bannerbg, "field 'byscannerVpBannerbg'");
    view = finder.findRequiredView(source, R.id.byscanner_vp_bg, "field 'byscannerVpBg'");
    target.byscannerVpBg = finder.castView(view, R.id.byscanner_vp_bg, "field 'byscannerVpBg'");
    view = finder.findRequiredView(source, R.id.byscanner_smv_item, "field 'byscannerSmvItem'");
    // The list field is a SwipeMenuListView, so the layout must use that widget class, not a plain
    // ListView, for the cast to succeed.
    target.byscannerSmvItem = finder.castView(view, R.id.byscanner_smv_item, "field 'byscannerSmvItem'");
    view = finder.findRequiredView(source, R.id.byscanner_btn_add, "field 'byscannerBtnAdd'");
    target.byscannerBtnAdd = finder.castView(view, R.id.byscanner_btn_add, "field 'byscannerBtnAdd'");
    view = finder.findRequiredView(source, R.id.byscanner_btn_checkout, "field 'byscannerBtnCheckout'");
    target.byscannerBtnCheckout = finder.castView(view, R.id.byscanner_btn_checkout, "field 'byscannerBtnCheckout'");
    view = finder.findRequiredView(source, R.id.byscanner_ll_deleteview, "field 'byscannerLlDeleteview'");
    target.byscannerLlDeleteview = finder.castView(view, R.id.byscanner_ll_deleteview, "field 'byscannerLlDeleteview'");
    view = finder.findRequiredView(source, R.id.byscanner_iv_deleteview, "field 'byscannerIvDeleteview'");
    target.byscannerIvDeleteview = finder.castView(view, R.id.byscanner_iv_deleteview, "field 'byscannerIvDeleteview'");
    view = finder.findRequiredView(source, R.id.byscanner_ll_itembg, "field 'byscannerLlItembg'");
    target.byscannerLlItembg = finder.castView(view, R.id.byscanner_ll_itembg, "field 'byscannerLlItembg'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the views and their listeners are left as they are.
    target.byscannerTvSumprice = null;
    target.byscannerTvCurrentprice = null;
    target.byscannerTvSpecialprice = null;
    target.byscannerVpBannerbg = null;
    target.byscannerVpBg = null;
    target.byscannerSmvItem = null;
    target.byscannerBtnAdd = null;
    target.byscannerBtnCheckout = null;
    target.byscannerLlDeleteview = null;
    target.byscannerIvDeleteview = null;
    target.byscannerLlItembg = null;
  }
}
