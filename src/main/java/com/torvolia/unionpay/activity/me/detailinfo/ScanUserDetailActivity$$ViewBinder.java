/*
 * Connects ScanUserDetailActivity's avatar, name, mobile and action views to its layout by id, and
 * clears them again. ScanUserDetailActivity.onDestroy triggers the clearing through
 * ButterKnife.unbind.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScanUserDetailActivity$$ViewBinder<T extends ScanUserDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops binding with an error naming the field.
    // castView fits the view to the field's type, such as CircleImageView for mHeadIv.
    view = finder.findRequiredView(source, R.id.head_iv, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.head_iv, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.mobile_tv, "field 'mMobileTv'");
    target.mMobileTv = finder.castView(view, R.id.mobile_tv, "field 'mMobileTv'");
    view = finder.findRequiredView(source, R.id.action_tv, "field 'mActionTv'");
    target.mActionTv = finder.castView(view, R.id.action_tv, "field 'mActionTv'");
  }

  @Override public void unbind(T target) {
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mMobileTv = null;
    target.mActionTv = null;
  }
}
