/*
 * Shows one login button that, once the user has a shop, posts the shop id, the current user id
 * and a randNumber from the launching intent to a shop endpoint. onCreate binds the views and
 * reads the shop id from PreferenceManager. It wires the click listener only when that id is
 * non-empty, so with no shop a toast appears once and the button does nothing.
 * saveUserRandNumberInfo wraps the request in the loading dialog, and every callback hides the
 * dialog before reporting the outcome.
 */
package com.torvolia.unionpay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class LoginSimpleAppActivity extends BaseActivity {


    @Bind(R.id.login_tv)
    TextView mLoginTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_simple_app);
        ButterKnife.bind(this);
        // randNumber is read once here and captured by the click listener; if the intent lacks the
        // extra it is null and is passed on unchanged.
        final String randNumber=getIntent().getStringExtra("randNumber");
        final String shopId=PreferenceManager.getInstance().getUserShopId();
        if(TextUtils.isEmpty(shopId)){
            ToastUtil.TextToast(mActivity,"请确保用户已经申请了店铺");
        }else {
            // The user id is also captured at creation time, so every click posts the id that was
            // current when the screen opened.
            final String userId= AppManager.getUserInfo().getUserId();
            mLoginTv.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    saveUserRandNumberInfo(shopId,userId,randNumber);
                }
            });
        }


    }

    private void saveUserRandNumberInfo(String shopId,String userId,String randNumber) {
        showLoadingDialog();
        RequestParams params=new RequestParams();
        params.put("shopId",shopId);
        params.put("userId",userId);
        params.put("randNumber",randNumber);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveUserRandNumberInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"后台交互成功");
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only error code "100" shows the server message; any other error code just closes
                // the dialog without a toast.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls mLoginTv; the request callbacks above use only mActivity and never touch
        // the view.
        ButterKnife.unbind(this);
    }
}
