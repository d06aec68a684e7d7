/*
 * Checks the 销售单 and 入库单 lists and their detail screens against data the test puts on the server:
 * sales by the owner and a cashier, plus one stock-in. @Before opens a shop with two goods. Each
 * test signs in the right user before selling, because the cashier's list holds only the sales
 * made under his sign-in. The dashboard is then opened, and the test waits for the adapter to
 * reach its expected count before reading rows.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v7.widget.RecyclerView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torvolia.unionpay.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * 销售单 / 入库单: the shop's sales and stock-ins, newest first, ten at a time, each with its goods;
 * an owner sees the whole shop's, a cashier his own.
 */
public class SaleslistActivityTest extends StoreManagerTestBase {

    private String shopId;
    private String ownerId;
    private JSONObject water;

    @Before
    public void shopWithGoods() throws Exception {
        shopId = openShop("13800138061", "鑫鑫便利店", 26.58, 106.71);
        ownerId = server.store.userByMobile("13800138061").getString("userId");
        good(shopId, "6901028001915", "中华(软)", "45", "40", 20);
        // water is kept so its record can go into the stock-in's prodList.
        water = good(shopId, "6920202888883", "矿泉水", "2", "1.2", 50);
    }

    @Test
    public void theOwnerReadsTheSalesAndStockInsWithTheirGoods() throws Exception {
        hire(shopId, "13800138062", "003002");
        // The owner's sale: 2 × 45 + 3 × 2 = 96.00.
        String first = sell(shopId, "6901028001915", "2", "45", "6920202888883", "3", "2");
        signIn("13800138062", "003");
        // The cashier's sale: 4 × 2 = 8.00.
        sell(shopId, "6920202888883", "4", "2");
        // The owner signs back in so the stock-in is posted as the owner.
        signIn("13800138061", "003");
        post("/clouderp-shop-rest/api/shop/saveInstock", params("shopId", shopId, "totalPrice", "12",
                "prodList", new JSONArray().put(new JSONObject(water.toString()).put("quantity", 10)).toString()));
        useShop(ownerId, shopId);
        StoreManagerActivity manager = dashboard(shopId);

        manager.findViewById(R.id.sales_list).performClick();
        SaleslistActivity sales = next(manager, SaleslistActivity.class);
        RecyclerView list = (RecyclerView) sales.findViewById(R.id.swipe_target);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Newest first, so row 0 is the cashier's 8.00 sale, showing his mobile and the payment
        // kind, and row 1 is the owner's 96.00.
        assertEquals("收银员：13800138062  现金", text(row(list, 0), R.id.sale_per));
        assertEquals("8.00", text(row(list, 0), R.id.sale_monely));
        assertEquals("96.00", text(row(list, 1), R.id.sale_monely));
        click(row(list, 1), "96.00");
        SalesOrderDetealActivity sale = next(sales, SalesOrderDetealActivity.class);
        assertEquals(first, text(sale, R.id.order_numTv));
        // The goods load after the detail opens, so the test waits for the count line.
        waitUntil(() -> "共2件商品".equals(text(sale, R.id.sale_num)));
        assertEquals("96.00", text(sale, R.id.pay_money));
        assertEquals(2, ((RecyclerView) sale.findViewById(R.id.recycleView)).getAdapter().getItemCount());

        // The stock-in list reuses SaleslistActivity, and its toolbar title tells which list it
        // is.
        manager.findViewById(R.id.inventory_list).performClick();
        SaleslistActivity stockIns = next(manager, SaleslistActivity.class);
        assertEquals("入库单", text(stockIns, R.id.toolbar_title));
        RecyclerView inList = (RecyclerView) stockIns.findViewById(R.id.swipe_target);
        waitUntil(() -> inList.getAdapter().getItemCount() == 1);
        // The row is found by the stock-in's totalPrice of 12.
        click(row(inList, 0), "12.00");
        OrderDetealsActivity stockIn = next(stockIns, OrderDetealsActivity.class);
        assertEquals("入库单号", text(stockIn, R.id.order_num));
        waitUntil(() -> "共1件商品".equals(text(stockIn, R.id.sale_num)));
    }

    @Test
    public void aCashierSeesHisOwnSalesTenAtATime() throws Exception {
        String cashierId = hire(shopId, "13800138062", "003002");
        sell(shopId, "6901028001915", "1", "45");         // the owner's
        signIn("13800138062", "003");
        for (int i = 0; i < 12; i++) {
            sell(shopId, "6920202888883", "1", "2");
        }
        useShop(cashierId, shopId);
        StoreManagerActivity manager = dashboard(shopId);
        manager.findViewById(R.id.sales_list).performClick();
        SaleslistActivity sales = next(manager, SaleslistActivity.class);
        RecyclerView list = (RecyclerView) sales.findViewById(R.id.swipe_target);
        // The first page holds ten of the cashier's twelve sales. The owner's sale is never
        // counted for him.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        SwipeToLoadLayout more = (SwipeToLoadLayout) sales.findViewById(R.id.swipeToLoadLayout);
        // Setting loading-more runs the list's load-more, as a pull-up would.
        more.setLoadingMore(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        more.setLoadingMore(true);
        // A third page has nothing, so a toast shows and the count stays at 12.
        waitForToast("没有更多数据了");
        assertEquals(12, list.getAdapter().getItemCount());
        // The last row is the cashier's oldest sale, 2.00, not the owner's 45.00.
        assertEquals("2.00", text(row(list, 11), R.id.sale_monely));
    }
}
