/*
 * Answers a shop invitation that arrived as a chat message. The message comes from the intent, and
 * its text body is shown. Both buttons call answerInvite with accept or refuse, which posts the
 * answer with the employee record id from the message's "data" attribute and the sender as the
 * inviter. On success the answer is recorded locally against the message id, the shop assistant
 * screen opens with the same state, and this screen closes.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.greendao.dblib.logic.MessageDaoInstance;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺邀请（聊天消息 1005）：同意或拒绝加入店铺，结果记入 Message 表（isAccept 1 同意、2 拒绝）并打开店铺助手
 */
public class ShopsInviteActivity extends BaseActivity implements View.OnClickListener {
    private EMMessage mMessage;
    private RequestHandle mAnswerHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shops_invite);
        setToolBarTitle(getString(R.string.shops_invite_title));
        // The message must be present and carry a text body; a missing extra or another body type
        // fails on the next line.
        mMessage = getIntent().getParcelableExtra("message");
        ((TextView) findViewById(R.id.shops_invite_msg_tv)).setText(
                ((EMTextMessageBody) mMessage.getBody()).getMessage());
        findViewById(R.id.shops_invite_agree_tv).setOnClickListener(this);
        findViewById(R.id.shops_invite_refuse_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than the agree button counts as a refusal; only the two buttons register
        // this listener.
        answerInvite(v.getId() == R.id.shops_invite_agree_tv ? ShopAssistantActivity.ENTER_ACCEPT
                : ShopAssistantActivity.ENTER_REFUSED);
    }

    /**
     * state 与 Message.isAccept 同值：1 同意，2 拒绝；empId 取自消息 "data" 里邀请时建的员工记录
     */
    private void answerInvite(final int state) {
        // Stays empty when the attribute is missing or cannot be parsed, and the request is still
        // sent with it.
        String empId = "";
        try {
            empId = new JSONObject(mMessage.getStringAttribute("data", "{}")).optString("empId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ClientUser user = AppManager.getUserInfo();
        RequestParams params = new RequestParams();
        // Needs a signed-in user, since user is dereferenced without a check.
        params.put(HttpContants.MODIFY_SHOPEMPLOYEE_OPERATOR, user.getUserId());
        params.put(HttpContants.MODIFY_SHOPEMPLOYEE_OPERATORNAME, user.getUserName());
        params.put(HttpContants.MODIFY_SHOPEMPLOYEE_STATE, String.valueOf(state));
        // The inviter is taken as the message sender.
        params.put(HttpContants.MODIFY_SHOPEMPLOYEE_INVITEUSERID, mMessage.getFrom());
        params.put(HttpContants.MODIFY_SHOPEMPLOYEE_EMPID, empId);
        showLoadingDialog();
        // Cancels an earlier answer still running, so a second tap leaves only one request live.
        cancelHttpRequestHandle(mAnswerHandle);
        mAnswerHandle = AppHttpRequests.getInstance().sendUserRequestPost(HttpContants.MODIFY_SHOPEMPLOYEE_STATEURL,
                params, new LoadingHttpCallBack(mActivity) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        // Records the chosen state under the message id, with the other three
                        // values passed as 0.
                        MessageDaoInstance.getInstance().insertMessageId(mMessage.getMsgId(), state, 0, 0, 0);
                        // The assistant screen gets the same state value that was sent to the
                        // server.
                        IntentUtils.gotoShopAssistantActivity(mActivity, state);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending answer so its callback does not run after the screen is gone.
        cancelHttpRequestHandle(mAnswerHandle);
    }
}
