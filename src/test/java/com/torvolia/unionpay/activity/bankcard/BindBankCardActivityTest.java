/*
 * Fills the bind-card form as a user would and checks the card the fake pay server stores for the
 * user. openForm authorises the 新商盟 customer and waits for the empty card list before tapping add.
 * fill types the card number one character at a time, so the bank lookup and, for a credit card,
 * the extra fields react. bind reads the SMS code the fake server recorded for the mobile and
 * submits the form with it.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * 绑定银行卡 from 我的银行卡: the bank is looked up from the card number, the pay service sends a
 * code to the phone and binds the card for the 新商盟 customer.
 */
public class BindBankCardActivityTest extends AppTestBase {

    @Test
    public void bindsTheCardWithTheSmsCode() throws Exception {
        String mobile = "13800138012";
        String userId = signIn(mobile, "003").getString("userId");
        BindBankCardActivity activity = openForm();

        // With the form still empty, asking for a code must be refused before any SMS is sent.
        tap(activity.findViewById(R.id.bindbankcard_phonenum_getverifycode_tv));
        waitForToast("请完善信息");

        fill(activity, "6222021234567890123");
        final TextView bank = (TextView) activity.findViewById(R.id.bindbankcard_cardname_ed);
        // The bank name comes from a lookup on the card number, so the test waits for it instead
        // of reading it at once.
        waitUntil(() -> "中国工商银行".equals(bank.getText().toString()));
        bind(activity, mobile);

        BindSucActivity suc = next(activity, BindSucActivity.class);
        assertEquals("我要订货", ((TextView) suc.findViewById(R.id.bindcardsuc_bind_continuepay)).getText().toString());
        JSONArray bound = server.store.bankCards(userId);
        assertEquals(1, bound.length());
        // The store keeps the last four digits; 6222021234567890123 ends in 0123.
        assertEquals("0123", bound.getJSONObject(0).getString("last4"));
        assertEquals("110101100001", bound.getJSONObject(0).getString("customerId"));
    }

    /** A credit card also takes the security code and the expiry, typed as month and year, sent as year and month. */
    @Test
    public void bindsACreditCardWithItsExpiry() throws Exception {
        String mobile = "13800138013";
        String userId = signIn(mobile, "003").getString("userId");
        BindBankCardActivity activity = openForm();
        fill(activity, "4367421234567890");
        // This number, unlike the debit one, makes the expiry row appear, and the security code
        // and expiry are filled only once it shows.
        waitUntil(() -> activity.findViewById(R.id.bindbankcard_carddate_rl).getVisibility() == android.view.View.VISIBLE);
        ((EditText) activity.findViewById(R.id.bindbankcard_checkynum_ed)).setText("123");
        ((EditText) activity.findViewById(R.id.bindbankcard_carddate_ed)).setText("0928");
        bind(activity, mobile);
        // The expiry is typed month first as 0928 and sent year first: 28 then 09 gives 2809.
        assertEquals("2809", server.store.bankCards(userId).getJSONObject(0).getString("expireDate"));
    }

    /** 我的银行卡 of the signed-in user, authorized for the 新商盟 customer: its add button opens the form. */
    private static BindBankCardActivity openForm() throws Exception {
        authorizeCgt("110101100001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyBankCardActivity(host);
        final MyBankCardActivity cards = next(host, MyBankCardActivity.class);
        // The empty hint shows once the card list has loaded with no cards, so the add button is
        // tapped on a settled screen.
        waitUntil(() -> cards.findViewById(R.id.empty_tv).getVisibility() == android.view.View.VISIBLE);
        tap(cards.findViewById(R.id.add_bank_card_tv));
        return next(cards, BindBankCardActivity.class);
    }

    /** The holder's name and ID, and the card number typed digit by digit. */
    private static void fill(BindBankCardActivity activity, String cardNumber) {
        ((EditText) activity.findViewById(R.id.bindbankcard_user_ed)).setText("张三");
        ((EditText) activity.findViewById(R.id.bindbankcard_idnum_ed)).setText("110101199001011234");
        EditText cardNo = (EditText) activity.findViewById(R.id.bindbankcard_cardnum_ed);
        // Each append is a separate text change, as typing would be, so watchers on the field see
        // the number grow digit by digit.
        for (char c : cardNumber.toCharArray()) {
            cardNo.append(String.valueOf(c));
        }
    }

    /** The phone gets the code the pay service sends; with it typed in, 绑定 binds the card. */
    private void bind(BindBankCardActivity activity, String mobile) throws Exception {
        ((EditText) activity.findViewById(R.id.bindbankcard_phonenum_ed)).setText(mobile);
        tap(activity.findViewById(R.id.bindbankcard_phonenum_getverifycode_tv));
        // The code exists only after the request reaches the fake server, so the test polls for it
        // before typing it in.
        waitUntil(() -> server.store.lastSmsCode(mobile) != null);
        ((EditText) activity.findViewById(R.id.bindbankcard_verifynum_ed)).setText(server.store.lastSmsCode(mobile));
        tap(activity.findViewById(R.id.bindbankcard_bind_btn));
        waitForToast("绑定成功");
    }
}
