/*
 * Connects StatementBankManageActivity's tip text, add-card layout and swipe list to the inflated
 * layout, and releases them again. bind finds each required id in source, casts it to the field's
 * type and assigns it to the target. It fails with the quoted description when an id is absent.
 * unbind nulls the three fields and is reached through ButterKnife.unbind in the activity's
 * onDestroy.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.TouchMoveCutListView;

public class StatementBankManageActivity$$ViewBinder<T extends StatementBankManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bankmanage_tv_tip, "field 'bankmanageTvTip'");
    target.bankmanageTvTip = finder.castView(view, R.id.bankmanage_tv_tip, "field 'bankmanageTvTip'");
    view = finder.findRequiredView(source, R.id.bankmanage_ll_addbank, "field 'bankmanageLlAddbank'");
    target.bankmanageLlAddbank = finder.castView(view, R.id.bankmanage_ll_addbank, "field 'bankmanageLlAddbank'");
    view = finder.findRequiredView(source, R.id.statementbank_lv_item, "field 'statementbankLvItem'");
    target.statementbankLvItem = finder.castView(view, R.id.statementbank_lv_item, "field 'statementbankLvItem'");
  }

  @Override
  public void unbind(T target) {
    target.bankmanageTvTip = null;
    target.bankmanageLlAddbank = null;
    target.statementbankLvItem = null;
  }
}
