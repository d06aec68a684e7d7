/*
 * Fills HelpCenterActivity's nine view fields from its inflated layout and clears them again. bind
 * looks up each id in source with a required lookup, casts the view to the field's declared type
 * and assigns it; unbind nulls the same nine fields. The activity calls ButterKnife.bind after
 * setContentView in onCreate and ButterKnife.unbind in onDestroy, so the fields are usable only
 * between those two calls.
 */
package com.torvolia.unionpay.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

// Generated code from Butter Knife. Do not modify!
public class HelpCenterActivity$$ViewBinder<T extends HelpCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing one of these ids stops binding with an error
    // naming the quoted field, rather than leaving that field null.
    view = finder.findRequiredView(source, R.id.me_help_num_rl, "field 'phoneNum_rl'");
    target.phoneNum_rl = finder.castView(view, R.id.me_help_num_rl, "field 'phoneNum_rl'");
    view = finder.findRequiredView(source, R.id.me_help_que_rl, "field 'faq_rl'");
    target.faq_rl = finder.castView(view, R.id.me_help_que_rl, "field 'faq_rl'");
    view = finder.findRequiredView(source, R.id.me_help_issue_rl, "field 'issue_rl'");
    target.issue_rl = finder.castView(view, R.id.me_help_issue_rl, "field 'issue_rl'");
    view = finder.findRequiredView(source, R.id.me_help_rl_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.me_help_rl_num, "field 'tv_num'");
    // The view with id me_help_appicon goes into appname_tv, whose declared type is ImageView, so
    // castView yields an ImageView here.
    view = finder.findRequiredView(source, R.id.me_help_appicon, "field 'appname_tv'");
    target.appname_tv = finder.castView(view, R.id.me_help_appicon, "field 'appname_tv'");
    view = finder.findRequiredView(source, R.id.me_help_appversion, "field 'appInfo'");
    target.appInfo = finder.castView(view, R.id.me_help_appversion, "field 'appInfo'");
    view = finder.findRequiredView(source, R.id.me_help_checkupdate, "field 'meHelpCheckupdate'");
    target.meHelpCheckupdate = finder.castView(view, R.id.me_help_checkupdate, "field 'meHelpCheckupdate'");
    view = finder.findRequiredView(source, R.id.helpcenter_rl_userguide, "field 'helpcenterRlUserguide'");
    target.helpcenterRlUserguide = finder.castView(view, R.id.helpcenter_rl_userguide, "field 'helpcenterRlUserguide'");
    view = finder.findRequiredView(source, R.id.me_help_issue_rl_discount, "field 'helpIssueRlDiscount'");
    target.helpIssueRlDiscount = finder.castView(view, R.id.me_help_issue_rl_discount, "field 'helpIssueRlDiscount'");
  }

  /**
   * Nulls exactly the fields that bind assigned, which drops the activity's references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.phoneNum_rl = null;
    target.faq_rl = null;
    target.issue_rl = null;
    target.tv_num = null;
    target.appname_tv = null;
    target.appInfo = null;
    target.meHelpCheckupdate = null;
    target.helpcenterRlUserguide = null;
    target.helpIssueRlDiscount = null;
  }
}
