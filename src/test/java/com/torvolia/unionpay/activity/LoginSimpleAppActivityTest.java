/*
 * Tests the lite-app login two ways and checks the record the fake server stores for it. In the
 * first, a login URL is scanned through the main screen's add menu. In the second, the login
 * screen is opened directly with a uuid, as the album path does. Both read the stored record back
 * with liteLogin by uuid, and a null record means nothing was authorised.
 */
package com.torvolia.unionpay.activity;

import android.app.Activity;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 极简版授权: the lite app's login code, scanned with 扫一扫 or confirmed on the login screen the
 * capture screen opens for an album picture, is authorised for the user's shop in force; a user
 * whose shop is still under review is asked to apply for a shop.
 */
public class LoginSimpleAppActivityTest extends AppTestBase {

    @Test
    public void theLiteAppsCodeIsAuthorisedForTheUsersShop() throws Exception {
        // The shop is opened for this mobile first, so the scan has a shop in force to authorise.
        // Its id is compared with the stored login below.
        String shopId = openShop("13900000001", "甲秀便利店", 26.57, 106.71);
        String userId = server.store.userByMobile("13900000001").getString("userId");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scan(main, "http://lite.example/login?uuid=5f3a9c0d");
        waitForToast("极简版授权成功！");
        // The record is keyed by the uuid query parameter of the scanned URL, here 5f3a9c0d.
        JSONObject login = server.store.liteLogin("5f3a9c0d");
        assertEquals(userId, login.getString("userId"));
        assertEquals(shopId, login.getString("shopId"));

        // the login screen the capture screen opens for a code picked from the album
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A second uuid, 77e1b2aa, keeps this login apart from the first record in the store.
        IntentUtils.gotoLoginSimpleAppActivity(host, "77e1b2aa");
        LoginSimpleAppActivity lite = next(host, LoginSimpleAppActivity.class);
        tap(lite.findViewById(R.id.login_tv));
        waitForToast("后台交互成功");
        assertEquals(shopId, server.store.liteLogin("77e1b2aa").getString("shopId"));
    }

    @Test
    public void aUserWhoseShopIsUnderReviewIsAskedToApply() throws Exception {
        signIn("13900000002", "003");
        // Only the shop info is saved here, which leaves the user without a shop in force, so the
        // scan must be refused.
        post("/clouderp-shop-rest/api/shop/saveShopInfo", params("userName", "张三", "mobile", "13900000002",
                "shopName", "新店", "latitude", "26.57", "longitude", "106.71", "address", "中华南路1号"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        scan(main, "http://lite.example/login?uuid=5f3a9c0d");
        waitForToast("请先申请店铺");
        assertNull(server.store.liteLogin("5f3a9c0d"));
    }

    /** + → 扫一扫, and the capture screen hands the decoded text back. */
    private static void scan(MainActivity main, String text) {
        // The add action shows a popup window. The latest popup on the shadow application is the
        // one just shown; its 扫一扫 entry starts the capture screen, and scanned then hands back the
        // text.
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        click(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "扫一扫");
        scanned(main, text);
    }
}
