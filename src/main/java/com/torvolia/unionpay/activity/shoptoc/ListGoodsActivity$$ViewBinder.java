/*
 * Binds ListGoodsActivity's views to its fields for ButterKnife. bind looks up each required view
 * by id in the source, casts it to the field's declared type and assigns it. It also attaches a
 * click handler to the completion button. unbind clears the same fields afterwards.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ListGoodsActivity$$ViewBinder<T extends ListGoodsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is absent, so every id
   * listed here must exist in the bound layout. castView then converts the found view to the
   * field's type, such as RecyclerView, RatingBar or RelativeLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.cgt_cata_tv, "field 'cgt_cata_tv'");
    target.cgt_cata_tv = finder.castView(view, R.id.cgt_cata_tv, "field 'cgt_cata_tv'");
    view = finder.findRequiredView(source, R.id.item_head, "field 'item_head'");
    target.item_head = finder.castView(view, R.id.item_head, "field 'item_head'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.advice_rb, "field 'advice_rb'");
    target.advice_rb = finder.castView(view, R.id.advice_rb, "field 'advice_rb'");
    view = finder.findRequiredView(source, R.id.advice, "field 'advice'");
    target.advice = finder.castView(view, R.id.advice, "field 'advice'");
    view = finder.findRequiredView(source, R.id.shopAddress, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shopAddress, "field 'shopAddress'");
    view = finder.findRequiredView(source, R.id.shopSubject, "field 'shopSubject'");
    target.shopSubject = finder.castView(view, R.id.shopSubject, "field 'shopSubject'");
    // The itemdistance field is filled from the view with id distance, so here the id and the
    // field name differ.
    view = finder.findRequiredView(source, R.id.distance, "field 'itemdistance'");
    target.itemdistance = finder.castView(view, R.id.distance, "field 'itemdistance'");
    view = finder.findRequiredView(source, R.id.isCard, "field 'isCard'");
    target.isCard = finder.castView(view, R.id.isCard, "field 'isCard'");
    view = finder.findRequiredView(source, R.id.isPreferential, "field 'isPreferential'");
    target.isPreferential = finder.castView(view, R.id.isPreferential, "field 'isPreferential'");
    view = finder.findRequiredView(source, R.id.shop_num, "field 'shop_num'");
    target.shop_num = finder.castView(view, R.id.shop_num, "field 'shop_num'");
    view = finder.findRequiredView(source, R.id.pointLogo, "field 'pointLogo'");
    target.pointLogo = finder.castView(view, R.id.pointLogo, "field 'pointLogo'");
    // The completion button is not stored in a field; it only gets a DebouncingOnClickListener.
    // That listener ignores taps arriving in quick succession and forwards the rest to
    // target.onClick with the tapped view.
    view = finder.findRequiredView(source, R.id.compelete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer holds its views. The click listener on the
   * completion button is not removed here.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.money = null;
    target.cgt_cata_tv = null;
    target.item_head = null;
    target.shopName = null;
    target.advice_rb = null;
    target.advice = null;
    target.shopAddress = null;
    target.shopSubject = null;
    target.itemdistance = null;
    target.isCard = null;
    target.isPreferential = null;
    target.shop_num = null;
    target.pointLogo = null;
  }
}
