/*
 * Copies views out of an inflated layout into the package-private fields of a TabFourFragment, and
 * clears them again. bind looks up fourteen ids through the ButterKnife Finder and stores each one
 * in its field. unbind sets the same fields back to null, so the fragment must not touch them
 * after that call.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * Works for TabFourFragment or any subclass, because it only writes fields that TabFourFragment
 * itself declares.
 */
public class TabFourFragment$$ViewBinder<T extends TabFourFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary holds each found view until castView converts it to the type of the field
    // being assigned.
    View view;
    // findRequiredView fails at once when the layout has no such id, and the quoted field name is
    // used in that error. A missing view therefore shows up at bind time, not later as a null
    // field.
    view = finder.findRequiredView(source, R.id.head_iv, "field 'icon_img'");
    target.icon_img = finder.castView(view, R.id.head_iv, "field 'icon_img'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.name_desc_tv, "field 'desc_tv'");
    target.desc_tv = finder.castView(view, R.id.name_desc_tv, "field 'desc_tv'");
    view = finder.findRequiredView(source, R.id.exchange_tv, "field 'exchange_tv'");
    target.exchange_tv = finder.castView(view, R.id.exchange_tv, "field 'exchange_tv'");
    view = finder.findRequiredView(source, R.id.me_auth_rl, "field 'mAuthRl'");
    target.mAuthRl = finder.castView(view, R.id.me_auth_rl, "field 'mAuthRl'");
    view = finder.findRequiredView(source, R.id.me_rule_rl, "field 'rule_rl'");
    target.rule_rl = finder.castView(view, R.id.me_rule_rl, "field 'rule_rl'");
    view = finder.findRequiredView(source, R.id.me_help_rl, "field 'help_rl'");
    target.help_rl = finder.castView(view, R.id.me_help_rl, "field 'help_rl'");
    view = finder.findRequiredView(source, R.id.me_setting_rl, "field 'setting_rl'");
    target.setting_rl = finder.castView(view, R.id.me_setting_rl, "field 'setting_rl'");
    view = finder.findRequiredView(source, R.id.download_app_rl, "field 'mDownloadAppRl'");
    target.mDownloadAppRl = finder.castView(view, R.id.download_app_rl, "field 'mDownloadAppRl'");
    view = finder.findRequiredView(source, R.id.me_kad, "field 'me_kad'");
    target.me_kad = finder.castView(view, R.id.me_kad, "field 'me_kad'");
    view = finder.findRequiredView(source, R.id.auth_kad_tv, "field 'auth_kad_tv'");
    target.auth_kad_tv = finder.castView(view, R.id.auth_kad_tv, "field 'auth_kad_tv'");
    view = finder.findRequiredView(source, R.id.auth_tip_tv, "field 'mAuthTipTv'");
    target.mAuthTipTv = finder.castView(view, R.id.auth_tip_tv, "field 'mAuthTipTv'");
    view = finder.findRequiredView(source, R.id.title_coin_gold, "field 'title_coin_gold'");
    target.title_coin_gold = finder.castView(view, R.id.title_coin_gold, "field 'title_coin_gold'");
    view = finder.findRequiredView(source, R.id.title_coin_cilver, "field 'title_coin_cilver'");
    target.title_coin_cilver = finder.castView(view, R.id.title_coin_cilver, "field 'title_coin_cilver'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set. This drops the fragment's references to the old view tree,
    // and any later use of these fields would throw NullPointerException.
    target.icon_img = null;
    target.name_tv = null;
    target.desc_tv = null;
    target.exchange_tv = null;
    target.mAuthRl = null;
    target.rule_rl = null;
    target.help_rl = null;
    target.setting_rl = null;
    target.mDownloadAppRl = null;
    target.me_kad = null;
    target.auth_kad_tv = null;
    target.mAuthTipTv = null;
    target.title_coin_gold = null;
    target.title_coin_cilver = null;
  }
}
