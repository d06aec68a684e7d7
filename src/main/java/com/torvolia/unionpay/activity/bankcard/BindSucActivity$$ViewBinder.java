/*
 * Fills the success activity's continue-payment button field from the required view with that id
 * when binding, and nulls the field again on unbind.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class BindSucActivity$$ViewBinder<T extends BindSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.bindcardsuc_bind_continuepay, "field 'bindsuc_btn'");
    target.bindsuc_btn = (Button) finder.castView(view, R.id.bindcardsuc_bind_continuepay, "field 'bindsuc_btn'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference keeps the view from outliving the activity.
    target.bindsuc_btn = null;
  }
}
