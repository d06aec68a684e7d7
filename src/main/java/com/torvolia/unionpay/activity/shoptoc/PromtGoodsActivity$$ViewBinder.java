/*
 * Wires the cart screen's views to the activity. bind looks up the list, count, category and
 * amount views by id, assigns them to the activity's fields, and routes clicks on the completion
 * button to the activity's onClick. Each lookup is required and fails when the id is absent, so
 * this must run after the content view is set; unbind clears the four fields again.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class PromtGoodsActivity$$ViewBinder<T extends PromtGoodsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = (SwipeMenuRecyclerView) finder.castView(view, R.id.list, "field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.shop_num, "field 'shop_num'");
        target.shop_num=(TextView) finder.castView(view, R.id.shop_num, "field 'shop_num'");
        view = (View) finder.findRequiredView(source, R.id.cgt_cata_tv, "field 'cgt_cata_tv'");
        target.cgt_cata_tv=(TextView) finder.castView(view, R.id.cgt_cata_tv, "field 'cgt_cata_tv'");
        view = (View) finder.findRequiredView(source, R.id.money, "field 'money'");
        target.money=(TextView) finder.castView(view, R.id.money, "field 'money'");
        view = (View) finder.findRequiredView(source, R.id.compelete, "method 'onClick'");
        // The debouncing listener drops a click that comes right after another, so a double tap
        // does not start the payment screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listener stays on the view.
        target.mListView =null;
        target.shop_num =null;
        target.cgt_cata_tv =null;
        target.money =null;
    }
}
