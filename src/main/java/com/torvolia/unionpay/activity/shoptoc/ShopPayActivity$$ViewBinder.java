/*
 * Connects the payment screen's layout to ShopPayActivity. bind looks up each required view by
 * resource id and casts it into the matching activity field. For the clickable ids it installs a
 * debouncing listener that forwards to the activity's single onClick switch. unbind clears the
 * stored fields again, but the click listeners stay on the views.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

/**
 * ButterKnife.bind(this) in the activity reaches this class through its name. The bound type T
 * lets a subclass of the activity reuse the same bindings.
 */
public class ShopPayActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.shoptoc.ShopPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent from source. A layout missing any of these views
   * therefore fails here, with the quoted description naming the field or method, instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id shop_image feeds the field head_iv, so field names and ids don't always match.
    view = finder.findRequiredView(source, R.id.shop_image, "field 'head_iv'");
    target.head_iv = finder.castView(view, R.id.shop_image, "field 'head_iv'");
    view = finder.findRequiredView(source, R.id.orderPay, "field 'orderPay'");
    target.orderPay = finder.castView(view, R.id.orderPay, "field 'orderPay'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.pay_gods, "field 'pay_gods'");
    target.pay_gods = finder.castView(view, R.id.pay_gods, "field 'pay_gods'");
    view = finder.findRequiredView(source, R.id.payforClick, "field 'payforClick'");
    target.payforClick = finder.castView(view, R.id.payforClick, "field 'payforClick'");
    view = finder.findRequiredView(source, R.id.paywxClick, "field 'paywxClick'");
    target.paywxClick = finder.castView(view, R.id.paywxClick, "field 'paywxClick'");
    // This view is both stored in a field and made clickable, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.shoppay_tv_addaddress, "field 'mShoppayTvAddaddress' and method 'onClick'");
    target.mShoppayTvAddaddress = finder.castView(view, R.id.shoppay_tv_addaddress, "field 'mShoppayTvAddaddress'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shoppay_tv_username, "field 'mShoppayTvUsername'");
    target.mShoppayTvUsername = finder.castView(view, R.id.shoppay_tv_username, "field 'mShoppayTvUsername'");
    view = finder.findRequiredView(source, R.id.shoppay_tv_useraddress, "field 'mShoppayTvUseraddress'");
    target.mShoppayTvUseraddress = finder.castView(view, R.id.shoppay_tv_useraddress, "field 'mShoppayTvUseraddress'");
    view = finder.findRequiredView(source, R.id.shoppay_tv_userphone, "field 'mShoppayTvUserphone'");
    target.mShoppayTvUserphone = finder.castView(view, R.id.shoppay_tv_userphone, "field 'mShoppayTvUserphone'");
    view = finder.findRequiredView(source, R.id.shoppay_rl_addressbg, "field 'mShoppayRlAddressbg' and method 'onClick'");
    target.mShoppayRlAddressbg = finder.castView(view, R.id.shoppay_rl_addressbg, "field 'mShoppayRlAddressbg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The payfor, paywx and pay_btn views are wired only for clicks and kept in no field. The
    // checkbox state lives in the separate payforClick and paywxClick views.
    view = finder.findRequiredView(source, R.id.payfor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paywx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are reset here; the listeners remain attached and still hold target.
   */
  @Override
  public void unbind(T target) {
    target.head_iv = null;
    target.orderPay = null;
    target.subject = null;
    target.pay_gods = null;
    target.payforClick = null;
    target.paywxClick = null;
    target.mShoppayTvAddaddress = null;
    target.mShoppayTvUsername = null;
    target.mShoppayTvUseraddress = null;
    target.mShoppayTvUserphone = null;
    target.mShoppayRlAddressbg = null;
  }
}
