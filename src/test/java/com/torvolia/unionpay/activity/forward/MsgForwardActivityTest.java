/*
 * Walks a forward from end to end. A text from b is long-pressed in my chat with him, which opens
 * ContextMenuActivity for a result. The test hands that result back to ChatActivity by hand, and
 * ChatActivity then starts MsgForwardActivity. There one chat and one group are picked and sent.
 * The test then chat-logs in as each recipient and reads the conversation's last message.
 */
package com.torvolia.unionpay.activity.forward;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.activity.chatdetail.ContextMenuActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A long press on a message offers to forward it; the message goes to the chats and groups picked.
 */
public class MsgForwardActivityTest extends AppTestBase {

    private static String lastText(String conversationId) {
        // The conversation must exist and its last message must have a text body, or the call or
        // the cast fails.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        return ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage();
    }

    @Test
    public void aMessageIsForwardedToAChatAndAGroup() throws Exception {
        JSONObject me = server.store.register("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003").put("userName", "白");
        JSONObject c = server.store.register("13800000003", "003").put("userName", "陈");
        signIn("13800000001", "003");
        storeFriend(b);
        storeFriend(c);
        // The group exists on the server with c as member; the lines after also store it locally
        // with me as master.
        String groupId = createGroup("进货群", "1", c.getString("userId"));
        Group group = new Group();
        group.setGroupId(groupId);
        group.setGroupName("进货群");
        group.setMasterId(me.getString("userId"));
        GroupDaoInstance.getInstance().insertGroup(group);
        // 白 has sent me a text
        chatLogin(b.getString("userId"));
        // Sent as b to my user id, so it lands in my conversation with b.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("今天有新货", me.getString("userId")));
        // Chat login goes back to me before my chat with b is opened.
        chatLogin(me.getString("userId"));

        // long press on it in my chat with 白, then 转发
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, b.getString("userId"), 1, null);
        ChatActivity chat = next(host, ChatActivity.class);
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        // Row 0 is b's text; the long press goes to its bubble.
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.bubble).performLongClick();
        // The request Intent is peeked before next consumes it, so it can be matched when the
        // result is fed back.
        Intent menuIntent = Shadows.shadowOf(chat).peekNextStartedActivityForResult().intent;
        ContextMenuActivity menu = next(chat, ContextMenuActivity.class);
        // A text message's menu offers copy.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.context_menu_copy).getVisibility());
        menu.findViewById(R.id.context_menu_forward).performClick();
        // The menu's result code is fed back to the chat by hand with receiveResult; the chat's
        // handling of it is what starts MsgForwardActivity.
        Shadows.shadowOf(chat).receiveResult(menuIntent, Shadows.shadowOf(menu).getResultCode(), null);
        MsgForwardActivity forward = next(chat, MsgForwardActivity.class);

        // pick the chat with 白 and, among the groups, 进货群; send
        click(forward.getWindow().getDecorView(), "白");
        // group_rl opens the group section, after which 进货群 can be clicked.
        forward.findViewById(R.id.group_rl).performClick();
        click(forward.getWindow().getDecorView(), "进货群");
        // With picks made, recycleview_ll is visible.
        assertEquals(View.VISIBLE, forward.findViewById(R.id.recycleview_ll).getVisibility());
        tap(forward.findViewById(R.id.send_iv));
        waitForToast("消息已发送");
        // A successful send finishes the forward screen.
        assertTrue(forward.isFinishing());

        chatLogin(b.getString("userId"));
        EMMessage got = EMClient.getInstance().chatManager().getConversation(me.getString("userId")).getLastMessage();
        // b sees the forwarded copy as a received message in his conversation under my id.
        assertEquals(EMMessage.Direct.RECEIVE, got.direct());
        assertEquals("今天有新货", ((EMTextMessageBody) got.getBody()).getMessage());
        chatLogin(c.getString("userId"));
        // c, the group's member, finds the text as the group conversation's last message.
        assertEquals("今天有新货", lastText(groupId));
    }
}
