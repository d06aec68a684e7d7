/*
 * Binds the seven view fields of GSKYMoneyActivity (the radio group, its gold and silver buttons,
 * the amount input, two labels and the shown amount) and forwards send_btn clicks to onClick
 * through a debouncing listener. Each lookup is required, so bind needs the activity's layout to
 * be set first. unbind nulls the same seven fields but leaves the listener on the button.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class GSKYMoneyActivity$$ViewBinder<T extends GSKYMoneyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The activity reads rdgroup.getChildAt(0) to decide the coin type, not the gold field
        // bound below.
        view = finder.findRequiredView(source, R.id.rdgroup, "field 'rdgroup'");
        target.rdgroup = finder.castView(view, R.id.rdgroup, "field 'rdgroup'");
        view = finder.findRequiredView(source, R.id.gold, "field 'gold'");
        target.gold = finder.castView(view, R.id.gold, "field 'gold'");
        view = finder.findRequiredView(source, R.id.silver, "field 'silver'");
        target.silver = finder.castView(view, R.id.silver, "field 'silver'");
        view = finder.findRequiredView(source, R.id.num_et, "field 'num_et'");
        target.num_et = finder.castView(view, R.id.num_et, "field 'num_et'");
        view = finder.findRequiredView(source, R.id.num_title, "field 'num_title'");
        target.num_title = finder.castView(view, R.id.num_title, "field 'num_title'");
        view = finder.findRequiredView(source, R.id.game_type, "field 'game_type'");
        target.game_type = finder.castView(view, R.id.game_type, "field 'game_type'");
        view = finder.findRequiredView(source, R.id.showNum, "field 'showNum'");
        target.showNum = finder.castView(view, R.id.showNum, "field 'showNum'");
        // send_btn is looked up only to attach the listener; no field keeps it.
        view = finder.findRequiredView(source, R.id.send_btn, "method 'onClick'");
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
     * After this, activity code that touches these fields sees null.
     */
    @Override public void unbind(T target) {
        target.rdgroup = null;
        target.gold = null;
        target.silver = null;
        target.num_et = null;
        target.num_title = null;
        target.game_type = null;
        target.showNum = null;
    }
}
