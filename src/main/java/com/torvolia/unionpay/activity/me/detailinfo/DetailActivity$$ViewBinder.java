/*
 * Wires DetailActivity's layout views into its package-visible fields and clears them again. bind
 * looks up each view by resource id in source through finder, casts it to the field's declared
 * type and stores it on target. unbind sets the same ten fields to null so the activity stops
 * holding the views.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted string names the field so the
    // error points at it.
    view = finder.findRequiredView(source, R.id.me_detailinfo_icon_rl, "field 'icon_rl'");
    // castView's result type is inferred from the field it is assigned to, here a RelativeLayout.
    target.icon_rl = finder.castView(view, R.id.me_detailinfo_icon_rl, "field 'icon_rl'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_username_rl, "field 'username_rl'");
    target.username_rl = finder.castView(view, R.id.me_detailinfo_username_rl, "field 'username_rl'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_qrcode_rl, "field 'qrCode_rl'");
    target.qrCode_rl = finder.castView(view, R.id.me_detailinfo_qrcode_rl, "field 'qrCode_rl'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_phonenum_rl, "field 'phoneNum_rl'");
    target.phoneNum_rl = finder.castView(view, R.id.me_detailinfo_phonenum_rl, "field 'phoneNum_rl'");
    // Although the id mentions an area, this TextView becomes location_tv, which DetailActivity
    // fills with city and district.
    view = finder.findRequiredView(source, R.id.me_detailinfo_area_tv, "field 'location_tv'");
    target.location_tv = finder.castView(view, R.id.me_detailinfo_area_tv, "field 'location_tv'");
    view = finder.findRequiredView(source, R.id.detailinfo_name_tv, "field 'mDetailinfoNameTv'");
    target.mDetailinfoNameTv = finder.castView(view, R.id.detailinfo_name_tv, "field 'mDetailinfoNameTv'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_num_tv, "field 'mDetailInfoNum'");
    target.mDetailInfoNum = finder.castView(view, R.id.me_detailinfo_num_tv, "field 'mDetailInfoNum'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_icon_cirimg, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.me_detailinfo_icon_cirimg, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_identity_tv, "field 'meDetailinfoIdentityTv'");
    target.meDetailinfoIdentityTv = finder.castView(view, R.id.me_detailinfo_identity_tv, "field 'meDetailinfoIdentityTv'");
    view = finder.findRequiredView(source, R.id.me_detailinfo_identity_rl, "field 'meDetailinfoIdentityRl'");
    target.meDetailinfoIdentityRl = finder.castView(view, R.id.me_detailinfo_identity_rl, "field 'meDetailinfoIdentityRl'");
  }

  @Override
  public void unbind(T target) {
    // This runs through ButterKnife.unbind in DetailActivity.onDestroy, and after it every bound
    // field reads as null.
    target.icon_rl = null;
    target.username_rl = null;
    target.qrCode_rl = null;
    target.phoneNum_rl = null;
    target.location_tv = null;
    target.mDetailinfoNameTv = null;
    target.mDetailInfoNum = null;
    target.mIcon = null;
    target.meDetailinfoIdentityTv = null;
    target.meDetailinfoIdentityRl = null;
  }
}
