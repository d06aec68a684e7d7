/*
 * Drives the settings screen of a one-to-one chat from an open chat. Do-not-disturb is checked in
 * both the local database and the fake server. The black list is checked in the EMClient contact
 * manager. Clearing history is checked by the conversation disappearing and the open chat's list
 * emptying. The test sets me and friend so the @After method can sign into chat again and take the
 * friend off the black list, which outlives each test.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 聊天设置 of a 1:1 chat: do-not-disturb on the server, the black list in the chat service, and
 * clearing the history.
 */
public class SingleChatSettingActivityTest extends AppTestBase {

    private String me;
    private String friend;

    /** The chat service's black list lives as long as the process: mine is left empty. */
    @After
    public void emptyBlackList() throws HyphenateException {
        // friend stays null if the test failed before registering him, and then there is nothing
        // to remove.
        if (friend != null) {
            // The black list belongs to the user signed into chat, so me signs in again before the
            // removal.
            chatLogin(me);
            EMClient.getInstance().contactManager().removeUserFromBlackList(friend);
        }
    }

    @Test
    public void doNotDisturbBlackListAndClearHistory() throws Exception {
        me = signIn("13800000001", "003").getString("userId");
        JSONObject user = server.store.register("13800000002", "003").put("userName", "乙");
        friend = user.getString("userId");
        server.store.befriend(me, friend);
        storeFriend(user);
        chatLogin(me);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, friend, 1, "");
        // The chat screen is built from the intent gotoChatActivity started. It is kept as a
        // controller so it can be paused and resumed after the history is cleared.
        ActivityController<ChatActivity> chatScreen = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ChatActivity chat = chatScreen.get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天送货");
        // Sending one message gives the chat a conversation, which clearing must later remove.
        chat.findViewById(R.id.btn_send).performClick();
        chat.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        SingleChatSettingActivity settings = opened(chat, SingleChatSettingActivity.class);

        ToggleButton dnd = (ToggleButton) settings.findViewById(R.id.msg_mdr_tb);
        assertFalse(dnd.isChecked());
        dnd.performClick();
        // Turning the toggle on stores noticeFlag 0. The test waits for the local value, then
        // checks the server's.
        waitUntil(() -> "0".equals(UserDaoInstance.getInstance().getUserByUserId(friend).getNoticeFlag()));
        assertEquals("0", server.store.friends(me).get(friend).getString("noticeFlag"));

        settings.findViewById(R.id.black_tb).performClick();
        waitForToast("加入黑名单");
        assertTrue(EMClient.getInstance().contactManager().getBlackListUsernames().contains(friend));

        // opened again, the screen shows both
        chat.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
        // A fresh settings screen must read both states back instead of keeping them from the
        // previous instance.
        settings = opened(chat, SingleChatSettingActivity.class);
        assertTrue(((ToggleButton) settings.findViewById(R.id.msg_mdr_tb)).isChecked());
        assertTrue(((ToggleButton) settings.findViewById(R.id.black_tb)).isChecked());
        // Toggling again removes him, leaving the black list as the test found it.
        settings.findViewById(R.id.black_tb).performClick();
        waitForToast("移除黑名单");
        assertFalse(EMClient.getInstance().contactManager().getBlackListUsernames().contains(friend));

        settings.findViewById(R.id.clear_chat_detail_rl).performClick();
        assertTrue(dialogShows("确定要删除聊天记录吗？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing deletes the conversation, so getConversation returns null once it is done.
        waitUntil(() -> EMClient.getInstance().chatManager().getConversation(friend) == null);

        // back in the open chat: it is empty, and shows what is sent and received next
        chatScreen.pause().resume();
        ListView messages = (ListView) chat.findViewById(R.id.message_list);
        assertEquals(0, messages.getAdapter().getCount());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到");
        chat.findViewById(R.id.btn_send).performClick();
        // A text message addressed to me, with the friend set as its sender, is taken as his
        // reply.
        EMMessage reply = EMMessage.createTxtSendMessage("好的", me);
        reply.setFrom(friend);
        EMClient.getInstance().chatManager().sendMessage(reply);
        // Two rows, my 收到 and his 好的, show the list still updates after clearing.
        waitUntil(() -> messages.getAdapter().getCount() == 2);
    }
}
