/*
 * Tests for settlement cards: adding one through AddBankInfoActivity and
 * SelectStatementTypeActivity, and deleting it from the manage list. The bank is filled in from
 * the card number's first six digits. Binding is refused while the repeated number differs or the
 * ID number is missing. Each child screen's result must be handed back with returnResult before
 * its parent reloads. Server state is checked through server.store.clearingCards, and the second
 * test covers setting clearing types from the list after a card was added without them.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.settlementmanage.SettlementManager;
import com.torvolia.unionpay.bean.StatementBankInfo;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/**
 * A settlement card is added (bank found from the card number, clearing types picked), becomes
 * the card paid out to, and is deleted by a swipe.
 */
public class StatementBankManageActivityTest extends AppTestBase {

    @Test
    public void addsAndDeletesASettlementCard() throws Exception {
        // openShop returns only the shop id, so the owner's user id is looked up by mobile.
        String shopId = openShop("13800138107", "便民超市", 26.58, 106.71);
        String userId = server.store.userByMobile("13800138107").getString("userId");
        useShop(userId, shopId);
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        // 结算管理 is reached through Discover as a shop user would reach it.
        click(discover.getView(), "结算管理");
        SettlementManager settlement = opened(discover.getActivity(), SettlementManager.class);
        settlement.findViewById(R.id.stmanage_ll_cardmana).performClick();
        StatementBankManageActivity manage = next(settlement, StatementBankManageActivity.class);
        final ListView list = (ListView) manage.findViewById(R.id.statementbank_lv_item);

        manage.findViewById(R.id.bankmanage_ll_addbank).performClick();
        AddBankInfoActivity add = next(manage, AddBankInfoActivity.class);
        final EditText bank = (EditText) add.findViewById(R.id.bindbankcard_bank_ed);
        EditText cardNo = (EditText) add.findViewById(R.id.bindbankcard_cardnum_ed);
        // Six digits are enough for the bank lookup; the test waits for the bank name before
        // typing the rest of the number.
        cardNo.setText("622202");
        waitUntil(() -> "中国工商银行".equals(bank.getText().toString()));
        // Completes the 19-digit number 6222021234567890123.
        cardNo.append("1234567890123");
        ((EditText) add.findViewById(R.id.bindbankcard_user_ed)).setText("张三");
        ((EditText) add.findViewById(R.id.bindbankcard_recardnum_ed)).setText("6222021234567890124");
        // The repeated number ends in 4 instead of 3, so binding is refused.
        add.findViewById(R.id.bindbankcard_bind_btn).performClick();
        waitForToast("请输入正确的信息");
        ((EditText) add.findViewById(R.id.bindbankcard_recardnum_ed)).setText("6222021234567890123");
        add.findViewById(R.id.bindbankcard_bind_btn).performClick();
        waitForToast("请输入正确的信息"); // no ID number yet
        ((EditText) add.findViewById(R.id.bindbankcard_idnum_ed)).setText("520102199001011234");

        // The type picker is confirmed without changes; its default selection becomes the card's
        // clearing types.
        add.findViewById(R.id.bindbankcard_statetype_ed).performClick();
        SelectStatementTypeActivity types = next(add, SelectStatementTypeActivity.class);
        types.findViewById(R.id.select_tv_certain).performClick();
        returnResult(add, types);
        add.findViewById(R.id.bindbankcard_bind_btn).performClick();
        waitUntil(add::isFinishing);
        // Handing the add screen's result to the manage screen is what makes it reload its list.
        returnResult(manage, add);

        // the only card becomes the one paid out to
        waitUntil(() -> list.getAdapter().getCount() == 1 && "1".equals(((StatementBankInfo) list.getAdapter().getItem(0)).getValidFlag()));
        JSONArray cards = server.store.clearingCards(userId);
        JSONObject card = cards.getJSONObject(0);
        assertEquals("中国工商银行", card.getString("bankName"));
        assertEquals("1", card.getString("validFlag"));
        // The picker's default selection stored two clearing entries.
        assertEquals(2, card.getJSONArray("clearing").length());
        assertEquals(View.VISIBLE, list.getVisibility());

        // A left swipe shows the row's delete action, which asks for confirmation before deleting
        // on the server.
        swipeLeft(list, list.getChildAt(0));
        clickInDialog("确定");
        waitUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, server.store.clearingCards(userId).length());
    }

    @Test
    public void aCardAddedWithoutClearingTypesGetsTheTypesItsPickerShows() throws Exception {
        // No shop is needed here; the manage screen is built directly instead of through Discover.
        String userId = signIn("13800138107", "003").getString("userId");
        StatementBankManageActivity manage = Robolectric.buildActivity(StatementBankManageActivity.class).setup().get();
        manage.findViewById(R.id.bankmanage_ll_addbank).performClick();
        AddBankInfoActivity add = next(manage, AddBankInfoActivity.class);
        EditText bank = (EditText) add.findViewById(R.id.bindbankcard_bank_ed);
        EditText cardNo = (EditText) add.findViewById(R.id.bindbankcard_cardnum_ed);
        cardNo.setText("622202");
        waitUntil(() -> "中国工商银行".equals(bank.getText().toString()));
        cardNo.append("1234567890123");
        ((EditText) add.findViewById(R.id.bindbankcard_user_ed)).setText("张三");
        ((EditText) add.findViewById(R.id.bindbankcard_recardnum_ed)).setText("6222021234567890123");
        ((EditText) add.findViewById(R.id.bindbankcard_idnum_ed)).setText("520102199001011234");
        // Every field is valid but the type picker was never opened.
        add.findViewById(R.id.bindbankcard_bind_btn).performClick();
        waitUntil(add::isFinishing);
        returnResult(manage, add);

        ListView list = (ListView) manage.findViewById(R.id.statementbank_lv_item);
        // A card without clearing types shows this prompt in its row, with the leading space,
        // which find and click must match exactly.
        waitUntil(() -> list.getAdapter().getCount() == 1 && find(list, " 点击设置清算类型") != null);
        click(list, " 点击设置清算类型");
        SelectStatementTypeActivity types = next(manage, SelectStatementTypeActivity.class);
        // Confirming the picker's defaults saves them straight to the server: two entries, the
        // first with clearingWay and clearingType both "1".
        types.findViewById(R.id.select_tv_certain).performClick();
        waitUntil(types::isFinishing);
        JSONArray clearing = server.store.clearingCards(userId).getJSONObject(0).getJSONArray("clearing");
        assertEquals(2, clearing.length());
        assertEquals("1", clearing.getJSONObject(0).getString("clearingWay"));
        assertEquals("1", clearing.getJSONObject(0).getString("clearingType"));
    }
}
