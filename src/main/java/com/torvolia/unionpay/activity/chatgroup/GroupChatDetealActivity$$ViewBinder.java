/*
 * Wires the group detail screen's layout into its activity. bind looks up each view by id in the
 * given source through the Finder and casts it into the matching activity field. It also gives
 * seven views a debounced click listener that forwards to the activity's single onClick switch.
 * Four of those clickable views are not kept in fields; they exist only to route clicks. unbind
 * reverses only the field half by nulling all eight view fields, so it belongs after bind, once
 * the views are no longer needed.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

/**
 * Typed to the detail activity so that bind can write its package-visible view fields directly.
 */
public class GroupChatDetealActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.chatgroup.GroupChatDetealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout. A
    // renamed or removed id therefore surfaces at bind time instead of as a null field later.
    view = finder.findRequiredView(source, R.id.deteal_grid, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.deteal_grid, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.md_group_name, "field 'group_name'");
    target.group_name = finder.castView(view, R.id.md_group_name, "field 'group_name'");
    view = finder.findRequiredView(source, R.id.group_cb_top, "field 'group_cb_top'");
    target.group_cb_top = finder.castView(view, R.id.group_cb_top, "field 'group_cb_top'");
    view = finder.findRequiredView(source, R.id.msg_mdr_tb, "field 'mMsgMdrTb'");
    target.mMsgMdrTb = finder.castView(view, R.id.msg_mdr_tb, "field 'mMsgMdrTb'");
    // The description names both a field and a method because this view is used twice: it is
    // stored in exit and also given the listener below.
    view = finder.findRequiredView(source, R.id.exit_group_chat, "field 'exit' and method 'onClick'");
    target.exit = finder.castView(view, R.id.exit_group_chat, "field 'exit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.js_group_chat, "field 'js_group_chat' and method 'onClick'");
    target.js_group_chat = finder.castView(view, R.id.js_group_chat, "field 'js_group_chat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_people_text, "field 'people_num'");
    target.people_num = finder.castView(view, R.id.all_people_text, "field 'people_num'");
    view = finder.findRequiredView(source, R.id.group_rl_user_sale, "field 'groupRlUserSale' and method 'onClick'");
    target.groupRlUserSale = finder.castView(view, R.id.group_rl_user_sale, "field 'groupRlUserSale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are looked up only to attach listeners. No field receives them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.all_people, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_of_group_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.group_chat_settop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_disturb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mGridView = null;
    target.group_name = null;
    target.group_cb_top = null;
    target.mMsgMdrTb = null;
    target.exit = null;
    target.js_group_chat = null;
    target.people_num = null;
    target.groupRlUserSale = null;
  }
}
