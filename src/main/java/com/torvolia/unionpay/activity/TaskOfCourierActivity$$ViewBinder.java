/*
 * Looks up the three clickable rows of the courier screen by id in the source layout, casts them,
 * and stores them in TaskOfCourierActivity's mStartRl, mScanRl and mTaskRl fields.
 * findRequiredView fails if an id is missing and names the field in its message.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class TaskOfCourierActivity$$ViewBinder<T extends TaskOfCourierActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_rl, "field 'mStartRl'");
    target.mStartRl = finder.castView(view, R.id.start_rl, "field 'mStartRl'");
    view = finder.findRequiredView(source, R.id.scan_rl, "field 'mScanRl'");
    target.mScanRl = finder.castView(view, R.id.scan_rl, "field 'mScanRl'");
    view = finder.findRequiredView(source, R.id.task_rl, "field 'mTaskRl'");
    target.mTaskRl = finder.castView(view, R.id.task_rl, "field 'mTaskRl'");
  }

  /**
   * Sets the same three fields back to null after binding ends, so no later code can reach the old
   * views through them.
   */
  @Override public void unbind(T target) {
    target.mStartRl = null;
    target.mScanRl = null;
    target.mTaskRl = null;
  }
}
