/*
 * Binds three required views from the source into MsgForwardActivity's fields: the recycler list,
 * the send text view and the layout wrapping the list. It throws if any of them is missing, and
 * unbind nulls all three.
 */
package com.torvolia.unionpay.activity.forward;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MsgForwardActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.forward.MsgForwardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string names the target field, so a missing or wrongly typed view is
    // reported against that field.
    view = finder.findRequiredView(source, R.id.recycleview, "field 'mRecycleview'");
    target.mRecycleview = finder.castView(view, R.id.recycleview, "field 'mRecycleview'");
    view = finder.findRequiredView(source, R.id.send_iv, "field 'mSendIv'");
    target.mSendIv = finder.castView(view, R.id.send_iv, "field 'mSendIv'");
    view = finder.findRequiredView(source, R.id.recycleview_ll, "field 'mRecycleviewLl'");
    target.mRecycleviewLl = finder.castView(view, R.id.recycleview_ll, "field 'mRecycleviewLl'");
  }

  @Override public void unbind(T target) {
    target.mRecycleview = null;
    target.mSendIv = null;
    target.mRecycleviewLl = null;
  }
}
