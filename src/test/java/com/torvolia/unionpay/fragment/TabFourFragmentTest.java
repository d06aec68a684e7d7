/*
 * One test prepares a user who has already exchanged coins for one card. It then signs in twice on
 * the me tab on the same day and finally opens the card list. Coin totals are checked both on
 * screen and in the test server's store, and the listed card's number is checked against the
 * coupon the store recorded.
 */
package com.torvolia.unionpay.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.skymoney.SKYCadActivity;
import com.torvolia.unionpay.bean.ChangeCard;
import com.torvolia.unionpay.network.HttpContants;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The me tab's daily sign-in gives coins once a day; 我的卡 lists the cards got for coins.
 */
public class TabFourFragmentTest extends AppTestBase {

    @Test
    public void signsInOnceADayAndListsMyCards() throws Exception {
        String userId = signIn("13800138101", "003").getString("userId");
        // a card got in the gold shop earlier
        server.store.changeCoins(userId, "1", 500, "活动奖励");
        // The card is obtained through the same two requests the app makes, using the first
        // product the gold shop lists.
        JSONArray prods = post(HttpContants.COINEXCHANGE_LIST_URL, params()).getJSONArray("data");
        post(HttpContants.COINEXCHANGE_PRODUCT_URL, params("prodId", prods.getJSONObject(0).getString("id"), "extData", ""));

        TabFourFragment me = openTab(4, TabFourFragment.class);
        View root = me.getView();
        final TextView sign = (TextView) root.findViewById(R.id.exchange_tv);
        final TextView gold = (TextView) root.findViewById(R.id.title_coin_gold);
        final TextView cardCount = (TextView) root.findViewById(R.id.auth_kad_tv);
        // The tab loads the count and the balance after it opens, so both are waited for. A
        // balance of 0 means the exchange used the coins granted above.
        waitUntil(() -> "1张".equals(cardCount.getText().toString()) && "0".equals(gold.getText().toString()));

        sign.performClick();
        waitForToast("签到成功，获得10金币");
        waitUntil(() -> "10".equals(gold.getText().toString()));
        assertEquals("今日已签", sign.getText().toString());
        // With 0 before, a store balance of 10 shows the sign-in gave exactly its 10 coins.
        assertEquals(10, server.store.coins(userId).getInt("goldenCoin"));

        // once a day: a second sign-in is refused and gives nothing
        sign.performClick();
        waitForToast("今日已签到");
        assertEquals(10, server.store.coins(userId).getInt("goldenCoin"));

        root.findViewById(R.id.me_kad).performClick();
        // 我的卡 opens the card list as its own activity, taken from what the tab started.
        SKYCadActivity cards = next(me.getActivity(), SKYCadActivity.class);
        final ListView list = (ListView) cards.findViewById(R.id.sky_cad_lv);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        ChangeCard card = (ChangeCard) list.getAdapter().getItem(0);
        assertEquals("购物卡50元", card.getCardName());
        // The number must match the one the store issued for this user's exchange.
        assertEquals(server.store.coupons(userId).getJSONObject(0).getString("cardNo"), card.getCardNo());
    }
}
