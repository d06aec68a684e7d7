/*
 * Binds eight view fields of StrangersChatGroupActivity to their layout ids, failing if any is
 * missing. head, tv_addfrends, tv_session and the unstored make_phone view each get a click
 * listener forwarding to target.onClick, which switches on the view id.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class StrangersChatGroupActivity$$ViewBinder<T extends StrangersChatGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    // ButterKnife's DebouncingOnClickListener ignores a further click arriving before the current
    // one has been released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_head, "field 'shop_head'");
    target.shop_head = finder.castView(view, R.id.shop_head, "field 'shop_head'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    view = finder.findRequiredView(source, R.id.shop_address, "field 'shop_address'");
    target.shop_address = finder.castView(view, R.id.shop_address, "field 'shop_address'");
    view = finder.findRequiredView(source, R.id.tv_addfrends, "field 'tv_addfrends' and method 'onClick'");
    target.tv_addfrends = finder.castView(view, R.id.tv_addfrends, "field 'tv_addfrends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_session, "field 'tv_session' and method 'onClick'");
    target.tv_session = finder.castView(view, R.id.tv_session, "field 'tv_session'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // make_phone is looked up only to attach the click handler; the activity keeps no field for
    // it.
    view = finder.findRequiredView(source, R.id.make_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.head = null;
    target.shop_head = null;
    target.name = null;
    target.mobile = null;
    target.shop_name = null;
    target.shop_address = null;
    target.tv_addfrends = null;
    target.tv_session = null;
  }
}
