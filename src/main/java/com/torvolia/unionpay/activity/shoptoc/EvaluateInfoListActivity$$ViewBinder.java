/*
 * Binds EvaluateInfoListActivity's list and swipe-layout fields to the views with ids swipe_target
 * and swipeToLoadLayout, failing if either view is missing, and unbind nulls both fields.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class EvaluateInfoListActivity$$ViewBinder<T extends EvaluateInfoListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_target, "field 'recycleView'");
        target.recycleView = finder.castView(view, R.id.swipe_target, "field 'recycleView'");
        view = finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'loadLayout'");
        target.loadLayout = finder.castView(view, R.id.swipeToLoadLayout, "field 'loadLayout'");
    }

    @Override
    public void unbind(T target) {
        target.recycleView = null;
        target.loadLayout = null;
    }
}
