/*
 * Binds two cards straight through the pay REST endpoint, without the form, then opens the card
 * list and checks that its adapter shows both in bind order, with bank names and last four digits.
 * The 新商盟 customer is put into AppManager directly, so the list screen can find the customer code.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.app.Activity;
import android.widget.ListView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MyBankCardAdapter;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * 我的银行卡 lists the cards the pay service holds for the signed-in user's 新商盟 customer.
 */
public class MyBankCardActivityTest extends AppTestBase {

    @Test
    public void listsTheCardsBoundForTheUser() throws Exception {
        String mobile = "13800138000";
        signIn(mobile, "003");
        // the authorised 新商盟 customer, as C:order/getCust leaves it
        CgtCustInfo cust = AppManager.getGson().fromJson("{\"custCode\":\"110101100001\"}", CgtCustInfo.class);
        AppManager.putCgtCustInfo(cust);

        // two cards bound through the pay service with the SMS code it sent
        String merId = post(HttpContants.GET_MERCHANT, params("custCode", cust.getCustCode())).getJSONObject("data").getString("merchantCode");
        bind(merId, cust.getCustCode(), "6222021234567890123", mobile);
        bind(merId, cust.getCustCode(), "6217001234567890456", mobile);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyBankCardActivity(host);
        MyBankCardActivity activity = next(host, MyBankCardActivity.class);

        ListView list = (ListView) activity.findViewById(R.id.my_bank_card_lv);
        final MyBankCardAdapter adapter = (MyBankCardAdapter) list.getAdapter();
        // The list loads asynchronously. Waiting for a non-empty adapter and then asserting
        // exactly 2 catches both a missing card and an extra one.
        waitUntil(() -> adapter.getCount() > 0);
        assertEquals(2, adapter.getCount());
        assertEquals("中国工商银行", adapter.getmData().get(0).getBankName());
        assertEquals("0123", adapter.getmData().get(0).getLast4());
        assertEquals("中国建设银行", adapter.getmData().get(1).getBankName());
        assertEquals("0456", adapter.getmData().get(1).getLast4());
    }

    private void bind(String merId, String custCode, String accNo, String mobile) throws Exception {
        // sendSms returns the code the store then accepts for this mobile in the bind request.
        String code = server.store.sendSms(mobile);
        post("/clouderp-pay-rest/api/pay/bindBankCard", params("merId", merId, "customerId", custCode, "name", "张三",
                "certCode", "110101199001011234", "accNo", accNo, "nbr", mobile, "smsCode", code, "merOrderId", "BK1"));
    }
}
