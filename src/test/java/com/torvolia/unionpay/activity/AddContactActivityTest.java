package com.torvolia.unionpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 添加人脉 by phone number: a user is asked to be my friend, a number nobody uses is invited, a
 * friend shows as added, and I can't add myself.
 */
public class AddContactActivityTest extends AppTestBase {

    private AddContactActivity add;

    /**
     * Fires the action_next menu item as the toolbar button would; results arrive asynchronously,
     * so callers wait on the screen afterwards.
     */
    private void search(String mobile) {
        ((EditText) add.findViewById(R.id.edit_note)).setText(mobile);
        add.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_next, 0);
    }

    /**
     * For a number with no account, the result row shows the number itself as the name.
     */
    private String name() {
        return ((TextView) add.findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void findAskInviteByPhone() throws Exception {
        String me = signIn("13800000001", "003").getString("userId");
        chatLogin(me);
        String wang = server.store.register("13800000002", "003").put("userName", "王五").getString("userId");
        JSONObject li = server.store.register("13800000003", "003").put("userName", "李四");
        // Li is a friend both on the server and in the device's store, so a search for him shows
        // him as already added.
        server.store.befriend(me, li.getString("userId"));
        storeFriend(li);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = opened(host, ContactsActivity.class);
        contacts.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        add = opened(contacts, AddContactActivity.class);
        Button invite = (Button) add.findViewById(R.id.invent_btn);
        Button ask = (Button) add.findViewById(R.id.indicator);

        // Before any search, invite rejects the empty form, and a seven-digit number is rejected
        // as a phone number.
        tap(invite);
        waitForToast("格式错误");
        search("1380000");
        waitForToast("请输入正确手机号码");

        search("13800000002");
        waitUntil(() -> add.findViewById(R.id.ll_user).getVisibility() == View.VISIBLE);
        assertEquals("王五", name());
        assertEquals("添加", ask.getText().toString());
        tap(ask);
        waitForToast("消息已发送");
        // applies(wang) maps each applicant's id to a status; the request just sent is stored as
        // "3".
        assertEquals("3", server.store.applies(wang).get(me));

        search("13900000009");
        waitUntil(() -> "13900000009".equals(name()));
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertEquals(View.GONE, ask.getVisibility());
        tap(invite);
        ShadowDialog.getLatestDialog().findViewById(R.id.invit_tv).performClick();
        waitForToast("邀请成功");
        assertEquals("再次邀请", invite.getText().toString());
        assertTrue(server.store.invited(me).contains("13900000009"));
        // A fresh search of the invited number still offers 再次邀请, so the invited state survives a
        // new lookup.
        search("13900000009");
        waitUntil(() -> "13900000009".equals(name()) && "再次邀请".equals(invite.getText().toString()));

        search("13800000003");
        waitUntil(() -> "李四".equals(name()));
        assertEquals("已添加", ask.getText().toString());
        assertFalse(ask.isEnabled());

        search("13800000001");
        waitUntil(() -> "13800000001".equals(name()));
        tap(ask);
        // My own number is found, but asking shows a dialog and stores no request from me to me.
        assertTrue(dialogShows("不能添加自己"));
        assertFalse(server.store.applies(me).containsKey(me));
    }

    @Test
    public void searchingAgainWhileTheTappedUserLoadsStillOpensHisChat() throws Exception {
        chatLogin(signIn("13800000001", "003").getString("userId"));
        String wang = server.store.register("13800000002", "003").put("userName", "王五").getString("userId");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = opened(host, ContactsActivity.class);
        contacts.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_add, 0);
        add = opened(contacts, AddContactActivity.class);
        search("13800000002");
        waitUntil(() -> "王五".equals(name()));

        // his profile is still on its way when another number is searched
        tap(add.findViewById(R.id.ll_user));
        search("13900000009");
        waitUntil(add::isFinishing);
        Intent chat = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(wang, chat.getStringExtra("userId"));
    }
}
