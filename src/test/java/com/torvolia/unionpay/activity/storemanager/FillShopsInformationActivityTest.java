/*
 * Tests 申请店铺 from Discover and 修改店铺信息 from the dashboard title. setUp grants location and storage
 * permissions and sets a last known GPS fix, so the map picker can list nearby places. pickAddress
 * opens ClickLocationActivity, picks the n-th place, confirms through the toolbar and hands the
 * result back with returnResult. The tests check the validation toasts field by field, the saved
 * shop record in server.store, and that a cashier cannot edit.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 申请店铺 / 修改店铺信息: a user without a shop applies for one from Discover's 店铺管理 (address
 * picked on the map, shop front from the album); the owner edits it from the dashboard's title.
 */
public class FillShopsInformationActivityTest extends StoreManagerTestBase {

    /** Location and storage allowed; the device is by 甲秀楼 (Guiyang). */
    @Before
    public void device() {
        // Granted to the application, so no permission prompt runs during the tests.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A GPS fix at 26.57376, 106.71512, stamped with the current time.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(26.57376);
        here.setLongitude(106.71512);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Registered as the GPS provider's last known location, which the map picker's nearby
        // places depend on.
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void aUserWithoutShopAppliesForOneFromDiscover() throws Exception {
        String userId = signIn("13800138011", "003").getString("userId");
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        click(discover.getView(), "店铺管理");
        // A user with no shop gets the application form instead of a dashboard.
        FillShopsInformationActivity fill = nextStarted(discover.getActivity(), FillShopsInformationActivity.class);
        // The shop name defaults to the user's mobile followed by 的小店.
        assertEquals("13800138011的小店", text(fill, R.id.input_shopname));

        // The picked place's address is copied into the detail field, which the test then extends.
        String address = pickAddress(fill, 1);
        assertEquals(address, text(fill, R.id.input_detealaddress));
        ((EditText) fill.findViewById(R.id.input_detealaddress)).setText(address + "2号门面");

        // the shop front, picked from the album
        fill.findViewById(R.id.add_shops_photo).performClick();
        clickInDialog("相册");
        // The album is opened for a result; receiveResult must be given this same intent for the
        // result to reach the form.
        Intent album = Shadows.shadowOf(fill).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(fill.getCacheDir(), "shopfront.png");
        // Writes a real 60×40 PNG so the returned Uri points to a file that can be decoded and
        // uploaded.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        Shadows.shadowOf(fill).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        fill.findViewById(R.id.apply_btn).performClick();
        // Applying starts the success screen and finishes the form.
        ShopAssistantActivity done = nextStarted(fill, ShopAssistantActivity.class);
        assertEquals("申请成功!", text(done, R.id.assistTitle));
        assertTrue(fill.isFinishing());

        JSONArray shops = server.store.shopsOf(userId);
        assertEquals(1, shops.length());
        assertEquals("13800138011的小店", shops.getJSONObject(0).getString("shopName"));
        // empType "003" and state "3" mark the new owner's pending shop.
        assertEquals("003", shops.getJSONObject(0).getString("empType"));
        assertEquals("3", shops.getJSONObject(0).getString("state"));   // 审核中
        JSONObject shop = server.store.shop(shops.getJSONObject(0).getString("shopId"));
        assertEquals(address + "2号门面", shop.getString("address"));
        // address keeps the edited text, while locationAddress keeps the map pick.
        assertEquals(address, shop.getString("locationAddress"));
        // The picked place lies near the device fix, within 0.01 of 26.57.
        assertEquals(26.57, Double.parseDouble(shop.getString("latitude")), 0.01);
        // The photo was uploaded, and the shop stores the upload's server path.
        assertTrue(shop.getString("imageUrl").startsWith("clouderp-upload-rest/files/user/"));

        // 完成: on to the shop list
        done.findViewById(R.id.apply_complete).performClick();
        assertEquals(ExchangeShopsActivity.class.getName(), Shadows.shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFieldIsCheckedInTurn() throws Exception {
        signIn("13800138011", "003");
        // Built directly; with no extras the form is in apply mode.
        FillShopsInformationActivity fill = Robolectric.buildActivity(FillShopsInformationActivity.class).setup().get();
        // Each row sets one field, then expects the toast for the next check that fails: empty
        // name, missing phone, a 7-digit phone, missing shop name, then missing address. Phone and
        // shop name are cleared first so the checks stop at each in turn.
        String[][] steps = {
                {"input_name", "", "请输入用户姓名"}, {"input_name", "张三", "请输入联系电话"},
                {"input_phone", "1380013", "请输入有效电话号码"}, {"input_phone", "13800138011", "请输入店铺名称"},
                {"input_shopname", "张三便利店", "请选择店铺地址"}};
        ((EditText) fill.findViewById(R.id.input_phone)).setText("");
        ((EditText) fill.findViewById(R.id.input_shopname)).setText("");
        for (String[] step : steps) {
            // Resolves the view id from its resource name in the row.
            int id = fill.getResources().getIdentifier(step[0], "id", fill.getPackageName());
            ((EditText) fill.findViewById(id)).setText(step[1]);
            fill.findViewById(R.id.apply_btn).performClick();
            waitForToast(step[2]);
        }
        // Picking an address fills the detail field, so it is cleared to reach the last check.
        pickAddress(fill, 0);
        ((EditText) fill.findViewById(R.id.input_detealaddress)).setText("");
        fill.findViewById(R.id.apply_btn).performClick();
        waitForToast("请输入店铺详细地址");
        // No check passed, so nothing was started and no shop was saved.
        assertNull(Shadows.shadowOf(fill).getNextStartedActivity());
        assertEquals(0, server.store.shopsOf(server.store.userByMobile("13800138011").getString("userId")).length());
    }

    @Test
    public void theOwnerEditsTheShopFromTheDashboardTitleAndACashierMayNot() throws Exception {
        String shopId = openShop("13800138011", "老店", 26.57, 106.71);
        String ownerId = server.store.userByMobile("13800138011").getString("userId");
        // A cashier hired into the same shop for the second half of the test.
        String cashierId = hire(shopId, "13800138012", "003002");
        useShop(ownerId, shopId);
        StoreManagerActivity manager = dashboard(shopId);
        // On the owner's dashboard, the title icon opens the form in edit mode, prefilled with the
        // shop's data.
        manager.findViewById(R.id.toolbar_title_icon).performClick();
        FillShopsInformationActivity fill = next(manager, FillShopsInformationActivity.class);
        assertEquals("修改店铺信息", text(fill, R.id.toolbar_title));
        assertEquals("老店", text(fill, R.id.input_shopname));
        ((EditText) fill.findViewById(R.id.input_shopname)).setText("新店");
        pickAddress(fill, 0);
        fill.findViewById(R.id.apply_btn).performClick();
        nextStarted(fill, ShopAssistantActivity.class);
        // The edit renames the shop and leaves it approved with state "1".
        assertEquals("新店", server.store.shop(shopId).getString("shopName"));
        assertEquals("1", server.store.shop(shopId).getString("state"));

        // A cashier's tap on the title only shows a toast and starts nothing.
        signIn("13800138012", "003");
        useShop(cashierId, shopId);
        StoreManagerActivity cashiers = dashboard(shopId);
        cashiers.findViewById(R.id.toolbar_title_icon).performClick();
        waitForToast("非店主不能修改店铺信息");
        assertNull(Shadows.shadowOf(cashiers).getNextStartedActivity());
    }

    /** Taps the address, picks the n-th place the map lists near here and confirms; returns its address. */
    private static String pickAddress(FillShopsInformationActivity fill, final int n) throws Exception {
        fill.findViewById(R.id.input_address).performClick();
        ClickLocationActivity map = next(fill, ClickLocationActivity.class);
        final RecyclerView places = (RecyclerView) map.findViewById(R.id.recycleView);
        // The place list fills asynchronously; the wait covers both the item count and a bound
        // view holder at n.
        waitUntil(() -> places.getAdapter().getItemCount() > n && places.findViewHolderForAdapterPosition(n) != null);
        places.findViewHolderForAdapterPosition(n).itemView.performClick();
        // The toolbar's confirm action returns the chosen place, and returnResult hands it to the
        // form.
        map.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_click, 0);
        returnResult(fill, map);
        return text(fill, R.id.input_address);
    }
}
