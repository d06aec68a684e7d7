/*
 * Binds the fragment's three RecyclerView fields to their layout views through ButterKnife, and
 * clears those fields again on unbind.
 */
package com.torvolia.unionpay.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class TabCenterFragment$$ViewBinder<T extends com.torvolia.unionpay.fragment.TabCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source instead of leaving the field
        // null; the quoted field name goes into that failure message.
        view = finder.findRequiredView(source, R.id.frist_rv, "field 'mFristRv'");
        target.mFristRv = finder.castView(view, R.id.frist_rv, "field 'mFristRv'");
        view = finder.findRequiredView(source, R.id.second_rv, "field 'mSecondRv'");
        target.mSecondRv = finder.castView(view, R.id.second_rv, "field 'mSecondRv'");
        view = finder.findRequiredView(source, R.id.thrid_rv, "field 'mThridRv'");
        target.mThridRv = finder.castView(view, R.id.thrid_rv, "field 'mThridRv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to a view hierarchy that is being
        // destroyed.
        target.mFristRv = null;
        target.mSecondRv = null;
        target.mThridRv = null;
    }
}
