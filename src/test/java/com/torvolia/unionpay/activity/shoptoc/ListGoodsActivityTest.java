/*
 * Walks a customer from a shop's detail screen through the goods list, the cart and checkout, and
 * checks the order and stock the in-test server stores. In the first test the three screens share
 * one selection: two taps in the list give the cart one line of two bottles, and the cart's plus
 * and minus buttons change that line's total. The pay screen creates an order only once a delivery
 * address exists. The second test starts the goods list under an ActivityController so the cart's
 * intent back to it can be delivered to the same instance with newIntent.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.greendao.dblib.bean.NearbyShops;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer puts two bottles of a shop's water into the cart and orders them to his delivery
 * address: the shop gets the order, its stock goes down. Without an address there is no order.
 */
public class ListGoodsActivityTest extends AppTestBase {

    @Test
    public void aCustomerOrdersGoodsToHisAddress() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        // The price of 2.50 and the stock of 10 are what the totals and the stock check below
        // assert against.
        JSONObject water = good(shopId, "6901234567890", "矿泉水", "2.50", "1.20", 10);
        String customerId = signIn("13800000002", "001").getString("userId");
        // The detail screen takes the shop as a NearbyShops extra, so the server's getShopInfo
        // reply is turned into one with the app's own Gson.
        NearbyShops shop = AppManager.getGson().fromJson(post("/clouderp-shop-rest/api/shop/getShopInfo",
                params("shopId", shopId)).getJSONObject("data").toString(), NearbyShops.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoShopDetailActivity(host, shopId, shop);
        ShopDetailActivity detail = next(host, ShopDetailActivity.class);

        detail.findViewById(R.id.shopdetail_tv_promt).performClick();
        ListGoodsActivity goods = next(detail, ListGoodsActivity.class);
        goods.findViewById(R.id.compelete).performClick();
        // With nothing chosen, finishing the list only shows this toast.
        waitForToast("请添加商品");
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.recycler_view);
        // Waits for the list to hold the one product before tapping its row.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && find(list, "矿泉水") != null);
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sale_add).performClick();
            // Lets delayed main-thread work from each tap run before the next tap and before the
            // total is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Two bottles at 2.50 give 5.00.
        assertEquals("￥5.00", text(goods, R.id.money));
        goods.findViewById(R.id.compelete).performClick();
        PromtGoodsActivity cart = next(goods, PromtGoodsActivity.class);
        assertEquals("已选商品:1种", text(cart, R.id.cgt_cata_tv));
        View row = ((RecyclerView) cart.findViewById(R.id.list)).findViewHolderForAdapterPosition(0).itemView;
        View quantity = row.findViewById(R.id.num_edit_text);
        TextView rowTotal = (TextView) row.findViewById(R.id.pro_price);
        tap(quantity.findViewById(R.id.num_add_tv));
        assertEquals("￥7.50", rowTotal.getText().toString());
        tap(quantity.findViewById(R.id.num_dec_tv));
        assertEquals("￥5.00", rowTotal.getText().toString());

        cart.findViewById(R.id.compelete).performClick();
        ShopPayActivity pay = next(cart, ShopPayActivity.class);
        pay.findViewById(R.id.pay_btn).performClick();
        waitForToast("请先添加收货人信息");
        // Without an address no order is created, so orderId stays null.
        assertNull(pay.orderId);

        // The address is saved straight to the server as the default; the cart is then tapped
        // again so a new pay screen loads it.
        post("/clouderp-shop-rest/api/shop/saveUserDeliveryAddress", params("userName", "李四", "mobile", "13800000002",
                "address", "贵州省贵阳市南明区翠微巷8号", "defaultFlag", "1"));
        cart.findViewById(R.id.compelete).performClick();
        ShopPayActivity payNow = next(cart, ShopPayActivity.class);
        waitUntil(() -> "收货人：李四".equals(text(payNow, R.id.shoppay_tv_username)));
        payNow.findViewById(R.id.pay_btn).performClick();
        waitForToast("生成订单成功");
        assertTrue(payNow.isFinishing());
        // A successful order closes the pay screen and the goods list behind it.
        assertTrue(goods.isFinishing());

        JSONObject order = server.store.sale(payNow.orderId);
        assertEquals("2", order.getString("type"));
        assertEquals(customerId, order.getString("userId"));
        assertEquals("贵州省贵阳市南明区翠微巷8号", order.getString("customerAddress"));
        // The amount is 2 × 2.50 = 5.00, and the stock drops from 10 by 2 to 8.
        assertEquals("5.00", order.getString("amt"));
        assertEquals(8, server.store.products(shopId).get(water.getString("seqId")).getInt("stock"));
    }

    @Test
    public void theCartsButtonGoesBackToTheGoodsListEmptied() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        good(shopId, "6901234567890", "矿泉水", "2.50", "1.20", 10);
        signIn("13800000002", "001");
        NearbyShops shop = AppManager.getGson().fromJson(post("/clouderp-shop-rest/api/shop/getShopInfo",
                params("shopId", shopId)).getJSONObject("data").toString(), NearbyShops.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoListGoodsActivity(host, shopId, shop);
        // The controller is kept so the intent the cart sends later can be delivered to this same
        // instance.
        ActivityController<ListGoodsActivity> opened = Robolectric.buildActivity(ListGoodsActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ListGoodsActivity goods = opened.get();
        RecyclerView list = (RecyclerView) goods.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sale_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        goods.findViewById(R.id.compelete).performClick();
        PromtGoodsActivity cart = next(goods, PromtGoodsActivity.class);

        // The cart's car action starts an intent back to the goods list.
        cart.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_car, 0);
        Intent back = shadowOf(cart).getNextStartedActivity();
        // the open list takes the intent (onNewIntent) instead of a new, empty screen
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, goods.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        opened.newIntent(back);
        // After the new intent the list shows nothing chosen: a total of 0.00 and zero kinds.
        assertEquals("￥0.00", text(goods, R.id.money));
        assertEquals("已选商品:0种", text(goods, R.id.cgt_cata_tv));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
