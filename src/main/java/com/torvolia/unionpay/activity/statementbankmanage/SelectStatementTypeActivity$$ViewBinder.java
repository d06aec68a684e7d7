/*
 * Connects SelectStatementTypeActivity's three view fields to the inflated layout and releases
 * them again. bind looks up each id in source, casts the view to the field's declared type and
 * stores it on the target. A missing id fails with the quoted field description. unbind clears the
 * same three fields so the activity no longer holds the views.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class SelectStatementTypeActivity$$ViewBinder<T extends SelectStatementTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_lv_statetype, "field 'selectLvStatetype'");
    target.selectLvStatetype = finder.castView(view, R.id.select_lv_statetype, "field 'selectLvStatetype'");
    view = finder.findRequiredView(source, R.id.select_tv_tipcontent, "field 'selectTvTipcontent'");
    target.selectTvTipcontent = finder.castView(view, R.id.select_tv_tipcontent, "field 'selectTvTipcontent'");
    view = finder.findRequiredView(source, R.id.select_tv_certain, "field 'selectTvCertain'");
    target.selectTvCertain = finder.castView(view, R.id.select_tv_certain, "field 'selectTvCertain'");
  }

  @Override
  public void unbind(T target) {
    target.selectLvStatetype = null;
    target.selectTvTipcontent = null;
    target.selectTvCertain = null;
  }
}
