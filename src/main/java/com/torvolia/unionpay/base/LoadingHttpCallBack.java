/*
 * Base class for request callbacks on screens that show BaseActivity's shared loading dialog. Both
 * failure paths hide that dialog and show a toast: the server's msg for business errors, and a
 * fixed text for network failures. Subclasses still handle success. The one-argument constructor
 * uses the default network-error text.
 */
package com.torvolia.unionpay.base;

import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.util.ToastUtil;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 请求期间显示加载框的回调：业务出错时收起加载框并提示服务端的 msg，网络失败时收起并提示 failureMsg
 */
public abstract class LoadingHttpCallBack implements AppHttpCallBack {

    private final BaseActivity mActivity;
    private final String mFailureMsg;

    public LoadingHttpCallBack(BaseActivity activity) {
        this(activity, "网络异常");
    }

    public LoadingHttpCallBack(BaseActivity activity, String failureMsg) {
        mActivity = activity;
        mFailureMsg = failureMsg;
    }

    @Override
    public void onError(String code, String msg) {
        // The dialog is hidden before the toast, so the message is not shown behind the loading
        // overlay.
        mActivity.hideLoadingDialog();
        ToastUtil.TextToast(mActivity, msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        mActivity.hideLoadingDialog();
        ToastUtil.TextToast(mActivity, mFailureMsg);
    }
}
