/*
 * Connects AddOrUpdateAddress's view fields to the views in its layout and undoes that link. bind
 * looks up each required view by id in source, casts it to the field's type and stores it on
 * target, and also gives the location icon a click listener that forwards to target.onClick.
 * unbind nulls the same five fields, so it belongs after bind once the views are no longer used.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class AddOrUpdateAddress$$ViewBinder<T extends AddOrUpdateAddress> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, and the description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
        target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
        view = finder.findRequiredView(source, R.id.orderaddmana_et_name, "field 'mOrderaddmanaEtName'");
        target.mOrderaddmanaEtName = finder.castView(view, R.id.orderaddmana_et_name, "field 'mOrderaddmanaEtName'");
        view = finder.findRequiredView(source, R.id.orderaddmana_et_phone, "field 'mOrderaddmanaEtPhone'");
        target.mOrderaddmanaEtPhone = finder.castView(view, R.id.orderaddmana_et_phone, "field 'mOrderaddmanaEtPhone'");
        view = finder.findRequiredView(source, R.id.orderaddmana_et_address, "field 'mOrderaddmanaEtAddress'");
        target.mOrderaddmanaEtAddress = finder.castView(view, R.id.orderaddmana_et_address, "field 'mOrderaddmanaEtAddress'");
        view = finder.findRequiredView(source, R.id.orderaddmana_iv_localaddress, "field 'mOrderaddmanaIvLocaladdress' and method 'onClick'");
        target.mOrderaddmanaIvLocaladdress = finder.castView(view, R.id.orderaddmana_iv_localaddress, "field 'mOrderaddmanaIvLocaladdress'");
        // The location icon is the only view given a listener here; DebouncingOnClickListener
        // ignores further clicks until the main thread re-enables it, so a rapid double tap
        // reaches target.onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mToolbarTitle = null;
        target.mOrderaddmanaEtName = null;
        target.mOrderaddmanaEtPhone = null;
        target.mOrderaddmanaEtAddress = null;
        target.mOrderaddmanaIvLocaladdress = null;
    }
}
