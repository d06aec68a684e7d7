/*
 * Binds the settings screen's two toggle views to the activity's fields and clears them again.
 * bind finds each view by id as a required view and casts it to the field's type. unbind nulls
 * both fields so the activity no longer holds the views.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class BankCardSettingActivity$$ViewBinder<T extends BankCardSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auto_pay_tog, "field 'mAutoPayTog'");
    target.mAutoPayTog = finder.castView(view, R.id.auto_pay_tog, "field 'mAutoPayTog'");
    view = finder.findRequiredView(source, R.id.timing_pay_tog, "field 'mTimingPayTog'");
    target.mTimingPayTog = finder.castView(view, R.id.timing_pay_tog, "field 'mTimingPayTog'");
  }

  @Override
  public void unbind(T target) {
    target.mAutoPayTog = null;
    target.mTimingPayTog = null;
  }
}
