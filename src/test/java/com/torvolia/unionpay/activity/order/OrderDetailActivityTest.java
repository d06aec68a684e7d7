/*
 * Exercises the order detail screen with a cart handed over through IntentUtils, as the ordering
 * screen would, against a test server whose store the tests seed and inspect. The first test moves
 * the customer's ordering window. While the window is shut, submission is refused; once it opens,
 * the server saves the order cut to the product limit, and the cut dialog leads to payment under
 * the saved order's number. The second test edits a saved order, checks that the server updates it
 * in place, and then deletes it from the toolbar menu.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 提交订单: only once the customer's ordering window has opened; the company cuts a line over its
 * limit, which the cut dialog shows before payment. A saved order can be changed or deleted.
 */
public class OrderDetailActivityTest extends AppTestBase {

    private static final String CUST = "110101100001";
    /**
     * One day in milliseconds, used to place the ordering window's bounds relative to now.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void submitsOnlyInTheWindowAndShowsTheCut() throws Exception {
        signIn("13800138005", "003");
        authorizeCgt(CUST, "123456");
        // 25 条 of 玉溪(软) (limit 20), as the order screen hands the cart on
        OrderItem item = new OrderItem();
        item.setProductCode("6901028118170");
        item.setProductName("玉溪(软)");
        item.setPrice(220);
        item.setOrdQty(25);
        item.setReqQty(25);
        item.setVfyQty(25);
        OrderDetail cart = new OrderDetail();
        cart.setCustCode(CUST);
        cart.setOrdQtySum(25);
        cart.setVfyQtySum(25);
        cart.setOrdAmtSum(5500);
        cart.setItems(Collections.singletonList(item));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoOrderDetailActivity(host, cart, 1);
        OrderDetailActivity activity = next(host, OrderDetailActivity.class);

        // The window opens (26 × 60 + 30) × 60 + 30 = 95,430 seconds from now. A few seconds spent
        // before the tap still leave at least 1 day, 2 hours and 30 minutes, as the toast expects.
        long begin = System.currentTimeMillis() + ((26 * 60 + 30) * 60 + 30) * 1000L;
        server.store.setOrderWindow(CUST, begin, begin + 3 * DAY);
        tap(activity.findViewById(R.id.order_pay_tv));
        waitForToast("1天2小时30分后可订烟");
        // While the window is shut, no order is saved on the server.
        assertTrue(server.store.cgtOrdersOf(CUST).isEmpty());

        // The window now opened a day ago and closes in three days, so submission goes through.
        server.store.setOrderWindow(CUST, System.currentTimeMillis() - DAY, System.currentTimeMillis() + 3 * DAY);
        tap(activity.findViewById(R.id.order_pay_tv));
        // The wait looks for a dialog that has a pay button, since the latest dialog may at first
        // be a different one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.pay_tv) != null);
        Dialog cut = ShadowDialog.getLatestDialog();
        // The cut dialog shows the requested 25 beside the 20 kept after the cut.
        assertEquals("25", ((TextView) cut.findViewById(R.id.ord_vyf_sum_tv)).getText().toString());
        assertEquals("20", ((TextView) cut.findViewById(R.id.ord_net_sum_tv)).getText().toString());
        List<JSONObject> saved = server.store.cgtOrdersOf(CUST);
        assertEquals(1, saved.size());
        assertEquals(20, saved.get(0).getInt("ordQtySum"));
        // Before the pay button is tapped, the saved order already holds the cut quantity and is
        // still unpaid ("0").
        assertEquals("0", saved.get(0).getString("pmtStatus"));

        tap(cut.findViewById(R.id.pay_tv));
        PayConfirmActivity pay = next(activity, PayConfirmActivity.class);
        // The pay screen gets the order under the number the server gave it.
        assertEquals(saved.get(0).getString("coNum"), ((OrderDetail) pay.getIntent().getSerializableExtra("OrderDetail")).getCoNum());
    }

    @Test
    public void updatesAndDeletesTheSavedOrder() throws Exception {
        signIn("13800138006", "003");
        authorizeCgt(CUST, "123456");
        // cgtOrder saves an order of 10 cartons directly on the server and returns the stored
        // record.
        JSONObject saved = cgtOrder(CUST, "6901028211890", 10);
        // the saved order edited to 12 条, as the order screen hands it on again
        OrderDetail order = AppManager.getGson().fromJson(saved.toString(), OrderDetail.class);
        order.getItems().get(0).setOrdQty(12);
        order.getItems().get(0).setVfyQty(12);
        order.setOrdQtySum(12);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoOrderDetailActivity(host, order, 1);
        final OrderDetailActivity activity = next(host, OrderDetailActivity.class);

        // No cut dialog is awaited here; the test waits for the pay screen to be started.
        tap(activity.findViewById(R.id.order_pay_tv));
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, PayConfirmActivity.class);
        // The one order now holds 12 cartons. 960 is 12 at 80 a carton, the same price that makes
        // 10 cartons of this good cost 800 in the payment test.
        assertEquals(12, server.store.cgtOrder(order.getCoNum()).getInt("ordQtySum"));
        assertEquals(960.0, server.store.cgtOrder(order.getCoNum()).getDouble("ordAmtSum"), 0.001);

        ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.action_next, 0);
        // The toolbar's action_next item asks for confirmation before deleting, so the latest
        // dialog is that question.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogShows("确定要删除订单吗？"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the order on the server, finishes the detail screen and reopens the
        // ordering screen.
        waitUntil(activity::isFinishing);
        next(activity, OrderCgtNewActivity.class);
        assertTrue(server.store.cgtOrdersOf(CUST).isEmpty());
    }
}
