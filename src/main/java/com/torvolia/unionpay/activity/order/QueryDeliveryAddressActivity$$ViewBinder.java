/*
 * ButterKnife binder that finds the required R.id.map view, casts it to MapView and stores it in
 * the activity's mMapView field, and clears that field again on unbind.
 */
package com.torvolia.unionpay.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.torvolia.unionpay.R;

public class QueryDeliveryAddressActivity$$ViewBinder<T extends QueryDeliveryAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.mMapView = null;
  }
}
