/*
 * Walks the cashier's payment flows from an order to the pay service's record. Sales come either
 * from the scan screen or from an amount typed in 我要收款, and each lands on Receive_Step1_Acitivity
 * with an "orderid" extra. A tile is then chosen by its tag, which is the pay method minus one:
 * tag 4 is cash (method 5) and tag 0 is WeChat (method 1). Each test then reads the sale and the
 * payment back from server.store by that order id. The @Before hook selects a current shop once
 * per test, and every screen used afterwards depends on it.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 收款: a sale or an amount typed in 我要收款 is taken in cash (with change) or shown the shop's
 * WeChat code; the pay service records each payment and marks the sale paid.
 */
public class TakePaymentTest extends AppTestBase {

    private String shopId;

    @Before
    public void shop() throws Exception {
        shopId = currentShop("13800138002");
    }

    @Test
    public void aSaleIsPaidInCashAndTheChangeShown() throws Exception {
        // The product must exist before the scan, or the scan screen would not find the barcode.
        String seqId = post("/clouderp-prod-rest/api/product/saveProduct", params("shopId", shopId,
                "barCode", "6901028001915", "prodName", "中华(软)", "rtlPrice", "45", "cstPrice", "40")).getString("data");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ScanBarCodeByScannerActivity.class);
        ScanBarCodeByScannerActivity sale = next(host, ScanBarCodeByScannerActivity.class);
        scanGun(sale, "6901028001915");
        // Waits for the product lookup to return and the total to include the 45 retail price.
        waitUntil(() -> ((TextView) sale.findViewById(R.id.byscanner_tv_sumprice)).getText().toString().contains("45"));
        sale.findViewById(R.id.byscanner_btn_checkout).performClick();
        waitUntil(() -> Shadows.shadowOf(sale).peekNextStartedActivity() != null);
        // Checkout saves the sale first and then opens the payment screen, which carries the sale
        // id as "orderid".
        Receive_Step1_Acitivity methods = next(sale, Receive_Step1_Acitivity.class);
        String orderId = methods.getIntent().getStringExtra("orderid");
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the order's UnionPay page as a QR code

        tile(methods, "4").findViewById(R.id.receive1_iv_righttopitem).performClick(); // the cash calculator
        PayByCashActivity cash = next(methods, PayByCashActivity.class);
        GridView keys = (GridView) cash.findViewById(R.id.keybord_gv_gvitem);
        keypad(keys, "200");                       // more than 100 over what is due: not taken
        keypad(keys, "40");                        // less than due: confirm does nothing
        cash.findViewById(R.id.keybord_tv_certain).performClick();
        // Neither rejected entry may start the success screen; the keypad is reset before the
        // valid entry.
        assertNull(Shadows.shadowOf(cash).getNextStartedActivity());
        cash.findViewById(R.id.keybord_tv_reset).performClick();
        // Fifty is due plus less than 100 over, so it is taken.
        keypad(keys, "50");
        cash.findViewById(R.id.keybord_tv_certain).performClick();
        PayByCashSuccessActivity done = next(cash, PayByCashSuccessActivity.class);
        // Change is 50 − 45 = 5.00.
        assertTrue(((TextView) done.findViewById(R.id.paysuc_tv_remoney)).getText().toString().contains("5.00"));

        done.findViewById(R.id.paysuc_tv_okmoney).performClick();
        JSONObject order = server.store.sale(orderId);
        // Confirming sends the payment asynchronously; status "7" marks the sale as paid.
        waitUntil(() -> "7".equals(order.getString("status")));
        // payType "5" is cash, the method behind tile tag 4.
        assertEquals("5", order.getString("payType"));
        JSONObject payment = server.store.paymentOf(orderId);
        // The payment's own orderId is the sale id with "001" appended.
        assertEquals(orderId + "001", payment.getString("orderId"));
        // txnAmt is in cents: 45 yuan is 4500.
        assertEquals(4500, payment.getLong("txnAmt"));
        // The paid sale counts one sale of the scanned good.
        assertEquals(1, server.store.products(shopId).get(seqId).getDouble("sales"), 0);
    }

    @Test
    public void anAmountTypedIn我要收款IsTakenInCash() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, Receive_step2_Activity.class); // 我要收款
        Receive_step2_Activity amount = next(host, Receive_step2_Activity.class);
        GridView keys = (GridView) amount.findViewById(R.id.receive_step2_grid);
        EditText money = (EditText) amount.findViewById(R.id.receive_step2_ed);
        // A lone zero is not an amount, so confirming it only shows a toast.
        keypad(keys, "0");
        amount.findViewById(R.id.receive_step2_tv_ok).performClick();
        waitForToast("请输入正确的金额");
        keypad(keys, "05");
        // After these keys the field is expected to be empty, so the next entry starts blank.
        assertEquals("", money.getText().toString());
        keypad(keys, "120.5");
        assertEquals("120.5", money.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap a second
        amount.findViewById(R.id.receive_step2_tv_ok).performClick();

        Receive_Step1_Acitivity methods = next(amount, Receive_Step1_Acitivity.class);
        String orderId = methods.getIntent().getStringExtra("orderid");
        // Orders for a typed-in amount get an id beginning with "TX", unlike sales from the scan
        // screen.
        assertTrue(orderId.startsWith("TX"));
        tile(methods, "4").performClick();
        PayByCashSuccessActivity done = next(methods, PayByCashSuccessActivity.class);
        done.findViewById(R.id.paysuc_tv_okmoney).performClick();
        waitUntil(() -> server.store.paymentOf(orderId) != null);
        JSONObject payment = server.store.paymentOf(orderId);
        // With no sale behind it, the cash payment itself is recorded with status "7" and
        // payMethod "5".
        assertEquals("7", payment.getString("status"));
        assertEquals("5", payment.getString("payMethod"));
        // 120.5 yuan is 12050 cents.
        assertEquals(12050, payment.getLong("txnAmt"));
    }

    @Test
    public void theShopsWeChatCodeIsShownAndCanBeCancelled() throws Exception {
        // Saves a WeChat receiving code for the shop on the server before the payment screen
        // loads.
        post("/clouderp-shop-rest/api/shop/saveShopReceive", params("shopId", shopId, "type", "WX", "payUrl", "wxp://f2f0shopcode"));
        Receive_Step1_Acitivity methods = receive("30");
        String orderId = methods.getIntent().getStringExtra("orderid");
        // The payment screen copies the server's codes into the local DAO; tile 0 shows the code
        // only once it is there.
        waitUntil(() -> ShopReceiveCodeDaoInstance.getInstance().getShopReceive("WX") != null);

        tile(methods, "0").performClick();
        Receive_Step3_Activity code = next(methods, Receive_Step3_Activity.class);
        // A bitmap on the image view proves the code was rendered as a QR image.
        assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.receive_step3_qrcode_img)).getDrawable()).getBitmap());
        code.findViewById(R.id.receive_step3_cancle_money_tv).performClick();
        // Cancelling on the code screen also finishes the payment screen behind it.
        assertTrue(methods.isFinishing());
        waitUntil(() -> server.store.paymentOf(orderId) != null);
        assertEquals("9", server.store.paymentOf(orderId).getString("status"));   // 已取消
        assertEquals("1", server.store.paymentOf(orderId).getString("payMethod")); // 微信
    }

    @Test
    public void anAmountIsRecordedToTheCent() throws Exception {
        Receive_Step1_Acitivity methods = receive("19.99");
        String orderId = methods.getIntent().getStringExtra("orderid");
        tile(methods, "4").performClick();
        next(methods, PayByCashSuccessActivity.class).findViewById(R.id.paysuc_tv_okmoney).performClick();
        waitUntil(() -> server.store.paymentOf(orderId) != null);
        // 19.99 × 100 as a double is 1998.999…, so the amount must be rounded rather than
        // truncated to reach 1999 cents.
        assertEquals(1999, server.store.paymentOf(orderId).getLong("txnAmt"));
    }
}
