/*
 * Connects the six view fields of UnAuthActivity to the views with matching ids in its layout,
 * then sets them back to null on unbind.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class UnAuthActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.me.authinfo.UnAuthActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast to the field's declared type by
   * castView; the quoted field name is the text used if the view is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.me_auth_usernum_ed, "field 'userId'");
    target.userId = finder.castView(view, R.id.me_auth_usernum_ed, "field 'userId'");
    view = finder.findRequiredView(source, R.id.me_auth_pwd_ed, "field 'userPwd'");
    target.userPwd = finder.castView(view, R.id.me_auth_pwd_ed, "field 'userPwd'");
    view = finder.findRequiredView(source, R.id.me_auth_cancle_tv, "field 'unAuth_tv'");
    target.unAuth_tv = finder.castView(view, R.id.me_auth_cancle_tv, "field 'unAuth_tv'");
    view = finder.findRequiredView(source, R.id.me_auth_img, "field 'mQrImg'");
    target.mQrImg = finder.castView(view, R.id.me_auth_img, "field 'mQrImg'");
    view = finder.findRequiredView(source, R.id.cust_lmt_level, "field 'mCustLmtLevelTv'");
    target.mCustLmtLevelTv = finder.castView(view, R.id.cust_lmt_level, "field 'mCustLmtLevelTv'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mShopNameTv'");
    target.mShopNameTv = finder.castView(view, R.id.shop_name, "field 'mShopNameTv'");
  }

  /**
   * Clearing every bound field stops the activity from holding its views after unbind, and must
   * cover the same six fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.userId = null;
    target.userPwd = null;
    target.unAuth_tv = null;
    target.mQrImg = null;
    target.mCustLmtLevelTv = null;
    target.mShopNameTv = null;
  }
}
