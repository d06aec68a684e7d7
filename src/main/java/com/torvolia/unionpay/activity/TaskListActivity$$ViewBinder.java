/*
 * Binds the task list and the unfinished and finished tab labels of TaskListActivity from its
 * layout into the matching fields, and sets all three to null on unbind.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type; the quoted text names
    // the field in any error that results.
    view = finder.findRequiredView(source, R.id.task_lv, "field 'mTaskLv'");
    target.mTaskLv = finder.castView(view, R.id.task_lv, "field 'mTaskLv'");
    view = finder.findRequiredView(source, R.id.un_done_tv, "field 'mUnDoneTv'");
    target.mUnDoneTv = finder.castView(view, R.id.un_done_tv, "field 'mUnDoneTv'");
    view = finder.findRequiredView(source, R.id.done_tv, "field 'mDoneTv'");
    target.mDoneTv = finder.castView(view, R.id.done_tv, "field 'mDoneTv'");
  }

  @Override
  public void unbind(T target) {
    target.mTaskLv = null;
    target.mUnDoneTv = null;
    target.mDoneTv = null;
  }
}
