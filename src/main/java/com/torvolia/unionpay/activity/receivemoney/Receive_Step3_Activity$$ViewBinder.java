/*
 * Connects the six view fields of the step-3 receive screen to their layout views by resource id,
 * and clears them again on unbind.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class Receive_Step3_Activity$$ViewBinder<T extends com.torvolia.unionpay.activity.receivemoney.Receive_Step3_Activity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up as required, so a layout lacking any of these ids fails here, with
    // the quoted field name in the message. The view is then cast to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.receive_step3_toolbar_actionbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.receive_step3_toolbar_actionbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.receive_step3_qrcode_img, "field 'qrcode_img'");
    target.qrcode_img = finder.castView(view, R.id.receive_step3_qrcode_img, "field 'qrcode_img'");
    view = finder.findRequiredView(source, R.id.receive_step3_tv_money, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.receive_step3_tv_money, "field 'money_tv'");
    view = finder.findRequiredView(source, R.id.receive_step3_tv_tips, "field 'tips_tv'");
    target.tips_tv = finder.castView(view, R.id.receive_step3_tv_tips, "field 'tips_tv'");
    view = finder.findRequiredView(source, R.id.receive_step3_cancle_money_tv, "field 'cancle_tv'");
    target.cancle_tv = finder.castView(view, R.id.receive_step3_cancle_money_tv, "field 'cancle_tv'");
    view = finder.findRequiredView(source, R.id.receive3_bg, "field 'background_rl'");
    target.background_rl = finder.castView(view, R.id.receive3_bg, "field 'background_rl'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above, so the activity keeps no view references after unbinding.
    // ButterKnife.unbind in onDestroy leads here.
    target.toolbar = null;
    target.qrcode_img = null;
    target.money_tv = null;
    target.tips_tv = null;
    target.cancle_tv = null;
    target.background_rl = null;
  }
}
