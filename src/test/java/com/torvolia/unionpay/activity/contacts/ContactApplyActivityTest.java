/*
 * Plants a pending request in the server's store, opens 新的朋友 from the contacts screen and accepts
 * it. After agreeing, the row view is fetched again from the adapter, so the assertions see the
 * updated state rather than the view taken before the click. The checks cover the server (the
 * request's state and friendship both ways), the local User row and the contacts list left open
 * underneath.
 */
package com.torvolia.unionpay.activity.contacts;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.dblib.logic.UserDaoInstance;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 新的朋友: a request someone sent me is listed; agreeing makes us friends on the server and in
 * my contacts.
 */
public class ContactApplyActivityTest extends AppTestBase {

    private static String text(View row, int id) {
        // The view behind id is cast to TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void anAcceptedRequestMakesBothFriends() throws Exception {
        String me = signIn("13800000001", "003").getString("userId");
        JSONObject zhang = server.store.register("13800000002", "003").put("userName", "张三");
        String zhangId = zhang.getString("userId");
        // A request from 张三 to me in state "3"; accepting it turns the state to "1".
        server.store.applies(me).put(zhangId, "3");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = next(host, ContactsActivity.class);
        click(contacts.getWindow().getDecorView(), "新的朋友");
        ContactApplyActivity apply = next(contacts, ContactApplyActivity.class);
        ListView list = (ListView) apply.findViewById(R.id.apply_lv);
        // Requests load asynchronously, so the test waits for the single row.
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张三", text(row, R.id.pro_name));
        // A pending request shows the agree button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.agree_tv).getVisibility());

        row.findViewById(R.id.agree_tv).performClick();
        waitForToast("添加成功");
        // A fresh view from the adapter reflects the accepted state.
        row = list.getAdapter().getView(0, null, list);
        assertEquals("已添加", text(row, R.id.status_tv));
        assertEquals(View.GONE, row.findViewById(R.id.agree_tv).getVisibility());
        assertEquals("1", server.store.applies(me).get(zhangId));
        assertTrue(server.store.friends(me).containsKey(zhangId));
        assertTrue(server.store.friends(zhangId).containsKey(me));
        // Accepting also marks him IS_CONTACT in the local database.
        assertEquals(UserDaoInstance.IS_CONTACT, UserDaoInstance.getInstance().getUserByUserId(zhangId).getIsMyFriend());

        // the contacts screen underneath lists him now
        ListView friends = (ListView) contacts.findViewById(R.id.contact_lv);
        // The contacts screen refreshes by itself; headers+2 means the new-friends entry plus 张三.
        waitUntil(() -> friends.getAdapter().getCount() == friends.getHeaderViewsCount() + 2);
        assertEquals("张三", text(friends.getAdapter().getView(friends.getHeaderViewsCount() + 1, null, friends), R.id.pro_name));
    }
}
