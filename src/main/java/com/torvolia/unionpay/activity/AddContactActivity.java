/*
 * Lets the signed-in user look up another user by phone number and then chat with, invite or send
 * a friend request to that user, driving each step with a POST to the app server. The search menu
 * item resets the result view, checks the number and calls searchContactFromServer, which stores
 * the match in mSearchFriend and shows buttons according to its status. The invite button, the
 * result row and addContact then read mSearchFriend and mPhone, so they act on the last search
 * rather than on the current text in the field. Replies arrive through AppHttpCallBack, which
 * hides the loading dialog and shows toasts.
 */
package com.torvolia.unionpay.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.widget.EaseAlertDialog;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.InvitCartDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加联系人.
 */
public class AddContactActivity extends BaseActivity {
    private String toAddUsername;
    private EditText editText;
    private Button addBtn;

    private CircleImageView mAvatar;
    private Button inventBtn;
    private TextView nameText;
    private ProgressDialog progressDialog;
    /**
     * Match from the last search. The search menu item clears it before each lookup, and the
     * result-row click handler and addContact read it.
     */
    private ContactBean mSearchFriend;
    private RelativeLayout searchedUserLayout;

    /**
     * Text of the field at the last menu search. It is stored before validation, so it may hold an
     * invalid number; the invite click checks it again with StringUtils.isPhone.
     */
    private String mPhone;
    private InvitCartDialog mDialog;
    /**
     * Handle to the in-flight user-info request, kept so that a newer tap on the result row can
     * cancel an older request before starting another.
     */
    private RequestHandle mUserInfoRequest;

    /**
     * Wires the views and two click handlers; searching itself is started from the options menu
     * built in onCreateOptionsMenu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_add_contact);
        setToolBarTitle("添加人脉");
        editText = (EditText) findViewById(R.id.edit_note);
        addBtn = (Button) findViewById(R.id.indicator);
        inventBtn = (Button) findViewById(R.id.invent_btn);
        mAvatar = (CircleImageView) findViewById(R.id.avatar);
        getResources().getString(R.string.add_friend);
        getResources().getString(R.string.user_name);
        editText.setHint("手机号");
        searchedUserLayout = (RelativeLayout) findViewById(R.id.ll_user);
        nameText = (TextView) findViewById(R.id.name);
        inventBtn.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                // Validates mPhone, the number from the last search, not whatever is currently
                // typed in the field.
                if (!StringUtils.isPhone(mPhone)) {
                    ToastUtil.TextToast(mActivity, "格式错误");
                    return;
                } else {
                    // The invite dialog opens only when the logged-in user has both a name and an
                    // id; otherwise the tap does nothing and shows no message.
                    if (AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserName()) && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId())) {
                        mDialog = new InvitCartDialog(mActivity);
                        mDialog.setCanceledOnTouchOutside(false);
                        mDialog.setData(mPhone, AppManager.getUserInfo().getUserName(), AppManager.getUserInfo().getUserId());
                        mDialog.setOnInvitClientListener(new InvitCartDialog.OnInvitClientListener() {
                            @Override
                            public void onInvitClick(String mobile, String userName, String userId) {
                                // The values passed to the callback are not used;
                                // sendInvitationCode reads mPhone and AppManager again, which this
                                // branch has just checked.
                                sendInvitationCode();
                            }
                        });
                        mDialog.show();
                    }


                }
            }
        });
        searchedUserLayout.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mSearchFriend != null) {
                    // Status "1" means already added, so the handler opens the chat with that
                    // userId at once and closes this screen.
                    if ("1".equals(mSearchFriend.getStatus()) && !TextUtils.isEmpty(mSearchFriend.getUserId())) {
                        IntentUtils.gotoChatActivity(mActivity, mSearchFriend.getUserId(), 1, "");
                        finish();
                    }
                    // Status "2" first fetches the full profile. getUserInfoFromServer saves it
                    // locally and then opens the chat.
                    if ("2".equals(mSearchFriend.getStatus()) && !TextUtils.isEmpty(mSearchFriend.getUserId())) {
                        getUserInfoFromServer(mSearchFriend.getUserId());
                    }
                }
            }
        });
    }

    private void getUserInfoFromServer(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Cancels an unfinished earlier request, so repeated taps leave only the newest request
        // able to open a chat.
        if (mUserInfoRequest != null && !mUserInfoRequest.isFinished()) {
            mUserInfoRequest.cancel(true);
        }
        mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A reply without "data" is ignored, and the screen stays as it was.
                boolean has = response.has("data");
                try {
                    if (has) {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        ClientUser clientUser = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        if (clientUser != null && !TextUtils.isEmpty(clientUser.getUserId())) {
                            User user = new User();
                            user.setUserId(clientUser.getUserId());
                            user.setMobile(clientUser.getMobile());
                            // Falls back to the mobile number when the profile has no name. For
                            // example, userName "" with mobile "13800000000" is stored with the
                            // name "13800000000".
                            user.setUserName(!TextUtils.isEmpty(clientUser.getUserName()) ? clientUser.getUserName() : clientUser.getMobile());
                            user.setHeadUrl(clientUser.getHeadUrl());
                            // Marks the stored user as a friend before the chat opens.
                            user.setIsMyFriend(1);
                            UserDaoInstance.getInstance().insertUser(user);
                            // Uses clientUser, not mSearchFriend, for the chat target, so a new
                            // search that clears mSearchFriend while the request is in flight
                            // does not affect it.
                            IntentUtils.gotoChatActivity(mActivity, clientUser.getUserId(), 1, "");
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Server errors and network failures here are silent: no toast is shown and the screen
            // stays open.
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_register, menu);
        MenuItem mMenu = menu.findItem(R.id.action_next);
        mMenu.setTitle("搜索");
        mMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Clears the previous result before validating, so an invalid number or a failed
                // lookup never leaves an older user on screen.
                mSearchFriend = null;
                searchedUserLayout.setVisibility(View.GONE);
                inventBtn.setVisibility(View.GONE);
                addBtn.setVisibility(View.GONE);
                nameText.setText("");
                // Restores the placeholder as the avatar background; a successful search then
                // loads the real picture into the image with Glide.
                mAvatar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.head_2));
                mPhone = editText.getText().toString();
                if (!StringUtils.isPhone(mPhone)) {
                    ToastUtil.TextToast(mActivity, "请输入正确手机号码");
                    // Returning false leaves the click unconsumed. The invalid-number path and the
                    // started search both return false.
                    return false;
                }
                searchContactFromServer(mPhone);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 邀请操作
     */
    private void sendInvitationCode() {
        // Called only from the invite dialog, after the click handler has checked that the user
        // info is present and that mPhone is a phone number.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", mPhone);
        params.put("userName", AppManager.getUserInfo().getUserName());
        params.put("userId", AppManager.getUserInfo().getUserId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendInvitationCode", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "邀请成功");
                // Puts the invite button into the same "invite again" look that a status "3"
                // search result shows, hides the add button and closes the invite dialog.
                inventBtn.setVisibility(View.VISIBLE);
                inventBtn.setEnabled(true);
                inventBtn.setText("再次邀请");
                inventBtn.setTextColor(Color.WHITE);
                inventBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_yellow_bg));
                inventBtn.setVisibility(View.VISIBLE);
                addBtn.setVisibility(View.GONE);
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

    /**
     * Repeats the lookup with mPhone from the last menu search, without reading the field, running
     * the phone check or clearing the old result.
     */
    public void searchContact(View v) {
        searchContactFromServer(mPhone);
    }

    private void searchContactFromServer(final String mobile) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Sends a single number in "mobiles" along with the caller's userId; the reply's "data" is
        // a list of contacts.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("mobiles", mobile);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/matchMobiles", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        if (dataStr != null) {
                            List<ContactBean> contactBeans = AppManager.getGson().fromJson(dataStr, new TypeToken<List<ContactBean>>() {
                            }.getType());
                            // Keeps only the last element. When the search menu item started the
                            // lookup it cleared mSearchFriend first, so an empty list leaves it
                            // null and the result row stays hidden.
                            for (ContactBean contact : contactBeans) {
                                mSearchFriend = contact;
                            }
                            if (mSearchFriend != null) {
                                String nickName;

                                // The display name is chosen in this order: userName, then mobile,
                                // then userId.
                                if (!TextUtils.isEmpty(mSearchFriend.getUserName())) {
                                    nickName = mSearchFriend.getUserName();
                                } else if (!TextUtils.isEmpty(mSearchFriend.getMobile())) {
                                    nickName = mSearchFriend.getMobile();
                                } else {
                                    nickName = mSearchFriend.getUserId();
                                }
                                // Builds the avatar address by joining HttpContants.APP_URL with
                                // the relative headUrl; if loading fails, Glide shows the head_2
                                // placeholder.
                                Glide.with(mActivity).load(HttpContants.APP_URL + mSearchFriend.getHeadUrl()).error(R.mipmap.head_2).into(mAvatar);
                                //status: 0 可邀请, 1 已添加, 2 可添加, 3 已邀请过
                                String status = mSearchFriend.getStatus();
                                switch (status) {
                                    // For a number with no account the row shows the searched
                                    // mobile instead of nickName, and only the invite button is
                                    // shown.
                                    case "0":
                                        inventBtn.setVisibility(View.GONE);
                                        inventBtn.setText("邀请");
                                        inventBtn.setTextColor(Color.WHITE);
                                        inventBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_yellow_bg));
                                        inventBtn.setVisibility(View.VISIBLE);
                                        inventBtn.setEnabled(true);
                                        nameText.setText(mobile);
                                        break;
                                    // Shows a greyed-out, disabled add button for an existing
                                    // friend; tapping the row opens the chat instead.
                                    case "1":
                                        addBtn.setVisibility(View.VISIBLE);
                                        addBtn.setText("已添加");
                                        addBtn.setTextColor(Color.GRAY);
                                        addBtn.setBackgroundColor(getResources().getColor(R.color.white));
                                        addBtn.setEnabled(false);
                                        inventBtn.setVisibility(View.GONE);
                                        nameText.setText(nickName);
                                        break;
                                    // Shows an enabled add button, which goes through addContact
                                    // and then sendApplytoFriend.
                                    case "2":
                                        addBtn.setVisibility(View.VISIBLE);
                                        inventBtn.setVisibility(View.GONE);
                                        addBtn.setText("添加");
                                        addBtn.setTextColor(Color.WHITE);
                                        addBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_add_bg));
                                        addBtn.setEnabled(true);
                                        nameText.setText(nickName);
                                        break;
                                    // Shows "invite again" and hides the add button for a number
                                    // that has already been invited.
                                    case "3":
                                        inventBtn.setVisibility(View.VISIBLE);
                                        inventBtn.setText("再次邀请");
                                        addBtn.setTextColor(Color.GRAY);
                                        inventBtn.setEnabled(true);
                                        inventBtn.setTextColor(Color.WHITE);
                                        inventBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_yellow_bg));
                                        inventBtn.setVisibility(View.VISIBLE);
                                        nameText.setText(nickName);
                                        addBtn.setVisibility(View.GONE);
                                        break;
                                    // Any other status leaves both buttons as the search reset
                                    // them, but the row below is still made visible.
                                    default:
                                        break;
                                }
                                // The row appears for any non-null match, whatever its status.
                                searchedUserLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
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

    /**
     * Checks are made in a fixed order: a missing match or userId does nothing, then the user's
     * own id, then an id already in the contact list. Only a new userId reaches sendApplytoFriend.
     */
    public void addContact(View view) {
        if (mSearchFriend == null || TextUtils.isEmpty(mSearchFriend.getUserId())) {
            return;
        }
        // Compares the chat SDK's current user name with the found userId, so the check works only
        // if the two share the same value.
        if (EMClient.getInstance().getCurrentUser().equals(mSearchFriend.getUserId())) {
            new EaseAlertDialog(this, R.string.not_add_myself).show();
            return;
        }

        // An id already in the contact list never sends a request. A blacklisted id gets a
        // different message from a normal friend.
        if (DemoHelper.getInstance().getContactList().containsKey(mSearchFriend.getUserId())) {
            //let the user know the contact already in your contact list
            if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(mSearchFriend.getUserId())) {
                new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
                return;
            }
            new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
            return;
        }
        sendApplytoFriend();
    }

    /**
     * Reads mSearchFriend without a null check, because addContact, its only caller here, has
     * already checked it.
     */
    private void sendApplytoFriend() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("friendId", mSearchFriend.getUserId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendSingleApply", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // Success means only that the friend request was sent; the buttons and the result
                // row are not changed.
                ToastUtil.TextToast(mActivity, "消息已发送");
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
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

    public void back(View v) {
        finish();
    }
}
