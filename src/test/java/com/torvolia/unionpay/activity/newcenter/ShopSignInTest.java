package com.torvolia.unionpay.activity.newcenter;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.TabHost;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.detailinfo.ScanLoginActivity;
import com.torvolia.unionpay.bean.ShopSignInfo;
import com.torvolia.unionpay.fragment.TabNewCenterFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * A marketing man signs in at a customer's shop by scanning its code (centre 签到), is asked
 * before signing in again, sees his sign-ins on the visit map and signs out there; 门店走访 records
 * a visit.
 */
public class ShopSignInTest extends AppTestBase {

    private static final String SHOP_CODE = "110101100001scanType=2";

    @Test
    public void signsInAndOutAtACustomersShop() throws Exception {
        String me = signIn("13800138301", "008").getString("userId");
        locateAt(26.573760, 106.715120);
        TabNewCenterFragment centre = openTab(2, TabNewCenterFragment.class);
        MainActivity main = (MainActivity) centre.getActivity();

        tile(centre, "签到");
        scanned(main, SHOP_CODE);
        waitForToast("签到成功");
        assertEquals(1, server.store.shopSignIns.size());
        JSONObject sign = server.store.shopSignIns.values().iterator().next();
        assertEquals(me, sign.getString("userId"));
        assertEquals("城东便利店", sign.getString("custName"));
        assertEquals(26.57376, Double.parseDouble(sign.getString("latitude")), 1e-6);

        // not signed out yet: a second sign-in is asked about, and cancelling sends nothing
        tile(centre, "签到");
        scanned(main, SHOP_CODE);
        waitUntil(() -> dialogShows("您上次签到后还未签退，请确认是否继续签到？"));
        clickInDialog("取消");
        assertEquals(1, server.store.shopSignIns.size());

        // the visit map shows the sign-in beside his own position; 签退 there closes it
        tile(centre, "拜访管理");
        VisitManagerActivity visit = opened(main, VisitManagerActivity.class);
        MapView map = (MapView) visit.findViewById(R.id.map);
        waitUntil(() -> map.getMap().getMapScreenMarkers().size() == 2);
        boolean shown = false;
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            shown |= marker.getObject() instanceof ShopSignInfo && "110101100001".equals(((ShopSignInfo) marker.getObject()).getCustCode());
        }
        assertTrue(shown);
        tap(visit.findViewById(R.id.visitmana_ll_qiantui));
        scanned(visit, SHOP_CODE);
        waitForToast("签退成功");
        assertTrue(sign.has("modifyTime"));

        tap(visit.findViewById(R.id.visitmana_ll_qiantui));
        scanned(visit, SHOP_CODE);
        waitForToast("必须先签到，才能进行签退");
        assertEquals(1, server.store.shopSignIns.size());

        // 门店走访 records a visit as a sign-in of its own
        tile(centre, "门店走访");
        scanned(main, SHOP_CODE);
        waitUntil(() -> server.store.shopSignIns.size() == 2);
    }

    @Test
    public void aScanAfterACancelledSignInScanSignsNothingIn() throws Exception {
        signIn("13800138301", "008");
        locateAt(26.573760, 106.715120);
        TabNewCenterFragment centre = openTab(2, TabNewCenterFragment.class);
        MainActivity main = (MainActivity) centre.getActivity();
        tile(centre, "签到");
        Shadows.shadowOf(main).receiveResult(Shadows.shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // the message tab's + → 扫一扫 and the shop's code: an ordinary scan of it does nothing
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        click(Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "扫一扫");
        scanned(main, SHOP_CODE);
        ShadowLooper.idleMainLooper();
        // the app's requests go one at a time: this one is answered after any the scan sent
        post("/clouderp-cgt-order-rest/api/cgt/other/getShopSignIn", params());
        assertEquals(0, server.store.shopSignIns.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theVisitMapOpensNoScanBeforeItsFirstFix() throws Exception {
        signIn("13800138301", "008");
        TabNewCenterFragment centre = openTab(2, TabNewCenterFragment.class);
        tile(centre, "拜访管理");
        VisitManagerActivity visit = opened(centre.getActivity(), VisitManagerActivity.class);
        tap(visit.findViewById(R.id.visitmana_ll_qiandao));
        waitForToast("位置信息获取失败，请授权应用位置信息后重试");
        for (ShadowActivity.IntentForResult started; (started = Shadows.shadowOf(visit).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(new ComponentName(visit, ScanLoginActivity.class), started.intent.getComponent());
        }
    }

    /** Taps the centre's tile a second after the last tap (tiles drop quicker taps). */
    private static void tile(TabNewCenterFragment centre, String name) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        click(centre.getView(), name);
    }
}
