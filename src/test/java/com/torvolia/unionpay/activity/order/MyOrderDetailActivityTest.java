/*
 * Sets up an authorized user with one paid order of a single product at quantity 6. It opens the
 * order history through IntentUtils and taps that order. The detail screen must list the one line
 * and show the 收货 QR dialog. It must also offer 再次订货, which saves a new order with the same
 * product and quantity for this customer before going on to PayConfirmActivity.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.HisOrderDetailItem;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 订单详情: a paid order's lines, the receive QR code, and ordering the same again.
 */
public class MyOrderDetailActivityTest extends AppTestBase {

    private static final String CUST = "110101100001";

    @Test
    public void showsThePaidOrderAndOrdersItAgain() throws Exception {
        signIn("13800138010", "003");
        authorizeCgt(CUST, "123456");
        paidCgtOrder(CUST, "6901028046893", 6);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyOrderListActivity(host);
        OrderHistoryActivity history = next(host, OrderHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.swipe_target);
        // The order is tapped at position 1 of two items. The wait also needs that view holder to
        // be laid out, since findViewHolderForAdapterPosition returns null until it is.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_rl));
        MyOrderDetailActivity activity = next(history, MyOrderDetailActivity.class);

        final ListView lines = (ListView) activity.findViewById(R.id.order_item_lv);
        waitUntil(() -> lines.getAdapter().getCount() == 1);
        HisOrderDetailItem.DataBean line = (HisOrderDetailItem.DataBean) lines.getAdapter().getItem(0);
        assertEquals("利群(新版)", line.getProductName());
        assertEquals(6, line.getQty());

        tap(activity.findViewById(R.id.receive_iv));
        Dialog qr = ShadowDialog.getLatestDialog();
        assertEquals("收货", Shadows.shadowOf(qr).getTitle().toString());
        // Dismissed so that the screen's own 再次订货 button can be tapped next.
        qr.dismiss();

        // 再次订货 saves the same lines as this period's order
        TextView again = (TextView) activity.findViewById(R.id.order_pay_tv);
        assertTrue(again.isShown());
        assertEquals("再次订货", again.getText().toString());
        tap(again);
        // PayConfirmActivity is started after the save, so waiting for a started activity marks
        // the point when the new order is stored.
        waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, PayConfirmActivity.class);
        List<JSONObject> orders = server.store.cgtOrdersOf(CUST);
        // Read as the customer's second order; the first is the one paidCgtOrder created.
        JSONObject line2 = orders.get(1).getJSONArray("items").getJSONObject(0);
        assertEquals("6901028046893", line2.getString("productCode"));
        assertEquals(6, line2.getInt("ordQty"));
    }
}
