/*
 * Wires SettlementManager's views by storing the toolbar title and seven LinearLayout menu entries
 * in the activity's fields. Each entry also gets a DebouncingOnClickListener that forwards the
 * tapped view to the activity's single onClick, which picks an action by view id. unbind nulls all
 * eight fields. It leaves the click listeners in place on the views.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class SettlementManager$$ViewBinder<T extends com.torvolia.unionpay.activity.settlementmanage.SettlementManager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is only bound and gets no click handler.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // For the clickable entries, the description names both the field and the onClick method, so a
    // missing view reports both bindings.
    view = finder.findRequiredView(source, R.id.stmanage_ll_unipaywx, "field 'mStmanageLlUnipaywx' and method 'onClick'");
    target.mStmanageLlUnipaywx = (LinearLayout) finder.castView(view, R.id.stmanage_ll_unipaywx, "field 'mStmanageLlUnipaywx'");
    // The debouncing listener drops a second tap that arrives before clicks are enabled again, so
    // a fast double tap does not open the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // p0 is the tapped entry, and onClick switches on its id to choose the target screen.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stmanage_ll_cardmana, "field 'mStmanageLlCardmana' and method 'onClick'");
    target.mStmanageLlCardmana = (LinearLayout) finder.castView(view, R.id.stmanage_ll_cardmana, "field 'mStmanageLlCardmana'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stmanage_ll_recetype, "field 'mStmanageLlRecetype' and method 'onClick'");
    target.mStmanageLlRecetype = (LinearLayout) finder.castView(view, R.id.stmanage_ll_recetype, "field 'mStmanageLlRecetype'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stmanage_ll_setalipaycode, "field 'stmanageLlSetalipaycode' and method 'onClick'");
    target.stmanageLlSetalipaycode = (LinearLayout) finder.castView(view, R.id.stmanage_ll_setalipaycode, "field 'stmanageLlSetalipaycode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stmanage_ll_setweichatcode, "field 'stmanageLlSetweichatcode' and method 'onClick'");
    target.stmanageLlSetweichatcode = (LinearLayout) finder.castView(view, R.id.stmanage_ll_setweichatcode, "field 'stmanageLlSetweichatcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stmanage_ll_savecash, "field 'stmanageLlSavecash' and method 'onClick'");
    target.stmanageLlSavecash = (LinearLayout) finder.castView(view, R.id.stmanage_ll_savecash, "field 'stmanageLlSavecash'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This last entry opens the paged deposit-history list.
    view = finder.findRequiredView(source, R.id.stmanage_ll_savecashhis, "field 'stmanageLlSavecashhis' and method 'onClick'");
    target.stmanageLlSavecashhis = (LinearLayout) finder.castView(view, R.id.stmanage_ll_savecashhis, "field 'stmanageLlSavecashhis'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared. The anonymous listeners stay on the views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mStmanageLlUnipaywx = null;
    target.mStmanageLlCardmana = null;
    target.mStmanageLlRecetype = null;
    target.stmanageLlSetalipaycode = null;
    target.stmanageLlSetweichatcode = null;
    target.stmanageLlSavecash = null;
    target.stmanageLlSavecashhis = null;
  }
}
