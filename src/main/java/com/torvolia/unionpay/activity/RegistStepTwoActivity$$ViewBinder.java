/*
 * Finds the four views of the second registration step in the source and stores each in the
 * matching RegistStepTwoActivity field: the user name (phone) input, the verification code input,
 * the send-code button and the login button. Each lookup is required, so a layout missing any of
 * these ids fails at bind time with the given field name in the message. unbind nulls all four
 * fields so the activity no longer references its views.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class RegistStepTwoActivity$$ViewBinder<T extends RegistStepTwoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_name_et, "field 'mUserNameEt'");
        target.mUserNameEt = finder.castView(view, R.id.user_name_et, "field 'mUserNameEt'");
        view = finder.findRequiredView(source, R.id.verify_code_et, "field 'mVerifyCodeEt'");
        target.mVerifyCodeEt = finder.castView(view, R.id.verify_code_et, "field 'mVerifyCodeEt'");
        view = finder.findRequiredView(source, R.id.send_tv, "field 'mSendTv'");
        target.mSendTv = finder.castView(view, R.id.send_tv, "field 'mSendTv'");
        view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv'");
        target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    }

    @Override
    public void unbind(T target) {
        target.mUserNameEt = null;
        target.mVerifyCodeEt = null;
        target.mSendTv = null;
        target.mLoginTv = null;
    }
}
