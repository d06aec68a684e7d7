/*
 * Wires UploadLocActivity's thirteen view fields to their layout views. bind looks up each id in
 * the given source and stores the view, cast to the field's declared type, into the target. unbind
 * clears the same thirteen fields. ButterKnife.bind(this) in onCreate leads to bind, and
 * ButterKnife.unbind(this) in onDestroy leads to unbind, so the fields hold views only between
 * those two calls.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollListView;

public class UploadLocActivity$$ViewBinder<T extends UploadLocActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once when an id is absent from the layout, and the quoted text names
   * the field in that error. castView fails when the layout view has another type, so a wrong
   * layout shows up here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup. Each pair of calls must use the same
    // id, so that any error message points at the field that was really being filled.
    view = finder.findRequiredView(source, R.id.order_num_tv, "field 'mOrderNumTv'");
    target.mOrderNumTv = finder.castView(view, R.id.order_num_tv, "field 'mOrderNumTv'");
    view = finder.findRequiredView(source, R.id.ord_qty_tv, "field 'mOrderQtyTv'");
    target.mOrderQtyTv = finder.castView(view, R.id.ord_qty_tv, "field 'mOrderQtyTv'");
    view = finder.findRequiredView(source, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    target.mOrdAmtSumTv = finder.castView(view, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    view = finder.findRequiredView(source, R.id.pay_type_lv, "field 'mPayTypeLv'");
    target.mPayTypeLv = finder.castView(view, R.id.pay_type_lv, "field 'mPayTypeLv'");
    view = finder.findRequiredView(source, R.id.pay_amt_tv, "field 'mPayAmtTv'");
    target.mPayAmtTv = finder.castView(view, R.id.pay_amt_tv, "field 'mPayAmtTv'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
    view = finder.findRequiredView(source, R.id.icbc_bank, "field 'mIcbcBank'");
    target.mIcbcBank = finder.castView(view, R.id.icbc_bank, "field 'mIcbcBank'");
    view = finder.findRequiredView(source, R.id.abc_back, "field 'mAbcBack'");
    target.mAbcBack = finder.castView(view, R.id.abc_back, "field 'mAbcBack'");
    view = finder.findRequiredView(source, R.id.yz_back, "field 'mYzBack'");
    target.mYzBack = finder.castView(view, R.id.yz_back, "field 'mYzBack'");
    // The group is bound separately from the three bank buttons, because the activity calls
    // clearCheck on it when a pay-type row is tapped.
    view = finder.findRequiredView(source, R.id.radioGroupID, "field 'mRadioGroupID'");
    target.mRadioGroupID = finder.castView(view, R.id.radioGroupID, "field 'mRadioGroupID'");
    view = finder.findRequiredView(source, R.id.img_iv, "field 'mImgIv'");
    target.mImgIv = finder.castView(view, R.id.img_iv, "field 'mImgIv'");
    view = finder.findRequiredView(source, R.id.goto_detail_rl, "field 'mGotoDetailRl'");
    target.mGotoDetailRl = finder.castView(view, R.id.goto_detail_rl, "field 'mGotoDetailRl'");
    view = finder.findRequiredView(source, R.id.return_tv, "field 'mReturnTv'");
    target.mReturnTv = finder.castView(view, R.id.return_tv, "field 'mReturnTv'");
  }

  /**
   * Setting every field to null drops the references to the destroyed layout. Any callback that
   * still runs after this sees null fields.
   */
  @Override public void unbind(T target) {
    target.mOrderNumTv = null;
    target.mOrderQtyTv = null;
    target.mOrdAmtSumTv = null;
    target.mPayTypeLv = null;
    target.mPayAmtTv = null;
    target.mSubmitTv = null;
    target.mIcbcBank = null;
    target.mAbcBack = null;
    target.mYzBack = null;
    target.mRadioGroupID = null;
    target.mImgIv = null;
    target.mGotoDetailRl = null;
    target.mReturnTv = null;
  }
}
