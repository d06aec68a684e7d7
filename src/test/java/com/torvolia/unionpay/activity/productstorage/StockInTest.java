/*
 * Goes from the stock-entry menu through scanning goods into stock, and checks both the shop's
 * stock and the stock-entry record the server keeps. The private shop method opens a shop, sets
 * its zhiYing flag on the in-memory server store and makes it the current shop. It has to run
 * before menu(), which builds the menu from that shop. For a shop that is not zhiYing, the first
 * row of the menu is stock entry and the second is the records; for a zhiYing shop, the records
 * are the only row. Server state is read back through server.store after each tap.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.newcenter.SalerManagerActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.productmanage.ProductManageInfoActivity;
import com.torvolia.unionpay.adapter.StorageSwipeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * 入库管理: the goods received are scanned (an unknown code is added as a new good first) and
 * put into the shop's stock; 入库记录 opens the order history for stock entry.
 */
public class StockInTest extends AppTestBase {

    @Test
    public void scannedGoodsGoIntoStock() throws Exception {
        // A non-zhiYing shop, so that the menu offers stock entry as its first row.
        String shopId = shop(false);
        // Registers the known good through the product service and keeps its seqId, the key under
        // which server.store lists it for the shop.
        String seqId = post("/clouderp-prod-rest/api/product/saveProduct", params("shopId", shopId, "barCode", "6901028001915",
                "prodName", "中华(软)", "rtlPrice", "45", "cstPrice", "40")).getString("data");
        // put returns the same JSONObject, so soft stays live and shows the stock the server holds
        // after the save, starting from 10.
        JSONObject soft = server.store.products(shopId).get(seqId).put("stock", 10);
        SalerManagerActivity menu = menu();
        ((ListView) menu.findViewById(R.id.salermana_lv_item)).performItemClick(null, 0, 0);
        // Row 0 of a non-zhiYing menu starts ProductStorageActivity.
        ProductStorageActivity storage = next(menu, ProductStorageActivity.class);
        // Saving an empty list must be refused with a toast and must not reach the server.
        storage.findViewById(R.id.storage_tv_save).performClick();
        waitForToast("请先扫描要入库的商品");

        // The adapter is captured once; the waits below poll its rows because each scan is
        // resolved asynchronously.
        final StorageSwipeAdapter lines = (StorageSwipeAdapter) ((ListView) storage.findViewById(R.id.storage_lv)).getAdapter();
        scanGun(storage, "6901028001915");
        waitUntil(() -> lines.getCount() == 1);
        scanGun(storage, "6901028001915");
        // A second scan of the same code raises that line's quantity to 2 and does not add a line.
        waitUntil(() -> lines.getDatas().get(0).getProdNumber() == 2);
        // This code is not in the shop's catalogue, so the storage screen opens the product form
        // instead of adding a line.
        scanGun(storage, "6921168509256");
        // Waits until the lookup has failed and the form has been started; next would find nothing
        // before that.
        waitUntil(() -> Shadows.shadowOf(storage).peekNextStartedActivity() != null);
        ProductManageInfoActivity info = next(storage, ProductManageInfoActivity.class);
        ((EditText) info.findViewById(R.id.prodinfo_et_name)).setText("农夫山泉");
        ((EditText) info.findViewById(R.id.prodinfo_et_rtlprice)).setText("2");
        ((EditText) info.findViewById(R.id.prodinfo_et_cstprice)).setText("1.5");
        info.findViewById(R.id.prodinfo_tv_save).performClick();
        // Hands the form's result back to the storage screen, which adds the newly saved good as a
        // second line.
        returnResult(storage, info);
        // Both the new line and the new catalogue entry must exist before the total is read.
        waitUntil(() -> lines.getCount() == 2 && server.store.products(shopId).size() == 2);
        // Costs use cstPrice: 2 × 40 + 1 × 1.5 = 81.50 for 3 goods, shown with two decimals.
        assertEquals("共3.00件，进货金额 ¥81.50", ((TextView) storage.findViewById(R.id.storage_tv_sum)).getText().toString());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap a second
        // A second tap within the same second would be ignored, which is why the clock was
        // advanced first.
        storage.findViewById(R.id.storage_tv_save).performClick();
        waitForToast("入库成功");
        // A successful save closes the storage screen.
        waitUntil(storage::isFinishing);
        // Stock rises from 10 to 12 by the two scanned units.
        assertEquals(12, soft.getDouble("stock"), 0);
        // Index 0 is the only stock-entry record, because this shop started with none.
        JSONObject entry = server.store.stockInsOf(shopId).getJSONObject(0);
        assertEquals(81.5, entry.getDouble("totalPrice"), 0);
        JSONArray goods = entry.getJSONArray("prodList");
        // The record lists the new good first, ahead of the one scanned earlier.
        assertEquals("6921168509256", goods.getJSONObject(0).getString("barCode"));
        assertEquals(1, goods.getJSONObject(0).getDouble("quantity"), 0);
        // Every catalogue good is checked: the known good ends at 12, and the good created from
        // the form ends at 1, the single unit stocked.
        for (JSONObject good : server.store.products(shopId).values()) {
            assertEquals("6901028001915".equals(good.getString("barCode")) ? 12 : 1, good.getDouble("stock"), 0);
        }

        ((ListView) menu.findViewById(R.id.salermana_lv_item)).performItemClick(null, 1, 1);
        // getNextStartedActivity consumes the intent, so each menu tap can be checked only once.
        Intent records = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), records.getComponent().getClassName());
        // The records screen is told which history to show through the "data" extra.
        assertEquals("stockentry", records.getStringExtra("data"));
    }

    @Test
    public void aDirectlyRunShopHasOnlyTheRecords() throws Exception {
        // A zhiYing shop gets a menu without the stock-entry row.
        shop(true);
        SalerManagerActivity menu = menu();
        ListView rows = (ListView) menu.findViewById(R.id.salermana_lv_item);
        // Only one row is left, and it opens the stock-entry records.
        assertEquals(1, rows.getAdapter().getCount());
        rows.performItemClick(null, 0, 0);
        Intent records = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("stockentry", records.getStringExtra("data"));
    }

    /**
     * Opens a shop for the same mobile on every call, sets its zhiYing flag and selects it for
     * that user, then returns the shop id.
     */
    private String shop(boolean zhiYing) throws Exception {
        String shopId = openShop("13800138004", "便民超市", 26.58, 106.71);
        server.store.shop(shopId).put("zhiYing", zhiYing); // 直营 shops are the tobacco company's own
        useShop(server.store.userByMobile("13800138004").getString("userId"), shopId);
        return shopId;
    }

    /** 入库管理 as Discover's tile opens it. */
    private static SalerManagerActivity menu() {
        // A bare activity stands in for the screen that launches the menu, since IntentUtils needs
        // a starting Activity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The title and the number 5 are passed exactly as the launching tile passes them.
        IntentUtils.gotoSalerMana(host, "入库管理", 5);
        return next(host, SalerManagerActivity.class);
    }
}
