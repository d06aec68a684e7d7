/*
 * Walks 店铺管理 from an applied-only account to switching shops, checking PreferenceManager's current
 * shop id at each step. The test applies for a shop through the saveShopInfo API, so 店铺管理 shows
 * the application notice. It then opens an approved shop for the same user, so the entry opens the
 * dashboard. From the dashboard's toolbar, 切换店铺 lists both shops; the pending one cannot be opened
 * until server.store approves it. started() checks the last launch without consuming it.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 店铺管理 with only a shop under review says the application is in; with an approved shop it
 * opens that shop, and 切换店铺 switches to another shop once the back office has approved it.
 */
public class ExchangeShopsActivityTest extends AppTestBase {

    @Test
    public void aShopUnderReviewWaitsAndAnApprovedOneCanBeSwitchedTo() throws Exception {
        String userId = signIn("13900000001", "003").getString("userId");
        // Applies through the API as the signed-in user; the new shop stays pending review.
        post("/clouderp-shop-rest/api/shop/saveShopInfo", params("userName", "张三", "mobile", "13900000001",
                "shopName", "新店", "latitude", "26.57", "longitude", "106.71", "address", "中华南路1号"));
        // At this point the application is the user's only shop.
        String newShop = server.store.shopsOf(userId).getJSONObject(0).getString("shopId");
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        click(discover.getView(), "店铺管理");
        ShopAssistantActivity assistant = opened(discover.getActivity(), ShopAssistantActivity.class);
        assertEquals("申请成功!", ((TextView) assistant.findViewById(R.id.assistTitle)).getText().toString());

        // openShop gives the same user an approved shop, which becomes current when the dashboard
        // opens.
        String oldShop = openShop("13900000001", "老店", 26.58, 106.72);
        click(discover.getView(), "店铺管理");
        StoreManagerActivity manager = opened(discover.getActivity(), StoreManagerActivity.class);
        assertEquals(oldShop, PreferenceManager.getInstance().getUserShopId());

        manager.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_store, 0);
        ExchangeShopsActivity exchange = next(manager, ExchangeShopsActivity.class);
        RecyclerView shops = (RecyclerView) exchange.findViewById(R.id.recycleView);
        // The pending label and the current-shop marker load asynchronously.
        waitUntil(() -> find(shops, "审核中") != null && find(shops, "当前店铺") != null);
        // The first row is the pending shop; tapping it starts nothing and leaves the current shop
        // unchanged.
        shops.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(started(exchange, StoreManagerActivity.class));
        assertEquals(oldShop, PreferenceManager.getInstance().getUserShopId());

        // Once approved in the store, the reopened list drops the pending label.
        server.store.approveShop(newShop);
        manager.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_store, 0);
        ExchangeShopsActivity again = next(manager, ExchangeShopsActivity.class);
        RecyclerView approved = (RecyclerView) again.findViewById(R.id.recycleView);
        waitUntil(() -> find(approved, "审核中") == null && find(approved, "新店") != null);
        approved.findViewHolderForAdapterPosition(0).itemView.performClick();
        StoreManagerActivity switched = next(again, StoreManagerActivity.class);
        // The switch passes the chosen shop id as the "exch" extra and stores it as the current
        // shop.
        assertEquals(newShop, switched.getIntent().getStringExtra("exch"));
        assertEquals(newShop, PreferenceManager.getInstance().getUserShopId());
    }

    /** The activity the given one started last is of the type. */
    private static boolean started(Activity from, Class<?> type) {
        // peekNextStartedActivity leaves the intent in place; null means nothing was started.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent != null && new ComponentName(from, type).equals(intent.getComponent());
    }
}
