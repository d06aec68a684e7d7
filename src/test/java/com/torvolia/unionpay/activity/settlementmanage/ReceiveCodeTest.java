/*
 * Keeps the shop's WeChat and Alipay receiving codes, set through settlement or from the payment
 * screen. Every camera start is answered by cameraReads, which checks that the started intent is
 * ScanCodeCamareActivity and returns the code as the "data" extra with RESULT_OK. The test then
 * checks the shop service's list and the local DAO, which has to hold the same ids. A current shop
 * is selected in @Before for every test.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.greendao.dblib.logic.ShopReceiveCodeDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step3_Activity;
import com.torvolia.unionpay.activity.scanbarcode.ScanCodeCamareActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * 收款码: the shop's WeChat and Alipay receiving codes are scanned in 结算管理 (or on the payment
 * screen when there is none yet) and kept by the shop service, one of each. The camera can't be
 * had here: the code it would decode is handed back as ScanCodeCamareActivity's result.
 */
public class ReceiveCodeTest extends AppTestBase {

    /**
     * Used to query the shop service's code list.
     */
    private String shopId;

    @Before
    public void shop() throws Exception {
        // Both tests work in this user's current shop.
        shopId = currentShop("13800138007");
    }

    @Test
    public void codesScannedInSettlementAreKeptOneOfEach() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, SettlementManager.class);
        // Settlement is opened from a bare host activity, as its launching tile would open it.
        SettlementManager settlement = next(host, SettlementManager.class);

        // The tap starts the camera for a result; cameraReads answers it.
        settlement.findViewById(R.id.stmanage_ll_setweichatcode).performClick();
        cameraReads(settlement, "wxp://f2f0old");
        // The first WeChat code is saved on the server.
        waitForToast("添加或修改收款码成功");
        settlement.findViewById(R.id.stmanage_ll_setweichatcode).performClick();
        cameraReads(settlement, "wxp://f2f0new");
        // A second WeChat scan replaces the first; the wait ends when the local copy holds the new
        // URL.
        waitUntil(() -> "wxp://f2f0new".equals(ShopReceiveCodeDaoInstance.getInstance().getShopReceive("WX").getPayUrl()));
        settlement.findViewById(R.id.stmanage_ll_setalipaycode).performClick();
        cameraReads(settlement, "https://qr.alipay.com/fkx0shop");
        // Waits until the Alipay code is in the local DAO.
        waitUntil(() -> ShopReceiveCodeDaoInstance.getInstance().getShopReceive("ALIPAY") != null);

        JSONArray codes = post("/clouderp-shop-rest/api/shop/getShopReceive", params("shopId", shopId)).getJSONArray("data");
        // Two codes, not three: the second WeChat scan replaced the first instead of adding one.
        assertEquals(2, codes.length());
        JSONObject wx = codes.getJSONObject(0);
        assertEquals("WX", wx.getString("type"));
        assertEquals("wxp://f2f0new", wx.getString("payUrl"));
        // The local WeChat entry carries the server's id, so later saves replace it instead of
        // adding a new one.
        assertEquals(ShopReceiveCodeDaoInstance.getInstance().getShopReceive("WX").getId(), wx.getString("id"));
        // The local DAO holds one entry of each type, like the server.
        assertEquals(2, ShopReceiveCodeDaoInstance.getInstance().getShopReceiveList().size());
    }

    @Test
    public void thePaymentScreenAsksForAMissingCodeAndThenShowsIt() throws Exception {
        // Opens the payment screen for 16.
        Receive_Step1_Acitivity methods = receive("16");
        GridView tiles = (GridView) methods.findViewById(R.id.receive_step_gvitem);
        // All four default tiles must be there before tile 1 is tapped.
        waitUntil(() -> tiles.getAdapter().getCount() == 4);

        // There is no Alipay code yet, so the tap starts the camera instead of showing a code.
        alipay(tiles).performClick();
        cameraReads(methods, "https://qr.alipay.com/fkx0shop");
        waitForToast("添加或修改收款码成功");
        // Now that the code is saved, the same tile opens the code screen.
        alipay(tiles).performClick();
        Receive_Step3_Activity code = next(methods, Receive_Step3_Activity.class);
        // The code screen gets the scanned URL and is told it came from Alipay.
        assertEquals("https://qr.alipay.com/fkx0shop", code.getIntent().getStringExtra("qrcode"));
        assertEquals("alipay", code.getIntent().getStringExtra("fromType"));
    }

    /** The camera screen was started for a result; it reads the code. */
    private static void cameraReads(Activity from, String code) {
        // Consumes the started intent, so every call needs its own tap first.
        Intent camera = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ScanCodeCamareActivity.class.getName(), camera.getComponent().getClassName());
        // Delivers the decoded code as the camera screen's result under "data".
        Shadows.shadowOf(from).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", code));
    }

    private static View alipay(GridView tiles) {
        // Builds tile 1, the Alipay tile, from the adapter with no recycled view; its clickable
        // area is receive1_rl_paytype.
        return tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.receive1_rl_paytype);
    }
}
