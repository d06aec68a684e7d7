/*
 * Connects the add-bank-card form to its layout: bind finds each of seven required views by id
 * (five card and identity inputs, the settlement type text and the bind button) and casts it into
 * the same-named activity field, attaching no listeners. unbind sets those seven fields back to
 * null. The activity calls bind in onCreate and unbind in onDestroy, so the fields are non-null
 * only between the two.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class AddBankInfoActivity$$ViewBinder<T extends AddBankInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id here must match an @Bind field in the activity; a new field needs both a bind pair
    // here and a null assignment in unbind.
    view = finder.findRequiredView(source, R.id.bindbankcard_user_ed, "field 'bindbankcardUserEd'");
    target.bindbankcardUserEd = finder.castView(view, R.id.bindbankcard_user_ed, "field 'bindbankcardUserEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_idnum_ed, "field 'bindbankcardIdnumEd'");
    target.bindbankcardIdnumEd = finder.castView(view, R.id.bindbankcard_idnum_ed, "field 'bindbankcardIdnumEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_cardnum_ed, "field 'bindbankcardCardnumEd'");
    target.bindbankcardCardnumEd = finder.castView(view, R.id.bindbankcard_cardnum_ed, "field 'bindbankcardCardnumEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_recardnum_ed, "field 'bindbankcardRecardnumEd'");
    target.bindbankcardRecardnumEd = finder.castView(view, R.id.bindbankcard_recardnum_ed, "field 'bindbankcardRecardnumEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_bank_ed, "field 'bindbankcardBankEd'");
    target.bindbankcardBankEd = finder.castView(view, R.id.bindbankcard_bank_ed, "field 'bindbankcardBankEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_statetype_ed, "field 'bindbankcardStatetypeEd'");
    target.bindbankcardStatetypeEd = finder.castView(view, R.id.bindbankcard_statetype_ed, "field 'bindbankcardStatetypeEd'");
    view = finder.findRequiredView(source, R.id.bindbankcard_bind_btn, "field 'bindbankcardBindBtn'");
    target.bindbankcardBindBtn = finder.castView(view, R.id.bindbankcard_bind_btn, "field 'bindbankcardBindBtn'");
  }

  /**
   * Only the references are cleared; listeners the activity set on these views remain.
   */
  @Override public void unbind(T target) {
    target.bindbankcardUserEd = null;
    target.bindbankcardIdnumEd = null;
    target.bindbankcardCardnumEd = null;
    target.bindbankcardRecardnumEd = null;
    target.bindbankcardBankEd = null;
    target.bindbankcardStatetypeEd = null;
    target.bindbankcardBindBtn = null;
  }
}
