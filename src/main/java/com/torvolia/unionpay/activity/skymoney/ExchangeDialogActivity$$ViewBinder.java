/*
 * Wires the exchange dialog's views into the ExchangeDialogActivity fields and sends clicks on its
 * cancel and exchange buttons to the activity's onClick. bind looks up each view by resource id
 * with findRequiredView, casts it to the field's type with castView, and stores it in the field.
 * unbind clears those same ten fields, so the activity stops holding its views. Every lookup is
 * required, so bind can only run after the activity has set its layout.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ExchangeDialogActivity$$ViewBinder<T extends ExchangeDialogActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The last argument is the text ButterKnife uses to name this binding if the id is absent
        // from the layout.
        view = finder.findRequiredView(source, R.id.sky_num, "field 'sky_num'");
        target.sky_num = finder.castView(view, R.id.sky_num, "field 'sky_num'");
        view = finder.findRequiredView(source, R.id.sky_type, "field 'sky_type'");
        target.sky_type = finder.castView(view, R.id.sky_type, "field 'sky_type'");
        view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
        target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
        view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
        target.phone_et = finder.castView(view, R.id.phone_et, "field 'phone_et'");
        view = finder.findRequiredView(source, R.id.exchange_type, "field 'exchange_type'");
        target.exchange_type = finder.castView(view, R.id.exchange_type, "field 'exchange_type'");
        view = finder.findRequiredView(source, R.id.exchange_num, "field 'exchange_num'");
        target.exchange_num = finder.castView(view, R.id.exchange_num, "field 'exchange_num'");
        view = finder.findRequiredView(source, R.id.isInputPhone, "field 'isInputPhone'");
        target.isInputPhone = finder.castView(view, R.id.isInputPhone, "field 'isInputPhone'");
        view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.exchage_head, "field 'exchage_head'");
        target.exchage_head = finder.castView(view, R.id.exchage_head, "field 'exchage_head'");
        view = finder.findRequiredView(source, R.id.exchange_subject, "field 'exchange_subject'");
        target.exchange_subject = finder.castView(view, R.id.exchange_subject, "field 'exchange_subject'");
        // The two buttons are not kept in fields; only their listeners refer to target. Both
        // listeners call the same target.onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.exchange_cancle, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.exchange_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on the two buttons.
     */
    @Override public void unbind(T target) {
        target.sky_num = null;
        target.sky_type = null;
        target.name_et = null;
        target.phone_et = null;
        target.exchange_type = null;
        target.exchange_num = null;
        target.isInputPhone = null;
        target.rootView = null;
        target.exchage_head = null;
        target.exchange_subject = null;
    }
}
