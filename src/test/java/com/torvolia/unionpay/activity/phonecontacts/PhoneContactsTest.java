/*
 * Feeds the phone contacts screen from an in-memory contacts provider and from a test server
 * holding users and a friendship, then checks how each contact is shown and what its button does.
 * Contacts are grouped under initials. A friend's number reads as added, a registered user offers
 * adding, and an unknown number offers an invitation. The test sends an add request and an
 * invitation, then taps a contact to get the call dialog.
 */
package com.torvolia.unionpay.activity.phonecontacts;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.chatgroup.ContactsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 手机通讯录: the phone's contacts, matched on the server, offer to add a user, to invite a number
 * nobody uses, and to call.
 */
public class PhoneContactsTest extends AppTestBase {

    /** The phone's contacts: the rows the contacts app has saved (display name, number). */
    public static class PhoneBook extends ContentProvider {
        /**
         * The provider's only storage: a cursor that insert grows, with the name and number
         * columns in the order the rows are added.
         */
        private final MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // query ignores its URI, projection, selection and sort and returns every row. It
            // builds a new cursor each time, so a caller moving or closing it leaves the stored
            // cursor usable for later inserts and queries.
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                copy.addRow(new Object[]{rows.getString(0), rows.getString(1)});
            }
            return copy;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert adds a row whatever the URI, and the given URI is returned unchanged.
            rows.addRow(new Object[]{values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER)});
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Inserts through the application's resolver, so the row reaches PhoneBook only after the
     * provider is registered in the test.
     */
    private static void save(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }

    /** Each row as shown: an initial, or the name with its button's text. */
    private static List<String> rows(ListView list) {
        // A row without a name view is a section header and yields its initial; any other row
        // yields the name and the button text joined by a space. Each view is built fresh with
        // getView.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.pro_list_name);
            texts.add(name == null ? ((TextView) row.findViewById(R.id.section_tv)).getText().toString()
                    : name.getText() + " " + ((TextView) row.findViewById(R.id.agree_list_tv)).getText());
        }
        return texts;
    }

    @Test
    public void addInviteAndCallFromThePhonesContacts() throws Exception {
        String me = signIn("13800000001", "003").getString("userId");
        String wang = server.store.register("13800000002", "003").getString("userId");
        JSONObject li = server.store.register("13800000003", "003");
        // Only the third user is made a friend; the second is registered but not a friend, and the
        // fourth number belongs to no user.
        server.store.befriend(me, li.getString("userId"));
        // Registered under ContactsContract.AUTHORITY, so contact queries through the resolver
        // reach PhoneBook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, Robolectric.setupContentProvider(PhoneBook.class));
        save("李四", "13800000003");
        // This number is stored with spaces yet is expected below as a registered user to add, so
        // the matching does not depend on the spacing.
        save("王五", "138 0000 0002");
        save("赵六", "13900000009");
        // READ_CONTACTS is granted before the screen opens and reads the contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoActivity(host, ContactsActivity.class);
        ContactsActivity contacts = opened(host, ContactsActivity.class);
        click(contacts.getWindow().getDecorView(), "手机通讯录");
        PhoneContactsAcitivy phone = opened(contacts, PhoneContactsAcitivy.class);
        ListView list = (ListView) phone.findViewById(R.id.contacts_list);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        // Six rows: each initial comes just before its single contact, and the initials are in
        // order.
        assertEquals(Arrays.asList("L", "李四 已添加", "W", "王五 添加", "Z", "赵六 邀请"), rows(list));

        // Row 3 is the registered user who is not yet a friend; its button sends a friend request.
        list.getAdapter().getView(3, null, list).findViewById(R.id.agree_list_tv).performClick();
        waitForToast("消息已发送");
        // The server keeps the request under the receiving user, keyed by the sender's id.
        assertEquals("3", server.store.applies(wang).get(me));

        // Row 5 is the number nobody uses; its button opens a dialog whose invite button sends the
        // invitation.
        list.getAdapter().getView(5, null, list).findViewById(R.id.agree_list_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.invit_tv).performClick();
        waitForToast("邀请成功");
        assertTrue(server.store.invited(me).contains("13900000009"));
        // After an invitation the row's button offers to invite again.
        assertEquals("赵六 再次邀请", rows(list).get(5));

        // Clicking the row itself, at position and id 5, asks whether to call and shows the name
        // and number on two lines.
        list.performItemClick(list.getAdapter().getView(5, null, list), 5, 5);
        assertTrue(dialogShows("是否拨打电话给："));
        assertTrue(dialogShows("赵六\n13900000009"));
    }
}
