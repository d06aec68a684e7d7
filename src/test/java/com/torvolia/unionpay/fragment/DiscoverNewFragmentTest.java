/*
 * One test covers the banner and then the tile editing. A banner published on the test server for
 * the user's own shop must open that shop's detail. Edit mode is then toggled around each tile
 * move, the tab is reopened to check the move was kept, and AppManager's discover data is checked
 * after the tile goes back.
 */
package com.torvolia.unionpay.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.shoptoc.ShopDetailActivity;
import com.torvolia.unionpay.data_manager.AppManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * 发现: the banner the back office publishes for a shop opens the shop; in edit mode a shop tile
 * goes into my tiles, stays there when the app is opened again, and goes back when taken out.
 */
public class DiscoverNewFragmentTest extends AppTestBase {

    @Test
    public void theBannerOpensItsShopAndMyTilesAreKept() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.57, 106.71);
        useShop(server.store.userByMobile("13900000001").getString("userId"), shopId);
        server.store.publishLink("1", "", "clouderp-upload-rest/files/banner/1.png", "shopId=" + shopId);
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        View banners = discover.getView().findViewById(R.id.banners);
        // The banner image only appears once the banners have loaded, so the tap has to wait for
        // it.
        waitUntil(() -> banners.findViewById(R.id.id_image) != null);
        banners.findViewById(R.id.id_image).performClick();
        ShopDetailActivity detail = opened(discover.getActivity(), ShopDetailActivity.class);
        assertEquals("甲秀便利店", ((TextView) detail.findViewById(R.id.shopName)).getText().toString());

        edit(discover);
        RecyclerView mine = (RecyclerView) discover.getView().findViewById(R.id.my_user_rv);
        RecyclerView shopTiles = (RecyclerView) discover.getView().findViewById(R.id.shop_rv);
        // In edit mode, the del button of a shop tile moves it into my tiles, which takes the
        // count from three to four.
        tile(shopTiles, "商品管理").findViewById(R.id.del).performClick();
        assertEquals(4, mine.getAdapter().getItemCount());
        edit(discover);

        DiscoverNewFragment again = openTab(3, DiscoverNewFragment.class);
        RecyclerView kept = (RecyclerView) again.getView().findViewById(R.id.my_user_rv);
        // The wait covers the tile as well as the count, because tile only sees rows that already
        // have a bound holder.
        waitUntil(() -> kept.getAdapter().getItemCount() == 4 && tile(kept, "商品管理") != null);
        edit(again);
        tile(kept, "商品管理").findViewById(R.id.del).performClick();
        assertEquals(3, kept.getAdapter().getItemCount());
        edit(again);
        assertEquals(3, AppManager.getDiscoverInitDatas().getMyItems().size());
        // The saved discover data agrees with the grid: there are three of my tiles, and the shop
        // tile at index 2 has flag 1.
        assertEquals(1, AppManager.getDiscoverInitDatas().getShopItems().get(2).getFlag());
    }

    /** 编辑 / 完成 in the main screen's menu. */
    private static void edit(DiscoverNewFragment discover) {
        ((MainActivity) discover.getActivity()).getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        // Runs the work the menu action posted, so edit mode has switched before the next step.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The tile showing the text, or null. */
    private static View tile(RecyclerView grid, String text) {
        // Positions without a bound holder are skipped, so a tile that is not laid out yet gives
        // null, as if it were absent.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null && find(holder.itemView, text) != null) {
                return holder.itemView;
            }
        }
        return null;
    }
}
