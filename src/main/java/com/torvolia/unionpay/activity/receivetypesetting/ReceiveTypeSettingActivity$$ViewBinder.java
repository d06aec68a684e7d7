/*
 * Binds the activity's receivetypeLvItem list from id receivetype_lv_item, failing with that field
 * name if the layout lacks it, and clears the reference again on unbind.
 */
package com.torvolia.unionpay.activity.receivetypesetting;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class ReceiveTypeSettingActivity$$ViewBinder<T extends ReceiveTypeSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.receivetype_lv_item, "field 'receivetypeLvItem'");
    target.receivetypeLvItem = finder.castView(view, R.id.receivetype_lv_item, "field 'receivetypeLvItem'");
  }

  @Override
  public void unbind(T target) {
    target.receivetypeLvItem = null;
  }
}
