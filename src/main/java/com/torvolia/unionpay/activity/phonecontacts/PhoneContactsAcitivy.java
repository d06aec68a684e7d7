/*
 * Shows the device's phone contacts grouped under A–Z and # headers, and lets the user dial,
 * invite or befriend each one. Once READ_CONTACTS is granted, ContactAsyncTask reads every phone
 * row into mPhoneList, keyed by number. filledData turns that map into ContactBean entries with a
 * section letter and sends the joined numbers to the server. The server's reply sets each matching
 * contact's user id, avatar and status, and then the list is regrouped into sections and shown.
 * The contact's status decides what the adapter's item callback does, while a tap on a row offers
 * a call, which needs CALL_PHONE. Permission results come back through MPermissions and reach the
 * annotated methods by request code.
 */
package com.torvolia.unionpay.activity.phonecontacts;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ShowContactadapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.CharacterParser;
import com.torvolia.unionpay.util.PinyinComparator;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.InvitCartDialog;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar2;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the loaded contacts in contactBeanList, which filledData creates and the match reply
 * rewrites in place into headed sections; the adapter and the request callbacks all work on that
 * same list.
 */
public class PhoneContactsAcitivy extends BaseActivity {

    Context mc;
    Cursor cPhone;
    String id;
    /**
     * Keyed by phone number with spaces removed, so when two rows carry the same number only the
     * last one read is kept. Each value holds the name under "name" and the text of the id field
     * under "id".
     */
    private Map<String, Map<String, String>> mPhoneList;
    ContactAsyncTask asyncTask;
    Cursor cursor;
    private ShowContactadapter adapter;
    private CharacterParser characterParser;
    /**
     * Holds one entry per number at first; after the match reply it holds header items (type 0)
     * interleaved with contact copies (type 1).
     */
    List<ContactBean> contactBeanList;
    private PinyinComparator pinyinComparator;
    private int position;
    @Bind(R.id.contacts_list)
    PinnedSectionListView mList;
    @Bind(R.id.contacts_side)
    SideBar2 sidebar;
    @Bind(R.id.tv_contact_dialog)
    TextView dialog_tv;
    @Bind(R.id.tv_contact_load)
    TextView load_tv;
    List<ContactBean> tmpBeanList = new ArrayList<>();
    /**
     * Headers are emitted in this order, and a contact whose letter is not A–Z is filed under the
     * final "#".
     */
    private String[] mAllSortLetters = new String[]{"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    Uri uri = ContactsContract.Contacts.CONTENT_URI;
    String[] projection = {ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME
    };

    /**
     * Holds the most recent invitation dialog; a successful sendInvitationCode dismisses whatever
     * this field holds.
     */
    InvitCartDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        setToolBarTitle("手机通讯录");
        // Binding has to come before initView, which uses mList and sidebar.
        ButterKnife.bind(this);
        // initData sets mc, which initView passes to the adapter, so this order matters.
        initData();
        initView();

    }


    private void initData() {
        mc = this;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();


    }

    private void initView() {
        adapter = new ShowContactadapter(mc);
        mList.setAdapter(adapter);
        // Created here, but it runs only from requestReadContactSuccess, once the contacts
        // permission is granted.
        asyncTask = new ContactAsyncTask();
        sidebar.setOnTouchingLetterChangedListener(sideListener);
        adapter.setOnItemOnclick(new ShowContactadapter.OnItemClick() {
            @Override
            public void onClick(final ContactBean bean) {

                // Status comes from the match reply. "2" sends a friend request, "0" and "3" open
                // the invitation dialog, and "1" does nothing.
                switch (bean.getStatus()) {
                    case "2":
                        sendApplytoFriend(bean);
                        break;
                    case "3":
                        // The dialog needs the current user's name and id; if there is no user
                        // info carrying both, the tap does nothing.
                        if (AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserName())
                                && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId())) {
                            mDialog = new InvitCartDialog(mActivity);
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.setData(bean.getPhone(), AppManager.getUserInfo().getUserName(), AppManager.getUserInfo().getUserId());
                            mDialog.setOnInvitClientListener(new InvitCartDialog.OnInvitClientListener() {
                                @Override
                                public void onInvitClick(String mobile, String userName, String userId) {
                                    // The dialog's arguments are ignored; sendInvitationCode
                                    // builds its request from the bean and the stored user info.
                                    sendInvitationCode(bean);
                                }
                            });
                            mDialog.show();
                        }
                        break;
                    case "1":

                        break;
                    // Same handling as status "3". A successful invitation sets the status to "3",
                    // so the contact can be invited again.
                    case "0":
                        if (AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserName())
                                && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId())) {
                            mDialog = new InvitCartDialog(mActivity);
                            mDialog.setCanceledOnTouchOutside(false);
                            mDialog.setData(bean.getPhone(), AppManager.getUserInfo().getUserName(), AppManager.getUserInfo().getUserId());
                            mDialog.setOnInvitClientListener(new InvitCartDialog.OnInvitClientListener() {
                                @Override
                                public void onInvitClick(String mobile, String userName, String userId) {
                                    sendInvitationCode(bean);
                                }
                            });
                            mDialog.show();
                        }
                        break;

                }


            }
        });

        // Taps on a row, as opposed to the adapter's item callback, offer to call the contact.
        mList.setOnItemClickListener(callPhoneOnItemClick);


    }


    private AdapterView.OnItemClickListener callPhoneOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            // The call is placed only when the dialog's click listener fires.
            final ContactBean contactBean = (ContactBean) parent.getItemAtPosition(position);

            TipsDialog.showDialog(mActivity, "是否拨打电话给：", contactBean.getUserName() + "\n" + contactBean.getPhone(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            callPhone(contactBean);

                        }
                    });
        }
    };

    /**
     * ACTION_CALL dials at once instead of opening the dialer, which is why it is guarded by the
     * CALL_PHONE check.
     */
    private void callPhone(ContactBean contactBean) {
        // Without CALL_PHONE granted the tap requests the permission instead of dialing.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactBean.getPhone())));
        } else {
            // Request code 2 routes the outcome back to the CALL_PHONE-annotated methods below.
            MPermissions.requestPermissions(mActivity, CALL_PHONE, Manifest.permission.CALL_PHONE);
        }
    }




    /**
     * Request code shared by the annotations and the permission requests; the proxy maps 2 to the
     * call-phone callbacks.
     */
    public final static int CALL_PHONE = 2;

    @PermissionDenied(CALL_PHONE)
    public void requestCallPhoneFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");
    }


    @ShowRequestPermissionRationale(CALL_PHONE)
    public void whyNeedCallPhone() {
        // The rationale path asks again straight away, without showing any explanation.
        MPermissions.requestPermissions(mActivity, CALL_PHONE, Manifest.permission.CALL_PHONE);
    }


    @PermissionGrant(CALL_PHONE)
    public void requestCallPhoneSuccess() {
        try {
            // Granting the permission does not place the pending call. It reattaches the same row
            // listener, so the user taps the contact again to dial.
            mList.setOnItemClickListener(callPhoneOnItemClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after creation; when MPermissions reports that a
        // rationale applies, no request is made here.
        if (!MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.READ_CONTACTS, READ_CONTACTS)) {
            MPermissions.requestPermissions(mActivity, READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Request code 0; the proxy maps it to the read-contacts callbacks.
     */
    private final static int READ_CONTACTS = 0;
    private final static int READ_PROFILE = 1;

    /**
     * Handle of the match request in flight, cancelled before a new one starts and in onDestroy.
     */
    RequestHandle sendPhoneRequest;

    /**
     * Posts the user's id and the comma-joined numbers to the match endpoint. On success it merges
     * the reply into contactBeanList, regroups the list into letter sections, and swaps the
     * loading text for the list and sidebar.
     */
    private void sendPhoneRequestTo(final String s) {
        cancelHttpRequestHandle(sendPhoneRequest);
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("mobiles", s.toString());
        sendPhoneRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/matchMobiles", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                try {
                    String dataStr = response.getString("data");
                    List<ContactBean> contactBeans = AppManager.getGson().fromJson(dataStr, new TypeToken<List<ContactBean>>() {
                    }.getType());

                    // Compares each reply item with every local contact, so the cost grows with
                    // reply size times list size. Local phones are the space-free map keys, so a
                    // reply mobile must match that exact form.
                    for (ContactBean bean : contactBeans) {
                        for (ContactBean mBean : contactBeanList) {
                            if (bean.getMobile().equals(mBean.getPhone())) {
                                mBean.setUserId(bean.getUserId());
                                mBean.setHeadUrl(bean.getHeadUrl());
                                mBean.setStatus(bean.getStatus());
                            }
                        }
                    }
                    // Adds one header item (type 0) for each letter that has contacts, followed by
                    // that letter's contacts in list order. For example, two contacts under A and
                    // one under C give: header A, A1, A2, header C, C1. Letters with no contacts
                    // add nothing.
                    if (contactBeanList != null && contactBeanList.size() > 0) {
                        for (int i = 0; i < mAllSortLetters.length; i++) {
                            ContactBean titleItem = new ContactBean();
                            titleItem.setType(0);
                            titleItem.setAbcd(mAllSortLetters[i]);
                            List<ContactBean> letterContacts = getContactByLetter(contactBeanList, mAllSortLetters[i]);
                            if (letterContacts.size() > 0) {
                                tmpBeanList.add(titleItem);
                                tmpBeanList.addAll(letterContacts);
                            }
                        }
                    }
                    // The list is refilled in place, so the object that sendInvitationCode later
                    // hands to the adapter now holds the sectioned entries.
                    contactBeanList.clear();
                    contactBeanList.addAll(tmpBeanList);
                    adapter.updateListView(contactBeanList);
                    // A failed or error reply skips these steps and only shows a toast.
                    sidebar.setTextView(dialog_tv);
                    sidebar.setEnabled(true);
                    mList.setEnabled(true);
                    load_tv.setVisibility(View.GONE);
                    mList.setVisibility(View.VISIBLE);
                    sidebar.setVisibility(View.VISIBLE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });

    }

    /**
     * Returns new type-1 copies of the contacts whose section letter equals letter, in the same
     * order. The copies carry name, phone, avatar, status, user id and letter, so later changes to
     * a copy do not touch its source bean.
     */
    private List<ContactBean> getContactByLetter(List<ContactBean> contactBeanList, String letter) {
        List<ContactBean> contactsList = new ArrayList<>();
        for (int i = 0; i < contactBeanList.size(); i++) {
            if (contactBeanList.get(i).getAbcd().equals(letter)) {
                ContactBean tmpUserItem = new ContactBean();
                ContactBean ordBean = contactBeanList.get(i);
                tmpUserItem.setType(1);
                tmpUserItem.setAbcd(ordBean.getAbcd());
                tmpUserItem.setHeadUrl(ordBean.getHeadUrl());
                tmpUserItem.setPhone(ordBean.getPhone());
                tmpUserItem.setUserName(ordBean.getUserName());
                tmpUserItem.setStatus(ordBean.getStatus());
                tmpUserItem.setUserId(ordBean.getUserId());
                contactsList.add(tmpUserItem);
            }
        }
        return contactsList;
    }


    /**
     * Rebuilds contactBeanList from the task's map, one bean per number with its name and section
     * letter. It also joins the numbers for the match request, each followed by a comma, including
     * the last. The returned list is still ungrouped; grouping happens only when the match reply
     * arrives.
     */
    private List<ContactBean> filledData(Map<String, Map<String, String>> list) {
        contactBeanList = new ArrayList<>();
        StringBuilder stringBuffer = new StringBuilder();
        Iterator<Map.Entry<String, Map<String, String>>> iterator = list.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = iterator.next();
            Map<String, String> mapChild = (Map<String, String>) entry.getValue();
            ContactBean contactBean = new ContactBean();
            contactBean.setUserName(mapChild.get("name"));
            contactBean.setPhone(entry.getKey().toString());
            // Keys arrive without spaces already, so this replace leaves them unchanged. For
            // example, keys 13800000000 and 13900000000 give "13800000000,13900000000,".
            stringBuffer.append("" + (entry.getKey().toString()).replace(" ", ""));
            stringBuffer.append(",");

            // Takes the first letter of the name's pinyin; an empty pinyin string sorts under "#". A
            // null name was already stored as the text "null" by the task.
            String selling = characterParser.getSelling(mapChild.get("name"));
            String sortString = TextUtils.isEmpty(selling) ? "#" : selling.substring(0, 1).toUpperCase();

            // Only a single uppercase Latin letter counts. If getSelling returns text starting
            // with "9", sortString is "9", which fails the pattern and is filed under "#".
            if (sortString.matches("[A-Z]")) {
                contactBean.setAbcd(sortString.toUpperCase());
            } else {
                contactBean.setAbcd("#");
            }
            contactBeanList.add(contactBean);
        }

        // The match request starts before this method returns, and onPostExecute ignores the
        // returned list.
        sendPhoneRequestTo(stringBuffer.toString());
        return contactBeanList;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels all three requests, so their callbacks do not run against a destroyed screen.
        cancelHttpRequestHandle(sendPhoneRequest, invaitationRequest, addFriendRequest);
        // cancel(true) interrupts the background read if it is still running; onPostExecute is
        // then not called.
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }

        if (cursor != null) {
            cursor.close();
        }
        if (cPhone != null) {
            cPhone.close();
        }
    }




    private SideBar2.OnTouchingLetterChangedListener sideListener = new SideBar2.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched label is looked up. When the adapter reports
            // -1, no section starts with that letter and the list stays where it is.
            int position = adapter.getPositionByLetter("" + s.charAt(0));
            if (position != -1) {
                mList.setSelection(position);
            }

        }
    };

    @ShowRequestPermissionRationale(READ_CONTACTS)
    public void whyNeedReadContact() {
        MPermissions.requestPermissions(mActivity, READ_CONTACTS, Manifest.permission.READ_CONTACTS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to MPermissions, which calls the annotated grant or denial method for
        // that request code.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @PermissionGrant(READ_CONTACTS)
    public void requestReadContactSuccess() {
        try {
            // An AsyncTask runs only once. If a later grant reaches this line again, execute
            // throws IllegalStateException and the catch absorbs it, so contacts are read only
            // after the first grant.
            asyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionDenied(READ_CONTACTS)
    public void requestReadContactFailed() {
        ToastUtil.TextToast(mActivity, "权限获取失败");

    }


    /**
     * Reads every row of the phone-number table on a worker thread into mPhoneList, then fills the
     * list on the UI thread.
     */
    public class ContactAsyncTask extends AsyncTask<Void, Void, Map<String, Map<String, String>>> {
        @Override
        protected Map<String, Map<String, String>> doInBackground(Void... params) {
            Map<String, String> mPhoneInfo;
            String name;

            try {
                mPhoneList = new HashMap<>();
                // Queries all columns of every phone row with no selection or sort order, so the
                // order comes from the provider, and a contact with several numbers yields several
                // entries.
                cursor = mc.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        mPhoneInfo = new HashMap<String, String>();
                        name = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        String number = cursor
                                .getString(cursor
                                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // The "" + concatenation turns a null name into the text "null"; the id
                        // entry takes the activity's id field as text.
                        mPhoneInfo.put("name", "" + name);
                        mPhoneInfo.put("id", "" + id);
                        mPhoneList.put((number.replace(" ", "")), mPhoneInfo);
                    }
                }
            } catch (Exception e) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return mPhoneList;
        }

        @Override
        public void onPostExecute(final Map<String, Map<String, String>> list) {
            // The map is created before the query, so it arrives here even when reading failed,
            // possibly empty, and the match request is then sent with no numbers.
            if (list != null) {
                filledData(list);
            }


        }

    }


    private RequestHandle invaitationRequest;

    /**
     * Posts the contact's mobile and the current user's name and id to the invitation endpoint
     * while the loading dialog is shown. On success it sets the contact's status to "3", refreshes
     * the adapter with contactBeanList and closes the invitation dialog.
     */
    private void sendInvitationCode(final ContactBean bean) {
        showLoadingDialog();
        cancelHttpRequestHandle(invaitationRequest);
        RequestParams params = new RequestParams();
        params.put("mobile", bean.getPhone());
        params.put("userName", AppManager.getUserInfo().getUserName());
        params.put("userId", AppManager.getUserInfo().getUserId());
        invaitationRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendInvitationCode", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "邀请成功");
                // Status "3" keeps the contact in the invitation branch of the item callback.
                bean.setStatus("3");
                if (contactBeanList != null) {
                    adapter.updateListView(contactBeanList);
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only error code "100" shows the server's message; any other code just hides the
                // loading dialog.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    private RequestHandle addFriendRequest;

    /**
     * Sends a friend request from the current user to the contact's matched user id; success only
     * shows a toast and leaves the contact's status unchanged.
     */
    private void sendApplytoFriend(ContactBean bean) {
        showLoadingDialog();
        cancelHttpRequestHandle(addFriendRequest);
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("friendId", bean.getUserId());
        addFriendRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendSingleApply", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "消息已发送");

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // As with invitations, only code "100" surfaces the server's message.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络错误");
            }
        });

    }


}
