/*
 * Sends the app's HTTP requests through two AsyncHttpClient instances owned by a singleton, which
 * initAppHttpRequests must create before getInstance returns non-null. Every sender first checks
 * connectivity and, without it, reports NO_NETWORK to the callback's onFailure. The main-backend
 * POST and GET methods add identity and session headers to the shared client, sign the parameters
 * with Des3Util, and pass a body whose code is "000" through Des3Util.getResponse to onSuccess.
 * Other codes go to onError, or to UnionPayApplication.checkLogin when the exception field is
 * "105". The partner and UnionPay WeChat senders skip headers and signing and test their own
 * success fields.
 */
package com.torvolia.unionpay.network;

import android.content.Context;
import android.text.TextUtils;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.UnionPayApplication;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.util.Des3Util;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.NetWorkUtil;
import com.torvolia.unionpay.util.PhoneInfoUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http request class
 */
public class AppHttpRequests<T> {
	private static String TAG = AppHttpRequests.class.getSimpleName();

    /**
     * Base for sendHZRRequestPost; the url argument is concatenated directly after it with no
     * separator added.
     */
    private static final String HZR_BASE_URL = "https://www.partner-api.example/tobacco";

    /**
     * Given to setTimeout on both clients, which AsyncHttpClient reads as milliseconds, so 50
     * seconds.
     */
    private final int TIME_OUT = 50 * 1000;

    /**
     * Status that checkNetwork hands to onFailure when no connection is available, together with
     * null headers and a null throwable.
     */
    public static final int NO_NETWORK = 601;
    /**
     * Set once by initAppHttpRequests; until then getInstance returns null.
     */
    private static AppHttpRequests instance = null;

    private static Map<String, String> errorCodeMap = null;

    /**
     * Shared by the main-backend and UnionPay WeChat senders; it carries every header those
     * senders add.
     */
    private AsyncHttpClient client = null;

    /**
     * Separate client for sendHZRRequestPost only, so it never carries the headers added to
     * client.
     */
    private AsyncHttpClient hzrClient = null;


    /**
     * Held by the singleton for as long as it lives; used for connectivity checks, toast messages
     * and string lookups.
     */
    private final Context mContext;
    private PhoneInfoUtil mPhoneInfoUtil;
    /**
     * Starts false, so the udid, os, osversion and appversion headers are added only after
     * setPhoneInfos(true).
     */
    private boolean mPhonePermission=false;
    /**
     * Both clients get the same timeout and have URL encoding turned off, so the url strings
     * callers pass are not encoded by the client.
     */
    private AppHttpRequests(Context context){

        client = new AsyncHttpClient();
        mContext = context;
        mPhoneInfoUtil = PhoneInfoUtil.getInstance(mContext);
        client.setTimeout(TIME_OUT);
        client.setURLEncodingEnabled(false);
        hzrClient = new AsyncHttpClient();
        hzrClient.setTimeout(TIME_OUT);
        hzrClient.setURLEncodingEnabled(false);

    }


    /**
     * Only decides which headers later requests add; passing false does not remove device headers
     * already put on the shared client.
     */
    public void setPhoneInfos(boolean phonePermission) {
        this.mPhonePermission = phonePermission;
    }


    /**
     * Only the first call builds the instance; later calls are ignored, even with a different
     * context.
     */
    public static void initAppHttpRequests(Context context) {
        if (instance == null) {
            instance = new AppHttpRequests(context);
        }
    }


    public static AppHttpRequests getInstance() {
        return instance;
    }


    /**
     * Returns the shared client itself, so headers added through it by any holder also go out on
     * this class's requests.
     */
    public AsyncHttpClient getClient() {
        return client;
    }


    /**
     * All six of these wrappers target HttpContants.BASE_URL_USER with the signed path, and only
     * sendOrderRequestGet uses GET.
     */
    public RequestHandle sendUserRequestPost(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestPost(HttpContants.BASE_URL_USER, url, params, callback);
    }

    public RequestHandle sendGoodsRequestPost(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestPost(HttpContants.BASE_URL_USER, url, params, callback);
    }


    public RequestHandle sendOrderRequestPost(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestPost(HttpContants.BASE_URL_USER, url, params, callback);
    }


    public RequestHandle sendOrderRequestGet(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestGet(HttpContants.BASE_URL_USER, url, params, callback);
    }

    public RequestHandle sendDeliveryRequestPost(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestPost(HttpContants.BASE_URL_USER, url, params, callback);
    }

    public RequestHandle wxPayRequestPost(String url, RequestParams params, AppHttpCallBack callback) {
        return sendRequestPost(HttpContants.BASE_URL_USER, url, params, callback);

    }

    /**
     * 将用&分割的参数转换成map.
     */
    public static Map<String, String> convertResultString2Map(String res) {
        // Returns null for null or blank input. For "a=1&b=x=y&c" the result is a→1 and b→x=y, and
        // c is skipped because it has no '='. A later duplicate key overwrites an earlier one, and
        // values are not URL-decoded.
        Map<String, String> map = null;

        if (res != null && !"".equals(res.trim())) {
            String[] resArray = res.split("&");
            if (resArray.length > 0) {
                map = new HashMap<String, String>(resArray.length);
                for (String arrayStr : resArray) {
                    if (arrayStr != null || !"".equals(arrayStr.trim())) {
                        int index = arrayStr.indexOf("=");
                        // Splits at the first '=' only, so a value may itself contain '='. An
                        // entry like "=v" maps the empty key to "v".
                        if (index > -1) {
                            map.put(arrayStr.substring(0, index), arrayStr.substring(index + 1));
                        }
                    }
                }
            }
        }
        return map;
    }


    /**
     * Returns null without sending when checkNetwork fails; otherwise it returns the handle from
     * client.post. The callback runs later, when the response arrives, and must not be null
     * because every response path calls it without a check.
     */
    public RequestHandle sendRequestPost(final String BASE_URL , final String url, final RequestParams params, final AppHttpCallBack callback) {
        RequestHandle requestHandle = null;
        if (!checkNetwork(true, callback)) {
            return requestHandle;
        }
        RequestParams requestParams;
        // A null params becomes an empty RequestParams, so signing always gets an object.
        if (params == null){
            requestParams = new RequestParams();
        }else {
            requestParams = params;
        }
        // addHeader acts on the shared client, so these headers stay set for every later request,
        // including the UnionPay WeChat calls.
        AppHttpRequests.this.getClient().addHeader("appkey","clouderp-app");
        // Device headers go out only when setPhoneInfos(true) was called and PhoneInfoUtil
        // supplied an instance.
        if(mPhoneInfoUtil!=null&&mPhonePermission) {
            AppHttpRequests.this.getClient().addHeader("udid", mPhoneInfoUtil.getImeiInfo());
            AppHttpRequests.this.getClient().addHeader("os", mPhoneInfoUtil.getOSName());
            AppHttpRequests.this.getClient().addHeader("osversion", "" + mPhoneInfoUtil.getSdkInt());
            AppHttpRequests.this.getClient().addHeader("appversion", mPhoneInfoUtil.getVersionName());
        }
        // userId is added only when AppManager holds a user whose id is non-empty.
        if(AppManager.getUserInfo()!=null&&!TextUtils.isEmpty(AppManager.getUserInfo().getUserId())){
            AppHttpRequests.this.getClient().addHeader("userId",AppManager.getUserInfo().getUserId());
        }
        // usersession is added on every call of this method, whether or not a user is logged in.
        AppHttpRequests.this.getClient().addHeader("usersession",AppManager.getToken());

        // Parameters are logged twice, before and after signing, so the log shows what signParams
        // changed.
        printSendInfo(BASE_URL+url,requestParams,AppManager.getToken());
        // Signing gets the path without the base URL, and its result, not the caller's object, is
        // what gets sent.
        requestParams = Des3Util.signParams(url,requestParams);

        printSendInfo(BASE_URL+url,requestParams,AppManager.getToken());
        requestHandle = client.post(BASE_URL+url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // When the body is null or has no code field, no callback method is called and
                    // the response is only logged.
                    if (response != null && response.has("code")) {
                        String retCode = response.getString("code");

                        // Only "000" counts as success, and the body is decoded by
                        // Des3Util.getResponse with the same path before the callback sees it.
                        if("000".equals(retCode)){
                            try {
                                response=  Des3Util.getResponse(response,url);
                                callback.onSuccess(statusCode, headers, response);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An exception value of "105" calls checkLogin instead of onError, so
                            // the callback hears nothing about that response. Otherwise the
                            // message comes from msg, then from message, and if neither is present
                            // no callback is made.
                            if(response.has("exception") && "105".equals(response.getString("exception"))){
                                UnionPayApplication.checkLogin();
                            }else if (response.has("msg")){
                                String retMsg = response.getString("msg");
                                if (retCode != null && retMsg != null) {
                                    callback.onError(retCode, retMsg);
                                }
                            }else if (response.has("message")){
                                String retMsg = response.getString("message");
                                if (retCode != null && retMsg != null) {
                                    callback.onError(retCode, retMsg);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException while reading fields is printed and ends handling with no
                    // callback.
                    e.printStackTrace();
                }
                // Logs after the callback; on "000" the decoded body is what gets logged, because
                // response was reassigned.
                printResultStatus(statusCode, response,BASE_URL+url);
            }


            // A failure that carries a JSON object body passes that body to the callback
            // unchanged.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                printResultStatus(throwable, statusCode, errorResponse,BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, errorResponse);
            }

            // Text failure bodies are dropped and replaced by an empty JSONObject, so the callback
            // always gets a JSON object here.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                printResultStatus(throwable, statusCode, new JSONObject(), BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());

            }

            // An array failure body is dropped as well, and only an empty JSONObject reaches the
            // callback.
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                printResultStatus(throwable, statusCode, new JSONObject(), BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());
            }
        });


        return requestHandle;
    }



    /**
     * Runs the same network check, headers, signing and logging as sendRequestPost, but sends a
     * GET.
     */
    public RequestHandle sendRequestGet(final String BASE_URL, final String url, final RequestParams params, final AppHttpCallBack callback) {
        RequestHandle requestHandle = null;
        if (!checkNetwork(true, callback)) {
            return requestHandle;
        }
        RequestParams requestParams;
        if (params == null){
            requestParams = new RequestParams();
        }else {
            requestParams = params;
        }

        AppHttpRequests.this.getClient().addHeader("appkey","clouderp-app");
        if(mPhoneInfoUtil!=null&&mPhonePermission) {
            AppHttpRequests.this.getClient().addHeader("udid", mPhoneInfoUtil.getImeiInfo());
            AppHttpRequests.this.getClient().addHeader("os", mPhoneInfoUtil.getOSName());
            AppHttpRequests.this.getClient().addHeader("osversion", "" + mPhoneInfoUtil.getSdkInt());
            AppHttpRequests.this.getClient().addHeader("appversion", mPhoneInfoUtil.getVersionName());
        }
        if(AppManager.getUserInfo()!=null&&!TextUtils.isEmpty(AppManager.getUserInfo().getUserId())){
            AppHttpRequests.this.getClient().addHeader("userId",AppManager.getUserInfo().getUserId());
        }
        AppHttpRequests.this.getClient().addHeader("usersession",AppManager.getToken());

        printSendInfo(BASE_URL+url,requestParams,AppManager.getToken());
        requestParams = Des3Util.signParams(url,requestParams);


        printSendInfo(BASE_URL+url,requestParams,AppManager.getToken());
        // AsyncHttpClient's get puts the signed parameters into the URL's query string instead of
        // a request body.
        requestHandle = client.get(BASE_URL+url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response != null && response.has("code")) {
                        String retCode = response.getString("code");

                        // As in POST, only "000" is decoded and passed to onSuccess.
                        if("000".equals(retCode)){
                            try {
                                response=  Des3Util.getResponse(response,url);
                                callback.onSuccess(statusCode, headers, response);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Unlike the POST path, "msg" is read before the 105 check. If "msg"
                            // is missing, "message" is used instead.
                            String retMsg = response.has("msg") ? response.getString("msg") : response.optString("message", null);
                            if(response.has("exception") && "105".equals(response.getString("exception"))){
                                UnionPayApplication.checkLogin();
                            }else if (retCode != null && retMsg != null) {
                                    callback.onError(retCode, retMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success this logs the decoded body, as the POST path does.
                printResultStatus(statusCode, response,BASE_URL+url);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                printResultStatus(throwable, statusCode, errorResponse,BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                printResultStatus(throwable, statusCode, new JSONObject(), BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());

            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                printResultStatus(throwable, statusCode, new JSONObject(), BASE_URL+url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());
            }
        });

        return requestHandle;
    }

    /**
     * Posts to HZR_BASE_URL on hzrClient with the caller's params as given: no headers, no signing
     * and no response decoding, and a null params is passed on unchanged.
     */
    public RequestHandle sendHZRRequestPost(final String url, final RequestParams params, final AppHttpCallBack callback) {
        RequestHandle requestHandle = null;
        if (!checkNetwork(true, callback)) {
            return requestHandle;
        }
        requestHandle = hzrClient.post(HZR_BASE_URL + url, params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            JSONObject response) {
                        // Unlike the main-backend senders, the result is logged before any
                        // callback runs.
                        printResultStatus(statusCode, response,
                                HZR_BASE_URL + url);
                        if (response != null) {
                            try {
                                // A body without retCode is not reported to the callback at all.
                                if (response.has("retCode")) {
                                    String retCode = response
                                            .getString("retCode");
                                    // Success here is retCode "0". Any other value needs retMsg;
                                    // without it getString throws, the exception is printed, and
                                    // no callback is made.
                                    if ("0".equals(retCode)) {
                                        try {
                                            callback.onSuccess(statusCode,
                                                    headers, response);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String retMsg = response
                                                .getString("retMsg");
                                        if (retCode != null && retMsg != null) {
                                                callback.onError(retCode,
                                                        retMsg);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable throwable, JSONObject errorResponse) {
                        printResultStatus(throwable, statusCode, errorResponse,
                                HZR_BASE_URL + url);
                        callback.onFailure(statusCode, headers, throwable,
                                errorResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString,
                                throwable);
                        printResultStatus(throwable, statusCode,
                                new JSONObject(), HZR_BASE_URL + url);
                        callback.onFailure(statusCode, headers, throwable,
                                new JSONObject());

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                            Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable,
                                errorResponse);
                        printResultStatus(throwable, statusCode,
                                new JSONObject(), HZR_BASE_URL + url);
                        callback.onFailure(statusCode, headers, throwable,
                                new JSONObject());
                    }
                });

        return requestHandle;
    }

    /**
     * 银联微信上传签名特殊处理
     */
    public RequestHandle sendUnipayWxRequestPost(final String url, final RequestParams params, final AppHttpCallBack callback) {
        // Uses the shared client and base URL but does no signing and adds no headers of its own.
        RequestHandle requestHandle = null;
        if (!checkNetwork(true, callback)) {
            return requestHandle;
        }

        // The token argument is null, so the token log line is skipped.
        printSendInfo(HttpContants.BASE_URL_USER + url, params, null);

        requestHandle = client.post(HttpContants.BASE_URL_USER + url, params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                printResultStatus(statusCode, response, HttpContants.BASE_URL_USER + url);

                if (response != null) {
                    try {

                        if (response.has("respCode")) {
                            String retCode = response.getString("respCode");

                            // Success is respCode "10000", and the body reaches onSuccess
                            // undecoded. Any other code needs respMsg; without it the
                            // JSONException path drops the response with no callback.
                            if ("10000".equals(retCode)) {
                                try {
                                    callback.onSuccess(statusCode, headers, response);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String retMsg = response.getString("respMsg");
                                if (retCode != null && retMsg != null) {
                                    callback.onError(retCode, retMsg);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                printResultStatus(throwable, statusCode, errorResponse, HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                printResultStatus(throwable, statusCode, new JSONObject(), HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                printResultStatus(throwable, statusCode, new JSONObject(), HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());
            }
        });

        return requestHandle;
    }

    /**
     * Always uses HttpContants.BASE_URL_USER. Unlike the four-argument GET, it adds no userId
     * header and passes params to signParams without first replacing null.
     */
    public RequestHandle sendRequestGet(final String url, final RequestParams params, final AppHttpCallBack callback) {
        RequestHandle requestHandle = null;
        if (!checkNetwork(true, callback)) {
            return requestHandle;
        }

        AppHttpRequests.this.getClient().addHeader("appkey","clouderp-app");
        if(mPhoneInfoUtil!=null&&mPhonePermission) {
            AppHttpRequests.this.getClient().addHeader("udid", mPhoneInfoUtil.getImeiInfo());
            AppHttpRequests.this.getClient().addHeader("os", mPhoneInfoUtil.getOSName());
            AppHttpRequests.this.getClient().addHeader("osversion", "" + mPhoneInfoUtil.getSdkInt());
            AppHttpRequests.this.getClient().addHeader("appversion", mPhoneInfoUtil.getVersionName());
        }
        AppHttpRequests.this.getClient().addHeader("usersession",AppManager.getToken());

        printSendInfo(HttpContants.BASE_URL_USER+url, params, AppManager.getToken());
        RequestParams requestParams = Des3Util.signParams(url,params);

        printSendInfo(HttpContants.BASE_URL_USER + url,requestParams, AppManager.getToken());
        requestHandle = client.get(HttpContants.BASE_URL_USER + url, requestParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response != null && response.has("code")) {
                        String retCode = response.getString("code");

                        if ("000".equals(retCode)) {
                            try {
                                response=  Des3Util.getResponse(response,url);
                                callback.onSuccess(statusCode, headers, response);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // As in the other GET, "message" is used when "msg" is missing.
                            String retMsg = response.has("msg") ? response.getString("msg") : response.optString("message", null);
                            if(response.has("exception") && "105".equals(response.getString("exception"))){
                                UnionPayApplication.checkLogin();
                            }else if (retCode != null && retMsg != null) {
                                    callback.onError(retCode, retMsg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The decoded body is logged after the callback, as in the other main-backend
                // senders.
                printResultStatus(statusCode, response, HttpContants.BASE_URL_USER + url);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                printResultStatus(throwable, statusCode, errorResponse, HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                printResultStatus(throwable, statusCode, new JSONObject(), HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                printResultStatus(throwable, statusCode, new JSONObject(), HttpContants.BASE_URL_USER + url);
                callback.onFailure(statusCode, headers, throwable, new JSONObject());
            }
        });

        return requestHandle;
    }


    /**
     * Logs the URL and the parameters, and RequestParams.toString includes every parameter value.
     */
    private void printSendInfo(String url, RequestParams params,String token) {
        LogUtil.info("com.torvolia.unionpay", "printSendInfo URL=" + url);
        if (params != null)
            LogUtil.info("com.torvolia.unionpay", "printSendInfo param=" + params.toString());
        // the session token itself is never written to the log
        if (token != null)
            LogUtil.info("com.torvolia.unionpay", "printSendInfo token=<hidden>");
    }


    /**
     * Overload for success paths; with no throwable, the timeout toast can never show.
     */
    private void printResultStatus(int code, JSONObject jsonObject,String url) {
        printResultStatus(null, code, jsonObject,url);
    }


    /**
     * Shows the timeout toast only when the throwable's direct cause is a TimeoutException. A
     * TimeoutException thrown directly, or nested deeper, does not trigger it. A null body skips
     * the response log line.
     */
    private void printResultStatus(Throwable throwable, int code, JSONObject jsonObject,String url) {
        if (throwable!= null && throwable.getCause()!= null && throwable.getCause() instanceof TimeoutException)
            ToastUtil.TextToast(mContext,mContext.getString(R.string.net_connect_time_out));
        if(!TextUtils.isEmpty(url))
            LogUtil.info("com.torvolia.unionpay.url=",url);
        if (jsonObject != null) {
            // For status 200 and body {"code":"000"} the logged line is
            // code=200=,Response={"code":"000"}.
            String result = "code=" + code + "=,Response=" + jsonObject.toString();
            LogUtil.info("com.torvolia.unionpay", result);
        }
    }



    /**
     * Returns true when a connection is available. Otherwise it shows a toast when asked, calls
     * onFailure at once with NO_NETWORK, null headers, a null throwable and an empty JSONObject,
     * and returns false, so the sender returns a null handle. Every sender passes true, so the
     * toast always shows.
     */
    private boolean checkNetwork(boolean needCheckNetworkToast, AppHttpCallBack callback) {
        if (!NetWorkUtil.isNetworkConnected(mContext)) {
            if (needCheckNetworkToast)
                ToastUtil.TextToast(mContext,mContext.getString(R.string.net_connect_no_connect));
            if (callback != null)
                callback.onFailure(NO_NETWORK, null, null, new JSONObject());
            return false;
        } else
            return true;
    }
}
