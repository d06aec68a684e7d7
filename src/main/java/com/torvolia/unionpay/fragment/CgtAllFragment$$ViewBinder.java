/*
 * Copies four required views from the inflated layout into the fragment's bound fields, looking
 * each one up by id and casting it to the field's type. unbind clears the same four fields.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;

public class CgtAllFragment$$ViewBinder<T extends CgtAllFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error ButterKnife raises when a required
        // view id is absent.
        view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
        target.mDialog = finder.castView(view, R.id.dialog, "field 'mDialog'");
        view = finder.findRequiredView(source, R.id.sidrbar, "field 'mSidrbar'");
        target.mSidrbar = finder.castView(view, R.id.sidrbar, "field 'mSidrbar'");
        view = finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
        target.mRootLayout = finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
        view = finder.findRequiredView(source, R.id.order_lv, "field 'mOrderLv'");
        target.mOrderLv = finder.castView(view, R.id.order_lv, "field 'mOrderLv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the fragment drop its view references after its view is
        // destroyed.
        target.mDialog = null;
        target.mSidrbar = null;
        target.mRootLayout = null;
        target.mOrderLv = null;
    }
}
