/*
 * Binds ten views from UploadTaskActivity's layout to the activity's package-visible fields, and
 * clears them again later. bind looks up each view by its resource id through the finder, which
 * throws with the quoted field description when a required view is missing, and then casts it to
 * the field's type. unbind sets the same ten fields to null. The ids used here must match the
 * @Bind annotations in the activity, because this class writes the fields directly.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class UploadTaskActivity$$ViewBinder<T extends UploadTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view variable is reused for every field. Each pair of calls finds the view, then
    // casts it and stores it on the target.
    View view;
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'mOrderNumTv'");
    target.mOrderNumTv = finder.castView(view, R.id.order_num_tv, "field 'mOrderNumTv'");
    view = finder.findRequiredView(source, R.id.ord_qty_tv, "field 'mOrderQtyTv'");
    target.mOrderQtyTv = finder.castView(view, R.id.ord_qty_tv, "field 'mOrderQtyTv'");
    view = finder.findRequiredView(source, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    target.mOrdAmtSumTv = finder.castView(view, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    view = finder.findRequiredView(source, R.id.goto_detail_rl, "field 'mGotoDetailRl'");
    target.mGotoDetailRl = finder.castView(view, R.id.goto_detail_rl, "field 'mGotoDetailRl'");
    view = finder.findRequiredView(source, R.id.img_iv, "field 'mImgIv'");
    target.mImgIv = finder.castView(view, R.id.img_iv, "field 'mImgIv'");
    view = finder.findRequiredView(source, R.id.desc_et, "field 'mDescEt'");
    target.mDescEt = finder.castView(view, R.id.desc_et, "field 'mDescEt'");
    view = finder.findRequiredView(source, R.id.send_tv, "field 'mSendTv'");
    target.mSendTv = finder.castView(view, R.id.send_tv, "field 'mSendTv'");
    view = finder.findRequiredView(source, R.id.rev_tv, "field 'mRevTv'");
    target.mRevTv = finder.castView(view, R.id.rev_tv, "field 'mRevTv'");
    view = finder.findRequiredView(source, R.id.stutas_tv, "field 'mStatusTv'");
    target.mStatusTv = finder.castView(view, R.id.stutas_tv, "field 'mStatusTv'");
    view = finder.findRequiredView(source, R.id.done_LL, "field 'mDoneLL'");
    target.mDoneLL = finder.castView(view, R.id.done_LL, "field 'mDoneLL'");
  }

  @Override
  public void unbind(T target) {
    // Reached from the activity's onDestroy through ButterKnife.unbind. After this, any code that
    // reads these fields gets null.
    target.mOrderNumTv = null;
    target.mOrderQtyTv = null;
    target.mOrdAmtSumTv = null;
    target.mGotoDetailRl = null;
    target.mImgIv = null;
    target.mDescEt = null;
    target.mSendTv = null;
    target.mRevTv = null;
    target.mStatusTv = null;
    target.mDoneLL = null;
  }
}
