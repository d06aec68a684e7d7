/*
 * Binds OrderAddressManageActivity's address list and add-address button to their fields, and
 * routes taps on the button to the activity's onClick through a debouncing listener. unbind clears
 * both fields.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class OrderAddressManageActivity$$ViewBinder<T extends OrderAddressManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderaddmana_lv_addressitem, "field 'orderaddmanaLvAddressitem'");
    target.orderaddmanaLvAddressitem = finder.castView(view, R.id.orderaddmana_lv_addressitem, "field 'orderaddmanaLvAddressitem'");
    // A single lookup serves both the field and the click listener, so the description names both
    // in ButterKnife's error if the view is missing.
    view = finder.findRequiredView(source, R.id.orderaddmana_tv_addaddress, "field 'orderaddmanaTvAddaddress' and method 'onClick'");
    target.orderaddmanaTvAddaddress = finder.castView(view, R.id.orderaddmana_tv_addaddress, "field 'orderaddmanaTvAddaddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.orderaddmanaLvAddressitem = null;
    target.orderaddmanaTvAddaddress = null;
  }
}
