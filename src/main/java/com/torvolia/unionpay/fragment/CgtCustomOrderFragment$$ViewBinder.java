/*
 * Connects the views of a CgtCustomOrderFragment to its fields, and clears those fields again on
 * teardown. bind looks up five required views by id, casts each one to its field type and stores
 * it on the target. The search entry also gets a debouncing click listener that forwards to the
 * target's OnClick. unbind nulls the same five fields, so it must change in step with bind
 * whenever a bound view is added or removed.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

public class CgtCustomOrderFragment$$ViewBinder<T extends CgtCustomOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, using the given description, when the id is missing from source.
    // Every id listed here must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
    target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
    view = finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
    target.mOrderLv = finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
    view = finder.findRequiredView(source, R.id.prodmana_ll_prodsearch, "field 'prodmanaLlProdsearch' and method 'OnClick'");
    target.prodmanaLlProdsearch = finder.castView(view, R.id.prodmana_ll_prodsearch, "field 'prodmanaLlProdsearch'");
    // The listener is set on the located view itself, so clicks reach OnClick with that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mDialog = null;
    target.mSidrbar = null;
    target.mRootLayout = null;
    target.mOrderLv = null;
    target.prodmanaLlProdsearch = null;
  }
}
