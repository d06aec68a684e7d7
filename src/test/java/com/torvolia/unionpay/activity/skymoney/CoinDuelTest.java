/*
 * Robolectric tests that drive the coin-game and gift bubbles of a 1:1 chat against the in-process
 * test server's store. Each test first has 甲 send messages by logging the chat client in as him
 * and then back as me. It then seeds both silver balances on the server and in AppManager's cached
 * SkyInfo, opens ChatActivity and taps bubbles by list position. Results are read back from
 * server.store and from the text of my last sent message, with waitUntil covering the app's
 * asynchronous updates. Messages must be sent before openChat, since the taps expect the game at
 * position 0 and the gift at 1, in send order.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torvolia.ease.EaseConstant;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 拼手气 in a 1:1 chat: 甲 has staked 5 silver coins in a game message to me; I refuse it (the stake
 * goes back) or play it (a coin toss decides; the stakes go to the winner). A gift bubble shows
 * the gift.
 */
public class CoinDuelTest extends AppTestBase {

    /**
     * User ids from setUp; chat is set only by openChat, so tapBubble must come after it.
     */
    private String me;
    private String jia;
    private ChatActivity chat;

    @Before
    public void setUp() throws Exception {
        // 甲 is registered straight in the store with a display name and is never signed in; signIn
        // runs after him, so the app session used by the screens is mine.
        jia = server.store.register("13800000002", "003").put("userName", "甲").getString("userId");
        me = signIn("13800000001", "003").getString("userId");
    }

    /** 甲 sends me a coin message of the type, as his app does. */
    private void fromJia(String type, String data) {
        // Sending as 甲 needs the chat client logged in as him; logging back in as me leaves the
        // client on my account for the rest of the test.
        chatLogin(jia);
        EMMessage message = EMMessage.createTxtSendMessage("拼手气", me);
        // Both kinds share the text body "拼手气"; only the TYPE and DATA attributes tell a game from
        // a gift.
        message.setAttribute(EaseConstant.TYPE, type);
        message.setAttribute(EaseConstant.DATA, data);
        EMClient.getInstance().chatManager().sendMessage(message);
        chatLogin(me);
    }

    /** My balances as the main screen keeps them; opens the chat with 甲. */
    private void openChat(int jiaSilver, int mySilver) throws Exception {
        // Server-side balances, which silver() reads back later.
        server.store.coins(jia).put("silverCoin", jiaSilver);
        server.store.coins(me).put("silverCoin", mySilver);
        // Mirrors my silver into the cached SkyInfo with gold at 0, so the screens see the same
        // balance the server holds.
        SkyInfo info = new SkyInfo();
        info.setGoldenCoin("0");
        info.setSolverCoin(String.valueOf(mySilver));
        AppManager.putSkyInfo(info);
        // A bare host activity starts the chat through IntentUtils; opened then returns the
        // ChatActivity it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, jia, 1, "");
        chat = opened(host, ChatActivity.class);
    }

    /** Taps the bubble of the chat's message at the position and opens what it starts. */
    private <T extends Activity> T tapBubble(int position, Class<T> type) throws Exception {
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        // getView with a null convertView builds a fresh row, whose bubble view carries the
        // adapter's click handler.
        list.getAdapter().getView(position, null, list).findViewById(R.id.bubble).performClick();
        return opened(chat, type);
    }

    private int silver(String userId) throws Exception {
        // Reads the server store directly, so the client's cached SkyInfo does not affect it.
        return server.store.coins(userId).getInt("silverCoin");
    }

    /** The text of the chat's last message if I sent it. */
    private String lastSentText() {
        List<EMMessage> messages = EMClient.getInstance().chatManager().getConversation(jia).getAllMessages();
        EMMessage last = messages.get(messages.size() - 1);
        return last.direct() == EMMessage.Direct.SEND ? ((EMTextMessageBody) last.getBody()).getMessage() : "";
    }

    @Test
    public void withNoSilverIRefuseAndTheStakeGoesBack() throws Exception {
        // The game stakes 5 with coinType 1, which the balances below show is silver; the gift's
        // coinType 0 is gold, as the gift screen's title confirms.
        fromJia(EaseConstant.TYPE_GLOD_GAME, "{\"coinNum\":5,\"coinType\":1,\"batchNo\":\"G1\"}");
        fromJia(EaseConstant.TYPE_SEND_GLOD, "{\"coinNum\":10,\"coinType\":0,\"batchNo\":\"S1\"}");
        // 甲's 15 excludes the 5 he has already staked: a refusal gives it back, making 20.
        openChat(15, 0);

        SKYGameDetealActivity game = tapBubble(0, SKYGameDetealActivity.class);
        assertEquals("5", ((TextView) game.findViewById(R.id.sky_type)).getText().toString());
        // With 0 silver, agreeing only shows the toast; my balance stays 0.
        game.findViewById(R.id.agree_game).performClick();
        waitForToast("银币余额0,您不能参与游戏");
        assertEquals(0, silver(me));

        // Refusing closes the game screen, returns the stake and sends the refusal text as my
        // reply.
        game.findViewById(R.id.refused_game).performClick();
        assertTrue(game.isFinishing());
        waitUntil(() -> silver(jia) == 20);
        assertEquals("对方拒绝游戏邀请", lastSentText());
        // the game, tapped again, says I refused it
        game = tapBubble(0, SKYGameDetealActivity.class);
        assertEquals(View.VISIBLE, game.findViewById(R.id.look_recever).getVisibility());
        assertEquals("已拒绝", ((TextView) game.findViewById(R.id.look_recever)).getText().toString());

        // 甲's gift of 10 gold coins
        RecelverSKYMoneyDetealActivity gift = tapBubble(1, RecelverSKYMoneyDetealActivity.class);
        assertEquals("对方赠送给你金币", ((TextView) gift.findViewById(R.id.sky_title_tv)).getText().toString());
        assertEquals("+10", ((TextView) gift.findViewById(R.id.sky_num_tv)).getText().toString());
    }

    @Test
    public void thePlayedStakesGoToTheWinner() throws Exception {
        // I have 3 silver coins, less than the 5 at stake: a loss costs me only those 3
        fromJia(EaseConstant.TYPE_GLOD_GAME, "{\"coinNum\":5,\"coinType\":1,\"batchNo\":\"G2\"}");
        // 甲 at 15 after his 5-coin stake, me at 3.
        openChat(15, 3);
        SKYGameDetealActivity game = tapBubble(0, SKYGameDetealActivity.class);
        game.findViewById(R.id.agree_game).performClick();
        TextView outcome = (TextView) game.findViewById(R.id.game_msg);
        // The coin toss is random, so the test waits for whichever outcome appears and then checks
        // that branch.
        waitUntil(() -> outcome.getVisibility() == View.VISIBLE);
        // Agreeing sends this text as my reply.
        waitUntil(() -> lastSentText().equals("对方同意游戏邀请"));
        if ("恭喜胜出！".equals(outcome.getText().toString())) {
            assertEquals("+5", ((TextView) game.findViewById(R.id.get_game_num)).getText().toString());
            waitUntil(() -> silver(me) == 8);
            assertEquals(15, silver(jia));
        } else {
            assertEquals("你失败了！", outcome.getText().toString());
            assertEquals("-3", ((TextView) game.findViewById(R.id.get_game_num)).getText().toString());
            waitUntil(() -> silver(me) == 0 && silver(jia) == 23);
        }
    }
}
