/*
 * Fetches the bank cards a customer has bound under its merchant, using two chained POSTs. While
 * merId is unknown, load asks GET_MERCHANT for it, stores it and calls itself again; that second
 * pass asks SERCH_BIND_BANKCARD and hands the parsed list to onCards. merId is kept afterwards, so
 * later loads skip the merchant request. Only one request is tracked at a time in mRequest: each
 * load cancels it before starting, and cancel stops it when the owner goes away.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.text.TextUtils;

import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新商盟客户（custCode）在商户下绑定的银行卡：第一次先按 custCode 取商户号 merId，再取卡；
 * 请求期间显示加载框，出错时提示
 */
public abstract class BindedCardLoader {

    private final BaseActivity mActivity;
    private final String mCustCode;
    /**
     * Null until the first merchant lookup succeeds, so getMerId returns null before then.
     */
    private String merId;
    private RequestHandle mRequest;

    public BindedCardLoader(BaseActivity activity, String custCode) {
        mActivity = activity;
        mCustCode = custCode;
    }

    /** 取到卡后回调（可能为空列表） */
    protected abstract void onCards(List<BankCard> cards);

    public String getMerId() {
        return merId;
    }

    public void load() {
        mActivity.showLoadingDialog();
        // Cancels any earlier request so that overlapping loads do not both deliver results.
        mActivity.cancelHttpRequestHandle(mRequest);
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(merId)) {
            params.put("custCode", mCustCode);
            mRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.GET_MERCHANT, params, new LoadingHttpCallBack(mActivity) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        merId = response.getJSONObject("data").getString("merchantCode");
                        // Re-enters load with merId now set, which takes the card branch. The
                        // loading dialog is shown again and stays up until the card response
                        // arrives.
                        load();
                    } catch (JSONException e) {
                        mActivity.hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "商户信息获取异常");
                    }
                }
            });
            return;
        }
        params.put("merId", merId);
        // The card query sends the custCode under the key customerId.
        params.put("customerId", mCustCode);
        mRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.SERCH_BIND_BANKCARD, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mActivity.hideLoadingDialog();
                // Starts as an empty list, so if reading the data field throws, onCards still
                // receives an empty list.
                List<BankCard> cards = new ArrayList<>();
                try {
                    cards = AppManager.getGson().fromJson(response.getString("data"), new TypeToken<List<BankCard>>() {
                    }.getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                onCards(cards);
            }
        });
    }

    public void cancel() {
        mActivity.cancelHttpRequestHandle(mRequest);
    }
}
