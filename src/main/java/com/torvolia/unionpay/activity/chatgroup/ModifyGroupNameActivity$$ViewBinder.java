/*
 * Looks up the view with id group_modify_name and stores it in the activity's name_ed field,
 * failing if the layout lacks it; unbind clears that field so the activity stops holding the view.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ModifyGroupNameActivity$$ViewBinder<T extends ModifyGroupNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_modify_name, "field 'name_ed'");
    target.name_ed = finder.castView(view, R.id.group_modify_name, "field 'name_ed'");
  }

  @Override public void unbind(T target) {
    target.name_ed = null;
  }
}
