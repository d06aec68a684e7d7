/*
 * ButterKnife binder: bind finds the required view with id swipe_target in the source, casts it to
 * SwipeMenuRecyclerView and stores it in the activity's mOrderLv, and unbind clears that field
 * again.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;

public class OrderHistoryActivity$$ViewBinder<T extends OrderHistoryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.swipe_target, "field 'mOrderLv'");
        target.mOrderLv = (SwipeMenuRecyclerView) finder.castView(view, R.id.swipe_target, "field 'mOrderLv'");
    }

    @Override
    public void unbind(T target) {
        target.mOrderLv = null;
    }
}
