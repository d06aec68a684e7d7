/*
 * Pays a saved order through the card confirmation screen and the SMS screen on the test server. A
 * bound card and a saved order of 10 cartons are seeded, and the order is also put in AppManager
 * as the detail screen leaves it. The flow then goes from the card list to the SMS screen. There,
 * an empty code and a wrong code are both refused without changing the order's payment status. The
 * code the server recorded for the phone then pays the order and opens the success screen.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * 订单支付: pick the bound card, confirm with the SMS code the pay service sends to the card's
 * phone; the order is paid.
 */
public class OrderPayConfirmActivityTest extends AppTestBase {

    private static final String CUST = "110101100001";

    @Test
    public void paysTheOrderWithTheCardAndTheSmsCode() throws Exception {
        String mobile = "13800138007";
        signIn(mobile, "003");
        authorizeCgt(CUST, "123456");
        // The card is bound with the same mobile the user signs in with, so the code is recorded
        // for that mobile and its last four digits are shown.
        bindCard(CUST, "6222021234567890123", mobile);
        JSONObject saved = cgtOrder(CUST, "6901028211890", 10);
        // as the order's detail screen leaves it after saving
        OrderDetail order = AppManager.getGson().fromJson(saved.toString(), OrderDetail.class);
        // The order reaches PayConfirmActivity both through AppManager and through the intent.
        AppManager.putOrderDetailInfo(order);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoPayConfirmActivity(host, order);
        PayConfirmActivity confirm = next(host, PayConfirmActivity.class);
        final ListView cards = (ListView) confirm.findViewById(R.id.my_bank_card_ll);
        waitUntil(() -> cards.getAdapter().getCount() == 1);
        tap(confirm.findViewById(R.id.pay_tv));
        waitUntil(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        OrderPayConfirmActivity activity = next(confirm, OrderPayConfirmActivity.class);
        // "8007" is the last four digits of the mobile the card was bound with.
        assertEquals("8007", ((TextView) activity.findViewById(R.id.phone_last)).getText().toString());

        tap(activity.findViewById(R.id.commit_tv));
        waitForToast("支付密码不能为空");
        tap(activity.findViewById(R.id.get_vyf_code));
        // Waits until the server has issued a code for this mobile.
        waitUntil(() -> server.store.lastSmsCode(mobile) != null);
        EditText code = (EditText) activity.findViewById(R.id.vyf_tv);
        // Whichever of the two fixed codes differs from the issued one is typed, so this code is
        // always wrong.
        code.setText("000000".equals(server.store.lastSmsCode(mobile)) ? "111111" : "000000");
        tap(activity.findViewById(R.id.commit_tv));
        waitForToast("验证码错误");
        // A refused code leaves the order unpaid ("0").
        assertEquals("0", server.store.cgtOrder(order.getCoNum()).getString("pmtStatus"));

        code.setText(server.store.lastSmsCode(mobile));
        tap(activity.findViewById(R.id.commit_tv));
        waitUntil(activity::isFinishing);
        OrderPaySucActivity suc = next(activity, OrderPaySucActivity.class);
        // 800.00 is the total of the 10 saved cartons; after a correct code the server marks the
        // order paid ("1").
        assertEquals("¥800.00", ((TextView) suc.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("1", server.store.cgtOrder(order.getCoNum()).getString("pmtStatus"));
    }
}
