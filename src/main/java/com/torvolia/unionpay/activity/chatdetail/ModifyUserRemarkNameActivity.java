/*
 * Lets the user change the remark name of one contact, identified by the "userId" intent extra.
 * onCreate loads that contact from the local user store, and the toolbar menu item validates the
 * typed name and posts it to the friend-settings endpoint. Only when the server reports success is
 * the name written to the stored user, a ModifyUserRemarkNameEvent posted and the screen closed.
 * The current request is held in modifyRequest so that a repeated tap or onDestroy can hand it to
 * cancelHttpRequestHandle.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ModifyUserRemarkNameEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 修改备注名称
 */
public class ModifyUserRemarkNameActivity extends BaseActivity {
    @Bind(R.id.me_modify_name_ed)
    EditText mMeModifyNameEd;
    /**
     * Null when the extra is missing or no stored user matches it; both the click handler and the
     * success callback check for that.
     */
    private User mUser;
    private RequestHandle modifyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        ButterKnife.bind(this);
        setToolBarTitle("修改备注名");
        mMeModifyNameEd.setHint("请输入备注名");
        String userId = getIntent().getStringExtra("userId");
        mUser = UserDaoInstance.getInstance().getUserByUserId(userId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_modify_icon, menu);
        final MenuItem changeIcon = menu.findItem(R.id.change_icon);
        changeIcon.setTitle("修改");
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Checks run in order, so with no user the typed text is never looked at. A name
                // made only of spaces is not empty and is sent as typed.
                final String modifyName = mMeModifyNameEd.getText().toString();
                if (mUser == null) {
                    ToastUtil.TextToast(mActivity, "用户信息异常");
                } else if (TextUtils.isEmpty(modifyName)) {
                    ToastUtil.TextToast(mActivity, "请输入备注名");
                } else {
                    updateFriendSettings(AppManager.getUserInfo().getUserId(), mUser.getUserId(), modifyName);
                }

                // Returning false leaves the click unconsumed by this listener, so the activity's
                // normal menu item handling still runs.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 备注名称修改请求
     *
     * @param userId
     * @param friendId
     * @param remarkName
     */
    private void updateFriendSettings(String userId, String friendId, final String remarkName) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("friendId", friendId);
        params.put("remarkName", remarkName);
        // The earlier handle is passed for cancelling before it is overwritten, so only the latest
        // submission's handle is kept.
        cancelHttpRequestHandle(modifyRequest);
        modifyRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/updateFriendSettings", params,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The local copy changes only after the server accepts the name; on error
                        // or failure only a toast is shown and the stored user keeps its old
                        // remark name.
                        if (mUser != null) {
                            mUser.setRemarkName(remarkName);
                            // insertUser receives the whole user object as loaded in onCreate,
                            // with only the remark name changed.
                            UserDaoInstance.getInstance().insertUser(mUser);
                            EventBusInstance.getInstance().post(new ModifyUserRemarkNameEvent());
                            ToastUtil.TextToast(mActivity, "修改成功");
                            finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(modifyRequest);
    }

}
