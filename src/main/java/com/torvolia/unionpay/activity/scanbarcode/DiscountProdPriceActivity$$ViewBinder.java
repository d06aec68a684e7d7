/*
 * Binds the nine views that DiscountProdPriceActivity uses from its layout: the banner image, the
 * label and value for the original price, the label and value for the discounted price, the keypad
 * GridView, and the reset, confirm and back buttons. Each lookup goes through findRequiredView, so
 * a layout missing any of these ids makes binding fail and reports the field name given as the
 * description. castView then casts the found view to the declared type of the field it is assigned
 * to. unbind nulls the same nine fields so the activity stops holding views; the activity triggers
 * it from onDestroy through ButterKnife.unbind, after which any access to these fields sees null.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class DiscountProdPriceActivity$$ViewBinder<T extends DiscountProdPriceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.discountprice_vp_bannerbg, "field 'discountpriceVpBannerbg'");
    target.discountpriceVpBannerbg = finder.castView(view, R.id.discountprice_vp_bannerbg, "field 'discountpriceVpBannerbg'");
    view = finder.findRequiredView(source, R.id.discountprice_tv_textprice, "field 'discountpriceTvTextprice'");
    target.discountpriceTvTextprice = finder.castView(view, R.id.discountprice_tv_textprice, "field 'discountpriceTvTextprice'");
    view = finder.findRequiredView(source, R.id.discountprice_tv_price, "field 'discountpriceTvPrice'");
    target.discountpriceTvPrice = finder.castView(view, R.id.discountprice_tv_price, "field 'discountpriceTvPrice'");
    view = finder.findRequiredView(source, R.id.discountprice_tv_textnumber, "field 'discountpriceTvTextnumber'");
    target.discountpriceTvTextnumber = finder.castView(view, R.id.discountprice_tv_textnumber, "field 'discountpriceTvTextnumber'");
    view = finder.findRequiredView(source, R.id.discountprice_tv_number, "field 'discountpriceTvNumber'");
    target.discountpriceTvNumber = finder.castView(view, R.id.discountprice_tv_number, "field 'discountpriceTvNumber'");
    view = finder.findRequiredView(source, R.id.keybord_gv_gvitem, "field 'keybordTvGvitem'");
    target.keybordTvGvitem = finder.castView(view, R.id.keybord_gv_gvitem, "field 'keybordTvGvitem'");
    view = finder.findRequiredView(source, R.id.keybord_tv_reset, "field 'keybordTvReset'");
    target.keybordTvReset = finder.castView(view, R.id.keybord_tv_reset, "field 'keybordTvReset'");
    view = finder.findRequiredView(source, R.id.keybord_tv_certain, "field 'keybordTvCertain'");
    target.keybordTvCertain = finder.castView(view, R.id.keybord_tv_certain, "field 'keybordTvCertain'");
    view = finder.findRequiredView(source, R.id.keybord_tv_back, "field 'keybordTvBack'");
    target.keybordTvBack = finder.castView(view, R.id.keybord_tv_back, "field 'keybordTvBack'");
  }

  @Override
  public void unbind(T target) {
    target.discountpriceVpBannerbg = null;
    target.discountpriceTvTextprice = null;
    target.discountpriceTvPrice = null;
    target.discountpriceTvTextnumber = null;
    target.discountpriceTvNumber = null;
    target.keybordTvGvitem = null;
    target.keybordTvReset = null;
    target.keybordTvCertain = null;
    target.keybordTvBack = null;
  }
}
