/*
 * Binds ProductManageSearchActivity's three view fields by resource ID and clears them again on
 * unbind. For each field, bind first looks the view up with findRequiredView, so a layout without
 * that ID fails at binding time, and then casts it to the field's type. The activity's
 * ButterKnife.bind and ButterKnife.unbind calls are what reach bind and unbind here.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.FlowLayout;

public class ProductManageSearchActivity$$ViewBinder<T extends ProductManageSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prodsearch_et_name, "field 'prodsearchEtName'");
    target.prodsearchEtName = finder.castView(view, R.id.prodsearch_et_name, "field 'prodsearchEtName'");
    view = finder.findRequiredView(source, R.id.prodsearch_tv_cancel, "field 'prodsearchTvCancel'");
    target.prodsearchTvCancel = finder.castView(view, R.id.prodsearch_tv_cancel, "field 'prodsearchTvCancel'");
    view = finder.findRequiredView(source, R.id.prodsearch_fl_hisitem, "field 'prodsearchFlHisitem'");
    target.prodsearchFlHisitem = finder.castView(view, R.id.prodsearch_fl_hisitem, "field 'prodsearchFlHisitem'");
  }

  /**
   * Nulls the same three fields so the activity no longer holds its views once onDestroy has run.
   */
  @Override public void unbind(T target) {
    target.prodsearchEtName = null;
    target.prodsearchTvCancel = null;
    target.prodsearchFlHisitem = null;
  }
}
