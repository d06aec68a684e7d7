/*
 * Wires LoginNewActivity's layout views into its fields and clears them again. bind looks up each
 * view by resource id through the Finder, which requires the view to exist, and then casts it to
 * the field's declared type. unbind nulls the same fourteen fields so the activity no longer holds
 * its views.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.DynamicWaveLog;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginNewActivity$$ViewBinder<T extends LoginNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each findRequiredView and castView pair
    // carries the field name, so a view that is missing or of the wrong type in the layout is
    // reported against that field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
    target.logoIv = finder.castView(view, R.id.logo_iv, "field 'logoIv'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.user_name_ll, "field 'userNameLl'");
    target.userNameLl = finder.castView(view, R.id.user_name_ll, "field 'userNameLl'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.et_yzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.tv_get_yzm, "field 'tvGetYzm'");
    target.tvGetYzm = finder.castView(view, R.id.tv_get_yzm, "field 'tvGetYzm'");
    view = finder.findRequiredView(source, R.id.verify_code_rl, "field 'verifyCodeRl'");
    target.verifyCodeRl = finder.castView(view, R.id.verify_code_rl, "field 'verifyCodeRl'");
    view = finder.findRequiredView(source, R.id.tv_login_reg, "field 'tvLoginReg'");
    target.tvLoginReg = finder.castView(view, R.id.tv_login_reg, "field 'tvLoginReg'");
    view = finder.findRequiredView(source, R.id.login_rule, "field 'loginRule'");
    target.loginRule = finder.castView(view, R.id.login_rule, "field 'loginRule'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view = finder.findRequiredView(source, R.id.login_rule_rl, "field 'loginRuleRl'");
    target.loginRuleRl = finder.castView(view, R.id.login_rule_rl, "field 'loginRuleRl'");
    // wave is the DynamicWaveLog view that the activity fades out when the soft keyboard appears
    // and fades back in when it hides.
    view = finder.findRequiredView(source, R.id.wave, "field 'wave'");
    target.wave = finder.castView(view, R.id.wave, "field 'wave'");
    // llMainContent is the container the activity slides vertically to keep the login button above
    // the keyboard.
    view = finder.findRequiredView(source, R.id.ll_main_content, "field 'llMainContent'");
    target.llMainContent = finder.castView(view, R.id.ll_main_content, "field 'llMainContent'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind must also be nulled here; adding a view to one method but not the
    // other leaves a stale reference after unbinding.
    target.ivLogo = null;
    target.logoIv = null;
    target.etName = null;
    target.ivDelete = null;
    target.userNameLl = null;
    target.etYzm = null;
    target.tvGetYzm = null;
    target.verifyCodeRl = null;
    target.tvLoginReg = null;
    target.loginRule = null;
    target.tvAgreement = null;
    target.loginRuleRl = null;
    target.wave = null;
    target.llMainContent = null;
  }
}
