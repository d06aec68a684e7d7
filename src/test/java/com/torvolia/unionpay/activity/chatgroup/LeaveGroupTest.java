/*
 * Follows one group through a member leaving and the master dissolving it. App sign-in and chat
 * login switch between the three users as each acts. Leaving and dissolving are both started from
 * GroupChatDetealActivity and confirmed in a dialog. Each one finishes the settings screen, starts
 * the next screen, and removes the group's local row and chat conversation. Group messages sent at
 * three points show, through the chat SDK, who was still a member at each moment.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Intent;
import android.view.View;

import com.greendao.dblib.logic.GroupDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * A member leaves a group and its master dissolves it, from the group's settings; the group's
 * chat and record go from the device and its messages reach only who is still in it.
 */
public class LeaveGroupTest extends AppTestBase {

    private static void sendToGroup(String groupId, String text) {
        // The message goes out as whoever is chat-logged in, with the group id as the recipient
        // and conversation id.
        EMMessage message = EMMessage.createTxtSendMessage(text, groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    @Test
    public void aMemberLeavesThenTheMasterDissolves() throws Exception {
        JSONObject me = server.store.register("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003");
        JSONObject c = server.store.register("13800000003", "003");
        signIn("13800000001", "003");
        chatLogin(me.getString("userId"));
        // Three members: me as master, b and c.
        final String groupId = createGroup("进货群", "1", b.getString("userId"), c.getString("userId"));
        // The first message, sent while all three are in the group.
        sendToGroup(groupId, "大家好");

        // 白 leaves
        signIn("13800000002", "003");
        chatLogin(b.getString("userId"));
        GroupChatDetealActivity settings = openGroupSettings(groupId);
        // b is not the master, so the dissolve button is hidden from him.
        assertEquals(View.GONE, settings.findViewById(R.id.js_group_chat).getVisibility());
        tap(settings.findViewById(R.id.exit_group_chat));
        clickInDialog("是");
        // Leaving is asynchronous; the settings screen finishes only once it is done, so the
        // checks wait for that.
        waitUntil(settings::isFinishing);
        Intent main = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Leaving lands on MainActivity with index 0.
        assertEquals(0, main.getIntExtra("index", -1));
        assertNull(GroupDaoInstance.getInstance().getGroupByGroupId(groupId));
        assertNull(EMClient.getInstance().chatManager().getConversation(groupId));
        // The server drops b and keeps the others in order: me,c.
        assertEquals(me.getString("userId") + "," + c.getString("userId"), groupMembers(groupId));

        // the master dissolves it from the group list's chat
        signIn("13800000001", "003");
        chatLogin(me.getString("userId"));
        // The second message, sent after b left, so only c can receive it.
        sendToGroup(groupId, "白走了");
        // enterIn is set as if the settings had been reached from the group list; the dissolve
        // then returns to GroupChatActivity and clears the flag.
        GroupChatActivity.enterIn = true;
        settings = openGroupSettings(groupId);
        tap(settings.findViewById(R.id.js_group_chat));
        clickInDialog("是");
        waitUntil(settings::isFinishing);
        assertEquals(GroupChatActivity.class.getName(), Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(GroupChatActivity.enterIn);
        // Dissolving removes the group from the server's store entirely, not just its members.
        assertFalse(server.store.groups().containsKey(groupId));
        assertNull(GroupDaoInstance.getInstance().getGroupByGroupId(groupId));
        assertNull(EMClient.getInstance().chatManager().getConversation(groupId));

        // after leaving 白 gets nothing; after dissolving nobody does (陈 keeps the two from before)
        sendToGroup(groupId, "还有人吗");
        chatLogin(b.getString("userId"));
        // b's conversation was deleted when he left, and nothing sent afterwards recreated it.
        assertNull(EMClient.getInstance().chatManager().getConversation(groupId));
        chatLogin(c.getString("userId"));
        // c holds the two messages sent while he was a member; the third never arrived.
        assertEquals(2, EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages().size());
    }
}
