package com.torvolia.unionpay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvolia.unionpay.widget.FragmentStatusSaveTabHost;

public class MainActivity$$ViewBinder<T extends com.torvolia.unionpay.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // bind view references with id value
    View view;
    // The ids must exist in the inflated layout; findRequiredView fails for any that are missing.
    // These fields are bound only in the onCreate branch that builds the UI.
    view = (View) finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbarActionbar'");
    target.mToolbarActionbar = (Toolbar) finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbarActionbar'");
    view = (View) finder.findRequiredView(source, R.id.realtabcontent, "field 'mRealtabcontent'");
    target.mRealtabcontent = (FrameLayout) finder.castView(view, R.id.realtabcontent, "field 'mRealtabcontent'");
    view = (View) finder.findRequiredView(source, android.R.id.tabcontent, "field 'mTabContent'");
    target.mTabContent = (FrameLayout) finder.castView(view, android.R.id.tabcontent, "field 'mTabContent'");
    view = (View) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentStatusSaveTabHost) finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = (View) finder.findRequiredView(source, R.id.root_layout, "field 'mRootLayout'");
    target.mRootLayout = (LinearLayout) finder.castView(view, R.id.root_layout, "field 'mRootLayout'");
  }

  @Override
  public void unbind(T target) {
    // Called from onDestroy; after that, mTabHost is null, which is why onNewIntent and
    // onTabSwitch check it.
    target.mToolbarActionbar = null;
    target.mRealtabcontent = null;
    target.mTabContent = null;
    target.mTabHost = null;
    target.mRootLayout = null;
  }
}
