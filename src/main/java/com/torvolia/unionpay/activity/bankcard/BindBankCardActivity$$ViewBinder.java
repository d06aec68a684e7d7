/*
 * Wires the bank-card binding screen's widgets into the activity's fields and clears them again.
 * bind looks up each of fourteen views in the given source by resource id, casts it to the type of
 * the matching field and stores it on the target, while unbind sets those same fields back to
 * null. ButterKnife.bind and ButterKnife.unbind on the activity reach these two methods, so bind
 * must run after the layout is set and before any field is read, and after unbind every field
 * reads as null.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * Generic over the activity type so it also serves subclasses of BindBankCardActivity; it writes
 * the activity's package-private fields directly, which works because it lives in the same
 * package.
 */
public class BindBankCardActivity$$ViewBinder<T extends BindBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats a missing view as an error, and the quoted text names the field in
    // that error message; castView then converts the plain View to the field's declared type, here
    // an EditText.
    view = finder.findRequiredView(source, R.id.bindbankcard_user_ed, "field 'user_ed'");
    target.user_ed = finder.castView(view, R.id.bindbankcard_user_ed, "field 'user_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_idnum_ed, "field 'idnum_ed'");
    target.idnum_ed = finder.castView(view, R.id.bindbankcard_idnum_ed, "field 'idnum_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_cardnum_ed, "field 'cardnum_ed'");
    target.cardnum_ed = finder.castView(view, R.id.bindbankcard_cardnum_ed, "field 'cardnum_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_cardname_ed, "field 'cardname_ed'");
    target.cardname_ed = finder.castView(view, R.id.bindbankcard_cardname_ed, "field 'cardname_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_phonenum_ed, "field 'phonenum_ed'");
    target.phonenum_ed = finder.castView(view, R.id.bindbankcard_phonenum_ed, "field 'phonenum_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_verifynum_ed, "field 'verify_ed'");
    target.verify_ed = finder.castView(view, R.id.bindbankcard_verifynum_ed, "field 'verify_ed'");
    // The layout id is spelled checkynum, the same spelling the activity's @Bind annotation uses,
    // and it stays paired with the field checknum_ed.
    view = finder.findRequiredView(source, R.id.bindbankcard_checkynum_ed, "field 'checknum_ed'");
    target.checknum_ed = finder.castView(view, R.id.bindbankcard_checkynum_ed, "field 'checknum_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_phonenum_getverifycode_tv, "field 'getverifycode_tv'");
    target.getverifycode_tv = finder.castView(view, R.id.bindbankcard_phonenum_getverifycode_tv, "field 'getverifycode_tv'");
    view = finder.findRequiredView(source, R.id.bindbankcard_bind_btn, "field 'bind'");
    target.bind = finder.castView(view, R.id.bindbankcard_bind_btn, "field 'bind'");
    view = finder.findRequiredView(source, R.id.bindbankcard_cardnum_img, "field 'cardnum_img'");
    target.cardnum_img = finder.castView(view, R.id.bindbankcard_cardnum_img, "field 'cardnum_img'");
    view = finder.findRequiredView(source, R.id.bindbankcard_carddate_rl, "field 'carddate_rl'");
    target.carddate_rl = finder.castView(view, R.id.bindbankcard_carddate_rl, "field 'carddate_rl'");
    view = finder.findRequiredView(source, R.id.bindbankcard_cardname_rl, "field 'cardname_rl'");
    target.cardname_rl = finder.castView(view, R.id.bindbankcard_cardname_rl, "field 'cardname_rl'");
    view = finder.findRequiredView(source, R.id.bindbankcard_carddate_ed, "field 'carddate_ed'");
    target.carddate_ed = finder.castView(view, R.id.bindbankcard_carddate_ed, "field 'carddate_ed'");
    view = finder.findRequiredView(source, R.id.bindbankcard_checknum_rl, "field 'checknum_rl'");
    target.checknum_rl = finder.castView(view, R.id.bindbankcard_checknum_rl, "field 'checknum_rl'");
  }

  /**
   * Nulls exactly the fields bind set, in the same order, dropping the activity's references to
   * the views.
   */
  @Override
  public void unbind(T target) {
    target.user_ed = null;
    target.idnum_ed = null;
    target.cardnum_ed = null;
    target.cardname_ed = null;
    target.phonenum_ed = null;
    target.verify_ed = null;
    target.checknum_ed = null;
    target.getverifycode_tv = null;
    target.bind = null;
    target.cardnum_img = null;
    target.carddate_rl = null;
    target.cardname_rl = null;
    target.carddate_ed = null;
    target.checknum_rl = null;
  }
}
