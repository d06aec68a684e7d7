/*
 * Binds MakeProdStockDetailActivity's five TextViews and its RecyclerView by resource ID, and
 * nulls them again on unbind. Each lookup goes through findRequiredView, so binding fails as soon
 * as the layout lacks any of these IDs, and castView turns the found view into the field's
 * declared type. The activity calls bind in onCreate before it touches any of these fields, and
 * unbind in onDestroy.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;

public class MakeProdStockDetailActivity$$ViewBinder<T extends MakeProdStockDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.makeprod_tv_orderid, "field 'makeprodTvOrderid'");
    target.makeprodTvOrderid = finder.castView(view, R.id.makeprod_tv_orderid, "field 'makeprodTvOrderid'");
    view = finder.findRequiredView(source, R.id.makeprod_tv_time, "field 'makeprodTvTime'");
    target.makeprodTvTime = finder.castView(view, R.id.makeprod_tv_time, "field 'makeprodTvTime'");
    view = finder.findRequiredView(source, R.id.makeprod_tv_name, "field 'makeprodTvName'");
    target.makeprodTvName = finder.castView(view, R.id.makeprod_tv_name, "field 'makeprodTvName'");
    view = finder.findRequiredView(source, R.id.makeprod_tv_typenum, "field 'makeprodTvTypenum'");
    target.makeprodTvTypenum = finder.castView(view, R.id.makeprod_tv_typenum, "field 'makeprodTvTypenum'");
    view = finder.findRequiredView(source, R.id.makeprod_tv_num, "field 'makeprodTvNum'");
    target.makeprodTvNum = finder.castView(view, R.id.makeprod_tv_num, "field 'makeprodTvNum'");
    // The layout ID recycleView fills the field mRecyclerView; the two names differ, so renaming
    // either side means changing this pair.
    view = finder.findRequiredView(source, R.id.recycleView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycleView, "field 'mRecyclerView'");
  }

  /**
   * Clears all six fields, so none of the activity's views are held after the activity is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.makeprodTvOrderid = null;
    target.makeprodTvTime = null;
    target.makeprodTvName = null;
    target.makeprodTvTypenum = null;
    target.makeprodTvNum = null;
    target.mRecyclerView = null;
  }
}
