/*
 * Looks up the four text views and the completion button of ShopAssistantActivity in the given
 * source, stores the text views into the activity's fields and forwards button clicks to its
 * onClick. unbind clears only those four field references.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ShopAssistantActivity$$ViewBinder<T extends ShopAssistantActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout, so a
    // renamed layout id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.assistTitle, "field 'assistTitle'");
    target.assistTitle = finder.castView(view, R.id.assistTitle, "field 'assistTitle'");
    view = finder.findRequiredView(source, R.id.assistMsg, "field 'assistMsg'");
    target.assistMsg = finder.castView(view, R.id.assistMsg, "field 'assistMsg'");
    view = finder.findRequiredView(source, R.id.apply_msg, "field 'apply_msg'");
    target.apply_msg = finder.castView(view, R.id.apply_msg, "field 'apply_msg'");
    view = finder.findRequiredView(source, R.id.apply_sub, "field 'apply_sub'");
    target.apply_sub = finder.castView(view, R.id.apply_sub, "field 'apply_sub'");
    // The button is not stored in a field; it is reached only through this listener, which
    // forwards debounced clicks.
    view = finder.findRequiredView(source, R.id.apply_complete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.assistTitle = null;
    target.assistMsg = null;
    target.apply_msg = null;
    target.apply_sub = null;
  }
}
