/*
 * Connects the eight views of the cash-success layout to PayByCashSuccessActivity's fields, and
 * later clears them. bind looks up each id in the source through the finder, casts the view to the
 * declared field type and assigns it. Because findRequiredView is used, a missing id fails at once
 * and the error names the quoted field. unbind nulls the same eight fields. The activity binds
 * after setContentView in onCreate and unbinds in onDestroy.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class PayByCashSuccessActivity$$ViewBinder<T extends com.torvolia.unionpay.activity.receivemoney.PayByCashSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both image fields are bound here along with the six text views. The activity's own code
        // only uses paysucTvMoney, paysucTvRemoney and paysucTvOkmoney.
        view = finder.findRequiredView(source, R.id.paysuc_img_bg, "field 'paysucImgBg'");
        target.paysucImgBg = finder.castView(view, R.id.paysuc_img_bg, "field 'paysucImgBg'");
        view = finder.findRequiredView(source, R.id.paysuc_img_suc, "field 'paysucImgSuc'");
        target.paysucImgSuc = finder.castView(view, R.id.paysuc_img_suc, "field 'paysucImgSuc'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_tips, "field 'paysucTvTips'");
        target.paysucTvTips = finder.castView(view, R.id.paysuc_tv_tips, "field 'paysucTvTips'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_money, "field 'paysucTvMoney'");
        target.paysucTvMoney = finder.castView(view, R.id.paysuc_tv_money, "field 'paysucTvMoney'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_money_tips, "field 'paysucTvMoneyTips'");
        target.paysucTvMoneyTips = finder.castView(view, R.id.paysuc_tv_money_tips, "field 'paysucTvMoneyTips'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_remoney, "field 'paysucTvRemoney'");
        target.paysucTvRemoney = finder.castView(view, R.id.paysuc_tv_remoney, "field 'paysucTvRemoney'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_remoney_tips, "field 'paysucTvRemoneyTips'");
        target.paysucTvRemoneyTips = finder.castView(view, R.id.paysuc_tv_remoney_tips, "field 'paysucTvRemoneyTips'");
        view = finder.findRequiredView(source, R.id.paysuc_tv_okmoney, "field 'paysucTvOkmoney'");
        target.paysucTvOkmoney = finder.castView(view, R.id.paysuc_tv_okmoney, "field 'paysucTvOkmoney'");
    }

    @Override
    public void unbind(T target) {
        // This clears exactly the fields that bind sets, so a field change has to be made in both
        // methods.
        target.paysucImgBg = null;
        target.paysucImgSuc = null;
        target.paysucTvTips = null;
        target.paysucTvMoney = null;
        target.paysucTvMoneyTips = null;
        target.paysucTvRemoney = null;
        target.paysucTvRemoneyTips = null;
        target.paysucTvOkmoney = null;
    }
}
