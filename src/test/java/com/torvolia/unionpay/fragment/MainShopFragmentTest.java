/*
 * Four shops are seeded around a fixed point, and the device is signed in and placed at that
 * point. The test then checks the nearby list's order and the number of markers. Next it passes
 * one shop's marker to the fragment's listener, asks for a route and opens the shop from its card,
 * reading the map through the fragment's mMapView field.
 */
package com.torvolia.unionpay.fragment;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.greendao.dblib.bean.NearbyShops;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.shoptoc.ShopDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * 商圈: by 甲秀楼 the map and the list show the shops within 10 km, nearest first; a shop's marker
 * shows it with a walking route to it, and its card opens the shop.
 */
public class MainShopFragmentTest extends AppTestBase {

    @Test
    public void theShopsNearbyShowNearestFirstAndTheRouteToOne() throws Exception {
        openShop("13900000001", "花果园店", 26.56173, 106.69348);      // ~2.4 km
        openShop("13900000002", "甲秀楼店", 26.57500, 106.71600);      // ~160 m
        openShop("13900000003", "贵州大学店", 26.44613, 106.66509);    // ~15 km: not near
        openShop("13900000004", "北京路店", 26.59166, 106.71253);      // ~2 km
        signIn("13800000009", "001");
        // This is the device location the distances in the comments above are measured from.
        locateAt(26.57376, 106.71512);

        MainShopFragment shops = openTab(1, MainShopFragment.class);
        ListView list = (ListView) shops.getView().findViewById(R.id.recycle);
        // The counts are three, not four, because the shop about 15 km away falls outside the 10
        // km circle.
        waitUntil(() -> list.getAdapter().getCount() == 3 && shops.mMapView.getMap().getMapScreenMarkers().size() == 3);
        String[] names = {"甲秀楼店", "北京路店", "花果园店"};
        for (int i = 0; i < names.length; i++) {
            // The list is ordered by distance: about 160 m, 2 km, then 2.4 km.
            assertEquals(names[i], ((NearbyShops) list.getAdapter().getItem(i)).getShopName());
        }

        // the marker of 甲秀楼店: its card, then the walking route (a line with start and end marks)
        for (Marker marker : shops.mMapView.getMap().getMapScreenMarkers()) {
            // getObject carries the NearbyShops a marker was made for, so only the matching marker
            // reaches the listener.
            if ("甲秀楼店".equals(((NearbyShops) marker.getObject()).getShopName())) {
                shops.onMarkerClick(marker);
            }
        }
        assertEquals("甲秀楼店", ((TextView) shops.getView().findViewById(R.id.shopName)).getText().toString());
        shops.getView().findViewById(R.id.shop_iv_nagative).performClick();
        // Five markers means the three shops plus the route's start and end marks.
        waitUntil(() -> shops.mMapView.getMap().getMapScreenMarkers().size() == 5);

        shops.getView().findViewById(R.id.alone_item).performClick();
        // alone_item is the card of the chosen shop, and tapping it starts the detail screen.
        ShopDetailActivity detail = next(shops.getActivity(), ShopDetailActivity.class);
        assertEquals("甲秀楼店", ((TextView) detail.findViewById(R.id.shopName)).getText().toString());
    }
}
