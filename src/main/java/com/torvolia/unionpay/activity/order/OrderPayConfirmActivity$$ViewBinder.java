/*
 * Wires the five widgets of the pay-confirm screen into OrderPayConfirmActivity. bind looks up
 * each required view in the source by its resource id and casts it into the matching
 * package-visible field. unbind nulls the same fields, so the activity keeps no view references
 * after teardown.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

/**
 * OrderPayConfirmActivity$$ViewBinder 变绑定辅助类  辅助给 Activity 注入控件的类
 */
public class OrderPayConfirmActivity$$ViewBinder<T extends OrderPayConfirmActivity> implements ButterKnife.ViewBinder<T> {

    /**辅助给 Activity 注入控件的方法*/
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair first finds the view, failing with the quoted field description if the id is
        // absent from the layout. It then casts the view to the field's declared type.
        view = (View)finder.findRequiredView(source, R.id.commit_tv, "field 'mCommitTv'");
        target.mCommitTv = finder.castView(view, R.id.commit_tv, "field 'mCommitTv'");
        view = (View)finder.findRequiredView(source, R.id.vyf_tv, "field 'mVyfTv'");
        target.mVyfTv = finder.castView(view, R.id.vyf_tv, "field 'mVyfTv'");
        view = (View)finder.findRequiredView(source, R.id.get_vyf_code, "field 'mGetVyfCode'");
        target.mGetVyfCode = finder.castView(view, R.id.get_vyf_code, "field 'mGetVyfCode'");
        view = (View)finder.findRequiredView(source, R.id.phone_last, "field 'mPhoneLast'");
        target.mPhoneLast = finder.castView(view, R.id.phone_last, "field 'mPhoneLast'");
        view = (View)finder.findRequiredView(source, R.id.vyf_cb, "field 'mVyfCb'");
        target.mVyfCb = finder.castView(view, R.id.vyf_cb, "field 'mVyfCb'");
    }


    /**给 Activity 注入控件的方法的逆向操作*/
    @Override public void unbind(T target) {
        target.mCommitTv = null;
        target.mVyfTv = null;
        target.mGetVyfCode = null;
        target.mPhoneLast = null;
        target.mVyfCb = null;
    }
}
