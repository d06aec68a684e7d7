/*
 * Subclasses supply the root view and the init steps. onAttach stores the host, and onCreateView
 * builds the root only the first time but rebinds ButterKnife on every call. onViewCreated runs
 * the init chain once per new root. A fragment whose view is destroyed and recreated therefore
 * keeps its view state and does not reload its data.
 */
package com.torvolia.unionpay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestHandle;
import com.torvolia.unionpay.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * Fragment 基类：根 View 只由 onCreateViewIfNull 创建一次并缓存（多次调用 onCreateView 返回同一个），
 * 创建后依次调用 initView、initListeners、initData。加载框和取消请求交给所在的 BaseActivity。
 */
public abstract class BaseFragment extends Fragment {

    /** 所在的 Activity */
    protected Activity mHostActivity;
    /** 缓存的根 View */
    protected View mParentView;
    /**
     * Set when a new root view is built and cleared in onViewCreated, so the init chain runs once
     * per root view.
     */
    private boolean mNeedInit;

    public abstract View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView();

    public void initListeners() {
    }

    public void initData() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the Context to be an Activity; the loading and cancel helpers below
        // further require a BaseActivity.
        mHostActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mParentView == null) {
            mParentView = onCreateViewIfNull(inflater, container, savedInstanceState);
            mNeedInit = true;
        }
        // 子类的 @Bind 字段（onDestroyView 里 unbind 后再次显示时也重新绑定）
        ButterKnife.bind(this, mParentView);
        return mParentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 只在根 View 新建后初始化一次，子类 onCreateView 里的绑定已完成
        if (mNeedInit) {
            mNeedInit = false;
            initView();
            initListeners();
            initData();
        }
    }

    /**
     * Casts the host to BaseActivity, so calling this from a fragment inside any other Activity
     * throws ClassCastException.
     */
    public void showLoadingDialog() {
        ((BaseActivity) mHostActivity).showLoadingDialog();
    }

    public void hideLoadingDialog() {
        ((BaseActivity) mHostActivity).hideLoadingDialog();
    }

    public void cancelHttpRequestHandle(RequestHandle... handles) {
        ((BaseActivity) mHostActivity).cancelHttpRequestHandle(handles);
    }

    /**
     * The activity argument is used only as the Intent's Context; mHostActivity is not consulted.
     */
    public void startActivity(Activity activity, Class<?> cls) {
        startActivity(new Intent(activity, cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mHostActivity, cls);
        // A null bundle starts the Activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
