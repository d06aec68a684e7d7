/*
 * Fills the five view fields of a Receive_Step4_Activity from its layout and clears them again.
 * bind looks up each id in the source through the Finder, casts the view to the field's type and
 * stores it on the target. unbind sets the same fields back to null, so the activity stops holding
 * the views. bind has to run before any of these fields is read.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class Receive_Step4_Activity$$ViewBinder<T extends com.torvolia.unionpay.activity.receivemoney.Receive_Step4_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding at that field.
    view = finder.findRequiredView(source, R.id.receive_step4_toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.receive_step4_toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.receive4_rl_bg, "field 'background_rl'");
    target.background_rl = finder.castView(view, R.id.receive4_rl_bg, "field 'background_rl'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.receive_step4_tv_money, "field 'showMoney'");
    target.showMoney = finder.castView(view, R.id.receive_step4_tv_money, "field 'showMoney'");
    view = finder.findRequiredView(source, R.id.receive_step4_tv_okmoney, "field 'okMoney'");
    target.okMoney = finder.castView(view, R.id.receive_step4_tv_okmoney, "field 'okMoney'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy; after it every bound field is
   * null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.background_rl = null;
    target.toolbar_title = null;
    target.showMoney = null;
    target.okMoney = null;
  }
}
