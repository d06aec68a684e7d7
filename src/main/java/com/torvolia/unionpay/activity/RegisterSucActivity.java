/*
 * After sign-up, refreshes the cached user's profile from the server, logs that user into the chat
 * service, then opens either a guide screen or the main screen and closes itself. onCreate reads a
 * first-entry preference and needs a cached user id, and closes at once without one. The profile
 * callback stores the fetched user before it calls loginIMService, which reads that user back for
 * the chat user name. loginIMService shows a progress dialog. The dialog's cancel listener and the
 * login error callback share the progressShow flag. On success it loads chat data, routes onward
 * and also closes the login screen.
 */
package com.torvolia.unionpay.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.db.DemoDBManager;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.UnionPayApplication;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.ToastUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSucActivity extends BaseActivity {


    @Bind(R.id.login_tv)
    TextView mLoginTv;
    /**
     * True unless the stored first-entry preference is exactly "1"; after chat login it decides
     * whether the guide screen or the main screen opens.
     */
    private boolean isFirstEntry = false;
    /**
     * Pending profile request; it is cancelled before a new one is sent and again in onDestroy.
     */
    private RequestHandle mUserInfoRequest;
    /**
     * Set true when the login dialog appears and false when the user cancels it; a chat login
     * error is only shown while it is true.
     */
    private boolean progressShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_suc);
        ButterKnife.bind(this);
        PreferenceManager.init(this);
        // Example: a stored "1" gives false, and MainActivity opens later; any other value,
        // including none, gives true, and the guide opens.
        isFirstEntry = !"1".equals(PreferenceManager.getInstance().getUserIsFirstEntry());
        if (AppManager.getUserInfo() != null && !TextUtils.isEmpty(AppManager.getUserInfo().getUserId())) {
            getUserInfoFromServer(AppManager.getUserInfo().getUserId());
        } else {
            // Without a cached user id there is nothing to refresh or log in with, so the screen
            // closes at once.
            finish();
        }
    }

    private void getUserInfoFromServer(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        cancelHttpRequestHandle(mUserInfoRequest);
        mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A response without "data" does nothing, so this screen stays open and no login
                // is attempted.
                if (response.has("data")) {
                    try {
                        JSONObject dataJsonObj = response.getJSONObject("data");
                        // A null parse result keeps the previously cached user; the user must be
                        // stored before loginIMService, which reads its id as the chat user name.
                        ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
                        if (user != null) {
                            AppManager.putUserInfo(user);
                        }
                        loginIMService();
                        UnionPayApplication.initDB();
                        // Uses the id of the user just stored, or the earlier cached user if
                        // parsing gave null.
                        UninoPayService.startGetRelationshipInfo(mActivity, AppManager.getUserInfo().getUserId());
                    } catch (JSONException e) {
                        // A malformed data object is only printed, and the screen stays open.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Only error code "100" is shown and closes the screen; other codes leave it open
                // without a message.
                if ("100".equals(code)) {
                    ToastUtil.TextToast(mActivity, msg);
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Any transport failure shows a network error toast and closes the screen.
                ToastUtil.TextToast(mActivity, "网络异常");
                finish();
            }

        });


    }

    /**
     * 登录环信聊天服务
     */
    public void loginIMService() {
        // Each early return in this method leaves the screen open, with no dialog and no
        // navigation.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        String currentUsername = "";
        if (AppManager.getUserInfo() != null) {
            currentUsername = AppManager.getUserInfo().getUserId();
        }
        String currentPassword = "<im-password>";
        if (TextUtils.isEmpty(currentUsername)) {
            Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(currentPassword)) {
            Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
            return;
        }

        progressShow = true;
        final ProgressDialog pd = new ProgressDialog(this);
        // Only outside touches are blocked; a back press still cancels the dialog. That only
        // clears progressShow, and the login itself keeps running.
        pd.setCanceledOnTouchOutside(false);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                Log.d(TAG, "EMClient.getInstance().onCancel");
                progressShow = false;
            }
        });
        pd.setMessage(getString(R.string.Is_landing));
        pd.show();

        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        final long start = System.currentTimeMillis();
        // call login method
        Log.d(TAG, "EMClient.getInstance().login");
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "login: onSuccess");
                // ** manually load all local groups and
                // conversations //
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's nick
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(UnionPayApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginNewActivity", "update current user nick fail");
                }

                if (!RegisterSucActivity.this.isFinishing() && pd.isShowing()) {
                    pd.dismiss();
                }
                // fetch current user's profile
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                if (isFirstEntry) {
                    IntentUtils.gotoActivity(RegisterSucActivity.this, GuideDetailActivity.class, "1");
                } else {
                    IntentUtils.gotoActivity(RegisterSucActivity.this, MainActivity.class);
                }
                // The login screen, reached through its static instance, is finished too if it is
                // still running.
                if (LoginNewActivity.instance != null && !LoginNewActivity.instance.isFinishing()) {
                    LoginNewActivity.instance.finish();
                }
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);

                // Once the user has cancelled the dialog, login errors are only logged.
                if (!progressShow) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        cancelHttpRequestHandle(mUserInfoRequest);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
