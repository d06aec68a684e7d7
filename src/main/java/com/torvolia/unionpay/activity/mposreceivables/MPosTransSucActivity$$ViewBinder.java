/*
 * Connects the seven view fields of MPosTransSucActivity to their layout views and releases them
 * again. bind looks up each view in source by its id with findRequiredView, then casts it to the
 * field's type with castView, passing a description of the field to both calls. unbind sets the
 * same seven fields to null so the activity no longer holds them. bind must run after the layout
 * is set, because every lookup is a required one.
 */
package com.torvolia.unionpay.activity.mposreceivables;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MPosTransSucActivity$$ViewBinder<T extends MPosTransSucActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines below repeats the same lookup-then-cast step for one field, in the same
    // order as the field declarations.
    view = finder.findRequiredView(source, R.id.mpos_img_bg, "field 'mposImgBg'");
    target.mposImgBg = finder.castView(view, R.id.mpos_img_bg, "field 'mposImgBg'");
    view = finder.findRequiredView(source, R.id.mpos_rl_bg, "field 'mposRlBg'");
    target.mposRlBg = finder.castView(view, R.id.mpos_rl_bg, "field 'mposRlBg'");
    view = finder.findRequiredView(source, R.id.mpos_tv_money_tips, "field 'mposTvMoneyTips'");
    target.mposTvMoneyTips = finder.castView(view, R.id.mpos_tv_money_tips, "field 'mposTvMoneyTips'");
    view = finder.findRequiredView(source, R.id.mpos_money_tv_logo, "field 'mposMoneyTvLogo'");
    target.mposMoneyTvLogo = finder.castView(view, R.id.mpos_money_tv_logo, "field 'mposMoneyTvLogo'");
    view = finder.findRequiredView(source, R.id.mpos_tv_money, "field 'mposTvMoney'");
    target.mposTvMoney = finder.castView(view, R.id.mpos_tv_money, "field 'mposTvMoney'");
    view = finder.findRequiredView(source, R.id.mpos_tv_rerecei, "field 'mposTvRerecei'");
    target.mposTvRerecei = finder.castView(view, R.id.mpos_tv_rerecei, "field 'mposTvRerecei'");
    view = finder.findRequiredView(source, R.id.mpos_tv_okmoney, "field 'mposTvOkmoney'");
    target.mposTvOkmoney = finder.castView(view, R.id.mpos_tv_okmoney, "field 'mposTvOkmoney'");
  }

  @Override public void unbind(T target) {
    target.mposImgBg = null;
    target.mposRlBg = null;
    target.mposTvMoneyTips = null;
    target.mposMoneyTvLogo = null;
    target.mposTvMoney = null;
    target.mposTvRerecei = null;
    target.mposTvOkmoney = null;
  }
}
