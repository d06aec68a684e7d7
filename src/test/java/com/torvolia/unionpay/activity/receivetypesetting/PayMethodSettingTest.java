/*
 * Switches a pay method off in the settings screen opened from the payment screen's menu. The test
 * checks that the change reaches the local DAO, the shop service and the payment screen's tiles.
 * tags reads the tile tags of the grid as a comma-joined string, and setting reads one method's
 * status back from the server. The settings result has to be returned to the payment screen before
 * its tiles are read again.
 */
package com.torvolia.unionpay.activity.receivetypesetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.greendao.dblib.logic.PayTypeInfoDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.receivemoney.Receive_Step1_Acitivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 收款方式设置 from the payment screen's menu: a method switched off is saved for the shop and
 * its tile leaves the payment screen.
 */
public class PayMethodSettingTest extends AppTestBase {

    @Test
    public void alipaySwitchedOffLeavesThePaymentScreen() throws Exception {
        // The current shop's id is kept to query its saved pay setting later.
        String shopId = currentShop("13800138006");
        Receive_Step1_Acitivity methods = receive("8");
        final GridView tiles = (GridView) methods.findViewById(R.id.receive_step_gvitem);
        // By default the tiles are WeChat, Alipay, UnionPay online and cash: methods 1, 2, 3 and
        // 5, so tags 0, 1, 2 and 4.
        waitUntil(() -> tags(tiles).equals("0,1,2,4"));

        // The settings screen is reached only through the toolbar menu item.
        methods.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        ReceiveTypeSettingActivity settings = next(methods, ReceiveTypeSettingActivity.class);
        ListView rows = (ListView) settings.findViewById(R.id.receivetype_lv_item);
        assertEquals(3, rows.getAdapter().getCount()); // 微信, 支付宝, 银联在线
        // Lets the list lay out its rows; getChildAt returns null before that.
        ShadowLooper.idleMainLooper();
        // Row 1 is Alipay, pay method 2.
        CheckBox alipay = (CheckBox) rows.getChildAt(1).findViewById(R.id.receivetype_cb_statu);
        assertTrue(alipay.isChecked());
        alipay.performClick();
        // Index 1 of the local pay-type list is Alipay; the tap saves asynchronously, and status
        // "0" means off.
        waitUntil(() -> "0".equals(PayTypeInfoDaoInstance.getInstance().getPayTypeList().get(1).getStatus()));
        // The shop service holds the same "0" for method "2".
        assertEquals("0", setting(shopId, "2"));
        assertFalse(alipay.isChecked());
        settings.onBackPressed();
        // Delivers the settings screen's result, which makes the payment screen rebuild its tiles.
        returnResult(methods, settings);
        // Tag 1 (Alipay) is gone: 0,1,2,4 becomes 0,2,4.
        assertEquals("0,2,4", tags(tiles));
    }

    /** The tiles' tags (pay method - 1) in order. */
    private static String tags(GridView grid) {
        // Each tile is built from the adapter with no recycled view, so tiles are read even where
        // the grid has not laid them out.
        ListAdapter adapter = grid.getAdapter();
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tile = adapter.getView(i, null, grid).findViewById(R.id.receive1_rl_paytype);
            // A comma goes before every tag but the first; an empty grid gives "".
            tags.append(i > 0 ? "," : "").append(tile.getTag());
        }
        return tags.toString();
    }

    /** The status of the shop's pay method as the shop service gives it, or null. */
    private static String setting(String shopId, String payMethod) throws Exception {
        // Queries the shop service directly instead of the app's cached copy.
        JSONArray list = post("/clouderp-shop-rest/api/shop/getPaySetting", params("shopId", shopId)).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            // Returns the status of the first entry whose payMethod matches.
            if (payMethod.equals(list.getJSONObject(i).getString("payMethod"))) {
                return list.getJSONObject(i).getString("status");
            }
        }
        // Reached when the server lists no such method.
        return null;
    }
}
