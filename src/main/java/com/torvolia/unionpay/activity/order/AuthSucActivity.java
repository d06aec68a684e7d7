/*
 * Entry screen for ordering that shows the authorised account code and opens the order center. If
 * no customer info is cached, it fetches the info by user id and stores it in AppManager. Later
 * order screens such as payment confirmation require that cached info before they proceed.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要订货的入口：新商盟账号已授权，显示账号，点按钮进入订货中心。
 * 从授权登录进来时还没有缓存客户信息，先取来（订货页要用它的 custCode）
 */
public class AuthSucActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_auth_suc);
        setToolBarTitle("我要订货");
        // Cached info is shown without a request; otherwise the label is filled in when
        // getCgtCustInfo succeeds.
        if (AppManager.getCgtCustInfo() != null) {
            ((TextView) findViewById(R.id.me_auth_suc_top_id_tv)).setText(AppManager.getCgtCustInfo().getCustCode());
        } else {
            getCgtCustInfo();
        }
        TextView orderTv = (TextView) findViewById(R.id.me_auth_suc_tv);
        orderTv.setText("我要订货");
        orderTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Finishes after navigating so this entry screen is not left under the order
                // center.
                IntentUtils.gotoOrderCenterActivity(mActivity, IntentUtils.FROM_MY_BANK, null);
                finish();
            }
        });
    }

    private void getCgtCustInfo() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Precondition: a logged-in user must be cached, because the user id is read directly.
        params.put("userId", AppManager.getUserInfo().getUserId());
        AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    CgtCustInfo info = AppManager.getGson().fromJson(response.getString("data"), CgtCustInfo.class);
                    // Caching here lets LFQPayActivity and PayConfirmActivity pass their null
                    // checks on the customer info.
                    AppManager.putCgtCustInfo(info);
                    ((TextView) findViewById(R.id.me_auth_suc_top_id_tv)).setText(info.getCustCode());
                } catch (JSONException e) {
                    // On a parse error nothing is cached and the account label stays empty; the
                    // next visit to this screen requests the info again.
                    e.printStackTrace();
                }
            }
        });
    }
}
