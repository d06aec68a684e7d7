/*
 * Binds the views of the merchant registration screen to the activity and releases them again.
 * bind looks up fourteen views by resource id in the given source, casts each one into the
 * matching field of the target, and gives every one of them a debouncing click listener that
 * forwards to the target's single onClick. unbind sets the same fourteen fields to null, so the
 * activity stops holding views after teardown. ButterKnife.bind and ButterKnife.unbind in the
 * activity drive these two methods, so no bound field may be read before bind has run.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class UnipayWxRegister$$ViewBinder<T extends UnipayWxRegister> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each id. findRequiredView throws when the layout has no
   * view with that id, and castView throws when the view is not of the field's type; the
   * description strings only go into those error messages, so a missing or mistyped layout view
   * fails here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title is bound and clickable even though onClick in the activity has no case for this
    // id.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle' and method 'onClick'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled and it is re-enabled on the main thread, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbarActionbar' and method 'onClick'");
    target.mToolbarActionbar = finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbarActionbar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields get the same forwarding listener; a tap on one of them reaches onClick, which
    // matches none of its cases.
    view = finder.findRequiredView(source, R.id.unipaywx_et_merchantcode, "field 'mUnipaywxEtMerchantcode' and method 'onClick'");
    target.mUnipaywxEtMerchantcode = finder.castView(view, R.id.unipaywx_et_merchantcode, "field 'mUnipaywxEtMerchantcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The scan icon is forwarded like the rest; its case in onClick only breaks.
    view = finder.findRequiredView(source, R.id.unipaywx_iv_scancode, "field 'mUnipaywxIvScancode' and method 'onClick'");
    target.mUnipaywxIvScancode = finder.castView(view, R.id.unipaywx_iv_scancode, "field 'mUnipaywxIvScancode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_et_shopname, "field 'mUnipaywxEtShopname' and method 'onClick'");
    target.mUnipaywxEtShopname = finder.castView(view, R.id.unipaywx_et_shopname, "field 'mUnipaywxEtShopname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_et_username, "field 'mUnipaywxEtUsername' and method 'onClick'");
    target.mUnipaywxEtUsername = finder.castView(view, R.id.unipaywx_et_username, "field 'mUnipaywxEtUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_et_idcard, "field 'mUnipaywxEtIdcard' and method 'onClick'");
    target.mUnipaywxEtIdcard = finder.castView(view, R.id.unipaywx_et_idcard, "field 'mUnipaywxEtIdcard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_et_cardnum, "field 'mUnipaywxEtCardnum' and method 'onClick'");
    target.mUnipaywxEtCardnum = finder.castView(view, R.id.unipaywx_et_cardnum, "field 'mUnipaywxEtCardnum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_et_phonenum, "field 'mUnipaywxEtPhonenum' and method 'onClick'");
    target.mUnipaywxEtPhonenum = finder.castView(view, R.id.unipaywx_et_phonenum, "field 'mUnipaywxEtPhonenum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_tv_bigtype, "field 'mUnipaywxTvBigtype' and method 'onClick'");
    target.mUnipaywxTvBigtype = finder.castView(view, R.id.unipaywx_tv_bigtype, "field 'mUnipaywxTvBigtype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.unipaywx_tv_smalltype, "field 'mUnipaywxTvSmalltype' and method 'onClick'");
    target.mUnipaywxTvSmalltype = finder.castView(view, R.id.unipaywx_tv_smalltype, "field 'mUnipaywxTvSmalltype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The SMS code entered here is read by the activity when the next-step view is clicked.
    view = finder.findRequiredView(source, R.id.unipaywx_et_smsnum, "field 'mUnipaywxEtSmsnum' and method 'onClick'");
    target.mUnipaywxEtSmsnum = finder.castView(view, R.id.unipaywx_et_smsnum, "field 'mUnipaywxEtSmsnum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click here makes onClick disable this button and request an SMS code; debouncing plus that
    // disabling keeps a double tap from sending two requests.
    view = finder.findRequiredView(source, R.id.unipaywx_btn_getsms, "field 'mUnipaywxBtnGetsms' and method 'onClick'");
    target.mUnipaywxBtnGetsms = finder.castView(view, R.id.unipaywx_btn_getsms, "field 'mUnipaywxBtnGetsms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click here leads to the form check and the registration request in the activity.
    view = finder.findRequiredView(source, R.id.unipaywx_tv_nextstep, "field 'mUnipaywxTvNextstep' and method 'onClick'");
    target.mUnipaywxTvNextstep = finder.castView(view, R.id.unipaywx_tv_nextstep, "field 'mUnipaywxTvNextstep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every field that bind set, in the same set of fourteen, so the activity does not keep
   * the view hierarchy reachable after unbinding; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbarActionbar = null;
    target.mUnipaywxEtMerchantcode = null;
    target.mUnipaywxIvScancode = null;
    target.mUnipaywxEtShopname = null;
    target.mUnipaywxEtUsername = null;
    target.mUnipaywxEtIdcard = null;
    target.mUnipaywxEtCardnum = null;
    target.mUnipaywxEtPhonenum = null;
    target.mUnipaywxTvBigtype = null;
    target.mUnipaywxTvSmalltype = null;
    target.mUnipaywxEtSmsnum = null;
    target.mUnipaywxBtnGetsms = null;
    target.mUnipaywxTvNextstep = null;
  }
}
