/*
 * ButterKnife view binder: bind finds the required view with id guide_bg in source and stores it,
 * cast, in the target's guideBg field; unbind sets that field back to null.
 */
package com.torvolia.unionpay.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.allure.lbanners.LMBanners;
import com.torvolia.unionpay.R;

public class GuideDetailActivity$$ViewBinder<T extends GuideDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_bg, "field 'guideBg'");
    target.guideBg = finder.castView(view, R.id.guide_bg, "field 'guideBg'");
  }

  @Override
  public void unbind(T target) {
    target.guideBg = null;
  }
}
