/*
 * Wires the avatar screen's three views into the activity's fields: each id is looked up as a
 * required view, cast to the field's type and assigned, and the quoted text names the field in any
 * lookup error.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ModifyIconNewActivity$$ViewBinder<T extends ModifyIconNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.show_img_iv, "field 'mShowImgIv'");
    target.mShowImgIv = finder.castView(view, R.id.show_img_iv, "field 'mShowImgIv'");
    view = finder.findRequiredView(source, R.id.camare_tv, "field 'mCamareTv'");
    target.mCamareTv = finder.castView(view, R.id.camare_tv, "field 'mCamareTv'");
    view = finder.findRequiredView(source, R.id.pic_tv, "field 'mPicTv'");
    target.mPicTv = finder.castView(view, R.id.pic_tv, "field 'mPicTv'");
  }

  /**
   * Clears all three references, so the activity holds no views after ButterKnife.unbind runs in
   * onDestroy.
   */
  @Override public void unbind(T target) {
    target.mShowImgIv = null;
    target.mCamareTv = null;
    target.mPicTv = null;
  }
}
