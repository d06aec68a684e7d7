/*
 * Collects a star rating and a written comment for one shop and posts them. The shop id and an
 * optional shop object come from the launching intent, and the object only supplies the displayed
 * name. saveComment validates both inputs locally, cancels any earlier submit still running, and
 * on success returns RESULT_OK and closes. Failure handling is left to LoadingHttpCallBack.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.greendao.dblib.bean.NearbyShops;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * 评价店铺：打分（1~5 星）和评价内容，提交成功后以 RESULT_OK 返回，店铺详情页刷新评论
 */
public class EvaluateShopActivity extends BaseActivity {
    private String shopId;
    private RatingBar mScoreRb;
    private EditText mCommentEt;
    private RequestHandle mSaveHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_shop);
        setToolBarTitle(getString(R.string.evaluate_shop_title));
        // shopId is read separately from the shop object and is the value sent; a missing extra
        // leaves it null.
        shopId = getIntent().getStringExtra("shopId");
        NearbyShops shop = (NearbyShops) getIntent().getSerializableExtra("shop");
        if (shop != null) {
            ((TextView) findViewById(R.id.evaluate_shopname_tv)).setText(shop.getShopName());
        }
        mScoreRb = (RatingBar) findViewById(R.id.evaluate_score_rb);
        mCommentEt = (EditText) findViewById(R.id.evaluate_comment_et);
        findViewById(R.id.evaluate_submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveComment();
            }
        });
    }

    private void saveComment() {
        // Fractional ratings are truncated: 3.5 stars sends 3, and anything under one star becomes
        // 0 and is rejected below.
        int score = (int) mScoreRb.getRating();
        String comment = mCommentEt.getText().toString().trim();
        if (score == 0) {
            ToastUtil.TextToast(mActivity, "请给店铺打分");
            return;
        }
        // Because of the trim above, whitespace-only text counts as empty.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.TextToast(mActivity, "请输入评价内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        // Needs a signed-in user, since getUserInfo() is dereferenced without a check.
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put(HttpContants.GET_SAVESHOPCOMMENT_SCORE_URL, score);
        params.put(HttpContants.GET_SAVESHOPCOMMENT_COMMENT_URL, comment);
        showLoadingDialog();
        // Cancels any previous submit before starting a new one, so repeated taps leave only the
        // latest request running.
        cancelHttpRequestHandle(mSaveHandle);
        mSaveHandle = AppHttpRequests.getInstance().sendUserRequestPost(HttpContants.GET_SAVESHOPCOMMENT_URL,
                params, new LoadingHttpCallBack(mActivity) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "评价成功");
                        // RESULT_OK is set only here, so the caller sees it only after the server
                        // accepted the comment.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending submit so its callback does not run against a destroyed screen.
        cancelHttpRequestHandle(mSaveHandle);
    }
}
