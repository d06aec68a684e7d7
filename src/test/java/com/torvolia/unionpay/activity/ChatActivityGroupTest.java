package com.torvolia.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.torvolia.ease.DemoHelper;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatdetail.SingleChatSettingActivity;
import com.torvolia.unionpay.activity.chatgroup.AtAllPerActivity;
import com.torvolia.unionpay.activity.chatgroup.GroupChatDetealActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;

/**
 * The chat screen beyond a 1:1 text: a group chat, the group and peer info it caches, the
 * add-friend bar for a non-friend and its settings menu.
 */
public class ChatActivityGroupTest extends AppTestBase {

    /**
     * The intent comes from the app's own helper, started from a blank host activity, so the
     * extras match those in a real launch.
     */
    private ActivityController<ChatActivity> open(String id, int chatType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, id, chatType, null);
        return Robolectric.buildActivity(ChatActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup();
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void aMemberOpensAGroupNewToHimReadsAndReplies() throws Exception {
        JSONObject a = signIn("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003");
        JSONObject c = server.store.register("13800000003", "003");
        chatLogin(a.getString("userId"));
        final String groupId = createGroup("进货群", "1", b.getString("userId"), c.getString("userId"));
        ActivityController<ChatActivity> aChat = open(groupId, 2);
        send(aChat.get(), "大家好");
        // Creating a group and sending make A's screen cache the group with its member list; the
        // test waits for that before leaving.
        waitUntil(() -> GroupDaoInstance.getInstance().getGroupByGroupId(groupId) != null
                && GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getInfo() != null);
        aChat.pause().stop().destroy();

        // B has neither the group nor A on his device (C is his friend): the chat screen fetches and keeps them
        DemoHelper.getInstance().logout(false, null);
        signIn("13800000002", "003");
        chatLogin(b.getString("userId"));
        // C is stored as B's friend and A is not, so the chat screen has to fetch A and cache him
        // as a non-friend.
        storeFriend(c);
        ActivityController<ChatActivity> bChat = open(groupId, 2);
        waitUntil(() -> {
            Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
            return group != null && group.getInfo() != null;
        });
        ChatActivity chat = bChat.get();
        assertEquals("进货群", title(chat));
        Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
        assertEquals(a.getString("userId"), group.getMasterId());
        // Member ids are joined with commas: the master first, then the members in the order given
        // to createGroup.
        assertEquals(a.getString("userId") + "," + b.getString("userId") + "," + c.getString("userId"), group.getInfo());
        User master = UserDaoInstance.getInstance().getUserByUserId(a.getString("userId"));
        assertEquals(UserDaoInstance.UN_CONTACT, master.getIsMyFriend());
        assertEquals(UserDaoInstance.IS_CONTACT, UserDaoInstance.getInstance().getUserByUserId(c.getString("userId")).getIsMyFriend());
        // The add-friend bar stays hidden in a group chat, even though the master is not a friend.
        assertEquals(View.GONE, chat.findViewById(R.id.isfrend).getVisibility());
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("大家好", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());

        // his reply reaches the other members' group conversations
        send(chat, "收到");
        // Switching the chat login to C shows both group messages, A's and B's, waiting unread in
        // C's conversation.
        chatLogin(c.getString("userId"));
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(groupId).getUnreadMsgCount());

        // the settings button opens the group's settings
        chat.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        Intent settings = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupChatDetealActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(groupId, settings.getStringExtra("groupId"));
        bChat.pause().stop().destroy();
    }

    @Test
    public void anAtInAGroupChatPicksAMemberByName() throws Exception {
        JSONObject a = signIn("13800000001", "003");
        String b = server.store.register("13800000002", "003").put("userName", "乙").getString("userId");
        String c = server.store.register("13800000003", "003").getString("userId");
        chatLogin(a.getString("userId"));
        final String groupId = createGroup("进货群", "1", b, c);
        ChatActivity chat = open(groupId, 2).get();
        waitUntil(() -> GroupDaoInstance.getInstance().getGroupByGroupId(groupId) != null
                && GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getInfo() != null);

        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        input.setText("请");
        input.setSelection(1);
        // Inserting "@" at the cursor stands in for typing it; the activity reacts by starting the
        // member picker for a result.
        input.getText().insert(input.getSelectionStart(), "@"); // typed: the cursor after it
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(AtAllPerActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(groupId, pick.intent.getStringExtra("groupId"));
        AtAllPerActivity members = Robolectric.buildActivity(AtAllPerActivity.class, pick.intent).setup().get();
        ListView list = (ListView) members.findViewById(R.id.at_menbers_lv);
        // Clicks the row whose user is B, as a tap in the member list would.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (b.equals(((User) list.getAdapter().getItem(i)).getUserId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        returnResult(chat, members);
        // The typed "@" stays once, followed by the picked member's name and a space.
        assertEquals("请@乙 ", input.getText().toString());
    }

    @Test
    public void aStrangerIsFetchedAndCanBeAskedToBeAFriend() throws Exception {
        JSONObject me = signIn("13800000001", "003");
        JSONObject stranger = server.store.register("13800000002", "003");
        final String strangerId = stranger.getString("userId");
        chatLogin(me.getString("userId"));

        // first chat: the peer's name comes from the server and is kept as a non-friend; the bar
        // offers to add him and the request goes to the server
        ChatActivity chat = open(strangerId, 1).get();
        // The peer is fetched from the server and cached; with no user name set, the title shows
        // his phone number.
        waitUntil(() -> UserDaoInstance.getInstance().getUserByUserId(strangerId) != null);
        assertEquals("13800000002", title(chat));
        assertEquals(UserDaoInstance.UN_CONTACT, UserDaoInstance.getInstance().getUserByUserId(strangerId).getIsMyFriend());
        View bar = chat.findViewById(R.id.isfrend);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chat.findViewById(R.id.chat_add).performClick();
        waitForToast("消息已发送");
        assertEquals(View.GONE, bar.getVisibility());
        // The friend request is stored under the stranger, keyed by my id, with status "3".
        assertEquals("3", server.store.applies(strangerId).get(me.getString("userId")));

        // the settings button opens the 1:1 settings
        chat.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        Intent settings = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(SingleChatSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(strangerId, settings.getStringExtra("userId"));
    }
}
