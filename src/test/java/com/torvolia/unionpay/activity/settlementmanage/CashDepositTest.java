/*
 * Covers the cash deposit screen under settlement, and the deposit records list. The first test
 * seeds a deposit from yesterday and a cash payment from today on the server. It then checks the
 * amounts the screen fills in, the balance it works out, the saved deposit and the newest record's
 * row. The second test leaves the screen while the server is held, then lets the reply arrive and
 * checks that the destroyed screen survives it.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 现金缴存: today's takings by pay method and yesterday's balance are filled in, the cash
 * handed in leaves the balance, and 缴存记录 lists the deposits, newest first.
 */
public class CashDepositTest extends AppTestBase {

    /**
     * Base path of the shop service.
     */
    private static final String SHOP = "/clouderp-shop-rest/api/shop/";

    @Test
    public void theCashHandedInIsRecordedWithTheBalanceLeft() throws Exception {
        // Both tests work in this user's current shop.
        String shopId = currentShop("13800138005");
        // yesterday's deposit left 20 in the till; today 120.5 was taken in cash
        post(SHOP + "saveShopSaleAmt", params("shopId", shopId, "cashAmt", "80", "handInCash", "60", "surplus", "20"));
        // Yesterday's date, formatted the way the deposit stores it: now minus 86 400 000 ms, that
        // is 24 hours.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(System.currentTimeMillis() - 86400000L));
        // Moves the seeded deposit to yesterday, so its surplus of 20 becomes yesterday's balance.
        server.store.depositsOf(shopId).getJSONObject(0).put("stateDate", yesterday);
        // Records today's cash payment: type "7", 12050 cents, which is 120.50 yuan.
        post("/clouderp-pay-rest/api/pay/getQrCode", params("shopId", shopId, "orderId", "TX1001", "oriOrderId", "TX1",
                "type", "7", "txnAmt", "12050"));

        SettlementManager settlement = settlement();
        settlement.findViewById(R.id.stmanage_ll_savecash).performClick();
        SaveCashActivity deposit = next(settlement, SaveCashActivity.class);
        // The cash field is filled asynchronously from the server's takings.
        waitUntil(() -> "120.50".equals(text(deposit, R.id.et_cash)));
        assertEquals("现金：120.50元", text(deposit, R.id.tv_cash));
        // Yesterday's balance is shown from the earlier deposit's surplus of 20.
        assertEquals("￥ 20.0", text(deposit, R.id.tv_yesterdayjiecun));
        assertEquals("微信：0元", text(deposit, R.id.tv_wx));
        ((EditText) deposit.findViewById(R.id.tv_totalamt)).setText("100");
        ((EditText) deposit.findViewById(R.id.et_remark)).setText("交班");
        // The balance left is 20 + 120.50 − 100 handed in = 40.50.
        assertEquals("￥40.50", text(deposit, R.id.tv_jiecun));
        deposit.findViewById(R.id.tv_sub_register).performClick();
        waitForToast("缴存成功");
        assertTrue(deposit.isFinishing());
        // Index 1, because index 0 is the seeded deposit.
        JSONObject saved = server.store.depositsOf(shopId).getJSONObject(1);
        assertEquals(120.5, saved.getDouble("cashAmt"), 0);
        // The total equals the cash, since only cash was taken today.
        assertEquals(120.5, saved.getDouble("totalAmt"), 0);
        assertEquals(100, saved.getDouble("handInCash"), 0);
        assertEquals(40.5, saved.getDouble("surplus"), 0);
        assertEquals("交班", saved.getString("remark"));

        settlement.findViewById(R.id.stmanage_ll_savecashhis).performClick();
        SaveCashListActivity records = next(settlement, SaveCashListActivity.class);
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.swipe_target);
        // The seeded deposit and the new one.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Creates and binds a holder for position 0 by hand, because the RecyclerView is not laid
        // out here.
        RecyclerView.ViewHolder newest = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(newest, 0);
        // Position 0 is the newest deposit: 100 handed in out of 120.50 in cash.
        assertNotNull(find(newest.itemView, "￥100.00"));
        assertNotNull(find(newest.itemView, "120.50元"));
    }

    @Test
    public void leavingBeforeTheAmountsArriveIsNoCrash() throws Exception {
        String shopId = currentShop("13800138005");
        // Opens settlement and taps deposit, which starts the screen's request for the amounts.
        SettlementManager settlement = settlement();
        settlement.findViewById(R.id.stmanage_ll_savecash).performClick();
        ActivityController<SaveCashActivity> deposit;
        synchronized (server.store) { // the server answers only once the user has left
            // The deposit screen is built from the intent settlement started, and set up so that
            // it sends its request.
            deposit = Robolectric.buildActivity(SaveCashActivity.class, Shadows.shadowOf(settlement).getNextStartedActivity()).setup();
            // The screen is destroyed while the server still holds its reply.
            deposit.pause().stop().destroy();
        }
        // the app's requests go one at a time: this one is answered after the screen's own
        post(SHOP + "getShopSaleAmt", params("shopId", shopId));
        // Delivers the queued reply to the destroyed screen; the test fails if that throws.
        ShadowLooper.idleMainLooper();
        // The screen must still be destroyed.
        assertTrue(deposit.get().isDestroyed());
    }

    /** 结算 as Discover's tile opens it. */
    private static SettlementManager settlement() {
        // A bare activity stands in for the launching screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, SettlementManager.class);
        return next(host, SettlementManager.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
