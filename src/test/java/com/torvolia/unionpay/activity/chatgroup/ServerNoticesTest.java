/*
 * Plays two phones in one process. The app runs as one user, while on swaps AppManager's token and
 * user to the other mobile to send backend requests, then restores both. Notices from those
 * requests reach the running app through the chat client. The tests wait until the red dots, the
 * conversation and group lists and the local greenDAO tables reflect them. switchTo signs in as
 * the other user when that phone's screens are needed, and relationshipSync runs the sync service
 * the app started by hand.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.logic.GroupDaoInstance;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.DemoHelper;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.RealTabHost;
import com.torvolia.unionpay.activity.ChatActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.service.UninoPayService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company server's notices through the chat, A's phone on while B acts on his: a friend
 * request lights A's red dots, an accepted request lists the new friend on B's 我的人脉, and a
 * group B makes with A, renames and removes A from shows on A's 消息 tab and 群聊 as it changes.
 */
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class ServerNoticesTest extends AppTestBase {

    private static final String A = "13800000001", B = "13800000002";
    // User ids the server assigns to A and B, filled in by each test.
    private String aId, bId;

    @Test
    public void friendAndGroupNoticesReachTheOtherPhonesScreens() throws Exception {
        // Puts the display names 甲 and 乙 on the returned records; B's list is later searched for
        // 甲.
        aId = signIn(A, "003").put("userName", "甲").getString("userId");
        // B is only registered; his requests go through on, with a token the store issues.
        bId = server.store.register(B, "003").put("userName", "乙").getString("userId");
        chatLogin(aId);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The red dot of the first tab's indicator, found before any notice so the wait can watch
        // it.
        View tabDot = ((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0)
                .findViewById(R.id.red_point_iv);
        ActivityController<ContactsActivity> aContacts = contacts();
        ListView list = (ListView) aContacts.get().findViewById(R.id.contact_lv);
        // The first row of the contact list; its first child is the new-friends entry with its own
        // dot.
        View newFriends = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);

        // B's friend request to A is sent with B's token, and the notice reaches A's screens
        // through the chat.
        on(B, () -> post("/clouderp-common-rest/api/im/sendSingleApply", params("friendId", aId)));
        waitUntil(() -> tabDot.getVisibility() == View.VISIBLE
                && newFriends.findViewById(R.id.redpoint_common_layout).getVisibility() == View.VISIBLE);
        assertEquals(AppManager.HAS_FRIEND_ASK, AppManager.getFriendAsk());
        // Opening the new-friends entry clears both dots at once, with no wait needed.
        newFriends.performClick();
        assertEquals(View.GONE, tabDot.getVisibility());
        assertEquals(View.GONE, newFriends.findViewById(R.id.redpoint_common_layout).getVisibility());
        aContacts.pause().stop().destroy();
        main.pause().stop().destroy();

        // B's phone: A accepts, and B's 我的人脉 lists A
        switchTo(B, bId);
        ActivityController<ContactsActivity> bContacts = contacts();
        // State 1 is A's acceptance, sent as A while B's phone is the one running.
        on(A, () -> post("/clouderp-common-rest/api/im/updateSingleApply", params("friendId", bId, "state", "1")));
        // The acceptance makes the app start a relationship sync, which runs here.
        ServiceController<UninoPayService> sync = relationshipSync();
        ListView bList = (ListView) bContacts.get().findViewById(R.id.contact_lv);
        // Checks the row just past the header views and the one after them; with one header that
        // is index 2.
        waitUntil(() -> bList.getAdapter().getCount() > bList.getHeaderViewsCount() + 1
                && find(bList.getAdapter().getView(bList.getHeaderViewsCount() + 1, null, bList), "甲") != null);
        sync.destroy();
        bContacts.pause().stop().destroy();

        // A's phone: B's group, its new name, and its end for A
        switchTo(A, aId);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ListView conversations = (ListView) main.get().findViewById(R.id.conversation_lv);
        ActivityController<GroupChatActivity> groups = groupList();
        ListView groupList = (ListView) groups.get().findViewById(R.id.group_list);

        // on returns the callable's result, here the new group's id.
        String groupId = on(B, () -> createGroup("进货群", "1", aId));
        EMMessage hello = EMMessage.createTxtSendMessage("大家好", groupId);
        // The sender is set to bId by hand, since this process is signed in to the chat as A.
        hello.setFrom(bId);
        hello.setChatType(EMMessage.ChatType.GroupChat);
        EMClient.getInstance().chatManager().sendMessage(hello);
        waitUntil(() -> shows(conversations, "进货群") && groupList.getAdapter().getCount() == 1
                && "进货群".equals(((Group) groupList.getAdapter().getItem(0)).getGroupName()));
        assertEquals(bId, GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getMasterId());
        // its members come with the relationship sync
        sync = relationshipSync();
        // Members arrive as a comma-joined id list with the creator first, so bId,aId.
        waitUntil(() -> (bId + "," + aId).equals(GroupDaoInstance.getInstance().getGroupByGroupId(groupId).getInfo()));
        sync.destroy();

        on(B, () -> post("/clouderp-common-rest/api/imGroup/updateGroupInfo", params("groupId", groupId, "groupName", "批发群")));
        waitUntil(() -> shows(conversations, "批发群")
                && "批发群".equals(((Group) groupList.getAdapter().getItem(0)).getGroupName()));

        on(B, () -> post("/clouderp-common-rest/api/imGroup/deleteMemberToGroup", params("groupId", groupId, "deleteUsers", aId)));
        // Removing A empties both lists and deletes the local group row.
        waitUntil(() -> conversations.getAdapter().getCount() == 0 && groupList.getAdapter().getCount() == 0);
        assertNull(GroupDaoInstance.getInstance().getGroupByGroupId(groupId));
        groups.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    // While A's chat with C is open, B's group notice must store B without changing C's stored
    // non-friend flag.
    @Test
    public void aGroupNoticeDuringAChatKeepsAStoredStrangerAStranger() throws Exception {
        aId = signIn(A, "003").getString("userId");
        bId = server.store.register(B, "003").getString("userId");
        String cId = server.store.register("13800000003", "003").getString("userId");
        chatLogin(aId);
        // A chats with C, who is stored on his phone as a non-friend
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, cId, 1, null);
        next(host, ChatActivity.class);
        waitUntil(() -> UserDaoInstance.getInstance().getUserByUserId(cId) != null);

        // B makes a group with both: the open chat stores its members, B new and C as he was
        on(B, () -> createGroup("进货群", "1", aId, cId));
        // B being stored shows that the group's members were processed.
        waitUntil(() -> UserDaoInstance.getInstance().getUserByUserId(bId) != null);
        assertEquals(UserDaoInstance.UN_CONTACT, UserDaoInstance.getInstance().getUserByUserId(cId).getIsMyFriend());
    }

    /** The other phone (mobile) sends a request to the backend; this phone's session and database stay. */
    private <T> T on(String mobile, Callable<T> request) throws Exception {
        JSONObject other = server.store.userByMobile(mobile);
        ClientUser mine = AppManager.getUserInfo();
        String myToken = AppManager.getToken();
        // Uses the other user's stored token, or has the store sign him in when he has none.
        AppManager.putToken(other.has("token") ? other.getString("token") : server.store.signIn(other));
        AppManager.putUserInfo(AppManager.getGson().fromJson(other.toString(), ClientUser.class));
        try {
            return request.call();
        } finally {
            AppManager.putToken(myToken);
            AppManager.putUserInfo(mine);
        }
    }

    /** The other phone is signed in, to the app and the chat. */
    private void switchTo(String mobile, String userId) throws Exception {
        // Logs out of the chat before the app and chat sign-ins switch to the other user.
        DemoHelper.getInstance().logout(false, null);
        signIn(mobile, "003");
        chatLogin(userId);
    }

    private static ActivityController<ContactsActivity> contacts() {
        // A bare host launches the screen through IntentUtils, so the intent carries whatever that
        // helper adds; the screen is then built from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        return Robolectric.buildActivity(ContactsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static ActivityController<GroupChatActivity> groupList() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, GroupChatActivity.class);
        return Robolectric.buildActivity(GroupChatActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /** Runs the relationship sync that the app started (the service's requests). */
    private static ServiceController<UninoPayService> relationshipSync() throws Exception {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] sync = new Intent[1];
        waitUntil(() -> {
            // Skips started services that are not the relationship sync until one is found or none
            // are left; waitUntil repeats this until it appears.
            for (Intent i; sync[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                sync[0] = i.getAction().endsWith("RELATIONSHIP_INFO") ? i : null;
            }
            return sync[0] != null;
        });
        return Robolectric.buildService(UninoPayService.class, sync[0]).create().startCommand(0, 1);
    }

    private static boolean shows(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rebuilt from the adapter, and its name view must match the name exactly.
            TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name_tv);
            if (name.equals(row.getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
