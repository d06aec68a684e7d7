/*
 * Binds num_et, mGridView and game_showNum of GSKYGameActivity by resource id and forwards
 * game_btn clicks to its onClick through a debouncing listener; unbind clears the three fields.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.ScrollGridView;

public class GSKYGameActivity$$ViewBinder<T extends GSKYGameActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.num_et, "field 'num_et'");
        target.num_et = finder.castView(view, R.id.num_et, "field 'num_et'");
        // The field name mGridView differs from the id game_grid; the description text names the
        // field.
        view = finder.findRequiredView(source, R.id.game_grid, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.game_grid, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.game_showNum, "field 'game_showNum'");
        target.game_showNum = finder.castView(view, R.id.game_showNum, "field 'game_showNum'");
        // The button is only a click source and is not stored in a field.
        view = finder.findRequiredView(source, R.id.game_btn, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    @Override public void unbind(T target) {
        target.num_et = null;
        target.mGridView = null;
        target.game_showNum = null;
    }
}
