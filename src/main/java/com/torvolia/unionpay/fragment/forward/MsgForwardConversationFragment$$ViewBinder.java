/*
 * Looks up the search_bar edit text and the recently_chat_lv list view in the source and assigns
 * them to the fragment's mSearchBar and mRecentlyChatLv fields; findRequiredView fails on a
 * missing id, and unbind nulls both fields.
 */
package com.torvolia.unionpay.fragment.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MsgForwardConversationFragment$$ViewBinder<T extends MsgForwardConversationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_bar, "field 'mSearchBar'");
    target.mSearchBar = finder.castView(view, R.id.search_bar, "field 'mSearchBar'");
    view = finder.findRequiredView(source, R.id.recently_chat_lv, "field 'mRecentlyChatLv'");
    target.mRecentlyChatLv = finder.castView(view, R.id.recently_chat_lv, "field 'mRecentlyChatLv'");
  }

  @Override
  public void unbind(T target) {
    target.mSearchBar = null;
    target.mRecentlyChatLv = null;
  }
}
