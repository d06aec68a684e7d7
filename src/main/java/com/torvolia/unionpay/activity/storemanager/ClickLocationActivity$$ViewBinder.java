/*
 * Looks up the map view and the list view in the activity's layout by id and assigns them to the
 * activity's fields. findRequiredView stops binding if either id is missing, and unbind clears
 * both fields so the activity no longer holds the views.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.torvolia.unionpay.R;

public class ClickLocationActivity$$ViewBinder<T extends ClickLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mRecyclerView = null;
  }
}
