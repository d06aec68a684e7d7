/*
 * Binds StoreManagerActivity's tab strip, pager, toolbar icon and summary text view from the given
 * source. It routes clicks on five views to the activity's single onClick, which tells them apart
 * by view id. The sales list, inventory list and staff manager views are wired for clicks only and
 * are never stored in fields. unbind nulls the four stored fields and leaves every listener in
 * place.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class StoreManagerActivity$$ViewBinder<T extends StoreManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // The toolbar icon is both stored and clickable, so one lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.toolbar_title_icon, "field 'toolbarTitleIcon' and method 'onClick'");
    target.toolbarTitleIcon = finder.castView(view, R.id.toolbar_title_icon, "field 'toolbarTitleIcon'");
    // Each listener is a DebouncingOnClickListener, which drops clicks that follow too quickly
    // after the previous one, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.storemana_tv_summarydata, "field 'storemanaTvSummarydata' and method 'onClick'");
    target.storemanaTvSummarydata = finder.castView(view, R.id.storemana_tv_summarydata, "field 'storemanaTvSummarydata'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sales_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.inventory_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.staff_manager, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
    target.toolbarTitleIcon = null;
    target.storemanaTvSummarydata = null;
  }
}
