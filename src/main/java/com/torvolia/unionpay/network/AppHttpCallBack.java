/*
 * Result callback for AppHttpRequests. onSuccess gets accepted bodies, onError gets
 * server-reported codes, and onFailure gets transport failures or no network.
 */
package com.torvolia.unionpay.network;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * app http request callback class
 */
public interface AppHttpCallBack {

    void onSuccess(int statusCode, Header[] headers, JSONObject responseGoods) throws InterruptedException;

    void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse);

    void onError(String retCode, String retMsg);

}
