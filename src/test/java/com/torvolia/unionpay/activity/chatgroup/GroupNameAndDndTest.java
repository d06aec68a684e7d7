/*
 * Covers two settings in the group screen. The do-not-disturb toggle's result is checked both in
 * the local Group row and in the server's per-user notice map. Renaming happens in a screen opened
 * from the group name row and is confirmed through a toolbar menu item. An accepted rename ends by
 * starting ChatActivity with the new name, while a refused one shows a toast and starts nothing.
 * The second test reopens the same group as a plain member to check that only the master may
 * rename.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.content.Intent;
import android.widget.EditText;

import com.greendao.dblib.logic.GroupDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * From the group's settings the master renames the group; any member turns its notices off.
 */
public class GroupNameAndDndTest extends AppTestBase {

    /**
     * Tapping the name row starts ModifyGroupNameActivity from the settings screen, and next
     * returns that started activity.
     */
    private static ModifyGroupNameActivity rename(GroupChatDetealActivity settings) {
        tap(settings.findViewById(R.id.name_of_group_chat));
        return next(settings, ModifyGroupNameActivity.class);
    }

    @Test
    public void theMasterRenamesAndMutesTheGroup() throws Exception {
        JSONObject me = server.store.register("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003");
        signIn("13800000001", "003");
        final String groupId = createGroup("进货群", "1", b.getString("userId"));
        GroupChatDetealActivity settings = openGroupSettings(groupId);

        // do-not-disturb
        settings.findViewById(R.id.msg_mdr_tb).performClick();
        // The toggle's server call is asynchronous; the local noticeFlag turns "0" once it
        // returns, so the wait has to come before the server check.
        waitUntil(() -> "0".equals(GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getNoticeFlag()));
        // The server keeps notice flags per user id under notice, so only my entry is read.
        assertEquals("0", server.store.groups().get(groupId).getJSONObject("notice").getString(me.getString("userId")));

        ModifyGroupNameActivity name = rename(settings);
        EditText field = (EditText) name.findViewById(R.id.group_modify_name);
        // The field comes prefilled with the group's current name.
        assertEquals("进货群", field.getText().toString());
        field.setText("周末进货群");
        // The confirm is the menu item with id group_change_icon.
        name.getActionBarToolbar().getMenu().performIdentifierAction(R.id.group_change_icon, 0);
        waitUntil(() -> Shadows.shadowOf(name).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(name).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The new name has to land in three places: the chat Intent, the server's group record and
        // the local Group row.
        assertEquals("周末进货群", chat.getStringExtra("groupName"));
        assertEquals("周末进货群", server.store.groups().get(groupId).getString("groupName"));
        assertEquals("周末进货群", GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getGroupName());
    }

    @Test
    public void anEmptyNameOrAMemberIsRefused() throws Exception {
        server.store.register("13800000001", "003");
        JSONObject b = server.store.register("13800000002", "003");
        signIn("13800000001", "003");
        String groupId = createGroup("进货群", "1", b.getString("userId"));
        ModifyGroupNameActivity name = rename(openGroupSettings(groupId));
        ((EditText) name.findViewById(R.id.group_modify_name)).setText("");
        // With an empty name, the confirm only shows the toast.
        name.getActionBarToolbar().getMenu().performIdentifierAction(R.id.group_change_icon, 0);
        waitForToast("群组名不能为空");
        // A null next Intent shows that the rename screen started nothing.
        assertNull(Shadows.shadowOf(name).getNextStartedActivity());

        // a member can't edit the name, and the server refuses his confirm
        signIn("13800000002", "003");
        // Same group, now opened as b, a plain member: the field arrives disabled.
        name = rename(openGroupSettings(groupId));
        EditText field = (EditText) name.findViewById(R.id.group_modify_name);
        assertFalse(field.isEnabled());
        // setText still works on a disabled field, so the confirm sends a name and the refusal
        // comes from the server's answer.
        field.setText("我的群");
        name.getActionBarToolbar().getMenu().performIdentifierAction(R.id.group_change_icon, 0);
        waitForToast("只有群主可以修改群名称");
        // After the refusal, the server still has the old name.
        assertEquals("进货群", server.store.groups().get(groupId).getString("groupName"));
    }
}
