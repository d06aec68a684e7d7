/*
 * Lists the cards the user got by exchanging coins. On creation it requests the current user's
 * cards once, refills the list shared with the adapter, and switches between the list and an empty
 * notice.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MySkyCadAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.ChangeCard;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的卡：用金币/银币兑换到的卡券
 */
public class SKYCadActivity extends BaseActivity {

    private ListView mCadLv;
    /**
     * Same list instance the adapter holds, so it must be changed in place with clear and addAll,
     * not reassigned, for notifyDataSetChanged to show the new rows.
     */
    private List<ChangeCard> mCards = new ArrayList<>();
    private MySkyCadAdapter mAdapter;
    private RequestHandle mCardRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sky_cad);
        setToolBarTitle("我的卡");
        mCadLv = (ListView) findViewById(R.id.sky_cad_lv);
        mAdapter = new MySkyCadAdapter(mActivity, mCards);
        mCadLv.setAdapter(mAdapter);
        // Called once on creation; the list is not refreshed when the screen returns.
        getCards();
    }

    private void getCards() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // Needs a signed-in user, since getUserInfo() is dereferenced directly.
        params.put(HttpContants.COINGETGROUPON_USERID, AppManager.getUserInfo().getUserId());
        mCardRequest = AppHttpRequests.getInstance().sendUserRequestPost(HttpContants.COINGETGROUPON_URL, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // Cleared before parsing, so a malformed response shows the empty notice rather
                // than old cards.
                mCards.clear();
                try {
                    List<ChangeCard> cards = AppManager.getGson().fromJson(response.getString("data"),
                            new TypeToken<List<ChangeCard>>() {
                            }.getType());
                    mCards.addAll(cards);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                // The empty notice and the list are toggled opposite to each other, so exactly one
                // of them is visible.
                findViewById(R.id.empty_tv).setVisibility(mCards.isEmpty() ? View.VISIBLE : View.GONE);
                mCadLv.setVisibility(mCards.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending request so its callback does not touch a destroyed screen.
        cancelHttpRequestHandle(mCardRequest);
    }
}
