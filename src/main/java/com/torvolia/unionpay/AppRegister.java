/*
 * Broadcast receiver that, on any intent it receives, creates a WeChat API object for the given
 * context and registers it under Constants.WXAPP_ID.
 */
package com.torvolia.unionpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp(Constants.WXAPP_ID);
    }
}
