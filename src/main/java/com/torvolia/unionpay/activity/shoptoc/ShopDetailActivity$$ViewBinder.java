/*
 * Connects the views of the ShopDetailActivity layout to that activity's fields and sends clicks
 * on eight views to its single onClick method. bind looks up each view by resource id in the
 * source through the Finder, casts it to the field's type and stores it in the target. Where the
 * view is also a click target, bind adds a DebouncingOnClickListener that forwards the click to
 * target.onClick. unbind sets the thirteen view fields back to null. ShopDetailActivity calls
 * ButterKnife.bind in onCreate and ButterKnife.unbind in onDestroy.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvolia.unionpay.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, binding fails at once. The
   * description string names the field or method that needed the view and appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_target, "field 'recycleView'");
    // castView converts the found view to the declared field type, so a layout element of the
    // wrong widget type also fails here rather than later.
    target.recycleView = finder.castView(view, R.id.swipe_target, "field 'recycleView'");
    view = finder.findRequiredView(source, R.id.item_head, "field 'itemHead'");
    target.itemHead = finder.castView(view, R.id.item_head, "field 'itemHead'");
    view = finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shopName, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shopAddress, "field 'shopAddress'");
    target.shopAddress = finder.castView(view, R.id.shopAddress, "field 'shopAddress'");
    view = finder.findRequiredView(source, R.id.shopdetail_tv_shopaddress, "field 'shopdetailTvShopaddress'");
    target.shopdetailTvShopaddress = finder.castView(view, R.id.shopdetail_tv_shopaddress, "field 'shopdetailTvShopaddress'");
    // This view is both a field and a click target. It is looked up once, then stored and given a
    // listener; the description names both uses.
    view = finder.findRequiredView(source, R.id.item_contactshopman, "field 'itemContactshopman' and method 'onClick'");
    target.itemContactshopman = finder.castView(view, R.id.item_contactshopman, "field 'itemContactshopman'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the same
    // screen or call twice. Every listener here calls the same onClick, which switches on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopdetail_tv_shopdis, "field 'shopdetailTvShopdis'");
    target.shopdetailTvShopdis = finder.castView(view, R.id.shopdetail_tv_shopdis, "field 'shopdetailTvShopdis'");
    view = finder.findRequiredView(source, R.id.shopdetail_tv_phone, "field 'shopdetailTvPhone' and method 'onClick'");
    target.shopdetailTvPhone = finder.castView(view, R.id.shopdetail_tv_phone, "field 'shopdetailTvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopdetail_rb_shopscore, "field 'shopdetailRbShopscore'");
    target.shopdetailRbShopscore = finder.castView(view, R.id.shopdetail_rb_shopscore, "field 'shopdetailRbShopscore'");
    view = finder.findRequiredView(source, R.id.shopdetail_tv_shopscore, "field 'shopdetailTvShopscore'");
    target.shopdetailTvShopscore = finder.castView(view, R.id.shopdetail_tv_shopscore, "field 'shopdetailTvShopscore'");
    view = finder.findRequiredView(source, R.id.shopdetail_tv_evalist, "field 'shopdetailTvEvalist' and method 'onClick'");
    target.shopdetailTvEvalist = finder.castView(view, R.id.shopdetail_tv_evalist, "field 'shopdetailTvEvalist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopdetail_tv_noeva, "field 'shopdetailTvNoeva'");
    target.shopdetailTvNoeva = finder.castView(view, R.id.shopdetail_tv_noeva, "field 'shopdetailTvNoeva'");
    view = finder.findRequiredView(source, R.id.item_revieworder, "field 'itemRevieworder' and method 'onClick'");
    target.itemRevieworder = finder.castView(view, R.id.item_revieworder, "field 'itemRevieworder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four ids are bound only for clicks. No field holds them, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.shopdetail_tv_evaluate, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopdetail_tv_promt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_contactshopadmin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.item_report, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared. The listeners stay attached to the views, and every
   * listener captures target, the activity itself.
   */
  @Override public void unbind(T target) {
    target.recycleView = null;
    target.itemHead = null;
    target.shopName = null;
    target.shopAddress = null;
    target.shopdetailTvShopaddress = null;
    target.itemContactshopman = null;
    target.shopdetailTvShopdis = null;
    target.shopdetailTvPhone = null;
    target.shopdetailRbShopscore = null;
    target.shopdetailTvShopscore = null;
    target.shopdetailTvEvalist = null;
    target.shopdetailTvNoeva = null;
    target.itemRevieworder = null;
  }
}
