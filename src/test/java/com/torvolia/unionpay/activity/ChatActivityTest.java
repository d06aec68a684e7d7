/*
 * A single device is shared by two chat users. A signs in and sends through ChatActivity, then the
 * chat client logs out and B signs in in the same process, so both sides read one local message
 * store. Users are registered in the AppTestBase server store and also inserted locally as
 * friends, so list rows have a name to show. Screens are built with Robolectric controllers and
 * taken through pause, stop and destroy before the next user signs in. The gift test uses
 * giftBubble to read, on each side, which drawable a row's bubble was created from.
 */
package com.torvolia.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.torvolia.ease.DemoHelper;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.ConversationListFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * A sends B a text from the chat screen; when B signs in, B's message tab lists the conversation
 * with A: the text as last message and one unread.
 */
public class ChatActivityTest extends AppTestBase {

    /** The user signed in on this device, to the chat too, as the login screens leave it. */
    private String signInToChat(String mobile) throws Exception {
        // signIn returns JSON, and its userId goes to chatLogin, so the chat client holds a
        // session for the same user the app has signed in.
        String userId = signIn(mobile, "003").getString("userId");
        chatLogin(userId);
        return userId;
    }

    /** The other user as the friend sync stores him. */
    private static void storeFriend(String userId, String name) {
        // The user is stored locally and flagged IS_CONTACT; the name given here is the one the
        // conversation row is later asserted to show.
        User friend = new User();
        friend.setUserId(userId);
        friend.setUserName(name);
        friend.setIsMyFriend(UserDaoInstance.IS_CONTACT);
        UserDaoInstance.getInstance().insertUser(friend);
    }

    @Test
    public void sentTextShowsInTheReceiversConversationList() throws Exception {
        String aId = signInToChat("13800000001");
        // B is only registered on the server and is not signed in, so A's text goes to a user who
        // has no session on this device yet.
        String bId = server.store.register("13800000002", "003").getString("userId");
        storeFriend(bId, "乙");

        // A opens the chat with B the way the app does, types and sends
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // gotoChatActivity starts from a bare host activity, and the intent it records on the
        // host's shadow is used to build ChatActivity, so the screen gets exactly the extras the
        // app passes: B's id, chat type 1 and an empty string.
        IntentUtils.gotoChatActivity(host, bId, 1, "");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup();
        EditText input = (EditText) chat.get().findViewById(R.id.et_sendmessage);
        input.setText("你好，我是甲");
        chat.get().findViewById(R.id.btn_send).performClick();
        // The input is cleared after the click, which shows the send path ran.
        assertEquals("", input.getText().toString());
        ListView messages = (ListView) chat.get().findViewById(R.id.message_list);
        // There is exactly one row, because this conversation holds only the text just sent.
        assertEquals(1, messages.getAdapter().getCount());
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("你好，我是甲", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());
        // The chat screen is ended while A is still signed in, before the logout below.
        chat.pause().stop().destroy();

        // B signs in on this device and opens the message tab
        DemoHelper.getInstance().logout(false, null);
        // The same text must now appear on B's side as a received message.
        signInToChat("13800000002");
        // A is stored as B's friend, so the row can show "甲".
        storeFriend(aId, "甲");
        ActivityController<FragmentActivity> main = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment synchronously, so its list can be looked up right away.
        main.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ConversationListFragment()).commitNow();
        ListView list = (ListView) main.get().findViewById(R.id.conversation_lv);
        assertEquals(1, list.getAdapter().getCount());
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("甲", ((TextView) item.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("你好，我是甲", ((TextView) item.findViewById(R.id.message_tv)).getText().toString());
        TextView unread = (TextView) item.findViewById(R.id.unread_tv);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The unread count is 1 because B has not opened the conversation yet.
        assertEquals("1", unread.getText().toString());

        // a tap opens the chat with A
        list.performItemClick(item, 0, 0);
        // The item click starts ChatActivity with A's id and chat type 1, the same extras
        // gotoChatActivity was given on A's side.
        Intent opened = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(aId, opened.getStringExtra("userId"));
        assertEquals(1, opened.getIntExtra("chatType", 0));

        // reading it there marks it read
        ActivityController<ChatActivity> bChat = Robolectric.buildActivity(ChatActivity.class, opened).setup();
        // Building and setting up B's chat screen is enough: the chat client then reports zero
        // unread messages for the conversation with A.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(aId).getUnreadMsgCount());
        bChat.pause().stop().destroy();
    }

    /** A gives B silver coins: A's row shows the sent silver bubble, B's the received one. */
    @Test
    public void silverGiftBubbleFollowsTheDirection() throws Exception {
        String aId = signInToChat("13800000001");
        String bId = server.store.register("13800000002", "003").getString("userId");
        // The gift is sent through the chat client directly; its type and data attributes,
        // including coinNum 5 and coinType 1, are what the row is built from.
        EMMessage gift = EMMessage.createTxtSendMessage("赠送银币", bId);
        gift.setAttribute("type", "send_glod");
        gift.setAttribute("data", new JSONObject().put("coinNum", 5).put("coinType", 1).toString());
        EMClient.getInstance().chatManager().sendMessage(gift);
        // On the sender's side, the first row's bubble is ic_sent_cilver.
        assertEquals(R.mipmap.ic_sent_cilver, giftBubble(bId));

        DemoHelper.getInstance().logout(false, null);
        signInToChat("13800000002");
        // After the switch to B, the same message is read as received and its bubble is
        // ic_reciver_cilver, so the choice depends on direction.
        assertEquals(R.mipmap.ic_reciver_cilver, giftBubble(aId));
    }

    /** The background of the first row's bubble in the chat with the user. */
    private static int giftBubble(String userId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoChatActivity(host, userId, 1, "");
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup();
        ListView messages = (ListView) chat.get().findViewById(R.id.message_list);
        // getView without a recycled view builds row 0 fresh.
        View row = messages.getAdapter().getView(0, null, messages);
        // getCreatedFromResId gives the resource id the background drawable was inflated from, so
        // it can be compared with R.mipmap ids.
        int background = Shadows.shadowOf(row.findViewById(R.id.bubble).getBackground()).getCreatedFromResId();
        // The screen is destroyed before returning, so no chat screen stays alive across the
        // logout between the two calls.
        chat.pause().stop().destroy();
        return background;
    }
}
