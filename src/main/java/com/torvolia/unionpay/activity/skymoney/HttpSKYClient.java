/*
 * Sends one coin balance change to the server and passes on the resulting balances. A shared
 * instance builds the request from the caller's values, turning the add flag into a signed amount,
 * and shows the optional loading dialog. On success it reads the new gold and silver totals,
 * stores them locally when the change is for the signed-in user, then hands them to the callback.
 * Server errors and network failures only hide the dialog and show a toast; the callback is not
 * invoked then.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.content.Context;
import android.text.TextUtils;

import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.SKYHttpCallBack;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.LoadingDialog;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天空币（金币/银币）增减：游戏输赢、拒绝后退还、看广告奖励，都走 coin/coinOperator
 */
public class HttpSKYClient {

    /**
     * Created eagerly and holds no state, so every caller shares it freely.
     */
    private static HttpSKYClient instance = new HttpSKYClient();

    public static HttpSKYClient getInstance() {
        return instance;
    }

    public void sendSkyMethrod(LoadingDialog dialog, Context context, int coinNum, int coinType, String batchNo,
                               String type, String friendId, SKYHttpCallBack callBack, boolean isAdd, String userId) {
        // Same request with no extra data.
        sendSkyMethrod(dialog, context, coinNum, coinType, batchNo, type, friendId, callBack, isAdd, userId, null);
    }

    /**
     * 给 userId 加（isAdd）或减 coinNum 个币，friendId 为对方（可为空），extData 为附带数据（如广告链接）；
     * 成功后回调新的金币、银币余额和批次号，userId 是自己时同时更新本地余额
     */
    public void sendSkyMethrod(final LoadingDialog dialog, final Context context, int coinNum, int coinType, String batchNo,
                               String type, String friendId, final SKYHttpCallBack callBack, boolean isAdd,
                               final String userId, String extData) {
        RequestParams params = new RequestParams();
        params.put(HttpContants.SKY_USERID, userId);
        params.put(HttpContants.SKY_FRIENDID, friendId);
        // The sign carries the direction: coinNum 5 sends "5" when adding and "-5" when removing.
        params.put(HttpContants.SKY_AMT, String.valueOf(isAdd ? coinNum : -coinNum));
        params.put(HttpContants.SKY_TYPE, type);
        params.put(HttpContants.SKY_BATCHNO, batchNo);
        // The coin type is sent as its decimal string.
        params.put(HttpContants.SKY_CORETYPE, String.valueOf(coinType));
        params.put(HttpContants.COINEXCHANGE_EXTDATA, extData);
        // The dialog is optional; with null the request runs with no progress shown.
        if (dialog != null) {
            dialog.showLoadingDialog();
        }
        AppHttpRequests.getInstance().sendUserRequestPost(HttpContants.SKY_CORE_URL, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (dialog != null) {
                    dialog.hideLoadingDialog();
                }
                try {
                    JSONObject data = response.getJSONObject("data");
                    // getString throws if either balance is missing, which skips both the local
                    // update and the callback.
                    String goldenCoin = data.getString("goldenCoin");
                    String silverCoin = data.getString("silverCoin");
                    // Local balances are replaced only when the change targets the signed-in user;
                    // a friend's change or no login leaves them untouched.
                    if (AppManager.getUserInfo() != null && TextUtils.equals(userId, AppManager.getUserInfo().getUserId())) {
                        SkyInfo info = new SkyInfo();
                        info.setGoldenCoin(goldenCoin);
                        info.setSolverCoin(silverCoin);
                        AppManager.putSkyInfo(info);
                    }
                    if (callBack != null) {
                        // optString yields an empty batch number when the field is absent instead
                        // of failing.
                        callBack.skyCallBack(goldenCoin, silverCoin, data.optString("batchNo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                if (dialog != null) {
                    dialog.hideLoadingDialog();
                }
                // The server's message is shown as it comes.
                ToastUtil.TextToast(context, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (dialog != null) {
                    dialog.hideLoadingDialog();
                }
                ToastUtil.TextToast(context, "网络异常");
            }
        });
    }
}
