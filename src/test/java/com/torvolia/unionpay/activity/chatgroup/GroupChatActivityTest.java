/*
 * Drives the group list screen against the in-test server. Three users create groups under
 * different sign-ins, so the signed-in user belongs to two groups and not to a third. A stale
 * local group is planted, and the test waits for the screen's sync before reading its adapter. It
 * then taps a row, inspects the Intent that would open that group's chat, and resets the static
 * enterIn flag it finds set.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 群聊: the groups the user is in, as the server has them, newest first; a tap opens the group's chat.
 */
public class GroupChatActivityTest extends AppTestBase {

    @Test
    public void listsMyGroupsAndOpensOne() throws Exception {
        JSONObject me = server.store.register("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003");
        JSONObject c = server.store.register("13800000003", "003");
        signIn("13800000001", "003");
        // createGroup runs as whoever is signed in, and that user becomes master: mine is made by
        // me with b, and theirs later by b with me and c.
        String mine = createGroup("进货群", "1", b.getString("userId"));
        signIn("13800000002", "003");
        String theirs = createGroup("同行群", "1", me.getString("userId"), c.getString("userId"));
        // Made by b with only c, so it must stay off my list; the count of 2 checked below depends
        // on it.
        createGroup("没有我的群", "1", c.getString("userId"));
        signIn("13800000001", "003");
        // a group dissolved while the user was away is still on his device
        Group gone = new Group();
        gone.setGroupId("999");
        gone.setGroupName("旧群");
        // Group 999 has no counterpart on the server, so the screen's sync has to drop it.
        GroupDaoInstance.getInstance().insertGroup(gone);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, GroupChatActivity.class);
        GroupChatActivity groups = next(host, GroupChatActivity.class);
        // The sync is asynchronous; waiting for the stale row to vanish makes sure the adapter has
        // been refilled before it is counted.
        waitUntil(() -> GroupDaoInstance.getInstance().getGroupByGroupId("999") == null);
        ListView list = (ListView) groups.findViewById(R.id.group_list);
        assertEquals(2, list.getAdapter().getCount());
        // Newest first: theirs was created after mine, so it sits at position 0 and mine at 1.
        assertEquals("同行群", ((Group) list.getAdapter().getItem(0)).getGroupName());
        assertEquals("进货群", ((Group) list.getAdapter().getItem(1)).getGroupName());
        // b created theirs, so the synced row records b as master, not me.
        assertEquals(b.getString("userId"), GroupDaoInstance.getInstance().getGroupByGroupId(theirs).getMasterId());
        assertNull(GroupDaoInstance.getInstance().getGroupByGroupId("999"));

        // Position 1 is mine (进货群); the chat Intent carries its group id under the key userId,
        // with chatType 2.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent chat = Shadows.shadowOf(groups).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(mine, chat.getStringExtra("userId"));
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("进货群", chat.getStringExtra("groupName"));
        // enterIn is a static flag that opening the chat leaves set; it is cleared here so it does
        // not carry into other tests that read it.
        assertTrue(GroupChatActivity.enterIn);
        GroupChatActivity.enterIn = false;
    }
}
