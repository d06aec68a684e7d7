/*
 * Binds the name EditText to ModifyNameActivity.name_ed by id when ButterKnife.bind runs, and
 * nulls the field on unbind so the view is not kept after onDestroy.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ModifyNameActivity$$ViewBinder<T extends ModifyNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_modify_name_ed, "field 'name_ed'");
    target.name_ed = finder.castView(view, R.id.me_modify_name_ed, "field 'name_ed'");
  }

  @Override public void unbind(T target) {
    target.name_ed = null;
  }
}
