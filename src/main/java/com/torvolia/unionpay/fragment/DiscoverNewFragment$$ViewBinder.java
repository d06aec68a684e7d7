/*
 * Binds and releases the views of DiscoverNewFragment for ButterKnife. bind looks up each required
 * id in the source, casts the view to the field's declared type and assigns it to the target.
 * unbind sets the same seven fields back to null, so bind and unbind must cover the same set of
 * fields.
 */
package com.torvolia.unionpay.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.allure.lbanners.LMBanners;
import com.torvolia.unionpay.R;

public class DiscoverNewFragment$$ViewBinder<T extends DiscoverNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when an id is missing, so
    // fragment_discover_new must contain all seven ids; castView then checks that the view fits
    // the field's type.
    view = finder.findRequiredView(source, R.id.banners, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.banners, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.my_user_rv, "field 'myUserRecyclerView'");
    target.myUserRecyclerView = finder.castView(view, R.id.my_user_rv, "field 'myUserRecyclerView'");
    view = finder.findRequiredView(source, R.id.cgt_rv, "field 'cgtRecyclerView'");
    target.cgtRecyclerView = finder.castView(view, R.id.cgt_rv, "field 'cgtRecyclerView'");
    view = finder.findRequiredView(source, R.id.shop_rv, "field 'shopRecyclerView'");
    target.shopRecyclerView = finder.castView(view, R.id.shop_rv, "field 'shopRecyclerView'");
    view = finder.findRequiredView(source, R.id.cgt_tv, "field 'mCgtTv'");
    target.mCgtTv = finder.castView(view, R.id.cgt_tv, "field 'mCgtTv'");
    view = finder.findRequiredView(source, R.id.shop_tv, "field 'mShopTv'");
    target.mShopTv = finder.castView(view, R.id.shop_tv, "field 'mShopTv'");
    view = finder.findRequiredView(source, R.id.edit_desc, "field 'editDesc'");
    target.editDesc = finder.castView(view, R.id.edit_desc, "field 'editDesc'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the old views be collected; the fields stay null until bind
    // runs again.
    target.viewPager = null;
    target.myUserRecyclerView = null;
    target.cgtRecyclerView = null;
    target.shopRecyclerView = null;
    target.mCgtTv = null;
    target.mShopTv = null;
    target.editDesc = null;
  }
}
