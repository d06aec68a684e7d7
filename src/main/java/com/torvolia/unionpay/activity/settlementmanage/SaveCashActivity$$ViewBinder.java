/*
 * Binds SaveCashActivity's views. bind finds each required view in the source by id, casts it into
 * the matching field of the target, and attaches a debouncing click listener to tv_sub_register
 * that calls onViewClicked. unbind nulls every field that bind set. The submit button's listener
 * is left attached, because no field holds that button.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

/**
 * Field and method binding for {@link SaveCashActivity}.
 */
public class SaveCashActivity$$ViewBinder<T extends SaveCashActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent, and castView fails when the view's type does not
   * match the field; the quoted description names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_cash, "field 'etCash'");
    target.etCash = finder.castView(view, R.id.et_cash, "field 'etCash'");
    view = finder.findRequiredView(source, R.id.et_wx, "field 'etWx'");
    target.etWx = finder.castView(view, R.id.et_wx, "field 'etWx'");
    view = finder.findRequiredView(source, R.id.et_alipay, "field 'etAlipay'");
    target.etAlipay = finder.castView(view, R.id.et_alipay, "field 'etAlipay'");
    view = finder.findRequiredView(source, R.id.et_unipay, "field 'etUnipay'");
    target.etUnipay = finder.castView(view, R.id.et_unipay, "field 'etUnipay'");
    // tv_totalamt goes into an EditText field, so castView requires that view to be an EditText
    // despite its tv_ prefix.
    view = finder.findRequiredView(source, R.id.tv_totalamt, "field 'tvTotalamt'");
    target.tvTotalamt = finder.castView(view, R.id.tv_totalamt, "field 'tvTotalamt'");
    view = finder.findRequiredView(source, R.id.tv_pos, "field 'tvPos'");
    target.tvPos = finder.castView(view, R.id.tv_pos, "field 'tvPos'");
    view = finder.findRequiredView(source, R.id.et_pos, "field 'etPos'");
    target.etPos = finder.castView(view, R.id.et_pos, "field 'etPos'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'tvWx'");
    target.tvWx = finder.castView(view, R.id.tv_wx, "field 'tvWx'");
    view = finder.findRequiredView(source, R.id.tv_ali, "field 'tvAli'");
    target.tvAli = finder.castView(view, R.id.tv_ali, "field 'tvAli'");
    view = finder.findRequiredView(source, R.id.tv_unipay, "field 'tvUnipay'");
    target.tvUnipay = finder.castView(view, R.id.tv_unipay, "field 'tvUnipay'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_jiecun, "field 'tvJiecun'");
    target.tvJiecun = finder.castView(view, R.id.tv_jiecun, "field 'tvJiecun'");
    view = finder.findRequiredView(source, R.id.tv_yesterdayjiecun, "field 'tvYesterdayjiecun'");
    target.tvYesterdayjiecun = finder.castView(view, R.id.tv_yesterdayjiecun, "field 'tvYesterdayjiecun'");
    view = finder.findRequiredView(source, R.id.tv_todayamt, "field 'tvTodayamt'");
    target.tvTodayamt = finder.castView(view, R.id.tv_todayamt, "field 'tvTodayamt'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    // The submit view is looked up only to attach the listener and is never stored, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_sub_register, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The click listener closure still captures target, because target is a final parameter, so
   * nulling these fields does not remove that reference.
   */
  @Override public void unbind(T target) {
    target.etCash = null;
    target.etWx = null;
    target.etAlipay = null;
    target.etUnipay = null;
    target.tvTotalamt = null;
    target.tvPos = null;
    target.etPos = null;
    target.tvWx = null;
    target.tvAli = null;
    target.tvUnipay = null;
    target.tvCash = null;
    target.tvJiecun = null;
    target.tvYesterdayjiecun = null;
    target.tvTodayamt = null;
    target.etRemark = null;
  }
}
