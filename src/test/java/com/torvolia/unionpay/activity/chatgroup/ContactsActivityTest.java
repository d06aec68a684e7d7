/*
 * Tests the contact list's grouping by initial and its delete on long press, reading the list
 * through its adapter. friend registers a user, makes the friendship on the fake server and writes
 * him to the local database. rows flattens the list into section letters and names, and longPress
 * finds a name's row and long-presses it. The me field must be set before friend is called.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 我的人脉: the friends under their initials; a long press deletes one on the server and the list.
 */
public class ContactsActivityTest extends AppTestBase {

    private String me;

    /** A user that is my friend on the server and in my database. */
    private JSONObject friend(String mobile, String name) throws Exception {
        JSONObject user = server.store.register(mobile, "003").put("userName", name);
        server.store.befriend(me, user.getString("userId"));
        storeFriend(user);
        return user;
    }

    /** The texts of the list's rows: initials and names. */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        // Header views are skipped. Each remaining row is either a section row with section_tv or
        // a friend row with pro_name.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(row.findViewById(R.id.section_tv) != null ? R.id.section_tv : R.id.pro_name);
            texts.add(text.getText().toString());
        }
        return texts;
    }

    private static void longPress(ListView list, String name) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) row.findViewById(R.id.pro_name);
            if (text != null && name.equals(text.getText().toString())) {
                row.findViewById(R.id.root_layout).performLongClick();
                return;
            }
        }
        // Failing here names the missing row instead of letting a null view surface later.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void friendsAreListedByInitialAndOneIsDeleted() throws Exception {
        me = signIn("13800000001", "003").getString("userId");
        // 王五 is added before 李四, so the expected order L before W shows the list is sorted by
        // initial rather than by the order friends were added.
        String wang = friend("13800000003", "王五").getString("userId");
        String li = friend("13800000002", "李四").getString("userId");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = next(host, ContactsActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.contact_lv);
        waitUntil(() -> rows(list).equals(Arrays.asList("L", "李四", "W", "王五")));

        longPress(list, "李四");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除好友成功");
        waitUntil(() -> rows(list).equals(Arrays.asList("W", "王五")));
        assertFalse(server.store.friends(me).containsKey(li));
        // Deleting removes the friendship both ways on the server.
        assertFalse(server.store.friends(li).containsKey(me));

        // 王五 has deleted me meanwhile: the server's answer shows, he stays until the next sync
        server.store.friends(me).remove(wang);
        server.store.friends(wang).remove(me);
        longPress(list, "王五");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("对方不是你的好友");
        // When the server refuses, the local list is left as it was.
        assertTrue(rows(list).contains("王五"));
    }
}
