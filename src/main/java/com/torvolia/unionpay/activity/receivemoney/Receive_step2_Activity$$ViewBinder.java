/*
 * Connects the four view fields of Receive_step2_Activity to its layout: the amount field, the
 * keypad grid, the confirm button and the tip text. bind finds each required id in the source,
 * casts it to the field's type and assigns it. unbind nulls the fields again when the activity is
 * destroyed.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class Receive_step2_Activity$$ViewBinder<T extends com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, and the remaining
    // fields stay unbound.
    view = finder.findRequiredView(source, R.id.receive_step2_ed, "field 'money_ed'");
    target.money_ed = finder.castView(view, R.id.receive_step2_ed, "field 'money_ed'");
    view = finder.findRequiredView(source, R.id.receive_step2_grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.receive_step2_grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.receive_step2_tv_ok, "field 'ok_tv'");
    target.ok_tv = finder.castView(view, R.id.receive_step2_tv_ok, "field 'ok_tv'");
    view = finder.findRequiredView(source, R.id.receive_tv_tip, "field 'tips_tv'");
    target.tips_tv = finder.castView(view, R.id.receive_tv_tip, "field 'tips_tv'");
  }

  @Override public void unbind(T target) {
    target.money_ed = null;
    target.gridView = null;
    target.ok_tv = null;
    target.tips_tv = null;
  }
}
