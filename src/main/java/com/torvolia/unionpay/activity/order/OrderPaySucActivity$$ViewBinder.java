/*
 * Injects the two widgets of OrderPaySucActivity. bind finds each required view by id and casts it
 * into its field, failing with the quoted description when the id is absent. unbind nulls both
 * fields.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * OrderPaySucActivity$$ViewBinder 变绑定辅助类  辅助给 Activity 注入控件的类
 */
public class OrderPaySucActivity$$ViewBinder<T extends OrderPaySucActivity> implements ButterKnife.ViewBinder<T> {

    /**辅助给 Activity 注入控件的方法*/
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.commit_tv, "field 'mCommitTv'");
        target.mCommitTv = finder.castView(view, R.id.commit_tv, "field 'mCommitTv'");
        view = (View)finder.findRequiredView(source, R.id.money_tv, "field 'mMoneyTv'");
        target.mMoneyTv = finder.castView(view, R.id.money_tv, "field 'mMoneyTv'");

    }


    /**给 Activity 注入控件的方法的逆向操作*/
    @Override public void unbind(T target) {
       target.mCommitTv = null;
        target.mMoneyTv = null;

    }
}
