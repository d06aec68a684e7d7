/*
 * Binds the fragment's banner carousel and function list to their views by id, then clears both
 * fields on unbind. findRequiredView fails with the quoted field description if the layout lacks
 * either id.
 */
package com.torvolia.unionpay.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.allure.lbanners.LMBanners;
import com.torvolia.unionpay.R;

public class DiscoverFragment$$ViewBinder<T extends DiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banners, "field 'viewPager'");
    target.viewPager = (LMBanners) finder.castView(view, R.id.banners, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.functiton_recview, "field 'functitonRecview'");
    target.functitonRecview = (RecyclerView) finder.castView(view, R.id.functiton_recview, "field 'functitonRecview'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views from the released layout.
    target.viewPager = null;
    target.functitonRecview = null;
  }
}
