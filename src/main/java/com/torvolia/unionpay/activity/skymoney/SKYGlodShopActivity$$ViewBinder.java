/*
 * Connects the gold shop activity to its layout: bind looks up the grid and the two balance text
 * views by id, casts each into the matching activity field, and sends clicks on the gold detail
 * view through a debounced listener to the activity's onClick. unbind clears only those three
 * fields, and the click listener stays on its view.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class SKYGlodShopActivity$$ViewBinder<T extends SKYGlodShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.balance_gold, "field 'balance_gold'");
    target.balance_gold = finder.castView(view, R.id.balance_gold, "field 'balance_gold'");
    view = finder.findRequiredView(source, R.id.balance_silver, "field 'balance_silver'");
    target.balance_silver = finder.castView(view, R.id.balance_silver, "field 'balance_silver'");
    // No field receives this view; it is looked up only so the listener can be attached.
    view = finder.findRequiredView(source, R.id.gold_detail, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;

    target.balance_gold = null;
    target.balance_silver = null;
  }
}
