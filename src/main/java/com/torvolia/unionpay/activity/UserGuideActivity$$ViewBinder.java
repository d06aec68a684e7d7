/*
 * Looks up the user guide's three rows (my order, repeat order and out goods) by id in the source
 * layout, casts them, and stores them in UserGuideActivity's fields. findRequiredView fails,
 * naming the field, if the layout lacks one of these ids.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class UserGuideActivity$$ViewBinder<T extends UserGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userguide_rl_myorder, "field 'userguideRlMyorder'");
    target.userguideRlMyorder = finder.castView(view, R.id.userguide_rl_myorder, "field 'userguideRlMyorder'");
    view = finder.findRequiredView(source, R.id.userguide_rl_repeatorder, "field 'userguideRlRepeatorder'");
    target.userguideRlRepeatorder = finder.castView(view, R.id.userguide_rl_repeatorder, "field 'userguideRlRepeatorder'");
    view = finder.findRequiredView(source, R.id.userguide_rl_out_goods, "field 'userguideRlOutGoods'");
    target.userguideRlOutGoods = finder.castView(view, R.id.userguide_rl_out_goods, "field 'userguideRlOutGoods'");
  }

  /**
   * Sets all three row fields to null when binding ends, so later code cannot reach the released
   * views through them.
   */
  @Override public void unbind(T target) {
    target.userguideRlMyorder = null;
    target.userguideRlRepeatorder = null;
    target.userguideRlOutGoods = null;
  }
}
