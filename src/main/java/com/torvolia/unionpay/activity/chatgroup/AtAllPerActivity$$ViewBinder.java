/*
 * Binds the at_menbers_lv view from the layout into the activity's mListView field and sets it
 * back to null on unbind. The layout must already be set, because this view is required.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class AtAllPerActivity$$ViewBinder<T extends AtAllPerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.at_menbers_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.at_menbers_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
