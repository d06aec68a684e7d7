/*
 * Assigns the layout's recently_chat_lv list view to the groups fragment's mRecentlyChatLv field,
 * failing through findRequiredView if that id is absent, and resets the field to null on unbind.
 */
package com.torvolia.unionpay.fragment.forward;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MsgForwardGroupsFragment$$ViewBinder<T extends MsgForwardGroupsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recently_chat_lv, "field 'mRecentlyChatLv'");
    target.mRecentlyChatLv = finder.castView(view, R.id.recently_chat_lv, "field 'mRecentlyChatLv'");
  }

  @Override
  public void unbind(T target) {
    target.mRecentlyChatLv = null;
  }
}
