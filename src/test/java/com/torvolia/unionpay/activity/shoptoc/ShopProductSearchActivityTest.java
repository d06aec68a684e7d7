/*
 * Builds three shops listing the same barcode, one of them out of stock, and gives one shop a
 * five-star review, then searches from the shop tab. The search screen shows its results in a
 * popup window. A product row leads to a map screen listing the shops that have the product in
 * stock, and a tag leads to one listing the shops it matches. A newly opened search screen is then
 * expected to show the search term in its history.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.greendao.dblib.bean.NearbyShops;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.MainShopFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 搜索商品/店铺: 矿泉水 is sold (in stock) by two shops of the three that list it; the search
 * shows it with its two shops and the map of those shops; the tag 好评店铺 maps the shop reviewed
 * with 5 stars; the search is kept in the history.
 */
public class ShopProductSearchActivityTest extends AppTestBase {

    @Test
    public void aProductLeadsToTheShopsThatSellItAndATagToItsShops() throws Exception {
        // Stocks of 5, 1 and 0 mean only the first two shops count as selling the water.
        String near = openShop("13900000001", "甲秀楼店", 26.57500, 106.71600);
        good(near, "6901234567890", "农夫矿泉水", "2.00", "1.20", 5);
        String far = openShop("13900000002", "北京路店", 26.59166, 106.71253);
        good(far, "6901234567890", "农夫矿泉水", "2.20", "1.20", 1);
        String sold = openShop("13900000003", "花果园店", 26.56173, 106.69348);
        good(sold, "6901234567890", "农夫矿泉水", "2.00", "1.20", 0);
        signIn("13800000009", "001");
        // The five-star review of the second shop puts it under the 好评店铺 tag.
        post("/clouderp-shop-rest/api/shop/saveShopComment", params("shopId", far, "score", "5", "comment", "好"));
        // The located point lies closest to 甲秀楼店, which the map list below expects first.
        locateAt(26.57376, 106.71512);

        MainShopFragment tab = openTab(1, MainShopFragment.class);
        tab.getView().findViewById(R.id.shop_ll_searchbg).performClick();
        ShopProductSearchActivity search = next(tab.getActivity(), ShopProductSearchActivity.class);
        RecyclerView tags = (RecyclerView) search.findViewById(R.id.shopprodsearch_rv_tag);
        waitUntil(() -> tags.getAdapter().getItemCount() == 1 && find(tags, "好评店铺") != null);

        EditText name = (EditText) search.findViewById(R.id.shopprodsearch_et_name);
        name.setText("矿泉水");
        // Simulates the keyboard's search key rather than a button.
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results appear in a popup window, not in the activity's own layout, so the test
        // waits for that window.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // There is one product result though three shops list it, and its row shows two shops,
        // leaving out the one with no stock.
        assertEquals("约1个结果", ((TextView) popup.getContentView().findViewById(R.id.shopsearch_tv_prodresultsize)).getText().toString());
        ListView products = (ListView) popup.getContentView().findViewById(R.id.shopsearch_lv_proditem);
        assertNotNull(find(products.getAdapter().getView(0, null, products), "约2个店铺"));

        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        MainShopActivity map = next(search, MainShopActivity.class);
        ListView shops = (ListView) map.findViewById(R.id.recycle);
        waitUntil(() -> shops.getAdapter().getCount() == 2);
        assertEquals("甲秀楼店", ((NearbyShops) shops.getAdapter().getItem(0)).getShopName());
        assertEquals("北京路店", ((NearbyShops) shops.getAdapter().getItem(1)).getShopName());

        // The first search screen is still open under the map screen, so its tag is clicked there
        // and the new map screen is read from it.
        click(tags, "好评店铺");
        MainShopActivity good = next(search, MainShopActivity.class);
        ListView reviewed = (ListView) good.findViewById(R.id.recycle);
        waitUntil(() -> reviewed.getAdapter().getCount() == 1);
        // Only the reviewed shop matches the tag.
        assertEquals("北京路店", ((NearbyShops) reviewed.getAdapter().getItem(0)).getShopName());

        // the search is kept: the next search screen offers it
        tab.getView().findViewById(R.id.shop_ll_searchbg).performClick();
        ShopProductSearchActivity again = next(tab.getActivity(), ShopProductSearchActivity.class);
        assertNotNull(find(again.findViewById(R.id.shopprodsearch_fl_hisitem), "矿泉水"));
    }
}
