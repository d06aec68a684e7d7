/*
 * Binds the five upload screen controls of UnipayWxUploadPic to its fields by resource id and
 * sends every click to the target's single onClick, which tells the controls apart by view id.
 * bind must run before the fields are read, and unbind clears them again.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

// Generated code from Butter Knife. Do not modify!
public class UnipayWxUploadPic$$ViewBinder<T extends UnipayWxUploadPic> implements ButterKnife.ViewBinder<T> {
  /**
   * Each block finds a required view in source, casts it into the matching field and then attaches
   * the click listener; the quoted strings name the field and method in the error raised when a
   * view is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.unipay_btn_shoplogo, "field 'unipayIvShoplogo' and method 'onClick'");
    target.unipayIvShoplogo = finder.castView(view, R.id.unipay_btn_shoplogo, "field 'unipayIvShoplogo'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipay_btn_shoperpositive, "field 'unipayTvShoperpositive' and method 'onClick'");
    target.unipayTvShoperpositive = finder.castView(view, R.id.unipay_btn_shoperpositive, "field 'unipayTvShoperpositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipay_btn_shopernegative, "field 'unipayTvShopernegative' and method 'onClick'");
    target.unipayTvShopernegative = finder.castView(view, R.id.unipay_btn_shopernegative, "field 'unipayTvShopernegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipay_btn_shoperidpic, "field 'unipayTvShoperidpic' and method 'onClick'");
    target.unipayTvShoperidpic = finder.castView(view, R.id.unipay_btn_shoperidpic, "field 'unipayTvShoperidpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipay_tv_submitpic, "field 'unipayTvSubmitpic' and method 'onClick'");
    target.unipayTvSubmitpic = finder.castView(view, R.id.unipay_tv_submitpic, "field 'unipayTvSubmitpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; the click listeners are
   * left on the views.
   */
  @Override public void unbind(T target) {
    target.unipayIvShoplogo = null;
    target.unipayTvShoperpositive = null;
    target.unipayTvShopernegative = null;
    target.unipayTvShoperidpic = null;
    target.unipayTvSubmitpic = null;
  }
}
