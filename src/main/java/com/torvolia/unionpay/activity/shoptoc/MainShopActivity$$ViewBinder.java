/*
 * Wires the shop-map activity's layout views into its fields and routes taps to its click handler.
 * bind looks up each view id in the layout, casts it to the field's type and stores it. Four ids
 * (alone_item, shop_ll_searchbg, item_contactshopman, rootView) also get debounced click listeners
 * that all call the same target.onClick, which tells them apart by view id. unbind clears only the
 * fields and leaves the listeners in place.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.torvolia.unionpay.R;
import com.yinglan.scrolllayout.ScrollLayout;

/**
 * Generic over T so the same binder also serves subclasses of MainShopActivity; every field it
 * writes must stay non-private in the activity.
 */
public class MainShopActivity$$ViewBinder<T extends MainShopActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when an id is missing from the inflated
   * layout, so every id below must exist in activity_main_shop. castView then fails if the view's
   * class does not match the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.scroll_down_layout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.scroll_down_layout, "field 'mScrollLayout'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.alone_item, "field 'alone_item' and method 'onClick'");
    target.alone_item = finder.castView(view, R.id.alone_item, "field 'alone_item'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopName, "field 'mProName'");
    target.mProName = finder.castView(view, R.id.shopName, "field 'mProName'");
    view = finder.findRequiredView(source, R.id.shopAddress, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.shopAddress, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.item_head, "field 'mHead'");
    target.mHead = finder.castView(view, R.id.item_head, "field 'mHead'");
    view = finder.findRequiredView(source, R.id.isCard, "field 'mCard'");
    target.mCard = finder.castView(view, R.id.isCard, "field 'mCard'");
    view = finder.findRequiredView(source, R.id.shop_iv_nagative, "field 'shopIvNagative'");
    target.shopIvNagative = finder.castView(view, R.id.shop_iv_nagative, "field 'shopIvNagative'");
    view = finder.findRequiredView(source, R.id.isPreferential, "field 'mPreferential'");
    target.mPreferential = finder.castView(view, R.id.isPreferential, "field 'mPreferential'");
    view = finder.findRequiredView(source, R.id.advice_rb, "field 'mAdvice_rb'");
    target.mAdvice_rb = finder.castView(view, R.id.advice_rb, "field 'mAdvice_rb'");
    view = finder.findRequiredView(source, R.id.distance, "field 'mDistance'");
    target.mDistance = finder.castView(view, R.id.distance, "field 'mDistance'");
    view = finder.findRequiredView(source, R.id.shopSubject, "field 'mShopSubject'");
    target.mShopSubject = finder.castView(view, R.id.shopSubject, "field 'mShopSubject'");
    view = finder.findRequiredView(source, R.id.advice, "field 'mAdvice'");
    target.mAdvice = finder.castView(view, R.id.advice, "field 'mAdvice'");
    view = finder.findRequiredView(source, R.id.shop_ll_searchbg, "field 'shopLlSearchbg' and method 'onClick'");
    target.shopLlSearchbg = finder.castView(view, R.id.shop_ll_searchbg, "field 'shopLlSearchbg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_contactshopman, "field 'itemContactshopman' and method 'onClick'");
    target.itemContactshopman = finder.castView(view, R.id.item_contactshopman, "field 'itemContactshopman'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_tv_prodname, "field 'shopTvProdname'");
    target.shopTvProdname = finder.castView(view, R.id.shop_tv_prodname, "field 'shopTvProdname'");
    // rootView has no field, only a listener, so unbind below has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rootView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the activity stops holding its views; the click listeners set in
   * bind still reference target.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mRecyclerView = null;
    target.mScrollLayout = null;
    target.alone_item = null;
    target.mProName = null;
    target.mAddress = null;
    target.mHead = null;
    target.mCard = null;
    target.shopIvNagative = null;
    target.mPreferential = null;
    target.mAdvice_rb = null;
    target.mDistance = null;
    target.mShopSubject = null;
    target.mAdvice = null;
    target.shopLlSearchbg = null;
    target.itemContactshopman = null;
    target.shopTvProdname = null;
  }
}
