/*
 * Presenter for the receive-money flow that turns view requests into HTTP GET calls to the shop
 * and pay services and reports the results back through ReveiveStep1View. Each request kind keeps
 * its own RequestHandle, and each sender cancels its own unfinished request before storing the new
 * handle, so at most one request per kind is in flight. Payment-type and receive-code data are
 * also written to local tables through the DAO singletons. requestSetReceiveType shows the local
 * list first and then refreshes it from the server. onDestroy cancels every handle and drops the
 * view reference.
 */
package com.torvolia.unionpay.activity.receivemoney;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.bean.ShopReceiveCodeInfo;
import com.greendao.dblib.logic.PayTypeInfoDaoInstance;
import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Receive_Step1_PresenterImpl implements Receive_Step1_Presenter {
    /**
     * Receives every toast and result callback. onDestroy sets it to null.
     */
    private ReveiveStep1View mView;

    /**
     * There is one handle per request kind: QR code, save receive code, fetch receive codes and
     * payment settings. Each is replaced only by the sender that owns it.
     */
    private RequestHandle getQRCodeHandle, addBarCodeHandle, getBarCodeHandle, getPayTypeInfoHandle;

    public Receive_Step1_PresenterImpl(ReveiveStep1View acitivity) {
        this.mView = acitivity;
    }

    @Override
    public void requestPayType(String type, String order, String orderId, String money) {
        // Note the argument mapping: the second argument is sent as orderId and the third as
        // oriOrderId.
        getQRcode(type, order, orderId, money);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestSetReceiveType() {
        // Shows the cached payment types at once, then asks the server for the current settings.
        List<PayTypeInfo> payTypeInfoList = PayTypeInfoDaoInstance.getInstance().getPayTypeList();
        // Only null triggers the defaults. An empty list from the DAO is shown as it is.
        if (payTypeInfoList == null) {
            payTypeInfoList = new ArrayList<>();
            // The fallback set has four entries, with first values "1" to "4", second value "1"
            // and the current shop id. They are shown and persisted, so the next call finds them
            // in the database.
            payTypeInfoList.add(new PayTypeInfo("1", "1", PreferenceManager.getInstance().getUserShopId(), null));
            payTypeInfoList.add(new PayTypeInfo("2", "1", PreferenceManager.getInstance().getUserShopId(), null));
            payTypeInfoList.add(new PayTypeInfo("3", "1", PreferenceManager.getInstance().getUserShopId(), null));
            payTypeInfoList.add(new PayTypeInfo("4", "1", PreferenceManager.getInstance().getUserShopId(), null));
            mView.getReceiveType(payTypeInfoList);
            PayTypeInfoDaoInstance.getInstance().insertPayTypeList(payTypeInfoList);
        } else {
            mView.getReceiveType(payTypeInfoList);
        }
        // This runs in both branches, so the view can receive the list twice: once above and once
        // more from the server reply.
        getPayTypeInfo();
    }

    @Override
    public void onDestroy() {
        // Cancels all four handles. Null handles and handles that have already finished are
        // skipped by cancelHttpRequestHandle.
        cancelHttpRequestHandle(getQRCodeHandle, addBarCodeHandle, getBarCodeHandle);
        cancelHttpRequestHandle(getPayTypeInfoHandle);
        mView = null;
    }

    @Override
    public void addBarCode(String type, String payUrl, String id) {
        // Builds the record from the caller's type, id and URL plus the stored shop id and the
        // logged-in account, then sends it to the server.
        ShopReceiveCodeInfo shopReceiveCodeInfos = new ShopReceiveCodeInfo(type, id, PreferenceManager.getInstance().getUserShopId(), AppManager.getLoginAccount(), null, payUrl);
        saveShopReceive(shopReceiveCodeInfos);
    }


    @Override
    public void getBarCodePay() {
        getShopReceive();
    }

    /**
     * 增加或修改收款码信息
     */
    private void saveShopReceive(final ShopReceiveCodeInfo shopReceiveCodeInfos) {
        // Drops any unfinished save, so only the latest save's reply is expected to update the
        // local table.
        cancelHttpRequestHandle(addBarCodeHandle);
        RequestParams params = new RequestParams();
        params.put("type", shopReceiveCodeInfos.getType());
        params.put("userId", shopReceiveCodeInfos.getUserId());
        params.put("shopId", shopReceiveCodeInfos.getShopId());
        params.put("payUrl", shopReceiveCodeInfos.getPayUrl());
        params.put("id", shopReceiveCodeInfos.getId());
        addBarCodeHandle = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/saveShopReceive", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                //操作成功返回的数据
                try {
                    // The id returned by the server is copied onto the record before it is
                    // inserted locally. A missing data or id key lands in the catch, and no toast
                    // is shown.
                    String id = response.getJSONObject("data").getString("id");
                    shopReceiveCodeInfos.setId(id);
                    ShopReceiveCodeDaoInstance.getInstance().insertShopReceiveCodeInfo(shopReceiveCodeInfos);
                    mView.getToastInfo("添加或修改收款码成功");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Server-reported errors show the server's own message. Transport failures in
            // onFailure show a fixed network-error text. Every request below follows the same
            // pattern.
            @Override
            public void onError(String code, String msg) {
                mView.getToastInfo(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mView.getToastInfo("网络异常");
            }
        });
    }


    /**
     * 收款码信息数据
     */
    private void getShopReceive() {
        // Fetches the shop's receive codes. A successful reply only refreshes the local table and
        // calls nothing on the view.
        cancelHttpRequestHandle(getBarCodeHandle);
        RequestParams params = new RequestParams();
        params.put("shopId", PreferenceManager.getInstance().getUserShopId());
        getBarCodeHandle = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/getShopReceive", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                //操作成功返回的数据
                try {
                    // getString turns the data value into its JSON text, which GsonToList then
                    // parses into a list.
                    String payType = response.getString("data");
                    List<ShopReceiveCodeInfo> shopReceiveCodeInfos = AppManager.GsonToList(payType, ShopReceiveCodeInfo.class);
                    ShopReceiveCodeDaoInstance.getInstance().insertShopReceiveCodeInfoList(shopReceiveCodeInfos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                mView.getToastInfo(msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mView.getToastInfo("网络异常");
            }
        });
    }

    /**
     * 扫码获取二维码请求接口
     *
     * @param type
     */
    private void getQRcode(final String type, final String orderId, String oriOrderId, String money) {
        LogUtil.error("getQRcode", orderId + "");
        // Cancels an earlier QR request, so only the newest request's reply is expected.
        cancelHttpRequestHandle(getQRCodeHandle);
        RequestParams param = new RequestParams();
        param.put("userId", AppManager.getUserInfo().getUserId());
        param.put("orderId", orderId);
        param.put("oriOrderId", oriOrderId);
        param.put("type", type);
        // Converts the amount to cents, rounded, so "19.99" becomes 1999. A null money throws
        // NullPointerException, and non-numeric text throws NumberFormatException.
        param.put("txnAmt", "" + Math.round(Double.parseDouble(money) * 100));
        param.put("shopId", PreferenceManager.getInstance().getUserShopId());
        getQRCodeHandle = AppHttpRequests.getInstance().sendRequestGet(
                "/clouderp-pay-rest/api/pay/getQrCode", param, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                        LogUtil.info("getqrcode123", response.toString());
                        if (response != null && response.has("data")) {
                            try {
                                String qrcode = response.getJSONObject("data")
                                        .getString("qrCode");
                                // Only type "1", shown as wechat, and type "3", shown as alipay,
                                // reach the view. Other types, such as 11 and 12 sent by the
                                // step-3 cancel button, get no view call on success.
                                if (type.equals("1")) {
                                    mView.getResponseData(qrcode, "wechat", orderId);
                                } else if (type.equals("3")) {
                                    mView.getResponseData(qrcode, "alipay", orderId);
                                }
                            } catch (JSONException e) {
                                // A data object without qrCode ends up here, and the view gets a
                                // null message.
                                mView.getToastInfo(null);
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        mView.getToastInfo(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        mView.getToastInfo("网络异常");
                    }
                });
    }

    /**
     * 请求收款方式
     */
    private void getPayTypeInfo() {
        cancelHttpRequestHandle(getPayTypeInfoHandle);
        RequestParams param = new RequestParams();
        param.put("shopId", PreferenceManager.getInstance().getUserShopId());
        getPayTypeInfoHandle = AppHttpRequests.getInstance().sendRequestGet(
                "/clouderp-shop-rest/api/shop/getPaySetting", param, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                        try {
                            String payType = response.getString("data");
                            // Parses the data text as a JSON array of PayTypeInfo through a
                            // TypeToken. Gson returns null for JSON null, and the next check turns
                            // that into an empty list.
                            List<PayTypeInfo> payTypeInfos = AppManager.getGson().fromJson(payType, new TypeToken<List<PayTypeInfo>>() {
                            }.getType());
                            if (payTypeInfos == null) {
                                payTypeInfos = new ArrayList();
                            }
                            // Entries are stored one at a time. The view then gets the list
                            // re-read from the database, so it sees the database contents rather
                            // than only the parsed list.
                            for (PayTypeInfo payTypeInfo : payTypeInfos) {
                                PayTypeInfoDaoInstance.getInstance().insertPayType(payTypeInfo);
                            }
                            mView.getReceiveType(PayTypeInfoDaoInstance.getInstance().getPayTypeList());
                            LogUtil.info("getPayTypeInfo", payType);
                        } catch (JSONException e) {
                            mView.getToastInfo(null);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        mView.getToastInfo(msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        mView.getToastInfo("网络异常");
                    }
                });
    }

    /**
     * 网络请求方法
     */

    protected void cancelHttpRequestHandle(RequestHandle... mRequestHandle) {
        // Accepts any number of handles. Null and finished handles are skipped, and the rest are
        // cancelled with true, which lets a running request be interrupted.
        for (RequestHandle handle : mRequestHandle) {
            if (handle != null && !handle.isFinished()) {
                handle.cancel(true);
            }
        }
    }
}
