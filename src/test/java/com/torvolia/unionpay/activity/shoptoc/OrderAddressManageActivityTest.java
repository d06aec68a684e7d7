/*
 * Follows one customer's delivery addresses across the pay screen, the add/edit screen, the map
 * picker and the address list. It checks both what the screens show and what the server stores
 * through ADDRESSES. Each child screen hands its result back with returnResult to the screen that
 * opened it, so every step finishes a child before the parent is read. The order of steps matters:
 * the first address becomes the default on its own, deleting the second leaves the first without
 * the default flag, and the list then offers to set it again.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.logic.PayOrderAddressDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.storemanager.ClickLocationActivity;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/**
 * At checkout a customer adds his first address from the map, then in the address list adds a
 * second, makes the first the default again, deletes the second and picks the first.
 */
public class OrderAddressManageActivityTest extends AppTestBase {

    /**
     * Read after each change to check what the server kept, independent of any screen.
     */
    private static final String ADDRESSES = "/clouderp-shop-rest/api/shop/getUserDeliveryAddress";

    @Test
    public void aCustomerKeepsHisDeliveryAddresses() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        signIn("13800000002", "001");
        locateAt(26.57376, 106.71512);
        // the checkout as the cart opens it
        NearbyShops shop = AppManager.getGson().fromJson(post("/clouderp-shop-rest/api/shop/getShopInfo",
                params("shopId", shopId)).getJSONObject("data").toString(), NearbyShops.class);
        // The pay screen is built straight from the extras the cart passes: an empty goods list,
        // the shop and an amount of 5.0.
        ShopPayActivity pay = Robolectric.buildActivity(ShopPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopPayActivity.class)
                .putExtra("data", new ArrayList<>()).putExtra("shop", shop).putExtra("pay", 5.0)).setup().get();

        pay.findViewById(R.id.shoppay_tv_addaddress).performClick();
        AddOrUpdateAddress add = next(pay, AddOrUpdateAddress.class);
        add.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        // Saving an empty form only shows this toast.
        waitForToast("请确认填写的信息");
        ((EditText) add.findViewById(R.id.orderaddmana_et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.orderaddmana_et_phone)).setText("13800000002");
        add.findViewById(R.id.orderaddmana_iv_localaddress).performClick();
        ClickLocationActivity map = next(add, ClickLocationActivity.class);
        final RecyclerView places = (RecyclerView) map.findViewById(R.id.recycleView);
        // The map's list of nearby places fills in later; its first entry is picked and confirmed.
        waitUntil(() -> places.findViewHolderForAdapterPosition(0) != null);
        places.findViewHolderForAdapterPosition(0).itemView.performClick();
        map.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        returnResult(add, map);
        // The picked place fills the address field of the form.
        assertEquals("贵州省贵阳市南明区翠微巷8号", text(add, R.id.orderaddmana_et_address));
        add.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        waitForToast("添加或修改地址成功");
        returnResult(pay, add);
        assertEquals("收货人：王五", text(pay, R.id.shoppay_tv_username));
        JSONArray saved = post(ADDRESSES, params()).getJSONArray("data");
        assertEquals(1, saved.length());
        // The first address saved becomes the default, with flag "1", without being asked.
        assertEquals("1", saved.getJSONObject(0).getString("defaultFlag"));

        // the list shows the address stored on the phone (the database's own copy), then the
        // server's once its reply is in, which would undo changes made before it
        Object stored = PayOrderAddressDaoInstance.getInstance().getPayOrderAddressList().get(0);
        pay.findViewById(R.id.shoppay_rl_addressbg).performClick();
        OrderAddressManageActivity manage = next(pay, OrderAddressManageActivity.class);
        ListView list = (ListView) manage.findViewById(R.id.orderaddmana_lv_addressitem);
        // The adapter item is compared by identity: once it is no longer the object read from the
        // phone database, the server's reply has replaced it, and only then is anything changed.
        waitUntil(() -> list.getAdapter().getCount() == 1 && list.getAdapter().getItem(0) != stored);
        manage.findViewById(R.id.orderaddmana_tv_addaddress).performClick();
        AddOrUpdateAddress second = next(manage, AddOrUpdateAddress.class);
        ((EditText) second.findViewById(R.id.orderaddmana_et_name)).setText("王五");
        ((EditText) second.findViewById(R.id.orderaddmana_et_phone)).setText("13800000003");
        ((EditText) second.findViewById(R.id.orderaddmana_et_address)).setText("贵州省贵阳市云岩区中华北路1号");
        second.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        waitUntil(second::isFinishing);
        returnResult(manage, second);
        // On return the second address joins the open list.
        assertEquals(2, list.getAdapter().getCount());
        // the new one goes again at once
        list.getAdapter().getView(1, null, list).findViewById(R.id.orderaddress_tv_delete).performClick();
        waitForToast("删除地址成功");
        assertEquals(1, list.getAdapter().getCount());
        saved = post(ADDRESSES, params()).getJSONArray("data");
        assertEquals(1, saved.length());
        // The server keeps only the first address, the one with the customer's own number.
        assertEquals("13800000002", saved.getJSONObject(0).getString("mobile"));
        manage.onBackPressed();
        returnResult(pay, manage);

        // back in the list the first one, no longer the default, is made the default and picked
        pay.findViewById(R.id.shoppay_rl_addressbg).performClick();
        OrderAddressManageActivity again = next(pay, OrderAddressManageActivity.class);
        ListView addresses = (ListView) again.findViewById(R.id.orderaddmana_lv_addressitem);
        // Waits until the reloaded list's only row offers to be made the default, which shows the
        // flag was lost with the delete.
        waitUntil(() -> addresses.getAdapter().getCount() == 1 && find(addresses.getAdapter().getView(0, null, addresses), "设置为默认地址") != null);
        addresses.getAdapter().getView(0, null, addresses).findViewById(R.id.orderaddress_tv_setcustomaddress).performClick();
        waitForToast("修改默认地址成功");
        assertEquals("1", post(ADDRESSES, params()).getJSONArray("data").getJSONObject(0).getString("defaultFlag"));
        waitUntil(() -> find(addresses.getAdapter().getView(0, null, addresses), "默认地址") != null);
        // Clicking the row picks the address and returns it to the pay screen.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        returnResult(pay, again);
        assertEquals("13800000002", text(pay, R.id.shoppay_tv_userphone));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
