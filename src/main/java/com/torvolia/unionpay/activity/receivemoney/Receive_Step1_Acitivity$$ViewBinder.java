/*
 * Looks up the view with id receive_step_gvitem in the given source and stores it, cast, in the
 * target activity's receiveStepGvitem field. findRequiredView fails if the view is absent, and
 * unbind sets the field back to null.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollGridView;

public class Receive_Step1_Acitivity$$ViewBinder<T extends Receive_Step1_Acitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receive_step_gvitem, "field 'receiveStepGvitem'");
    target.receiveStepGvitem = finder.castView(view, R.id.receive_step_gvitem, "field 'receiveStepGvitem'");
  }

  @Override public void unbind(T target) {
    target.receiveStepGvitem = null;
  }
}
