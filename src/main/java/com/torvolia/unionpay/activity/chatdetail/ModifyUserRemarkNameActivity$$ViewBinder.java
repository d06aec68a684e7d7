/*
 * Binds the remark-name EditText by view id into the activity's field and clears that field again
 * on unbind; a missing view makes the required lookup fail.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ModifyUserRemarkNameActivity$$ViewBinder<T extends ModifyUserRemarkNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only feeds the error message ButterKnife raises when the lookup
    // fails.
    view = finder.findRequiredView(source, R.id.me_modify_name_ed, "field 'mMeModifyNameEd'");
    target.mMeModifyNameEd = finder.castView(view, R.id.me_modify_name_ed, "field 'mMeModifyNameEd'");
  }

  @Override public void unbind(T target) {
    target.mMeModifyNameEd = null;
  }
}
