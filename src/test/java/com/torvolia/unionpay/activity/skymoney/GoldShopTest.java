/*
 * Exchanges gold in the coin shop from start to end and checks the server store after each step.
 * The test credits 600 gold, then enters the shop through Discover's 积分商城 once the main screen has
 * synced the balance. The top-up dialog's validation is run field by field before any deduction,
 * then one top-up and one card are bought, and a second card is refused. Finally the coin history
 * is checked, newest first. The open helper clicks a grid product and returns the
 * ExchangeDialogActivity it starts.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.bean.SkyDetealInfo;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The gold shop exchanges coins for a phone top-up (name and mobile asked) and for a card
 * (which then is among the user's cards); the coin history lists every change, newest first.
 */
public class GoldShopTest extends AppTestBase {

    @Test
    public void exchangesCoinsForProducts() throws Exception {
        String userId = signIn("13800138105", "003").getString("userId");
        // With kind "1" the credit lands in goldenCoin, as the later goldenCoin reads show; the
        // description becomes the history row's text.
        server.store.changeCoins(userId, "1", 600, "活动奖励");

        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        // The shop shows the cached balance, so it must not be opened before the sync fills
        // AppManager.
        waitUntil(() -> AppManager.getSkyInfo() != null); // the main screen syncs the balance on start
        click(discover.getView(), "积分商城");
        SKYGlodShopActivity shop = opened(discover.getActivity(), SKYGlodShopActivity.class);
        final GridView grid = (GridView) shop.findViewById(R.id.recycle);
        final TextView gold = (TextView) shop.findViewById(R.id.balance_gold);
        // Both the three products and the 600 balance load asynchronously; grid positions are used
        // only after both have arrived.
        waitUntil(() -> grid.getAdapter().getCount() == 3 && "600".equals(gold.getText().toString()));

        // 移动话费10元: 100 gold, for the name and mobile given
        ExchangeDialogActivity topUp = open(shop, grid, 1);
        // Name and phone inputs are shown for the top-up product only.
        assertEquals(View.VISIBLE, topUp.findViewById(R.id.isInputPhone).getVisibility());
        EditText name = (EditText) topUp.findViewById(R.id.name_et);
        EditText phone = (EditText) topUp.findViewById(R.id.phone_et);
        // The checks run in a fixed order: name, then phone present, then phone format; each
        // failure stops the exchange.
        topUp.findViewById(R.id.exchange_btn).performClick();
        waitForToast("请输入姓名");
        name.setText("王五");
        topUp.findViewById(R.id.exchange_btn).performClick();
        waitForToast("请输入电话号码");
        phone.setText("1380013");
        topUp.findViewById(R.id.exchange_btn).performClick();
        waitForToast("请正确输入手机号码");
        // None of the failed attempts deducted anything.
        assertEquals(600, server.store.coins(userId).getInt("goldenCoin"));
        phone.setText("13800138105");
        topUp.findViewById(R.id.exchange_btn).performClick();
        waitForToast("兑换成功");
        assertTrue(topUp.isFinishing());
        // 600 - 100 = 500 after the top-up.
        assertEquals(500, server.store.coins(userId).getInt("goldenCoin"));

        // 购物卡50元: 500 gold, a card; a second one is more than is left
        ExchangeDialogActivity card = open(shop, grid, 0);
        // The card asks for no input, so the first press goes straight to the exchange.
        assertEquals(View.GONE, card.findViewById(R.id.isInputPhone).getVisibility());
        card.findViewById(R.id.exchange_btn).performClick();
        // The 500 left covers exactly one card, 500 - 500 = 0, so the second attempt only toasts.
        waitUntil(card::isFinishing);
        ExchangeDialogActivity again = open(shop, grid, 0);
        again.findViewById(R.id.exchange_btn).performClick();
        waitForToast("金币余额不足");
        assertEquals(0, server.store.coins(userId).getInt("goldenCoin"));
        // The bought card is stored as the user's only coupon.
        JSONArray cards = server.store.coupons(userId);
        assertEquals(1, cards.length());
        assertEquals("购物卡50元", cards.getJSONObject(0).getString("cardName"));

        shop.findViewById(R.id.gold_detail).performClick();
        SKYDetealActivity history = next(shop, SKYDetealActivity.class);
        final ListView rows = (ListView) history.findViewById(R.id.sky_deteal_lv);
        // Three rows: the 600 credit and the two exchanges.
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        // Newest first; amounts are strings, with debits signed and credits unsigned.
        String[][] expected = {{"兑换购物卡50元", "-500"}, {"兑换移动话费10元", "-100"}, {"活动奖励", "600"}};
        for (int i = 0; i < expected.length; i++) {
            SkyDetealInfo row = (SkyDetealInfo) rows.getAdapter().getItem(i);
            assertEquals(expected[i][0], row.getDescribe());
            assertEquals(expected[i][1], row.getAmt());
        }
    }

    private static ExchangeDialogActivity open(SKYGlodShopActivity shop, GridView grid, int position) {
        // The position also serves as the item id; the view is built fresh from the adapter, as
        // the grid would build it.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return next(shop, ExchangeDialogActivity.class);
    }
}
