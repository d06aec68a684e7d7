/*
 * Connects the sixteen views of the price-and-quantity layout to the matching annotated fields of
 * UpdateProdPriceActivity, and clears those fields again. bind runs once per activity, when the
 * activity calls ButterKnife.bind, before any of its code touches a view. unbind runs from
 * ButterKnife.unbind and nulls the same fields, so the destroyed activity no longer holds its view
 * tree.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class UpdateProdPriceActivity$$ViewBinder<T extends UpdateProdPriceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is resolved in two steps: findRequiredView looks the id up in the activity's content
   * view, and castView converts it to the field's declared type. The quoted field name is only
   * used in the error that ButterKnife raises when an id is missing or its view has the wrong
   * type. The layout must already be set, or every lookup fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.updateprice_rl_keyboard, "field 'updatepriceRlKeyboard'");
    target.updatepriceRlKeyboard = finder.castView(view, R.id.updateprice_rl_keyboard, "field 'updatepriceRlKeyboard'");
    view = finder.findRequiredView(source, R.id.updateprice_tv_textprice, "field 'updatepriceTvTextprice'");
    target.updatepriceTvTextprice = finder.castView(view, R.id.updateprice_tv_textprice, "field 'updatepriceTvTextprice'");
    view = finder.findRequiredView(source, R.id.updateprice_tv_price, "field 'updatepriceTvPrice'");
    target.updatepriceTvPrice = finder.castView(view, R.id.updateprice_tv_price, "field 'updatepriceTvPrice'");
    view = finder.findRequiredView(source, R.id.updateprice_tv_textnumber, "field 'updatepriceTvTextnumber'");
    target.updatepriceTvTextnumber = finder.castView(view, R.id.updateprice_tv_textnumber, "field 'updatepriceTvTextnumber'");
    view = finder.findRequiredView(source, R.id.updateprice_tv_number, "field 'updatepriceTvNumber'");
    target.updatepriceTvNumber = finder.castView(view, R.id.updateprice_tv_number, "field 'updatepriceTvNumber'");
    view = finder.findRequiredView(source, R.id.byscanner_ll_itembg, "field 'byscannerLlItembg'");
    target.byscannerLlItembg = finder.castView(view, R.id.byscanner_ll_itembg, "field 'byscannerLlItembg'");
    view = finder.findRequiredView(source, R.id.updateprice_ll_tv_name, "field 'updatepriceLlTvName'");
    target.updatepriceLlTvName = finder.castView(view, R.id.updateprice_ll_tv_name, "field 'updatepriceLlTvName'");
    view = finder.findRequiredView(source, R.id.updateprice_ll_tv_number, "field 'updatepriceLlTvNumber'");
    target.updatepriceLlTvNumber = finder.castView(view, R.id.updateprice_ll_tv_number, "field 'updatepriceLlTvNumber'");
    view = finder.findRequiredView(source, R.id.updateprice_ll_tv_price, "field 'updatepriceLlTvPrice'");
    target.updatepriceLlTvPrice = finder.castView(view, R.id.updateprice_ll_tv_price, "field 'updatepriceLlTvPrice'");
    // The keypad GridView is stored in keybordTvGvitem.
    view = finder.findRequiredView(source, R.id.keybord_gv_gvitem, "field 'keybordTvGvitem'");
    target.keybordTvGvitem = finder.castView(view, R.id.keybord_gv_gvitem, "field 'keybordTvGvitem'");
    view = finder.findRequiredView(source, R.id.keybord_tv_reset, "field 'keybordTvReset'");
    target.keybordTvReset = finder.castView(view, R.id.keybord_tv_reset, "field 'keybordTvReset'");
    view = finder.findRequiredView(source, R.id.byscanner_tv_prodname, "field 'byscannerTvProdname'");
    target.byscannerTvProdname = finder.castView(view, R.id.byscanner_tv_prodname, "field 'byscannerTvProdname'");
    view = finder.findRequiredView(source, R.id.byscanner_tv_prodprice, "field 'byscannerTvProdprice'");
    target.byscannerTvProdprice = finder.castView(view, R.id.byscanner_tv_prodprice, "field 'byscannerTvProdprice'");
    view = finder.findRequiredView(source, R.id.byscanner_iv_prodinfo, "field 'byscannerIvProdinfo'");
    target.byscannerIvProdinfo = finder.castView(view, R.id.byscanner_iv_prodinfo, "field 'byscannerIvProdinfo'");
    view = finder.findRequiredView(source, R.id.keybord_tv_certain, "field 'keybordTvCertain'");
    target.keybordTvCertain = finder.castView(view, R.id.keybord_tv_certain, "field 'keybordTvCertain'");
    view = finder.findRequiredView(source, R.id.keybord_tv_back, "field 'keybordTvBack'");
    target.keybordTvBack = finder.castView(view, R.id.keybord_tv_back, "field 'keybordTvBack'");
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned. Any field added to bind also needs a line
   * here, or its view stays referenced.
   */
  @Override public void unbind(T target) {
    target.updatepriceRlKeyboard = null;
    target.updatepriceTvTextprice = null;
    target.updatepriceTvPrice = null;
    target.updatepriceTvTextnumber = null;
    target.updatepriceTvNumber = null;
    target.byscannerLlItembg = null;
    target.updatepriceLlTvName = null;
    target.updatepriceLlTvNumber = null;
    target.updatepriceLlTvPrice = null;
    target.keybordTvGvitem = null;
    target.keybordTvReset = null;
    target.byscannerTvProdname = null;
    target.byscannerTvProdprice = null;
    target.byscannerIvProdinfo = null;
    target.keybordTvCertain = null;
    target.keybordTvBack = null;
  }
}
