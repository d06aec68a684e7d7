/*
 * Exercises adding and removing group members from the group's settings grid. The grid lists the
 * members plus 加 and 减 tiles as User items, and tapping a tile opens SelectperGroupActivity as a
 * picker. After each confirm from the picker's toolbar menu, the test waits for the picker to
 * start ChatActivity and then checks the server's member list. Finally a group message is sent
 * through the chat SDK, and each user's conversations are read under their own chat login to see
 * who received it.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.greendao.dblib.bean.User;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The master adds a friend to his group and removes a member, from the group's settings; the
 * group's messages then reach the new member and no longer the removed one.
 */
public class GroupMembersTest extends AppTestBase {

    /** Taps the grid's 加 or 减 tile; returns the member picker it opens. */
    private static SelectperGroupActivity tile(GroupChatDetealActivity settings, String name) {
        // The 加 and 减 tiles are adapter items whose user name is the tile label, so they are found
        // by name just like members; performItemClick with a null view relies only on the
        // position.
        GridView grid = (GridView) settings.findViewById(R.id.deteal_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((User) grid.getAdapter().getItem(i)).getUserName())) {
                grid.performItemClick(null, i, i);
            }
        }
        // If no item carries the name, nothing is clicked and no picker is started for next to
        // find.
        return next(settings, SelectperGroupActivity.class);
    }

    @Test
    public void theMasterAddsAFriendAndRemovesAMember() throws Exception {
        JSONObject me = server.store.register("13800000001", "003");
        // The names are put on the returned records so that picker rows can be found by 白 and 陈.
        JSONObject b = server.store.register("13800000002", "003").put("userName", "白");
        JSONObject c = server.store.register("13800000003", "003").put("userName", "陈");
        signIn("13800000001", "003");
        // The chat SDK's current user is me, so the group message sent at the end goes out as me.
        chatLogin(me.getString("userId"));
        // Both are stored locally as friends; the 加 picker offers friends who are not yet in the
        // group.
        storeFriend(b);
        storeFriend(c);
        // The group starts with me as master and b as member; c is a friend outside it.
        String groupId = createGroup("进货群", "1", b.getString("userId"));

        // 加: only friends not yet in the group are offered
        SelectperGroupActivity add = tile(openGroupSettings(groupId), "加");
        assertEquals(2, ((ListView) add.findViewById(R.id.selectper_lv)).getAdapter().getCount());
        click(add.getWindow().getDecorView(), "陈");
        add.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_selectper, 0);
        // The confirm's request is asynchronous, so the test waits for the picker's follow-up
        // Intent instead of reading it at once.
        waitUntil(() -> Shadows.shadowOf(add).peekNextStartedActivity() != null);
        Intent back = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(groupId, back.getStringExtra("userId"));
        // groupMembers joins ids with commas, master first and added members appended: me,b,c.
        assertEquals(me.getString("userId") + "," + b.getString("userId") + "," + c.getString("userId"), groupMembers(groupId));

        // 减: the members but the master are offered
        SelectperGroupActivity remove = tile(openGroupSettings(groupId), "减");
        // The 减 picker does not offer the master, so only 白 or 陈 can be picked here.
        click(remove.getWindow().getDecorView(), "白");
        remove.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_selectper, 0);
        waitUntil(() -> Shadows.shadowOf(remove).peekNextStartedActivity() != null);
        // Removing b keeps the others in order: me,c.
        assertEquals(me.getString("userId") + "," + c.getString("userId"), groupMembers(groupId));

        // a message to the group now reaches 陈 and not 白
        EMMessage message = EMMessage.createTxtSendMessage("明天到货", groupId);
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Logging the chat in as c reads c's received messages; exactly one means the message
        // reached him.
        chatLogin(c.getString("userId"));
        assertEquals(1, EMClient.getInstance().chatManager().getConversation(groupId).getAllMessages().size());
        chatLogin(b.getString("userId"));
        // b has no conversation for the group at all, since he was removed before the send.
        assertNull(EMClient.getInstance().chatManager().getConversation(groupId));
    }
}
