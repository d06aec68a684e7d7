/*
 * Shows the customer's credit line using two chained POSTs sent through sendHZRRequestPost. The
 * first exchanges app credentials at HZR_AUTH_URL for an access_token, and its success handler
 * calls showCreditLine, which queries HZR_SHOW_CREDIT_LINE_URL with that token, the custCode and
 * the user id. The loading dialog stays up across both calls, and mRequest holds whichever call is
 * in flight so that onDestroy can cancel it.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.os.Bundle;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金融服务：银叶通给本客户的授信额度（先取 access_token，再查额度）
 */
public class YYTCardActivity extends BaseActivity {

    /**
     * Reassigned by the second request, so it always refers to the most recent call.
     */
    private RequestHandle mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyt_card);
        setToolBarTitle("金融服务");
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_APP_ID");
        params.put("secret", "YOUR_APP_SECRET");
        mRequest = AppHttpRequests.getInstance().sendHZRRequestPost(HttpContants.HZR_AUTH_URL, params, new LoadingHttpCallBack(mActivity, "银叶通网络异常") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A missing data object or token throws JSONException, which hides the dialog
                    // and shows a toast instead of running the query.
                    showCreditLine(response.getJSONObject("data").getString("access_token"));
                } catch (JSONException e) {
                    hideLoadingDialog();
                    ToastUtil.TextToast(mActivity, "银叶通授权失败");
                }
            }
        });
    }

    private void showCreditLine(String accessToken) {
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        // Sends an empty custCode when no customer info is stored, so the query still goes out.
        params.put("custCode", AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "");
        params.put("userId", AppManager.getUserInfo().getUserId());
        mRequest = AppHttpRequests.getInstance().sendHZRRequestPost(HttpContants.HZR_SHOW_CREDIT_LINE_URL, params, new LoadingHttpCallBack(mActivity, "银叶通网络异常") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // optJSONObject returns null instead of throwing, so a missing data field leaves
                // the text unchanged, and a missing creditLine shows "--".
                JSONObject data = response.optJSONObject("data");
                if (data != null) {
                    ((TextView) findViewById(R.id.yyt_tv_credit_line)).setText(data.optString("creditLine", "--"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHttpRequestHandle(mRequest);
    }
}
