/*
 * Copies the views of a GoodsPayActivity layout into the activity's fields, then clears them
 * again. bind looks up each view by id in the given source and casts it to the declared type of
 * its field. It passes a description of each field along with the lookup and the cast. unbind sets
 * the same seven fields back to null, so the activity no longer holds references to its views.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollListView;

public class GoodsPayActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.shoptoc.GoodsPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    target.mOrdAmtSumTv = finder.castView(view, R.id.ord_amt_sum_tv, "field 'mOrdAmtSumTv'");
    view = finder.findRequiredView(source, R.id.my_bank_card_ll, "field 'mMyBankCardLl'");
    target.mMyBankCardLl = finder.castView(view, R.id.my_bank_card_ll, "field 'mMyBankCardLl'");
    view = finder.findRequiredView(source, R.id.goto_bank_card, "field 'mGotoBankCard'");
    target.mGotoBankCard = finder.castView(view, R.id.goto_bank_card, "field 'mGotoBankCard'");
    view = finder.findRequiredView(source, R.id.pay_tv, "field 'mPayTv'");
    target.mPayTv = finder.castView(view, R.id.pay_tv, "field 'mPayTv'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'mCancelTv'");
    target.mCancelTv = finder.castView(view, R.id.cancel_tv, "field 'mCancelTv'");
    // The select_ll view is stored in mSelectTv, which is declared as a LinearLayout, so the cast
    // here produces a LinearLayout even though the field name ends in Tv.
    view = finder.findRequiredView(source, R.id.select_ll, "field 'mSelectTv'");
    target.mSelectTv = finder.castView(view, R.id.select_ll, "field 'mSelectTv'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order that bind filled them.
    target.mAccountTv = null;
    target.mOrdAmtSumTv = null;
    target.mMyBankCardLl = null;
    target.mGotoBankCard = null;
    target.mPayTv = null;
    target.mCancelTv = null;
    target.mSelectTv = null;
  }
}
