/*
 * Creates group chats through the groups screen's menu and the member picker, then checks the new
 * group on the fake server, in GroupDaoInstance and in the chat intent the picker starts.
 * openGroups registers 甲, 白 and 陈, signs in 甲 and stores his two friends; it must run first,
 * because the other helpers use the fields it sets. start opens the picker for a group type,
 * confirm presses the picker's toolbar action, and opened waits for the group-chat intent and
 * checks it.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.app.Activity;
import android.content.Intent;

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
 * 发起群聊 from the groups screen: a 普通群聊 of the friends picked, or a 自律小组 that only users with
 * a 新商盟 account start and join; the new group's chat opens.
 */
public class CreateGroupChatTest extends AppTestBase {

    /**
     * Set by openGroups. The user ids in these objects are compared with the group's masterId and
     * member list.
     */
    private JSONObject me;
    private JSONObject b;
    private JSONObject c;
    private GroupChatActivity groups;

    /** 甲 signed in with his friends 白 and 陈, on the groups screen. */
    private void openGroups() throws Exception {
        me = server.store.register("13800000001", "003").put("userName", "甲");
        b = server.store.register("13800000002", "003").put("userName", "白");
        c = server.store.register("13800000003", "003").put("userName", "陈");
        signIn("13800000001", "003");
        storeFriend(b);
        storeFriend(c);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, GroupChatActivity.class);
        groups = next(host, GroupChatActivity.class);
    }

    private SelectperGroupActivity start(String type) {
        groups.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_sendgc, 0);
        clickInDialog(type);
        return next(groups, SelectperGroupActivity.class);
    }

    private static void confirm(SelectperGroupActivity select) {
        select.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_selectper, 0);
    }

    /** The group chat the picker opens once the group is created. */
    private static Intent opened(SelectperGroupActivity select) throws Exception {
        // The chat starts only after the create request is answered. Peeking first leaves the
        // intent queued for the read on the next line.
        waitUntil(() -> Shadows.shadowOf(select).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(select).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatType 2 marks a group chat here, as against 1 for the one-to-one chat opened
        // elsewhere.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        return chat;
    }

    @Test
    public void friendsPickedMakeAGroupWhoseChatOpens() throws Exception {
        openGroups();
        SelectperGroupActivity select = start("普通群聊");

        // nothing picked: nothing is created
        confirm(select);
        waitForToast("联系人不能为空");
        assertTrue(server.store.groups().isEmpty());

        click(select.getWindow().getDecorView(), "白");
        click(select.getWindow().getDecorView(), "陈");
        confirm(select);
        Intent chat = opened(select);
        // The name joins the member names with 、: the two picked friends first, then the creator,
        // giving 白、陈、甲.
        assertEquals("白、陈、甲", chat.getStringExtra("groupName"));
        assertTrue(select.isFinishing());

        String groupId = chat.getStringExtra("userId");
        JSONObject saved = server.store.groups().get(groupId);
        assertEquals("白、陈、甲", saved.getString("groupName"));
        assertEquals("1", saved.getString("groupType"));
        assertEquals(me.getString("userId"), saved.getString("masterId"));
        // The member list starts with the creator and then holds the picked friends.
        assertEquals(me.getString("userId") + "," + b.getString("userId") + "," + c.getString("userId"), groupMembers(groupId));
        Group group = GroupDaoInstance.getInstance().getGroupByGroupId(groupId);
        assertEquals("白、陈、甲", group.getGroupName());
        assertEquals(me.getString("userId"), group.getMasterId());
        assertNull(group.getInfo());
    }

    @Test
    public void onlyAuthorizedFriendsJoinADisciplineGroup() throws Exception {
        openGroups();
        // 白 signs in and authorises his own 新商盟 customer, then 甲 signs back in. This leaves 白 with
        // an account and 陈 without one.
        signIn("13800000002", "003");
        post("/clouderp-cgt-order-rest/api/cgt/order/doCustAuth", params("custCode", "110101100002", "custPwd", "654321"));
        signIn("13800000001", "003");

        // no 新商盟 account yet
        groups.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_sendgc, 0);
        clickInDialog("自律小组");
        waitForToast("请先授权新商盟");
        // The refusal must not start the picker.
        assertNull(Shadows.shadowOf(groups).getNextStartedActivity());

        // authorized, as the start-up service leaves it
        authorizeCgt("110101100001", "123456");
        SelectperGroupActivity select = start("自律小组");

        // a friend without a 新商盟 account alone can't make one
        click(select.getWindow().getDecorView(), "陈");
        confirm(select);
        // 陈 has no 新商盟 account, so with only him picked no group is created.
        waitForToast("邀请的好友没有绑定新商盟");
        assertTrue(server.store.groups().isEmpty());

        // with an authorized friend picked too, only he is offered and joins
        click(select.getWindow().getDecorView(), "白");
        confirm(select);
        // With both friends picked, a dialog lists the members allowed to join. Only 白 qualifies,
        // so the group is 甲 and 白.
        waitUntil(() -> dialogShows("以下成员可加入自律小组"));
        clickInDialog("创建群聊");
        String groupId = opened(select).getStringExtra("userId");
        // groupType 2 is the 自律小组, against 1 for the 普通群聊 in the other test.
        assertEquals("2", server.store.groups().get(groupId).getString("groupType"));
        assertEquals(me.getString("userId") + "," + b.getString("userId"), groupMembers(groupId));
    }
}
