/*
 * A TabHost whose tabs show fragments that are created once and then hidden and shown, never
 * replaced, so each tab keeps its view state. setup must run before tabs are added. addTab records
 * a TabInfo per tab, and doTabChanged builds the transaction that hides the previous fragment and
 * adds or shows the new one. onAttachedToWindow links each TabInfo to the fragment the
 * FragmentManager restored under the same tag, and mLastTab tracks the tab now shown. This class
 * takes the superclass listener slot for itself and forwards each change to an outside listener
 * afterwards.
 */
package com.torvolia.unionpay.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 首页的 TabHost：每个 Tab 的 Fragment 只建一次，切换时隐藏/显示而不是替换，
 * 所以各 Tab 的界面状态一直保留
 */
public class FragmentStatusSaveTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * One per added tab. fragment stays null until the tab is first selected or a restored
     * fragment is found under tag.
     */
    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    private TabInfo mLastTab;
    /**
     * True between attach and detach. Fragment transactions are only started while attached.
     */
    private boolean mAttached;

    public FragmentStatusSaveTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        // Registers with the superclass directly, because the override below only stores the
        // listener.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // 内容由 Fragment 显示，Tab 自己只放一个空视图
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // While attached, a fragment restored under the same tag is reused and hidden, so it stays
        // out of view until its tab is selected.
        if (mAttached) {
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(info.fragment).commit();
            }
        }
        mTabs.add(info);
        // The superclass call can select the first tab and fire onTabChanged, so info must already
        // be in mTabs.
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // setup has not run yet, so there is nothing to restore.
        if (mFragmentManager == null) {
            return;
        }
        // 重建后 FragmentManager 已恢复了各 Tab 的 Fragment：找回来，非当前的隐藏
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (TabInfo tab : mTabs) {
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.tag.equals(currentTag)) {
                ft.hide(tab.fragment);
            }
        }
        // The current tab's fragment is added or shown in the same transaction.
        // executePendingTransactions then applies it at once.
        doTabChanged(currentTag, ft).commit();
        mFragmentManager.executePendingTransactions();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        // Cleared so the next attach treats the current tab as new and shows it again.
        mLastTab = null;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mAttached) {
            doTabChanged(tabId, mFragmentManager.beginTransaction()).commit();
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
                break;
            }
        }
        // An unknown tag, or reselecting the tab already shown, returns the transaction unchanged.
        if (newTab == null || newTab == mLastTab) {
            return ft;
        }
        if (mLastTab != null && mLastTab.fragment != null) {
            ft.hide(mLastTab.fragment);
        }
        if (newTab.fragment == null) {
            // On first selection the fragment is created from its class name and args and added
            // under the tab tag, which is what findFragmentByTag looks up after recreation.
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        mLastTab = newTab;
        return ft;
    }
}
