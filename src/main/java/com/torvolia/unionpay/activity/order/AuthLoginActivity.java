/*
 * Screen where the signed-in user enters an account and password to authorise login, optionally
 * linking one of their shops. On create it fills the shop list in one of two ways: from the local
 * shop database, when the stored shop id is found there, or from a shop-list request whose results
 * are saved to that database. Both paths append a final "不绑定店铺" entry with id noShopId. The login
 * button posts the credentials plus the selected shop id, stores the account on success, then
 * goActivity routes by the auth_login extra and posts an AuthEvent. Request handles are kept so a
 * repeated call cancels the earlier request, and onDestroy cancels them all.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.shopadapter.MyShopListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.AuthEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollListView;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权登陆页面
 */
public class AuthLoginActivity extends BaseActivity {
    /**
     * The bound views are filled by the generated ViewBinder when onCreate calls ButterKnife.bind,
     * and set back to null when onDestroy unbinds.
     */
    @Bind(R.id.login_tv)
    TextView mLoginTv;
    @Bind(R.id.account_tv)
    EditText mAccountTv;
    @Bind(R.id.password_tv)
    EditText mPasswordTv;
    @Bind(R.id.shop_hint)
    TextView mShopHint;
    @Bind(R.id.shop_lv)
    ScrollListView mShopLv;
    @Bind(R.id.me_auth_tips)
    TextView auth_tips;
    /**
     * Holds the auth_login intent extra, or null when it is absent. goActivity switches on it to
     * pick the next screen.
     */
    String flag;
    /**
     * Handle of the latest authorisation request. It is cancelled before authLogin sends a new
     * one, and again in onDestroy.
     */
    private RequestHandle mRequestHandle;
    private RequestHandle mAuthRequstHandle;
    private RequestHandle mBindRequstHandle;
    /**
     * Set in authLogin and read by its success callback, so the value stored is the account that
     * was sent, not text typed afterwards.
     */
    private String account = "";

    /**
     * Built over mShopsInfos in initListener, which must run before initDatas calls setSelected on
     * it.
     */
    private MyShopListAdapter mAdapter;
    /**
     * Shops offered for linking, followed by the noShopId entry once filled. It stays empty if no
     * shop data arrives, and authLogin then sends no shopId.
     */
    private List<ShopsInfo> mShopsInfos = new ArrayList<>();
    /**
     * Index into mShopsInfos of the chosen row. It stays 0, the first shop, when the stored shop
     * id matches no entry.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.auth_login));
        auth_tips.setText("授权烟银通使用您的新商盟账号进行登陆");
        // initListener creates mAdapter, so it must run before initDatas, whose cached path calls
        // mAdapter.setSelected straight away.
        initView();
        initListener();
        initDatas();
        //区分不同界面进行跳转
        if (getIntent() != null) {
            // Read after initDatas, but it is only used in goActivity, which runs later from a
            // request callback.
            flag = getIntent().getStringExtra("auth_login");
        }
    }

    private void initDatas() {
        // The cache is used only when a shop id is stored and that shop exists for the current
        // user. Otherwise the list is fetched from the server.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
            mShopsInfos.addAll(ShopsInfoDaoInstance.getInstance().getShopsInfos(AppManager.getUserInfo().getUserId()));
            if (mShopsInfos != null && mShopsInfos.size() > 0) {
                // Example: cached shops [S1, S2, S3] with stored id S2 give selectedPosition 1,
                // and the sentinel added below becomes index 3.
                for (int i = 0; i < mShopsInfos.size(); i++) {
                    if (PreferenceManager.getInstance().getUserShopId().equals(mShopsInfos.get(i).getShopId())) {
                        selectedPosition = i;
                        break;
                    }
                }
                // The sentinel is appended after the search, so it never shifts the selected
                // index. Choosing it makes authLogin leave out shopId.
                ShopsInfo noShopData = new ShopsInfo();
                noShopData.setShopId("noShopId");
                noShopData.setShopName("不绑定店铺");
                mShopsInfos.add(noShopData);
                mAdapter.setSelected(selectedPosition);
            }
        } else {
            sendUserIdRequest();
        }
    }

    private void initListener() {
        mLoginTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                authLogin();
            }
        });

        mAdapter = new MyShopListAdapter(mActivity, mShopsInfos);
        mShopLv.setAdapter(mAdapter);
        // A row tap only records the index and marks it in the adapter. Nothing is sent until the
        // login button is pressed.
        mShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = position;
                mAdapter.setSelected(selectedPosition);
            }
        });

    }

    private void sendUserIdRequest() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        // userId is sent as an empty string when no user info is held.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The dialog is hidden before parsing, so it also closes when a JSONException
                    // is thrown below.
                    hideLoadingDialog();
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> token = new TypeToken<List<ShopsInfo>>() {
                            };
                            // Gson parses the data string as a JSON array into ShopsInfo objects.
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                            //插入到数据库中
                            if (datas != null && datas.size() > 0) {
                                // Every fetched shop is saved to the database, even when none has
                                // state "1".
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                String shopId = null;
                                for (ShopsInfo info : datas) {
                                    // The first shop with state "1" becomes the stored shop id. If
                                    // none has that state, nothing is stored or listed, so
                                    // authLogin sends no shopId.
                                    if (info.getState().equals("1")) {
                                        shopId = info.getShopId();
                                        break;
                                    }
                                }
                                if (shopId != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopId);

                                    mShopsInfos.addAll(datas);
                                    for (int i = 0; i < mShopsInfos.size(); i++) {
                                        // Example: states ["0","1","1"] store the second shop's
                                        // id, and this loop selects index 1 before the sentinel is
                                        // added at index 3.
                                        if (PreferenceManager.getInstance().getUserShopId().equals(mShopsInfos.get(i).getShopId())) {
                                            selectedPosition = i;
                                            break;
                                        }
                                    }
                                    ShopsInfo noShopData = new ShopsInfo();
                                    noShopData.setShopId("noShopId");
                                    noShopData.setShopName("不绑定店铺");
                                    mShopsInfos.add(noShopData);
                                    mAdapter.setSelected(selectedPosition);
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // On error or failure the dialog closes and the list stays as it was, normally
                // empty on this path.
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 授权登陆
     */
    private void authLogin() {
        account = mAccountTv.getText().toString();
        // Each empty field shows a toast and returns before any dialog opens or request is sent.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.TextToast(mActivity, "账号不能为空");
            return;
        }
        String password = mPasswordTv.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.TextToast(mActivity, "密码不能为空");
            return;
        }
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        params.put("custCode", account);
        params.put("custPwd", password);
        // With an empty list no shopId is sent. Otherwise the selected row's id is sent, unless
        // that row is the noShopId sentinel.
        if (mShopsInfos != null && mShopsInfos.size() > 0) {
            String shopId = mShopsInfos.get(selectedPosition).getShopId();
            if (!"noShopId".equals(shopId)) {
                params.put("shopId", shopId);
            }
        }
        // Cancels any earlier authorisation request so that only the latest one reaches its
        // callback.
        cancelHttpRequestHandle(mRequestHandle);
        mRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/doCustAuth", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info(TAG, response.toString());
                hideLoadingDialog();
                // On success the account is saved as the user's custCode and as the stored cgt
                // account, then goActivity routes onward.
                ClientUser tmpUser = AppManager.getUserInfo();
                tmpUser.setCustCode(account);
                AppManager.putUserInfo(tmpUser);
                AppManager.putCgtAccount(account);
                goActivity();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // The server message is shown and the screen stays open so the user can retry.
                // onFailure below only closes the dialog.
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * 获取access_token
     */
    private void getAcessToken() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("appid", "YOUR_APP_ID");
        params.put("secret", "YOUR_APP_SECRET");
        cancelHttpRequestHandle(mAuthRequstHandle);
        mAuthRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/auth/token", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    if (response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj.has("access_token")) {
                            String accessToken = dataObj.getString("access_token");
                            getYYTBindCust(accessToken, account, AppManager.getUserInfo().getUserId());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                goActivity();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                goActivity();
            }
        });
    }

    /**
     * 商户绑定
     *
     * @param accessToken 通行证
     * @param custCode    商户号
     * @param USID        用户id
     */
    private void getYYTBindCust(String accessToken, String custCode, String USID) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("access_token", accessToken);
        params.put("custCode", custCode);
        params.put("userId", USID);
        cancelHttpRequestHandle(mBindRequstHandle);
        mBindRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/api/bindCust", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                goActivity();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                goActivity();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable
                    throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "银叶通网络异常");
                goActivity();
            }
        });
    }

    /**
     * 根据不同界面到不同的地方去
     */
    private void goActivity() {
        // A null flag becomes an empty string so the string switch does not throw. Flags other
        // than the six listed cases neither navigate nor finish the screen.
        switch (flag == null ? "" : flag) {
            // "order" and the three fragment flags all open the auth-success screen. "myorder" and
            // "mybankcard" go straight to their own screens.
            case "order":
                IntentUtils.gotoAuthSucActivity(mActivity);
                finish();
                break;
            case "myorder":
                IntentUtils.gotoMyOrderListActivity(mActivity);
                finish();
                break;
            case "mybankcard":
                IntentUtils.gotoMyBankCardActivity(mActivity);
                finish();
                break;
            case "chat_fragment":
                IntentUtils.gotoAuthSucActivity(mActivity);
                finish();
                break;
            case "one_fragment":
                IntentUtils.gotoAuthSucActivity(mActivity);
                finish();
                break;
            case "two_fragment":
                IntentUtils.gotoAuthSucActivity(mActivity);
                finish();
                break;
        }
        // The AuthEvent is posted on every path, including unmatched flags, after any finish call.
        EventBusInstance.getInstance().post(new AuthEvent("0"));
    }

    private void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views, then passes all three request handles to cancelHttpRequestHandle so
        // no pending request outlives the screen.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(mRequestHandle, mAuthRequstHandle, mBindRequstHandle);
    }
}
