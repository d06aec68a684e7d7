/*
 * Looks up each registration-form view by id in the given source, casts it to the activity's field
 * type and stores it. Clicks on the get-code text, the submit text and the QR icon are all routed
 * to the single onViewClicked method, which tells them apart by view id. unbind nulls every stored
 * field.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ShopMemberRegisterActivity$$ViewBinder<T extends ShopMemberRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the id is absent, so every view listed here must
    // exist in the layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm'");
    target.tvYzm = finder.castView(view, R.id.tv_yzm, "field 'tvYzm'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.et_yzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm' and method 'onViewClicked'");
    target.tvGetYzm = finder.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on the get-code text reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rb_man, "field 'rbMan'");
    target.rbMan = finder.castView(view, R.id.rb_man, "field 'rbMan'");
    view = finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'");
    target.rbFemale = finder.castView(view, R.id.rb_female, "field 'rbFemale'");
    view = finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'");
    target.rgSex = finder.castView(view, R.id.rg_sex, "field 'rgSex'");
    view = finder.findRequiredView(source, R.id.et_id_card, "field 'etIdCard'");
    target.etIdCard = finder.castView(view, R.id.et_id_card, "field 'etIdCard'");
    view = finder.findRequiredView(source, R.id.tv_sub_register, "field 'tvSubRegister' and method 'onViewClicked'");
    target.tvSubRegister = finder.castView(view, R.id.tv_sub_register, "field 'tvSubRegister'");
    // Submit clicks go through the same debounce, which limits duplicate register posts from a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'onViewClicked'");
    target.ivQrcode = finder.castView(view, R.id.iv_qrcode, "field 'ivQrcode'");
    // The QR icon also calls onViewClicked; its id selects the scan branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.tvYzm = null;
    target.etYzm = null;
    target.tvGetYzm = null;
    target.etName = null;
    target.rbMan = null;
    target.rbFemale = null;
    target.rgSex = null;
    target.etIdCard = null;
    target.tvSubRegister = null;
    target.ivQrcode = null;
  }
}
