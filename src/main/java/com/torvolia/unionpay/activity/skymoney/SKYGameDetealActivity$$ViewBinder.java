/*
 * Wires the game-detail screen's views to the activity's fields and routes clicks on the
 * background and the two buttons to its onClick. bind looks up each view by id, casts it into the
 * matching field and attaches click listeners. unbind clears those same fields.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

/**
 * The type parameter lets the one binder fill fields declared on SKYGameDetealActivity or on any
 * subclass of it.
 */
public class SKYGameDetealActivity$$ViewBinder<T extends SKYGameDetealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no such id, so every id
    // listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.sky_type, "field 'sky_type'");
    target.sky_type = finder.castView(view, R.id.sky_type, "field 'sky_type'");
    view = finder.findRequiredView(source, R.id.get_game_num, "field 'get_game_num'");
    target.get_game_num = finder.castView(view, R.id.get_game_num, "field 'get_game_num'");
    view = finder.findRequiredView(source, R.id.skygame_rule, "field 'skygame_rule'");
    target.skygame_rule = finder.castView(view, R.id.skygame_rule, "field 'skygame_rule'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.game_msg, "field 'game_msg'");
    target.game_msg = finder.castView(view, R.id.game_msg, "field 'game_msg'");
    view = finder.findRequiredView(source, R.id.game_deteal, "field 'game_deteal'");
    target.game_deteal = finder.castView(view, R.id.game_deteal, "field 'game_deteal'");
    view = finder.findRequiredView(source, R.id.game_num, "field 'game_num'");
    target.game_num = finder.castView(view, R.id.game_num, "field 'game_num'");
    view = finder.findRequiredView(source, R.id.game_sub, "field 'game_sub'");
    target.game_sub = finder.castView(view, R.id.game_sub, "field 'game_sub'");
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView' and method 'onClick'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    // DebouncingOnClickListener ignores a second click that arrives within its debounce window.
    // All three clickable views call the same target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.look_recever, "field 'look_recever'");
    target.look_recever = finder.castView(view, R.id.look_recever, "field 'look_recever'");
    view = finder.findRequiredView(source, R.id.refused_game, "field 'refused_game' and method 'onClick'");
    target.refused_game = finder.castView(view, R.id.refused_game, "field 'refused_game'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.agree_game, "field 'agree_game' and method 'onClick'");
    target.agree_game = finder.castView(view, R.id.agree_game, "field 'agree_game'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field bound in bind to null, in the same set, so the activity holds no view
   * references after it unbinds.
   */
  @Override public void unbind(T target) {
    target.sky_type = null;
    target.get_game_num = null;
    target.skygame_rule = null;
    target.layout = null;
    target.game_msg = null;
    target.game_deteal = null;
    target.game_num = null;
    target.game_sub = null;
    target.rootView = null;
    target.look_recever = null;
    target.refused_game = null;
    target.agree_game = null;
  }
}
