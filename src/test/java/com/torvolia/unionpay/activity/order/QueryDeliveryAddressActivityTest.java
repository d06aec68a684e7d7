/*
 * Follows a paid order from its detail screen to the courier map and then to the history list on
 * the test server. A courier position is written into the stored order. The detail screen is built
 * from the same status row the server returns for that order. The map must show one marker at the
 * stored position, and the toolbar confirms arrival. Afterwards the history list's swipe menu
 * refuses a second confirmation and opens the comment screen, whose text is saved on the order.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.widget.swipe.SwipeMenuLayout;
import com.torvolia.unionpay.widget.swipe.SwipeMenuView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * 配送: where the courier of a paid order is, confirming its arrival (once), and the delivery
 * comment from the history list's swipe menu.
 */
public class QueryDeliveryAddressActivityTest extends AppTestBase {

    @Test
    public void tracksTheCourierConfirmsArrivalAndComments() throws Exception {
        signIn("13800138011", "003");
        authorizeCgt("110101100001", "123456");
        String coNum = paidCgtOrder("110101100001", "6901028046893", 6);
        // the courier's last reported position
        server.store.cgtOrder(coNum).put("deliverLocation", new JSONObject().put("latitude", 30.5928).put("longitude", 114.3055));
        // The detail screen takes a MyOrder, so the row is fetched from the status endpoint and
        // parsed with the app's Gson.
        JSONObject row = post("/clouderp-cgt-order-rest/api/cgt/other/getCustomerOrderStatus", params("coNum", coNum)).getJSONObject("data");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoMyOrderDetailActivity(host, AppManager.getGson().fromJson(row.toString(), MyOrder.class), "his", "");
        MyOrderDetailActivity detail = next(host, MyOrderDetailActivity.class);

        tap(detail.findViewById(R.id.wuliu_iv));
        QueryDeliveryAddressActivity activity = next(detail, QueryDeliveryAddressActivity.class);
        final MapView map = (MapView) activity.findViewById(R.id.map);
        // Exactly one marker, for the courier; its latitude must match the stored one to within
        // 1e-6.
        waitUntil(() -> map.getMap().getMapScreenMarkers().size() == 1);
        assertEquals(30.5928, map.getMap().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getMenu().performIdentifierAction(R.id.edit_order, 0);
        // The toolbar's edit_order item confirms arrival on this screen.
        waitForToast("已确认到货");
        assertEquals("1", server.store.cgtOrder(coNum).getString("instockFlag"));

        // the history list's swipe menu: 确认到货 once more is refused, 配送评价 is saved
        IntentUtils.gotoMyOrderListActivity(host);
        OrderHistoryActivity history = next(host, OrderHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.swipe_target);
        // Two rows are expected: the history title and the paid order. The wait also needs the
        // order's view holder to exist before its view is read.
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        SwipeMenuLayout swipeRow = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(1).itemView;
        ViewGroup menu = null;
        // The row holds more than one SwipeMenuView; the one with children is the menu with
        // buttons, and the loop keeps the last such child.
        for (int i = 0; i < swipeRow.getChildCount(); i++) {
            if (swipeRow.getChildAt(i) instanceof SwipeMenuView && ((ViewGroup) swipeRow.getChildAt(i)).getChildCount() > 0) {
                menu = (ViewGroup) swipeRow.getChildAt(i);
            }
        }
        // The first button confirms arrival again and is refused because the flag is already set;
        // the second opens the comment screen.
        tap(menu.getChildAt(0));
        waitForToast("该订单已确认到货");
        tap(menu.getChildAt(1));
        HisOrderEvaActivity eva = next(history, HisOrderEvaActivity.class);
        ((EditText) eva.findViewById(R.id.eva_et)).setText("送货准时，态度很好");
        tap(eva.findViewById(R.id.commit_tv));
        waitForToast("评价成功");
        // Saving the comment sets commentFlag to "1" and stores the typed text on the order.
        assertEquals("1", server.store.cgtOrder(coNum).getString("commentFlag"));
        assertEquals("送货准时，态度很好", server.store.cgtOrder(coNum).getString("comment"));
    }
}
