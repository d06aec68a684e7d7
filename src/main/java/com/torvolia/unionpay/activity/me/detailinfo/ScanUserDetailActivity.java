/*
 * Shows the profile of a ContactBean passed in the "scanUser" intent extra: avatar, a display name
 * that falls back to the mobile number, the mobile number, and one action button. A status of "1"
 * makes the button open a chat with the user; any other status makes it post a friend request to
 * the server. The bound views are released in onDestroy.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ContactBean;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONObject;

public class ScanUserDetailActivity extends BaseActivity {

    @Bind(R.id.head_iv)
    CircleImageView mHeadIv;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.mobile_tv)
    TextView mMobileTv;
    @Bind(R.id.action_tv)
    TextView mActionTv;
    /**
     * Set once in initDatas; the click handler reads it later, when the button is tapped.
     */
    private ContactBean scanUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_user_detail);
        ButterKnife.bind(this);
        setToolBarTitle("个人资料");
        // initDatas must run before initViews, which reads scanUser.
        initDatas();
        initViews();
    }

    private void initDatas() {
        scanUser = (ContactBean) getIntent().getSerializableExtra("scanUser");
        LogUtil.info("xx", scanUser.toString());
    }

    private void initViews() {
        // With no contact, the views keep their layout defaults and the button gets no listener.
        if (scanUser != null) {
            // The avatar URL is APP_URL followed by the contact's head path; if loading fails,
            // head_2 is shown instead.
            Glide.with(mActivity)
                    .load(HttpContants.APP_URL + scanUser.getHeadUrl())
                    .error(R.mipmap.head_2)
                    .into(mHeadIv);
            // For example, an empty user name with mobile "13800000000" shows the mobile number in
            // both text views.
            mNameTv.setText(!TextUtils.isEmpty(scanUser.getUserName()) ? scanUser.getUserName() : scanUser.getMobile());
            mMobileTv.setText(scanUser.getMobile());
            if ("1".equals(scanUser.getStatus())) {
                mActionTv.setText("开始聊天");
            } else {
                mActionTv.setText("添加好友");
            }

            mActionTv.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Status is checked again at tap time, so the action always matches the
                    // current scanUser.
                    if ("1".equals(scanUser.getStatus())) {
                        IntentUtils.gotoChatActivity(mActivity, scanUser.getUserId(), 1, scanUser.getUserName());
                    } else {
                        sendApplytoFriend();
                    }
                }
            });
        }
    }

    /**
     * 发送信息给好友 要添加好友
     */
    private void sendApplytoFriend() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // The current user's id and the scanned user's id are sent as userId and friendId.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("friendId", scanUser.getUserId());
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/im/sendSingleApply", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // Success shows the sent toast without reading the response body.
                ToastUtil.TextToast(mActivity, "消息已发送");
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Only error code "100" shows the server's message; other codes just close the
                // dialog.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the four bound view fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
