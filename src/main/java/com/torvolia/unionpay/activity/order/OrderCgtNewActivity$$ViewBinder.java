/*
 * Looks up each view the activity declares with @Bind in source by its resource id, casts it to
 * that field's type and stores it on the target, and unbind clears the same fields.
 * ButterKnife.bind in the activity's onCreate reaches this class through its name, and
 * ButterKnife.unbind in onDestroy runs the clearing half. A field added to the activity therefore
 * needs a matching pair of lines in both methods.
 */
package com.torvolia.unionpay.activity.order;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.widget.CgtTitleView;

public class OrderCgtNewActivity$$ViewBinder<T extends OrderCgtNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails when source holds no view with that id, and
   * the quoted field name goes into the error message, so a layout lacking any of these ids stops
   * binding at that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // view is scratch space reused for each lookup; castView converts it to the declared type of
    // the field, so a layout element of another type fails at binding rather than at first use.
    View view;
    view = finder.findRequiredView(source, R.id.title_rl, "field 'mTitleRl'");
    target.mTitleRl = finder.castView(view, R.id.title_rl, "field 'mTitleRl'");
    view = finder.findRequiredView(source, R.id.cgt_vp, "field 'mCgtVp'");
    target.mCgtVp = finder.castView(view, R.id.cgt_vp, "field 'mCgtVp'");
    view = finder.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv'");
    target.mSubmitTv = finder.castView(view, R.id.submit_tv, "field 'mSubmitTv'");
    view = finder.findRequiredView(source, R.id.cgt_cata_tv, "field 'mCgtCataTv'");
    target.mCgtCataTv = finder.castView(view, R.id.cgt_cata_tv, "field 'mCgtCataTv'");
    view = finder.findRequiredView(source, R.id.sum_price_tv, "field 'mSumPriceTv'");
    target.mSumPriceTv = finder.castView(view, R.id.sum_price_tv, "field 'mSumPriceTv'");
    view = finder.findRequiredView(source, R.id.un_cgt_sum_tv, "field 'mUnCgtSumTv'");
    target.mUnCgtSumTv = finder.castView(view, R.id.un_cgt_sum_tv, "field 'mUnCgtSumTv'");
    view = finder.findRequiredView(source, R.id.cgt_sum_tv, "field 'mCgtSumTv'");
    target.mCgtSumTv = finder.castView(view, R.id.cgt_sum_tv, "field 'mCgtSumTv'");
    view = finder.findRequiredView(source, R.id.hand_ctv, "field 'mHandCtv'");
    target.mHandCtv = finder.castView(view, R.id.hand_ctv, "field 'mHandCtv'");
    view = finder.findRequiredView(source, R.id.all_ctv, "field 'mAllCtv'");
    target.mAllCtv = finder.castView(view, R.id.all_ctv, "field 'mAllCtv'");
    view = finder.findRequiredView(source, R.id.recommend_ctv, "field 'mRecommendCtv'");
    target.mRecommendCtv = finder.castView(view, R.id.recommend_ctv, "field 'mRecommendCtv'");
    view = finder.findRequiredView(source, R.id.net_recommend_ctv, "field 'mNetRecommendCtv'");
    target.mNetRecommendCtv = finder.castView(view, R.id.net_recommend_ctv, "field 'mNetRecommendCtv'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.back_iv, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.clearTv, "field 'mClearTv'");
    target.mClearTv = finder.castView(view, R.id.clearTv, "field 'mClearTv'");
    view = finder.findRequiredView(source, R.id.jifen_tv, "field 'mJifenTv'");
    target.mJifenTv = finder.castView(view, R.id.jifen_tv, "field 'mJifenTv'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds its views after
   * ButterKnife.unbind; none of these fields may be used after this.
   */
  @Override
  public void unbind(T target) {
    target.mTitleRl = null;
    target.mCgtVp = null;
    target.mSubmitTv = null;
    target.mCgtCataTv = null;
    target.mSumPriceTv = null;
    target.mUnCgtSumTv = null;
    target.mCgtSumTv = null;
    target.mHandCtv = null;
    target.mAllCtv = null;
    target.mRecommendCtv = null;
    target.mNetRecommendCtv = null;
    target.mBackIv = null;
    target.mClearTv = null;
    target.mJifenTv = null;
  }
}
