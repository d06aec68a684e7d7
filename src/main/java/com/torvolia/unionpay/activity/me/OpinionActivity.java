/*
 * Collects feedback text and posts it to the server. Tapping the send menu item reads the text and
 * the current user id and rejects empty input. sendOPinion then cancels any pending request, shows
 * a loading dialog and posts three parameters. Every callback hides the dialog, and a "000" code
 * opens OpinionSucActivity and closes this screen. The request handle is kept so onDestroy can
 * cancel it.
 */
package com.torvolia.unionpay.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 意见反馈
 */
public class OpinionActivity extends BaseActivity {
    /**
     * Set only when AppManager has user info. If that info is null on a later tap, the value from
     * an earlier tap stays and is sent; if no value was ever set, it stays null and the empty
     * check rejects the tap.
     */
    private String feedUesrId;
    @Bind(R.id.opinion_ed)
    EditText opinion_ed;

    private RequestHandle sendOpinionRequest;
    String strOpinion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        setToolBarTitle(getString(R.string.opinion));
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_opinion, menu);
        MenuItem changeIcon = menu.findItem(R.id.opinion_send);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                strOpinion = opinion_ed.getText().toString();
                if(AppManager.getUserInfo()!=null)
                    feedUesrId= AppManager.getUserInfo().getUserId();
                // Either an empty user id or empty text takes this path. For example, a user with
                // no user info who has typed text gets the same prompt, and the typed text is
                // cleared.
                if (TextUtils.isEmpty(feedUesrId) || TextUtils.isEmpty(strOpinion)) {
                    ToastUtil.TextToast(mActivity, "请输入要反馈的内容");
                    opinion_ed.setText("");
                    return false;
                }
                sendOPinion(strOpinion, feedUesrId, "1");

                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private void sendOPinion(String opinion, String feedUesrId, String feedbackTypeId) {
        // Cancelling the earlier handle means that when send is tapped twice, only the newest
        // submission's callbacks keep running.
        cancelHttpRequestHandle(sendOpinionRequest);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("feedUesrId", feedUesrId);
        params.put("feedContent", opinion);
        params.put("feedbackTypeId", feedbackTypeId);
        sendOpinionRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/common/feedback/setFeedback", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                try {
                    // response.get returns an Object, so only a code equal to the String "000"
                    // counts as success. Any other code hides the dialog and shows no message.
                    if (response.has("code") && response.get("code").equals("000")) {
                        ToastUtil.TextToast(mActivity, "反馈成功");
                        IntentUtils.gotoActivity(mActivity,OpinionSucActivity.class);
                        // Finishing after starting OpinionSucActivity removes the form from the
                        // back stack.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // A post that is still pending is cancelled when the screen is destroyed.
        cancelHttpRequestHandle(sendOpinionRequest);

    }
}
