/*
 * Submits a free-text delivery review for one historical order. The order number is read from the
 * intent once. The click handler validates the order number and the trimmed text, and saveComment
 * posts both, closing the screen when the server answers with success. mCommentRequest holds the
 * only outstanding request so that it can be replaced or cancelled.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 配送评价：对历史订单（"data" 为订单号 coNum）的物流配送写评价
 */
public class HisOrderEvaActivity extends BaseActivity {

    private RequestHandle mCommentRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_order_eva);
        setToolBarTitle("配送评价");
        final String coNum = getIntent().getStringExtra("data");
        final EditText evaEt = (EditText) findViewById(R.id.eva_et);
        findViewById(R.id.commit_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Trimming means input made only of whitespace counts as empty.
                String text = evaEt.getText().toString().trim();
                // The order number is checked first, so a missing one is reported even when the
                // text is also empty.
                if (TextUtils.isEmpty(coNum)) {
                    ToastUtil.TextToast(mActivity, "订单号异常");
                } else if (TextUtils.isEmpty(text)) {
                    ToastUtil.TextToast(mActivity, "请输入评价内容");
                } else {
                    saveComment(coNum, text);
                }
            }
        });
    }

    private void saveComment(String coNum, String text) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put(HttpContants.SAVELOGISTICSCOMMENT_CONUM_URL, coNum);
        params.put(HttpContants.SAVELOGISTICSCOMMENT_COMMENTTEXT_URL, text);
        // Any earlier request is cancelled before the new handle is stored, which keeps at most
        // one tracked submission.
        cancelHttpRequestHandle(mCommentRequest);
        mCommentRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.SAVELOGISTICSCOMMENT_URL, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "评价成功");
                // The screen closes only on success; otherwise it stays open with the typed text
                // still in place.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a submission that is still in flight when the screen closes.
        cancelHttpRequestHandle(mCommentRequest);
    }
}
