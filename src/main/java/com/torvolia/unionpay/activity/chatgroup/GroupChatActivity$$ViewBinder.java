/*
 * Looks up the group list view and the swipe-refresh layout by id in the given source, casts them,
 * and stores them on the activity's fields. Unbind sets both fields back to null so the activity
 * no longer holds its views.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class GroupChatActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.chatgroup.GroupChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description string is what findRequiredView and castView put in their error
    // message when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.group_list, "field 'groupListView'");
    target.groupListView = (ListView) finder.castView(view, R.id.group_list, "field 'groupListView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.groupListView = null;
    target.swipeRefreshLayout = null;
  }
}
