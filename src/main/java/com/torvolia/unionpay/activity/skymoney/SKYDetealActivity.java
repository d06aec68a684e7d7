/*
 * Shows the coin transaction history, taking it from the local cache first and then from the
 * server. Rows cached in the local database fill the adapter at once. The request for the current
 * user then replaces them, and the same list is written back to the database for the next visit.
 * No loading dialog is shown, and errors only raise a toast while the cached rows stay.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.widget.ListView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SKYDetealAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.SkyDetealInfo;
import com.greendao.dblib.logic.SkyDetealInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币/银币明细：先显示本地缓存，再从服务器刷新并缓存
 */
public class SKYDetealActivity extends BaseActivity {

    private SKYDetealAdapter mAdapter;
    private RequestHandle mDetealRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_deteal);
        setToolBarTitle("明细");
        List<SkyDetealInfo> cache = SkyDetealInfoDaoInstance.getInstance().getSkyDetealInfoList();
        // A null cache becomes an empty list, so the adapter always starts with a list.
        mAdapter = new SKYDetealAdapter(mActivity, cache != null ? cache : new ArrayList<SkyDetealInfo>(), R.layout.item_sky_deteal);
        ((ListView) findViewById(R.id.sky_deteal_lv)).setAdapter(mAdapter);
        getDeteal();
    }

    private void getDeteal() {
        RequestParams params = new RequestParams();
        // Needs a signed-in user, since getUserInfo() is dereferenced directly.
        params.put(HttpContants.SKY_DETEAL_USERID, AppManager.getUserInfo().getUserId());
        mDetealRequest = AppHttpRequests.getInstance().sendUserRequestPost(HttpContants.SKY_DETEAL_URL, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    List<SkyDetealInfo> list = AppManager.getGson().fromJson(response.getString("data"),
                            new TypeToken<List<SkyDetealInfo>>() {
                            }.getType());
                    // Stored before display; whether old rows are replaced or kept is up to the
                    // DAO.
                    SkyDetealInfoDaoInstance.getInstance().insertSkyDetealInfoList(list);
                    // Replaces the cached rows on screen with the server list.
                    mAdapter.setData(list);
                } catch (JSONException e) {
                    // On a parse error nothing is stored or shown, so the cached rows stay
                    // visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callback does not touch a destroyed screen.
        cancelHttpRequestHandle(mDetealRequest);
    }
}
