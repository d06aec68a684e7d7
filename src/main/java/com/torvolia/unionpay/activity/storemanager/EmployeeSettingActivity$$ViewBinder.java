/*
 * Wires an EmployeeSettingActivity to its layout. bind finds each of seven required views by id in
 * source, casts it to the type of the matching field on target and stores it there. For the
 * cashier and manager checkboxes and the inv_employee_btn button it also installs a click listener
 * that forwards to target.onClick. unbind sets the same seven fields back to null.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class EmployeeSettingActivity$$ViewBinder<T extends EmployeeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where one is bound, in the error
    // ButterKnife raises when the id is not found in source.
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.subject, "field 'subject'");
    target.subject = finder.castView(view, R.id.subject, "field 'subject'");
    view = finder.findRequiredView(source, R.id.cashier, "field 'cashier' and method 'onClick'");
    target.cashier = finder.castView(view, R.id.cashier, "field 'cashier'");
    // The debouncing listener drops a second click that arrives before the first one's reset has
    // run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.manager, "field 'manager' and method 'onClick'");
    target.manager = finder.castView(view, R.id.manager, "field 'manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inv_employee_btn, "field 'inv_employee_btn' and method 'onClick'");
    target.inv_employee_btn = finder.castView(view, R.id.inv_employee_btn, "field 'inv_employee_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.head = null;
    target.name = null;
    target.mobile = null;
    target.subject = null;
    target.cashier = null;
    target.manager = null;
    target.inv_employee_btn = null;
  }
}
