/*
 * Binds OpinionActivity's single text field to the opinion_ed view in bind, using a required
 * lookup, and nulls that field in unbind, which ButterKnife.unbind runs from the activity's
 * onDestroy.
 */
package com.torvolia.unionpay.activity.me;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

// Generated code from Butter Knife. Do not modify!
public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.opinion_ed, "field 'opinion_ed'");
    target.opinion_ed = finder.castView(view, R.id.opinion_ed, "field 'opinion_ed'");
  }

  @Override public void unbind(T target) {
    target.opinion_ed = null;
  }
}
