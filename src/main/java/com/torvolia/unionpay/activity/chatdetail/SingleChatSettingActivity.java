/*
 * Shows per-contact chat settings for the contact named by the "userId" intent extra:
 * do-not-disturb, clearing the conversation, and blacklisting. initData reads the stored user and
 * the chat SDK's blacklist to set both toggles, and only afterwards does initListener attach the
 * change listeners, so setting the initial state fires no action. The do-not-disturb toggle goes
 * to the server and is saved locally on success, while clearing history and blacklisting call the
 * EMClient managers directly. The latest server request handle lives in mUpdateDNDRequest and is
 * handed to cancelHttpRequestHandle on each new toggle and in onDestroy.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.dialog.TipsDialog;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.logic.UserDaoInstance;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONObject;

/**
 * 单聊设置页面
 */
public class SingleChatSettingActivity extends BaseActivity {
    @Bind(R.id.msg_mdr_tb)
    ToggleButton mMsgMdrTb;
    @Bind(R.id.clear_chat_detail_rl)
    RelativeLayout mClearChatDetailRl;
    @Bind(R.id.black_tb)
    ToggleButton mBlackTb;
    /**
     * Left null when the "userId" extra is empty or unknown; the do-not-disturb listener then
     * sends no request.
     */
    private User mUser;
    /**
     * The raw extra; the clear-history and blacklist actions use it directly, so they still act
     * when no stored user was found.
     */
    private String userId;
    private RequestHandle mUpdateDNDRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_detail);
        ButterKnife.bind(this);
        setToolBarTitle("聊天设置");
        // initData must run before initListener: it calls setChecked on both toggles, and with
        // listeners already attached that would send a request or change the blacklist.
        initData();
        initView();
        initListener();
    }

    /**
     * 事件监听
     */
    private void initListener() {
        //消息免打扰
        mMsgMdrTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mUser != null) {
                    // Checked maps to "0" and unchecked to "1", so switching the toggle on sends
                    // do-not-disturb.
                    updateFriendSettings(AppManager.getUserInfo().getUserId(), mUser.getUserId(), isChecked ? "0" : "1");
                }
            }
        });
        //删除聊天记录弹窗
        mClearChatDetailRl.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                TipsDialog.showDialog(mActivity, "提示", "确定要删除聊天记录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion happens only when the dialog's listener fires; an empty userId
                        // makes that click do nothing.
                        if (!TextUtils.isEmpty(userId)) {
                            EMClient.getInstance().chatManager().deleteConversation(userId, true);
                        }
                    }
                });
            }
        });
        mBlackTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//加入黑名单
                    // The toast shows only when the SDK call returns normally; a
                    // HyphenateException is printed and the toggle stays in its new position.
                    try {
                        EMClient.getInstance().contactManager().addUserToBlackList(userId, false);
                        ToastUtil.TextToast(mActivity, "加入黑名单");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                } else {//移出黑名单
                    try {
                        EMClient.getInstance().contactManager().removeUserFromBlackList(userId);
                        ToastUtil.TextToast(mActivity, "移除黑名单");
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 消息免打扰请求
     *
     * @param userId
     * @param friendId
     * @param noticeFlag 0-免打扰 1-正常提醒
     */
    private void updateFriendSettings(String userId, String friendId, final String noticeFlag) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("friendId", friendId);
        params.put("noticeFlag", noticeFlag);
        cancelHttpRequestHandle(mUpdateDNDRequest);
        mUpdateDNDRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/updateFriendSettings", params,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // The new flag reaches the stored user only on server success; on error or
                        // failure only a toast is shown.
                        if (mUser != null) {
                            mUser.setNoticeFlag(noticeFlag);
                            UserDaoInstance.getInstance().insertUser(mUser);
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

    private void initView() {

    }

    private void initData() {
        userId = getIntent().getStringExtra("userId");
        if (!TextUtils.isEmpty(userId)) {
            mUser = UserDaoInstance.getInstance().getUserByUserId(userId);
            if (mUser != null) {
                // Comparing against the literal also covers a null flag: "0" checks the toggle,
                // while "1" or null leaves it unchecked.
                mMsgMdrTb.setChecked("0".equals(mUser.getNoticeFlag()));
                // A null blacklist counts as not blacklisted; the lookup uses the stored user's
                // id, the one that matched userId.
                List<String> names = EMClient.getInstance().contactManager().getBlackListUsernames();
                //显示是否加入黑名单
                if (names != null && names.contains(mUser.getUserId()))
                    mBlackTb.setChecked(true);
                else
                    mBlackTb.setChecked(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The handle is passed for cancelling after the views are unbound; the success callback
        // touches only mUser, not any view.
        cancelHttpRequestHandle(mUpdateDNDRequest);
    }

}
