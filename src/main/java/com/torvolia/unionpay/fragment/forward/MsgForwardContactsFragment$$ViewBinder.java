/*
 * Binds the fragment's recently_chat_lv list view into its mRecentlyChatLv field from a given
 * source and sets that field back to null on unbind; findRequiredView fails if the layout lacks
 * that id.
 */
package com.torvolia.unionpay.fragment.forward;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MsgForwardContactsFragment$$ViewBinder<T extends MsgForwardContactsFragment> implements ButterKnife.ViewBinder<T> {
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
