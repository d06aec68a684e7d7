/*
 * Covers the scan-gun checkout screen, from scanned lines through a changed quantity and price, a
 * discount and checkout. The @Before hook selects a shop and registers two goods with 20 in stock
 * each, keeping their live server objects so that stock and sales can be read after checkout.
 * lines unwraps the list adapter to reach the SwipeAdapter rows. Each keypad screen is opened from
 * the sale, filled through its grid and returned with returnResult so the sale recomputes its
 * totals.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;
import com.torvolia.unionpay.adapter.SwipeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 快刀购: the cashier scans the goods with the scan gun, changes a line's quantity and price,
 * gives a discount and checks out; the sale is saved and the payment screen opens.
 */
public class QuickSaleCheckoutTest extends AppTestBase {

    /**
     * Base path of the product service, used to register goods.
     */
    private static final String PROD = "/clouderp-prod-rest/api/product/";
    private String shopId;
    /**
     * Live server records: after checkout they show the stock and sales the server wrote.
     */
    private JSONObject cigarettes;
    private JSONObject water;

    @Before
    public void shopWithGoods() throws Exception {
        // The sale is made in this user's current shop.
        shopId = currentShop("13800138001");
        cigarettes = good("6901028001915", "中华(软)", "45", "40");
        water = good("6920202888883", "矿泉水", "2", "1.2");
    }

    @Test
    public void scannedGoodsAreSoldAtTheChangedPriceLessTheDiscount() throws Exception {
        // Every test starts from a fresh scan screen.
        ScanBarCodeByScannerActivity sale = open();
        final SwipeAdapter lines = lines(sale);
        scanGun(sale, "6901028001915");
        waitUntil(() -> lines.getCount() == 1);
        scanGun(sale, "6901028001915");
        // A repeated code raises the existing line to 2 and adds no line.
        waitUntil(() -> lines.getDatas().get(0).getProdNumber() == 2);
        scanGun(sale, "6920202888883");
        // Water is the second distinct good, so there are now two lines.
        waitUntil(() -> lines.getCount() == 2);

        // the water line: quantity 3 at 2.5
        ListView list = (ListView) sale.findViewById(R.id.byscanner_smv_item);
        // Position 0 is the water line: the line scanned last comes first.
        list.performItemClick(null, 0, 0);
        UpdateProdPriceActivity update = next(sale, UpdateProdPriceActivity.class);
        // The first confirm sets the quantity to 3.
        keypad(grid(update), "3");
        update.findViewById(R.id.keybord_tv_certain).performClick();
        // The second confirm, on the same screen, sets the price to 2.5.
        keypad(grid(update), "2.5");
        update.findViewById(R.id.keybord_tv_certain).performClick();
        returnResult(sale, update);
        assertEquals(2, lines.getCount());
        // 2 × 45 + 3 × 2.5 = 90 + 7.5 = 97.5.
        assertTrue(text(sale, R.id.byscanner_tv_sumprice).contains("97.5"));

        // 7.5 off
        sale.findViewById(R.id.byscanner_tv_specialprice).performClick();
        DiscountProdPriceActivity discount = next(sale, DiscountProdPriceActivity.class);
        // Takes 7.5 off the whole sale.
        keypad(grid(discount), "7.5");
        discount.findViewById(R.id.keybord_tv_certain).performClick();
        returnResult(sale, discount);
        // 97.5 − 7.5 = 90 due.
        assertTrue(text(sale, R.id.byscanner_tv_currentprice).contains("90"));

        sale.findViewById(R.id.byscanner_btn_checkout).performClick();
        waitUntil(() -> Shadows.shadowOf(sale).peekNextStartedActivity() != null);
        // Checkout saves the sale and then opens the payment screen, with the amount due in "data"
        // and the sale id in "orderid".
        Intent pay = Shadows.shadowOf(sale).getNextStartedActivity();
        assertEquals(Receive_Step1_Acitivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(90, Double.parseDouble(pay.getStringExtra("data")), 0);
        JSONObject order = server.store.sale(pay.getStringExtra("orderid"));
        assertEquals(shopId, order.getString("shopId"));
        // The saved sale keeps the total before the discount, the discount and the amount due
        // apart.
        assertEquals(97.5, order.getDouble("totalPrice"), 0);
        assertEquals(7.5, order.getDouble("benefitPrice"), 0);
        assertEquals(90, order.getDouble("amt"), 0);
        // Status "0": saved and not yet paid.
        assertEquals("0", order.getString("status"));
        JSONArray sold = order.getJSONArray("prodList");
        // prodList follows the line order, so water comes first with its changed quantity and
        // price.
        assertEquals("6920202888883", sold.getJSONObject(0).getString("barCode"));
        assertEquals(3, sold.getJSONObject(0).getDouble("quantity"), 0);
        assertEquals(2.5, sold.getJSONObject(0).getDouble("rtlPrice"), 0);
        assertEquals(2, sold.getJSONObject(1).getDouble("quantity"), 0);
        // Checkout takes the goods out of stock: 20 − 2 = 18, and the 2 count as sales.
        assertEquals(18, cigarettes.getDouble("stock"), 0);
        assertEquals(2, cigarettes.getDouble("sales"), 0);
        // 20 − 3 = 17 for water.
        assertEquals(17, water.getDouble("stock"), 0);
    }

    @Test
    public void aWrongCodeOrNothingDueSellsNothing() throws Exception {
        ScanBarCodeByScannerActivity sale = open();
        // This code is not found, so only a toast is shown and no line is added.
        scanGun(sale, "1234567890");
        waitForToast("获取的条形码有误，请重试");

        scanGun(sale, "6920202888883");
        final SwipeAdapter lines = lines(sale);
        waitUntil(() -> lines.getCount() == 1);
        sale.findViewById(R.id.byscanner_tv_specialprice).performClick();
        DiscountProdPriceActivity discount = next(sale, DiscountProdPriceActivity.class);
        // With one water at 2 due, the keypad refuses a discount above the amount due.
        keypad(grid(discount), "3");      // more than the 2 due: not taken
        // Discounts exactly the 2 due, leaving nothing to pay.
        keypad(grid(discount), "2");
        discount.findViewById(R.id.keybord_tv_certain).performClick();
        returnResult(sale, discount);

        sale.findViewById(R.id.byscanner_btn_checkout).performClick();
        // A sale of 0 is refused before anything is saved or the payment screen is opened.
        waitForToast("销售金额必须大于0");
        assertNull(Shadows.shadowOf(sale).getNextStartedActivity());
        // Nothing was sold, so water's sales stay at 0.
        assertEquals(0, water.getDouble("sales"), 0);
    }

    /** A good of the shop's catalogue with 20 in stock. */
    private JSONObject good(String barCode, String name, String rtlPrice, String cstPrice) throws Exception {
        // Registers the good through the product service and keeps the seqId returned as "data".
        String seqId = post(PROD + "saveProduct", params("shopId", shopId, "barCode", barCode, "prodName", name,
                "rtlPrice", rtlPrice, "cstPrice", cstPrice)).getString("data");
        // Sets the stock to 20 on the server's own object and returns it, so later reads see the
        // server's changes.
        return server.store.products(shopId).get(seqId).put("stock", 20);
    }

    /** 快刀购 as Discover's tile opens it. */
    private ScanBarCodeByScannerActivity open() {
        // A bare activity stands in for the launching screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ScanBarCodeByScannerActivity.class);
        return next(host, ScanBarCodeByScannerActivity.class);
    }

    private static SwipeAdapter lines(Activity sale) {
        // The ListView wraps its adapter, so the SwipeAdapter is the wrapped one.
        return (SwipeAdapter) ((WrapperListAdapter) ((ListView) sale.findViewById(R.id.byscanner_smv_item)).getAdapter()).getWrappedAdapter();
    }

    private static GridView grid(Activity keypad) {
        // The keypad grid shared by the price, quantity and discount screens.
        return (GridView) keypad.findViewById(R.id.keybord_gv_gvitem);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
