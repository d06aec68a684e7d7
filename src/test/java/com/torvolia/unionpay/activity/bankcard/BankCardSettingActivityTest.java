/*
 * Tests smart-payment settings end to end. The toggles are refused until a card is bound, and the
 * saved settings are read back both from getDkSettings and from a freshly opened screen. open()
 * rebuilds the whole path through 我的银行卡 each time, so every reopen reloads the cards and the
 * settings from the fake server.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 智能支付设置 from 我的银行卡: needs a bound card; automatic and timed card payment are saved for
 * the 新商盟 customer and shown again next time.
 */
public class BankCardSettingActivityTest extends AppTestBase {

    @Test
    public void savesAutoAndTimedPayOnceACardIsBound() throws Exception {
        String mobile = "13800138013";
        signIn(mobile, "003");
        authorizeCgt("110101100001", "123456");

        BankCardSettingActivity activity = open();
        tap(activity.findViewById(R.id.auto_pay_tog));
        // No card is bound yet, so the toggle must only show this prompt and save nothing.
        waitForToast("请先绑定银行卡，在进行该操作");

        JSONObject card = bindCard("110101100001", "6222021234567890123", mobile);
        // The screen is reopened after binding so it loads the new card; the earlier instance
        // still holds the empty card list.
        activity = open();
        tap(activity.findViewById(R.id.auto_pay_tog));
        waitUntil(() -> dialogShows("智能支付"));
        // Index 0 is the automatic-pay setting (type 1) and index 1, read later, the timed one
        // (type 2). The assertions rely on this order in the data array.
        JSONObject auto = post("/clouderp-cgt-order-rest/api/cgt/other/getDkSettings", params("custCode", "110101100001"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("1", auto.getString("type"));
        assertEquals("1", auto.getString("state"));

        // 定时支付: the card and how long before the window closes
        tap(activity.findViewById(R.id.timing_pay_tog));
        Dialog pick = ShadowDialog.getLatestDialog();
        ListView cards = (ListView) pick.findViewById(R.id.my_bank_card_ll);
        // Clicking the first adapter row selects the only bound card, whose bindId must end up in
        // the timed setting.
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        ((EditText) pick.findViewById(R.id.time_tv)).setText("30");
        pick.findViewById(R.id.confirm_tv).performClick();
        // The dialog closes once the save has been answered, so waiting for it orders the read
        // below after the save.
        waitUntil(() -> !pick.isShowing());
        JSONObject timing = post("/clouderp-cgt-order-rest/api/cgt/other/getDkSettings", params("custCode", "110101100001"))
                .getJSONArray("data").getJSONObject(1);
        assertEquals("2", timing.getString("type"));
        assertEquals("30", timing.getString("aheadOfTime"));
        assertEquals(card.getString("bindId"), timing.getString("bindId"));

        BankCardSettingActivity again = open();
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_pay_tog)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.timing_pay_tog)).isChecked());
    }

    /** 我的银行卡's settings row, once the cards and the saved settings are loaded. */
    private static BankCardSettingActivity open() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyBankCardActivity(host);
        final MyBankCardActivity cards = next(host, MyBankCardActivity.class);
        // Each screen shows a dialog while its requests run. Waiting for the latest dialog to
        // close means the data is in before anything is tapped or asserted.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(cards.findViewById(R.id.bank_card_setting_tv));
        BankCardSettingActivity activity = next(cards, BankCardSettingActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }
}
