/*
 * Connects ChatActivity's layout to its fields: bind looks up the required isfrend and chat_add
 * views in source, casts them and stores them on the target, and sends chat_add taps to
 * target.onClick. unbind clears both fields.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.isfrend, "field 'isfrend'");
    target.isfrend = finder.castView(view, R.id.isfrend, "field 'isfrend'");
    view = finder.findRequiredView(source, R.id.chat_add, "field 'chat_add' and method 'onClick'");
    target.chat_add = finder.castView(view, R.id.chat_add, "field 'chat_add'");
    // The debouncing listener ignores repeat taps that arrive before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.isfrend = null;
    target.chat_add = null;
  }
}
