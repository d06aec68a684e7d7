/*
 * Runs a shop invitation from both sides. The owner, signed in by @Before, posts saveShopEmp,
 * which puts an invitation message in the invited user's chat with the owner. The test then signs
 * in as that user, opens the chat, renders the last message and taps it to answer in
 * ShopsInviteActivity. Results are checked on screen, through getshopList as the invited user and
 * through getEmpList as the owner, so each check runs under the sign-in it needs.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.data_manager.AppManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 店铺邀请: the invited user opens the invitation in the chat with the owner and joins the shop
 * (its shop list then has it) or refuses; an invitation the owner withdrew can't be taken up.
 */
public class ShopsInviteActivityTest extends StoreManagerTestBase {

    private static final String SHOP = "/clouderp-shop-rest/api/shop/";
    private String shopId;
    private String ownerId;

    @Before
    public void shop() throws Exception {
        shopId = openShop("13800138051", "鑫鑫便利店", 26.58, 106.71);
        ownerId = server.store.userByMobile("13800138051").getString("userId");
    }

    @Test
    public void theInvitedUserJoinsFromTheChat() throws Exception {
        // Keeps the empId of the new staff record so its state can be checked.
        String empId = invite("13800138052");
        signIn("13800138052", "003");
        ChatActivity chat = chatWithOwner();
        View invitation = invitation(chat);
        assertEquals("13800138051邀请您以收银员身份加入店铺「鑫鑫便利店」", text(invitation, R.id.tv_subject));
        invitation.performClick();
        ShopsInviteActivity answer = next(chat, ShopsInviteActivity.class);
        answer.findViewById(R.id.shops_invite_agree_tv).performClick();
        assertEquals("你已成功加入店铺", text(nextStarted(answer, ShopAssistantActivity.class), R.id.assistTitle));

        // Asked as the invited user, who is signed in now.
        JSONArray shops = post(SHOP + "getshopList", params()).getJSONArray("data");
        assertEquals(1, shops.length());
        assertEquals(shopId, shops.getJSONObject(0).getString("shopId"));
        // The shop is listed with the empType it was invited with.
        assertEquals("003002", shops.getJSONObject(0).getString("empType"));
        // Agreeing sets the staff record's state to "1".
        assertEquals("1", staff(empId).getString("state"));

        // the invitation is answered once
        invitation(chat).performClick();
        // A second tap on the same invitation gives this toast instead of another answer.
        waitForToast("您已经同意加入该店铺");
    }

    @Test
    public void aRefusedOrWithdrawnInvitationJoinsNoShop() throws Exception {
        String refused = invite("13800138052");
        String withdrawn = invite("13800138053");
        // The second invitation is withdrawn before its user ever sees it.
        post(SHOP + "deleteShopEmp", params("shopId", shopId, "empId", withdrawn));

        signIn("13800138052", "003");
        ChatActivity chat = chatWithOwner();
        invitation(chat).performClick();
        ShopsInviteActivity answer = next(chat, ShopsInviteActivity.class);
        answer.findViewById(R.id.shops_invite_refuse_tv).performClick();
        assertEquals("你已拒绝加入店铺", text(nextStarted(answer, ShopAssistantActivity.class), R.id.assistTitle));
        // Refusing leaves the user with no shop.
        assertEquals(0, post(SHOP + "getshopList", params()).getJSONArray("data").length());

        signIn("13800138053", "003");
        chat = chatWithOwner();
        invitation(chat).performClick();
        ShopsInviteActivity late = next(chat, ShopsInviteActivity.class);
        late.findViewById(R.id.shops_invite_agree_tv).performClick();
        waitForToast("邀请已失效");
        // Agreeing to the withdrawn invitation only shows a toast and starts no screen.
        assertNull(Shadows.shadowOf(late).getNextStartedActivity());
        assertEquals(0, post(SHOP + "getshopList", params()).getJSONArray("data").length());

        // getEmpList is read as the owner, so the owner signs back in.
        signIn("13800138051", "003");
        // The refused record stays, with state "2", while the withdrawn one is gone.
        assertEquals("2", staff(refused).getString("state"));
        assertNull(staff(withdrawn));
    }

    /** The owner (signed in) invites the user with the mobile as cashier; returns the empId. */
    private String invite(String mobile) throws Exception {
        // The user is registered with the same "003" that signIn uses later.
        JSONObject user = server.store.register(mobile, "003");
        chatLogin(user.getString("userId"));
        // Both users are logged into chat, the owner last, before the invitation message is
        // posted.
        chatLogin(ownerId);
        return post(SHOP + "saveShopEmp", params("shopId", shopId, "userId", user.getString("userId"), "empType", "003002",
                "operatorName", "13800138051")).getJSONObject("data").getString("empId");
    }

    /** The signed-in user's chat with the owner, opened as the message list opens it. */
    private ChatActivity chatWithOwner() {
        // Logs the signed-in app user into chat so the conversation opens as theirs.
        chatLogin(AppManager.getUserInfo().getUserId());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, ownerId, 1, "");
        return next(host, ChatActivity.class);
    }

    private static View invitation(ChatActivity chat) {
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // The last message is the newest one, which here is the invitation.
        return messages.getAdapter().getView(messages.getAdapter().getCount() - 1, null, messages);
    }

    /** The staff record in the owner's list, or null. */
    private JSONObject staff(String empId) throws Exception {
        // Linear search of the shop's staff by empId. It returns null when the id is not listed,
        // as after deleteShopEmp.
        JSONArray staff = post(SHOP + "getEmpList", params("shopId", shopId)).getJSONArray("data");
        for (int i = 0; i < staff.length(); i++) {
            if (empId.equals(staff.getJSONObject(i).getString("empId"))) {
                return staff.getJSONObject(i);
            }
        }
        return null;
    }
}
