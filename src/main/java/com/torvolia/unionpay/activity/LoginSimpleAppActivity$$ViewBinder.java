/*
 * Looks up the login_tv view in the given source and stores it in the activity's mLoginTv field;
 * unbind clears that field so the activity stops holding the view.
 */
package com.torvolia.unionpay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class LoginSimpleAppActivity$$ViewBinder<T extends LoginSimpleAppActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_tv, "field 'mLoginTv'");
        target.mLoginTv = finder.castView(view, R.id.login_tv, "field 'mLoginTv'");
    }

    @Override
    public void unbind(T target) {
        target.mLoginTv = null;
    }
}
