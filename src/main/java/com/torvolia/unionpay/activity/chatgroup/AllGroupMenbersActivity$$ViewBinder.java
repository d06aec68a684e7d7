/*
 * Binds the all_menbers_lv view from the inflated layout into the activity's mListView field and
 * sets it back to null on unbind. Binding must follow setContentView, because findRequiredView
 * throws when the id is absent.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class AllGroupMenbersActivity$$ViewBinder<T extends AllGroupMenbersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.all_menbers_lv, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.all_menbers_lv, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
