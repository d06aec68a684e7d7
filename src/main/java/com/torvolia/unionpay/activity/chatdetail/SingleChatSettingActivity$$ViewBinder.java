/*
 * Binds the do-not-disturb toggle, the clear-history row and the blacklist toggle by view id into
 * the chat settings activity, and nulls all three on unbind; any missing view makes its required
 * lookup fail.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class SingleChatSettingActivity$$ViewBinder<T extends SingleChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_mdr_tb, "field 'mMsgMdrTb'");
    target.mMsgMdrTb = finder.castView(view, R.id.msg_mdr_tb, "field 'mMsgMdrTb'");
    view = finder.findRequiredView(source, R.id.clear_chat_detail_rl, "field 'mClearChatDetailRl'");
    target.mClearChatDetailRl = finder.castView(view, R.id.clear_chat_detail_rl, "field 'mClearChatDetailRl'");
    view = finder.findRequiredView(source, R.id.black_tb, "field 'mBlackTb'");
    target.mBlackTb = finder.castView(view, R.id.black_tb, "field 'mBlackTb'");
  }

  /**
   * unbind must clear every field that bind sets, so adding a bound view needs a matching line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.mMsgMdrTb = null;
    target.mClearChatDetailRl = null;
    target.mBlackTb = null;
  }
}
