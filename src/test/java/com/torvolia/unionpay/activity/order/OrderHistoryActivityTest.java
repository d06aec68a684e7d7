/*
 * Checks the order history screen, opened as from its tile, against orders seeded on the test
 * server. Its list mixes title rows with order rows: the current unpaid order sits under the first
 * title and paid orders under the second. One test checks the order and content of the four rows.
 * Another swipes every row and taps the menus to see that only a paid order's menu acts. The last
 * signs in without authorization and expects the prompt.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderHistoryAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 历史订单: the current period's unpaid order first, then the paid orders; without an authorized
 * 新商盟 account the user is asked for it.
 */
public class OrderHistoryActivityTest extends AppTestBase {

    private static final String CUST = "110101100001";

    @Test
    public void listsTheUnpaidCurrentOrderAndThePaidOnes() throws Exception {
        signIn("13800138008", "003");
        authorizeCgt(CUST, "123456");
        String paid = paidCgtOrder(CUST, "6901028211890", 10);
        // A second, unpaid order for the same customer becomes the current period's order.
        String current = cgtOrder(CUST, "6901028118170", 5).getString("coNum");

        OrderHistoryActivity activity = open();
        final OrderHistoryAdapter adapter = (OrderHistoryAdapter) ((RecyclerView) activity.findViewById(R.id.swipe_target)).getAdapter();
        // Four rows: a title, the unpaid order, a title, then the paid order. The unpaid row
        // carries an OrderDetail and the paid row a history item.
        waitUntil(() -> adapter.getItemCount() == 4);
        assertEquals("待支付订单", adapter.getItem(0).getTitle());
        assertEquals(current, adapter.getItem(1).getOrderDetail().getCoNum());
        assertEquals("历史订单", adapter.getItem(2).getTitle());
        assertEquals(paid, adapter.getItem(3).getHistoryItem().getCoNum());
        assertEquals(10, adapter.getItem(3).getHistoryItem().getQty());
    }

    /** Title rows have no menu and the unpaid order no history item: swiping them or tapping its menu does nothing; a paid order's menu acts. */
    @Test
    public void swipesEveryRowAndConfirmsArrivalOfAPaidOrder() throws Exception {
        signIn("13800138010", "003");
        authorizeCgt(CUST, "123456");
        String paid = paidCgtOrder(CUST, "6901028211890", 10);
        cgtOrder(CUST, "6901028118170", 5);

        OrderHistoryActivity activity = open();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Both counts are awaited so every row has a laid-out view for findViewByPosition below.
        waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        for (int position = 0; position < 4; position++) {
            swipeLeft(list, list.getLayoutManager().findViewByPosition(position));
        }
        click(list.getLayoutManager().findViewByPosition(1), "确认到货");
        click(list.getLayoutManager().findViewByPosition(1), "配送评价");
        // Row 1 is the unpaid order; neither of its menu entries starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(list.getLayoutManager().findViewByPosition(3), "确认到货");
        waitForToast("已确认到货");
        // Confirming arrival sets the paid order's instockFlag to "1" on the server.
        assertEquals("1", server.store.cgtOrder(paid).getString("instockFlag"));
    }

    @Test
    public void asksForTheAuthorizationFirst() throws Exception {
        signIn("13800138009", "003");
        // authorizeCgt is not called here, so the screen has no authorized account to load orders
        // for.
        open();
        waitForToast("用户未授权新商盟");
    }

    /** As the 历史订单 tile opens it. */
    private static OrderHistoryActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyOrderListActivity(host);
        return next(host, OrderHistoryActivity.class);
    }
}
