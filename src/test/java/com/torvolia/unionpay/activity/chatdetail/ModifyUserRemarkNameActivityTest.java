/*
 * Sets a friend's remark through the real screens and follows it to three places: the server's
 * friend record, the contact list row, and the local database after a fresh friend sync. A second
 * test covers the refusals, for a stranger reached from a group's member list and for an id with
 * no account. The helpers remarkFrom, save and firstName drive the profile menu, the remark menu
 * and the contact list for both tests.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.logic.UserDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;
import com.torvolia.unionpay.activity.chatgroup.StrangersChatGroupActivity;
import com.torvolia.unionpay.service.UninoPayService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A remark for a friend, set from his profile's 设置备注, is saved on the server and shown
 * for him in my contacts; it comes back with the friend sync.
 */
public class ModifyUserRemarkNameActivityTest extends AppTestBase {

    /** The profile's 设置备注: the remark screen. */
    private static ModifyUserRemarkNameActivity remarkFrom(StrangersChatGroupActivity profile) throws Exception {
        // The profile's toolbar item userInfo_menu is what leads to the remark screen.
        profile.getActionBarToolbar().getMenu().performIdentifierAction(R.id.userInfo_menu, 0);
        return opened(profile, ModifyUserRemarkNameActivity.class);
    }

    /** Types the remark and taps 修改. */
    private static void save(ModifyUserRemarkNameActivity remark, String text) {
        ((EditText) remark.findViewById(R.id.me_modify_name_ed)).setText(text);
        // The save action sits in the toolbar as change_icon, not as a button in the layout.
        remark.getActionBarToolbar().getMenu().performIdentifierAction(R.id.change_icon, 0);
    }

    /** The name shown in the contact list's first friend row. */
    private static String firstName(ListView list) {
        // Position headers+1 skips the initial's section row, which comes first. With one header,
        // the friend's name is at position 2.
        int row = list.getHeaderViewsCount() + 1;
        // Until the list has loaded there is no such row, and returning null keeps the waitUntil
        // polling instead of throwing.
        if (list.getAdapter().getCount() <= row) {
            return null;
        }
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.pro_name)).getText().toString();
    }

    @Test
    public void remarkForAFriendFromHisProfile() throws Exception {
        String me = signIn("13800000001", "003").getString("userId");
        JSONObject user = server.store.register("13800000002", "003").put("userName", "乙");
        String friend = user.getString("userId");
        storeFriend(user);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = opened(host, ContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.contact_lv);
        // The list fills asynchronously, so the test waits for 乙 before clicking his row.
        waitUntil(() -> "乙".equals(firstName(list)));
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.root_layout).performClick();
        ModifyUserRemarkNameActivity remark = remarkFrom(opened(contacts, StrangersChatGroupActivity.class));

        // An empty remark is refused with a prompt instead of being sent.
        save(remark, "");
        waitForToast("请输入备注名");
        save(remark, "乙老板");
        waitForToast("修改成功");
        // A successful save closes the remark screen.
        assertTrue(remark.isFinishing());
        assertEquals("乙老板", server.store.friends(me).get(friend).getString("remarkName"));
        // The same list instance picks up the remark without the contacts screen being reopened.
        waitUntil(() -> "乙老板".equals(firstName(list)));

        // the next sign-in's friend sync writes my friends again from the server
        UserDaoInstance.getInstance().deleteFriendList();
        UninoPayService.startGetRelationshipInfo(contacts, me);
        Intent sync;
        // Other started services may be queued ahead of the sync, so intents are drained until the
        // one whose action ends in RELATIONSHIP_INFO.
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!sync.getAction().endsWith("RELATIONSHIP_INFO"));
        // Robolectric does not run started services by itself, so the service is built from that
        // intent and its command is run by hand.
        ServiceController<UninoPayService> service = Robolectric.buildService(UninoPayService.class, sync).create().startCommand(0, 1);
        waitUntil(() -> UserDaoInstance.getInstance().getUserByUserId(friend) != null);
        // The service is destroyed once the friend row is back, so it does not outlive the test.
        service.destroy();
        assertEquals("乙老板", UserDaoInstance.getInstance().getUserByUserId(friend).getRemarkName());
    }

    @Test
    public void noRemarkForAStrangerOrAnUnknownUser() throws Exception {
        String me = signIn("13800000001", "003").getString("userId");
        String stranger = server.store.register("13800000003", "003").put("userName", "丙").getString("userId");
        // as a group's member list opens a profile
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoStrangersChatGroupActivity(host, stranger, 2, "");
        StrangersChatGroupActivity profile = opened(host, StrangersChatGroupActivity.class);
        TextView name = (TextView) profile.findViewById(R.id.name);
        // Waiting for the name means the profile has loaded the user before the remark is saved.
        waitUntil(() -> "丙".equals(name.getText().toString()));
        ModifyUserRemarkNameActivity remark = remarkFrom(profile);
        save(remark, "丙老板");
        waitForToast("对方不是你的好友");
        // The refused save leaves no friend entry for me on the server.
        assertTrue(server.store.friends(me).isEmpty());

        // a member whose account is gone: the profile shows his id, nothing is stored for him
        IntentUtils.gotoStrangersChatGroupActivity(host, "U0", 2, "");
        profile = opened(host, StrangersChatGroupActivity.class);
        TextView gone = (TextView) profile.findViewById(R.id.name);
        // For an id with no account, the profile shows the id itself as the name.
        waitUntil(() -> "U0".equals(gone.getText().toString()));
        save(remarkFrom(profile), "丁");
        waitForToast("用户信息异常");
    }
}
