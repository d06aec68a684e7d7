/*
 * Binds the activity's two clickable rows and its map view to the target's fields by resource id,
 * and sends clicks on both rows to the target's onClick. unbind clears the same three fields that
 * bind sets, so the target keeps no view references afterwards.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.torvolia.unionpay.R;

public class VisitManagerActivity$$ViewBinder<T extends VisitManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout,
    // and the DebouncingOnClickListener drops quick repeat taps before they reach onClick.
    view = finder.findRequiredView(source, R.id.visitmana_ll_qiantui, "field 'visitmanaLlQiantui' and method 'onClick'");
    target.visitmanaLlQiantui = finder.castView(view, R.id.visitmana_ll_qiantui, "field 'visitmanaLlQiantui'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.visitmana_ll_qiandao, "field 'visitmanaLlQiandao' and method 'onClick'");
    target.visitmanaLlQiandao = finder.castView(view, R.id.visitmana_ll_qiandao, "field 'visitmanaLlQiandao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
  }

  @Override public void unbind(T target) {
    target.visitmanaLlQiantui = null;
    target.visitmanaLlQiandao = null;
    target.mMapView = null;
  }
}
