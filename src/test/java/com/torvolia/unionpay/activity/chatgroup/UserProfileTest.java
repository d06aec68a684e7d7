/*
 * Checks the profile screen StrangersChatGroupActivity, reached two ways: from a contacts row for
 * a stored friend, and through IntentUtils for a user known only to the server. The @Before
 * sign-in and the CALL_PHONE grant serve both tests. dial() taps the call button, confirms the
 * dialog and reads the Intent the screen starts. A friend's profile hides the add-friend button
 * and offers a chat. A stranger's details are fetched and stored as a non-contact, and asking him
 * leaves a request on the server.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.logic.UserDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 用户资料 of another user: a friend's from my contacts (chat, dial), a stranger's from a group
 * (fetched from the server; add as friend).
 */
public class UserProfileTest extends AppTestBase {

    /**
     * My user id, set before each test by signInMe.
     */
    private String me;

    @Before
    public void signInMe() throws Exception {
        me = signIn("13800000001", "003").getString("userId");
        // CALL_PHONE is granted to the app ahead of time, for the dial step in both tests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    private static String text(Activity activity, int id) {
        // The view behind id is cast to TextView; an id on some other view type fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps 拨打电话 and 是: the dialer opens with the number. */
    private static void dial(StrangersChatGroupActivity profile, String mobile) {
        // The positive button of the latest dialog is the 是 that confirms the call.
        profile.findViewById(R.id.make_phone).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog click posted before the started Intent
        // is read.
        ShadowLooper.idleMainLooper();
        Intent dialer = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:" + mobile, dialer.getDataString());
    }

    @Test
    public void aFriendsProfileFromMyContacts() throws Exception {
        JSONObject user = server.store.register("13800000002", "003").put("userName", "乙");
        String friend = user.getString("userId");
        // befriend makes them friends on the server, and storeFriend puts him in the local
        // database.
        server.store.befriend(me, friend);
        storeFriend(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = opened(host, ContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.contact_lv);
        // Headers plus two rows: the new-friends entry and the one friend, who sits at headers+1.
        waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        // The click goes to the row's root_layout view, not through the list's item click.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.root_layout).performClick();

        StrangersChatGroupActivity profile = opened(contacts, StrangersChatGroupActivity.class);
        assertEquals("乙", text(profile, R.id.name));
        assertEquals("电话号码:13800000002", text(profile, R.id.mobile));
        // A friend gets no add-friend button.
        assertEquals(View.GONE, profile.findViewById(R.id.tv_addfrends).getVisibility());
        dial(profile, "13800000002");
        profile.findViewById(R.id.tv_session).performClick();
        ShadowLooper.idleMainLooper();
        // Idling lets the session click's work run; the chat then opens with the friend's id under
        // userId.
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend, chat.getStringExtra("userId"));
    }

    @Test
    public void aStrangersProfileIsFetchedAndHeIsAsked() throws Exception {
        String stranger = server.store.register("13800000003", "003").put("userName", "丙").getString("userId");
        // as a group's member list opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with the stranger's id, 2 and an empty string, as a group's member list opens it.
        IntentUtils.gotoStrangersChatGroupActivity(host, stranger, 2, "");
        StrangersChatGroupActivity profile = opened(host, StrangersChatGroupActivity.class);
        // The name appears only after the server fetch returns.
        waitUntil(() -> "丙".equals(text(profile, R.id.name)));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_addfrends).getVisibility());
        // The fetched user is stored locally as UN_CONTACT.
        assertEquals(UserDaoInstance.UN_CONTACT, UserDaoInstance.getInstance().getUserByUserId(stranger).getIsMyFriend());
        dial(profile, "13800000003");

        profile.findViewById(R.id.tv_addfrends).performClick();
        waitForToast("消息已发送");
        // After the toast, the server holds state "3" under my id in the stranger's applies.
        assertEquals("3", server.store.applies(stranger).get(me));
    }
}
