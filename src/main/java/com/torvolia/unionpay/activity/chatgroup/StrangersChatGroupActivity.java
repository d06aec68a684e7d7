/*
 * Shows another user's profile, opened with "userId", "chatType" and "username" extras. initView
 * takes the user from the local store, or else fetches it from the server, caches it, and fills
 * the same views. updateChatView sets the add-friend button and session label from the user's
 * isMyFriend value. The phone row asks for confirmation and then requests CALL_PHONE with code 0.
 * The generated proxy routes that result back to the annotated methods, ending in a dial intent.
 * Both network calls keep their handles so a repeat call cancels a pending one and onDestroy
 * cancels both.
 */
package com.torvolia.unionpay.activity.chatgroup;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class StrangersChatGroupActivity extends BaseActivity {
    @Bind(R.id.head)
    ImageView head;
    @Bind(R.id.shop_head)
    ImageView shop_head;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.mobile)
    TextView mobile;
    @Bind(R.id.shop_name)
    TextView shop_name;
    @Bind(R.id.shop_address)
    TextView shop_address;
    @Bind(R.id.tv_addfrends)
    TextView tv_addfrends;
    @Bind(R.id.tv_session)
    TextView tv_session;
    private String userId;
    /**
     * Null until found in the store or built from the server reply; stays null if the lookup
     * fails, so the click paths fall back.
     */
    private User user;
    /**
     * Must match the case 0 handled by the generated permission proxy.
     */
    private static final int REQUECT_CODE_PHONE = 0;
    private RequestHandle mUserInfoRequest;
    private RequestHandle mAddUserRequest;
    /**
     * Defaults to 1 when the extra is absent; 1 hides the session button.
     */
    private int chatType;
    /**
     * Used only to pass on to the nickname screen from the menu.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strangers_chat_group);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
        setToolBarTitle("用户资料");
        chatType = getIntent().getIntExtra("chatType", 1);
        username = getIntent().getStringExtra("username");
        initView();
    }

    private void initView() {
        // Nothing is loaded for an empty id or the signed-in user's own id, leaving views at
        // layout defaults and user null.
        if (!TextUtils.isEmpty(userId) && !userId.equals(AppManager.getUserInfo().getUserId())) {
            user = UserDaoInstance.getInstance().getUserByUserId(userId);
            // Visibility of tv_session is decided here only; updateChatView later changes its
            // text, not whether it shows.
            if (chatType == 1) {
                tv_session.setVisibility(View.GONE);
            } else {
                tv_session.setVisibility(View.VISIBLE);
            }
            if (user != null) {
                GlideUtil.setUserIcon(mActivity, user.getHeadUrl(), head);
                // An empty user name falls back to the mobile number.
                name.setText(TextUtils.isEmpty(user.getUserName()) ? user.getMobile() : user.getUserName());
                // A null mobile shows nothing; otherwise the number is shown after a label.
                mobile.setText(user.getMobile() == null ? "" : "电话号码:" + user.getMobile());
                updateChatView(user);
            } else {
                getUserInfoFromServer(userId);
            }
        }
    }

    private void updateChatView(User user) {
        if (user != null) {
            // A value of 1 shows the add-friend button with the temporary-session label, 0 hides
            // it and shows the start-chat label, and any other value leaves both as they were.
            if (user.getIsMyFriend() == 1) {
                tv_addfrends.setVisibility(View.VISIBLE);
                tv_session.setText(R.string.Temporary_session);
            } else if (user.getIsMyFriend() == 0) {
                tv_addfrends.setVisibility(View.GONE);
                tv_session.setText("发起聊天");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.em_detailinfo_user, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo_menu);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the nickname screen with this user's id, chatType and username; returning
                // false lets normal menu handling continue.
                IntentUtils.gotoChatModifyNickActivity(StrangersChatGroupActivity.this, userId, chatType, username);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancelling here stops a pending profile or friend-apply callback from reaching the
        // destroyed screen.
        cancelHttpRequestHandle(mUserInfoRequest, mAddUserRequest);
    }

    @OnClick({R.id.head, R.id.make_phone, R.id.tv_addfrends,
            R.id.tv_session})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head:
                // With no user loaded the photo viewer is opened with an empty address.
                IntentUtils.gotoPhotoViewActivity(mActivity, user == null ? "" : user.getHeadUrl());
                break;
            case R.id.make_phone://拨打电话
                TipsDialog.showDialog(StrangersChatGroupActivity.this, "提示"
                        , "是否拨打电话?", "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after the dialog's positive button. The request goes
                                // out here only when no rationale is reported; the rationale path
                                // reaches whyNeedCramer through the proxy and issues the same
                                // request there.
                                if (!MPermissions.shouldShowRequestPermissionRationale(StrangersChatGroupActivity.this, Manifest.permission.CALL_PHONE, REQUECT_CODE_PHONE)) {
                                    MPermissions.requestPermissions(StrangersChatGroupActivity.this, REQUECT_CODE_PHONE, Manifest.permission.CALL_PHONE);
                                }
                            }
                        });
                break;
            case R.id.tv_addfrends:
                sendApplytoFriend();

                break;
            case R.id.tv_session:
                // Opens a chat with this user as type 1 with an empty title and closes the
                // profile.
                IntentUtils.gotoChatActivity(mActivity, userId, 1, "");
                finish();
                break;
            default:
                break;
        }
    }

    private void makePhone(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call
        // there.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_PHONE)
    public void whyNeedCramer() {
        // Reached through the proxy's rationale callback for code 0; issues the same request as
        // the dialog path.
        MPermissions.requestPermissions(this, REQUECT_CODE_PHONE, Manifest.permission.CALL_PHONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions matches the result to code 0 and calls requestCramerSuccess or
        // requestCramerFailed through the generated proxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionGrant(REQUECT_CODE_PHONE)
    public void requestCramerSuccess() {
        // user is null while the profile is still being fetched; the catch absorbs the resulting
        // exception.
        try {
            makePhone(user.getMobile());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @PermissionDenied(REQUECT_CODE_PHONE)
    public void requestCramerFailed() {
        ToastUtil.TextToast(this, "权限获取失败");
    }

    /**
     * 获取用户信息只从网络拉取数据。
     */
    private void getUserInfoFromServer(final String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Cancels an unfinished earlier lookup so only the latest request's callback updates the
        // views.
        if (mUserInfoRequest != null && !mUserInfoRequest.isFinished()) {
            mUserInfoRequest.cancel(true);
        }
        mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // A reply without "data" changes nothing, and a reply whose user id is
                        // empty is ignored as well.
                        boolean has = response.has("data");
                        try {
                            if (has) {
                                JSONObject dataJsonObj = response.getJSONObject("data");
                                ClientUser clientUser = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                                if (clientUser != null && !TextUtils.isEmpty(clientUser.getUserId())) {
                                    user = new User();
                                    user.setUserId(clientUser.getUserId());
                                    user.setMobile(clientUser.getMobile());
                                    user.setUserName(!TextUtils.isEmpty(clientUser.getUserName())
                                            ? clientUser.getUserName() : clientUser.getMobile());
                                    user.setHeadUrl(clientUser.getHeadUrl());
                                    // not in the local store, so not a friend
                                    user.setIsMyFriend(UserDaoInstance.UN_CONTACT);
                                    // Saving the user means a later visit finds it locally in
                                    // initView and skips this request.
                                    UserDaoInstance.getInstance().insertUser(user);
                                    // Loads the server base URL joined with the head path, showing
                                    // head_2 if loading fails.
                                    Glide.with(mActivity).load(HttpContants.APP_URL +
                                                    clientUser.getHeadUrl()).error(R.mipmap.head_2)
                                            .into(head);
                                    name.setText(!TextUtils.isEmpty(clientUser.getUserName()) ? clientUser.getUserName() : clientUser.getMobile());
                                    // Shows the bare number, without the label initView puts
                                    // before it.
                                    mobile.setText(clientUser.getMobile());
                                    updateChatView(user);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // On a server error the user id stands in for the name and the default
                        // head is shown; user stays null.
                        name.setText(userId);
                        mobile.setText("");
                        head.setImageResource(R.mipmap.head_2);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A transport failure gets the same fallback display as onError.
                        name.setText(userId);
                        mobile.setText("");
                        head.setImageResource(R.mipmap.head_2);
                    }
                });
    }


    /**
     * Sends a friend application from the signed-in user to the profile's user, with a loading
     * dialog while the request runs.
     */
    private void sendApplytoFriend() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("friendId", userId);
        // Cancels a still-running earlier application so repeated taps leave one request in
        // flight.
        if (mAddUserRequest != null && !mAddUserRequest.isFinished()) {
            mAddUserRequest.cancel(true);
        }
        mAddUserRequest = AppHttpRequests.getInstance().sendUserRequestPost(
                "/clouderp-common-rest/api/im/sendSingleApply", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "消息已发送");
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        // Only error code "100" shows the server's message; any other code just
                        // closes the dialog silently.
                        if ("100".equals(code)) {
                            ToastUtil.TextToast(mActivity, msg);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        // Unlike onError, a transport failure always shows a network-error toast.
                        ToastUtil.TextToast(mActivity, "网络错误");
                    }
                });
    }
}
