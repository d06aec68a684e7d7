/*
 * Tests the product management screens of the signed-in user's shop against the test server's
 * product store. Goods are saved through the product endpoint, then given a type, stock and sales
 * directly in the store, and the list shows them under type titles. The tests pick a type from the
 * toolbar popup and check its totals and the two sort buttons. They run a search in its own screen
 * and read the result back. They scan a known bar code and an unknown one into the info screen and
 * save both. Finally they pick the same type twice before loading ends.
 */
package com.torvolia.unionpay.activity.productmanage;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ProdManaListAdapter;
import com.torvolia.unionpay.widget.PinnedSectionListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 商品管理: the shop's goods by type from the product service, a type's totals and sorting, the
 * local search, and a scanned good edited or added in 商品信息 and saved back.
 */
public class ProductCatalogueTest extends AppTestBase {

    /**
     * Set before each test by shop(); good() and the store lookups key on it.
     */
    private String shopId;

    @Before
    public void shop() throws Exception {
        shopId = currentShop("13800138003");
    }

    @Test
    public void goodsAreListedByTypeSortedAndSearched() throws Exception {
        ProductManageListActivity list = openWithThreeGoods();
        final ProdManaListAdapter rows = rows(list);
        assertTrue(list.findViewById(R.id.prodmanage_lv_item).isShown());
        // Rows 0 and 3 are type titles: the first title with its two goods, then the second title
        // with one good.
        assertEquals("卷烟", rows.getItem(0).getTitle());
        assertEquals("饮料", rows.getItem(3).getTitle());

        // Tapping the toolbar title opens a popup listing the shop's types.
        list.getActionBarToolbar().findViewById(R.id.toolbar_title).performClick();
        click(Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "卷烟");
        waitUntil(() -> rows.getCount() == 3);
        // The type's totals: stock 10 + 30 = 40 and sales 3 + 1 = 4, shown as decimals.
        assertEquals("40.0", text(list, R.id.prodmana_tv_prodstock));
        assertEquals("4.0", text(list, R.id.prodmana_tv_prodsales));
        list.findViewById(R.id.prodmanage_tv_stocksort).performClick();
        // The stock sort puts the good with 30 in stock right after the title row, ahead of the
        // one with 10, so the order is descending.
        assertEquals("玉溪(软)", rows.getItem(1).getProductInfo().getProdName());
        ShadowLooper.idleMainLooper(); // the sort buttons take one tap at a time
        list.findViewById(R.id.prodmanage_tv_pricesort).performClick();
        // The price sort puts the good priced 45 ahead of the one priced 23, also descending.
        assertEquals("中华(软)", rows.getItem(1).getProductInfo().getProdName());

        list.findViewById(R.id.prodmana_ll_prodsearch).performClick();
        ProductManageSearchActivity search = next(list, ProductManageSearchActivity.class);
        EditText term = (EditText) search.findViewById(R.id.prodsearch_et_name);
        term.setText("矿泉");
        term.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen hands its term back as an activity result, and the list filters on it.
        returnResult(list, search);
        waitUntil(() -> rows.getCount() == 1);
        // One row is left, the good whose name holds the term, and no title row is counted.
        assertEquals("矿泉水", rows.getItem(0).getProductInfo().getProdName());
    }

    @Test
    public void aScannedGoodIsEditedAndAnUnknownCodeAddsAGood() throws Exception {
        // The returned good is the store's live record, read again once the edit has been saved.
        JSONObject soft = good("卷烟", "6901028001915", "中华(软)", "45", 10, 0);
        ProductManageListActivity list = open();
        final ProdManaListAdapter rows = rows(list);
        // Two rows: the type title and the single good.
        waitUntil(() -> rows.getCount() == 2);

        // scanGun feeds the bar code as a scanner would; a code already in the catalogue opens the
        // info screen filled with that good.
        scanGun(list, "6901028001915");
        waitUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        ProductManageInfoActivity info = next(list, ProductManageInfoActivity.class);
        assertEquals("中华(软)", text(info, R.id.prodinfo_et_name));
        ((EditText) info.findViewById(R.id.prodinfo_et_rtlprice)).setText("48");
        info.findViewById(R.id.prodinfo_tv_save).performClick();
        returnResult(list, info);
        // The list row shows the new price as soon as the result returns, while the server's
        // record changes later and is waited for.
        assertEquals("48", rows.getItem(1).getProductInfo().getRtlPrice());
        waitUntil(() -> "48".equals(soft.getString("rtlPrice")));

        // A code not in the catalogue opens an empty info screen for a new good.
        scanGun(list, "6921168509256");
        waitUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        ProductManageInfoActivity added = next(list, ProductManageInfoActivity.class);
        added.findViewById(R.id.prodinfo_tv_save).performClick();
        // Saving without a name is refused with a toast, and the screen stays open for the fields
        // below.
        waitForToast("请输入商品名称");
        ((EditText) added.findViewById(R.id.prodinfo_et_name)).setText("农夫山泉");
        ((EditText) added.findViewById(R.id.prodinfo_et_rtlprice)).setText("2");
        ((EditText) added.findViewById(R.id.prodinfo_et_cstprice)).setText("1.2");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap a second
        added.findViewById(R.id.prodinfo_tv_save).performClick();
        returnResult(list, added);
        // The store now holds two goods: the edited one and the new one.
        waitUntil(() -> server.store.products(shopId).size() == 2);
        JSONObject water = null;
        // Store records are keyed by sequence id, so the new good is found by its bar code.
        for (JSONObject good : server.store.products(shopId).values()) {
            water = "6921168509256".equals(good.getString("barCode")) ? good : water;
        }
        assertEquals("农夫山泉", water.getString("prodName"));
        assertEquals("2", water.getString("rtlPrice"));
        // A new good saved without a chosen type is filed under the shop's "其他" type.
        assertEquals(server.store.productType(shopId, "其他"), water.getString("prodTypeId"));
    }

    @Test
    public void aTypePickedTwiceQuicklyIsListedOnceAndSorts() throws Exception {
        ProductManageListActivity list = openWithThreeGoods();
        final ProdManaListAdapter rows = rows(list);
        for (int i = 0; i < 2; i++) { // 卷烟 picked again before its goods are listed
            list.getActionBarToolbar().findViewById(R.id.toolbar_title).performClick();
            find(Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView(), "卷烟").performClick();
        }
        // The sort bar shows once the type's goods are listed, so the sort is tapped only after
        // loading.
        waitUntil(() -> list.findViewById(R.id.prodmanage_tv_stocksort).isShown());
        list.findViewById(R.id.prodmanage_tv_stocksort).performClick();
        ShadowLooper.idleMainLooper();
        // Three rows, one title and two goods, so the second pick did not list the goods twice;
        // the stock sort then gives 30 before 10.
        assertEquals(3, rows.getCount());
        assertEquals("玉溪(软)", rows.getItem(1).getProductInfo().getProdName());
        assertEquals("中华(软)", rows.getItem(2).getProductInfo().getProdName());
    }

    /** 商品管理 over two 卷烟 and one 矿泉水, listed under their two types (5 rows). */
    private ProductManageListActivity openWithThreeGoods() throws Exception {
        good("卷烟", "6901028001915", "中华(软)", "45", 10, 3);
        good("卷烟", "6901028075022", "玉溪(软)", "23", 30, 1);
        good("饮料", "6920202888883", "矿泉水", "2", 50, 8);
        ProductManageListActivity list = open();
        // Five rows means two type titles plus three goods.
        waitUntil(() -> rows(list).getCount() == 5);
        return list;
    }

    /** A good of the shop's catalogue in a type the back office keeps. */
    private JSONObject good(String type, String barCode, String name, String rtlPrice, int stock, int sales) throws Exception {
        // saveProduct returns the new record's sequence id in data. The record is then looked up
        // in the store and given the type id, stock and sales that this call does not send.
        String seqId = post("/clouderp-prod-rest/api/product/saveProduct", params("shopId", shopId, "barCode", barCode,
                "prodName", name, "rtlPrice", rtlPrice, "cstPrice", "1")).getString("data");
        // put returns the same record, so the stored good itself is changed and also returned for
        // later reads.
        return server.store.products(shopId).get(seqId).put("prodTypeId", server.store.productType(shopId, type))
                .put("stock", stock).put("sales", sales);
    }

    /** 商品管理 as Discover's tile opens it. */
    private static ProductManageListActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ProductManageListActivity.class);
        return next(host, ProductManageListActivity.class);
    }

    /**
     * The list is a PinnedSectionListView whose adapter holds both the title rows and the good
     * rows.
     */
    private static ProdManaListAdapter rows(Activity list) {
        return (ProdManaListAdapter) ((PinnedSectionListView) list.findViewById(R.id.prodmanage_lv_item)).getAdapter();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
