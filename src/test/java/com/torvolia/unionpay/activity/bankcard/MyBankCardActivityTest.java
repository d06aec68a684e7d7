package com.torvolia.unionpay.activity.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MyBankCardAdapter;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;
import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * 我的银行卡 lists the cards the pay service holds for the signed-in user's 新商盟 customer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBankCardActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        HttpContants.BASE_URL_USER = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheCardsBoundForTheUser() throws Exception {
        // signed in as the login flow leaves it: token and ClientUser in AppManager
        String mobile = "13800138000";
        JSONObject user = server.store.register(mobile, "003");
        AppManager.putToken(server.store.signIn(user));
        AppManager.putUserInfo(AppManager.getGson().fromJson(user.toString(), ClientUser.class));
        AppManager.putLoginAccount(user.getString("userId"));
        // the authorised 新商盟 customer, as C:order/getCust leaves it
        CgtCustInfo cust = AppManager.getGson().fromJson("{\"custCode\":\"110101100001\"}", CgtCustInfo.class);
        AppManager.putCgtCustInfo(cust);

        // two cards bound through the pay service with the SMS code it sent
        String merId = post(HttpContants.GET_MERCHANT, params("custCode", cust.getCustCode())).getJSONObject("data").getString("merchantCode");
        bind(merId, cust.getCustCode(), "6222021234567890123", mobile);
        bind(merId, cust.getCustCode(), "6217001234567890456", mobile);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyBankCardActivity(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class, started).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.my_bank_card_lv);
        MyBankCardAdapter adapter = (MyBankCardAdapter) list.getAdapter();
        loopUntil(adapter);
        assertEquals(2, adapter.getCount());
        assertEquals("中国工商银行", adapter.getmData().get(0).getBankName());
        assertEquals("0123", adapter.getmData().get(0).getLast4());
        assertEquals("中国建设银行", adapter.getmData().get(1).getBankName());
        assertEquals("0456", adapter.getmData().get(1).getLast4());
    }

    private void bind(String merId, String custCode, String accNo, String mobile) throws Exception {
        String code = server.store.sendSms(mobile);
        post("/clouderp-pay-rest/api/pay/bindBankCard", params("merId", merId, "customerId", custCode, "name", "张三",
                "certCode", "110101199001011234", "accNo", accNo, "nbr", mobile, "smsCode", code, "merOrderId", "BK1"));
    }

    private static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /** A request through the app's own client; waits for its reply on the main looper. */
    private static JSONObject post(String url, RequestParams params) throws InterruptedException {
        final JSONObject[] reply = new JSONObject[1];
        final String[] error = new String[1];
        AppHttpRequests.getInstance().sendOrderRequestPost(url, params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                reply[0] = response;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                error[0] = "failure " + statusCode;
            }

            @Override
            public void onError(String retCode, String retMsg) {
                error[0] = retCode + " " + retMsg;
            }
        });
        for (long end = System.currentTimeMillis() + 10000; reply[0] == null && error[0] == null && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (error[0] != null) {
            fail(url + ": " + error[0]);
        }
        assertNotNull(url + " gave no reply", reply[0]);
        return reply[0];
    }

    private static void loopUntil(MyBankCardAdapter adapter) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; adapter.getCount() == 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
