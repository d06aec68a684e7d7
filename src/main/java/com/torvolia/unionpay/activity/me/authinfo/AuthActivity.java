/*
 * Lets a logged-in user authorize with an account code and password, optionally linked to one of
 * their shops. At creation the shop list is read from the local database when a saved shop id
 * matches a stored record, and fetched from the server otherwise. A "no shop" row is appended to
 * the list, and the row the user taps is tracked as selectedPosition. A login click validates both
 * fields and posts the auth request, with the selected shop id unless the placeholder is chosen.
 * On success the account is stored, events are posted, the success screen opens and this activity
 * finishes; a token-then-bind request chain ends the same way.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.shopadapter.MyShopListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.AuthEvent;
import com.torvolia.unionpay.eventbus.DiscoverFlogEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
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

/***
 * 授权登录
 */


public class AuthActivity extends BaseActivity {
    /**
     * The binder assigns these fields directly, so they must stay non-private and keep these ids.
     */
    @Bind(R.id.me_auth_tips)
    TextView auth_tips_tv;

    @Bind(R.id.account_tv)
    EditText account_tv;

    @Bind(R.id.password_tv)
    EditText pwd_tv;

    @Bind(R.id.login_tv)
    TextView login_tv;

    /**
     * userId is taken from the logged-in user in initView and stays null if there is none;
     * custCode and custPwd are refilled on each login click, and goActivity passes custCode on to
     * the success screen.
     */
    String userId;
    String custCode;
    String custPwd;

    @Bind(R.id.shop_hint)
    TextView mShopHint;

    @Bind(R.id.shop_lv)
    ScrollListView mShopLv;

    /**
     * The adapter displays this same list, so initDatas and the shop-list callback fill it in
     * place; once filled, its last entry is the "noShopId" placeholder.
     */
    private List<ShopsInfo> mShopsInfos = new ArrayList<>();
    private MyShopListAdapter mAdapter;
    /**
     * Index into mShopsInfos of the highlighted row; it stays 0 when the saved shop id is not
     * found.
     */
    private int selectedPosition = 0;

    /**
     * Kept so each request can be cancelled before it is reissued, and in onDestroy.
     */
    private RequestHandle mAuthRequstHandle;
    private RequestHandle mBindRequstHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_login);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.me_auth_suc));
        auth_tips_tv.setText("授权烟银通使用您的新商盟账号进行登陆");
        // initListener must run before initDatas, because initDatas calls mAdapter.setSelected and
        // mAdapter is only created in initListener.
        initView();
        initListener();

        initDatas();
    }

    private void initDatas() {
        // The server is queried when no shop id is saved, or when no local record exists for this
        // user and that id; otherwise the stored list is used.
        if (TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) || ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) == null) {
            sendUserIdRequest();
        } else {
            mShopsInfos.addAll(ShopsInfoDaoInstance.getInstance().getShopsInfos(AppManager.getUserInfo().getUserId()));
            if (mShopsInfos != null && mShopsInfos.size() > 0) {
                // Example: with stored shops [A, B, C] and saved id B, selectedPosition becomes 1
                // and the list ends as [A, B, C, placeholder].
                for (int i = 0; i < mShopsInfos.size(); i++) {
                    if (PreferenceManager.getInstance().getUserShopId().equals(mShopsInfos.get(i).getShopId())) {
                        selectedPosition = i;
                        break;
                    }
                }

                // The placeholder is appended after the search, so the search can never pick it;
                // doAuth checks its id "noShopId" and then sends no shopId.
                ShopsInfo noShopData = new ShopsInfo();
                noShopData.setShopId("noShopId");
                noShopData.setShopName("不绑定店铺");
                mShopsInfos.add(noShopData);

                mAdapter.setSelected(selectedPosition);
            }
        }
    }

    private void initListener() {
        login_tv.setOnClickListener(authOnClick);
        mAdapter = new MyShopListAdapter(mActivity, mShopsInfos);
        mShopLv.setAdapter(mAdapter);
        mShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any row, the placeholder included, can be tapped; doAuth reads the index at send
                // time.
                selectedPosition = position;
                mAdapter.setSelected(selectedPosition);
            }
        });

    }

    private void sendUserIdRequest() {
        showLoadingDialog();
        RequestParams mParams = new RequestParams();
        // An empty string is sent when no user is logged in.
        mParams.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");

        AppHttpCallBack mHttpCallBack = new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The dialog is closed first, so it is gone even if a later getString throws.
                    hideLoadingDialog();
                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            // The anonymous TypeToken subclass keeps the List<ShopsInfo> element
                            // type, so Gson builds ShopsInfo objects from the "data" array.
                            TypeToken<List<ShopsInfo>> mTypeToken = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, mTypeToken.getType());
                            if (null != datas && datas.size() > 0) {
                                // Every returned shop is saved locally, whatever its state, so
                                // later launches can take the database branch of initDatas.
                                ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                String shopName = null;
                                // The id of the first shop whose state is "1" becomes the saved
                                // shop id, even though the variable is named shopName.
                                for (ShopsInfo info : datas) {
                                    if (info.getState().equals("1")) {
                                        shopName = info.getShopId();
                                        break;
                                    }
                                }
                                // When no shop has state "1", the list stays empty and the auth
                                // request carries no shopId.
                                if (shopName != null) {
                                    PreferenceManager.getInstance().setUserShopId(shopName);
                                    mShopsInfos.addAll(datas);

                                    for (int i = 0; i < mShopsInfos.size(); i++) {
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
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
            }
        };
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", mParams, mHttpCallBack);
    }

    RequestHandle requestAuth;

    /****
     * 新商盟授权
     * @param userId
     * @param custCode
     * @param custPwd
     */
    private void doAuth(String userId, final String custCode, String custPwd) {
        // Any earlier auth request is cancelled first, so only the latest response can drive
        // navigation.
        cancelHttpRequestHandle(requestAuth);
        showLoadingDialog();
        RequestParams mParams = new RequestParams();
        mParams.put("userId", userId);
        mParams.put("custCode", custCode);
        mParams.put("custPwd", custPwd);

        // Example: with [A, B, placeholder] and row 2 selected, no shopId is added; with row 0
        // selected, A's id is sent.
        if (null != mShopsInfos && mShopsInfos.size() > 0) {
            String shopId = mShopsInfos.get(selectedPosition).getShopId();
            if (!"noShopId".equals(shopId)) {
                mParams.put("shopId", shopId);
            }
        }

        AppHttpCallBack mHttpCallBack = new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                hideLoadingDialog();
                String code = null;
                try {
                    code = response.getString("code");
                    // Navigation happens only for code "000" with a "data" key; any other such
                    // response just closes the dialog here.
                    if ("000".equals(code) && response.has("data")) {
                        // The account code is stored and DiscoverFlogEvent(0) is posted before
                        // goActivity leaves the screen.
                        AppManager.putCgtAccount(custCode);
                        EventBusInstance.getInstance().post(new DiscoverFlogEvent(0));
                        goActivity();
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
        };
        requestAuth = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/doCustAuth", mParams, mHttpCallBack);
    }

    private View.OnClickListener authOnClick = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Both fields are read on each click; if either is empty, both are cleared and a
            // prompt is shown.
            custCode = account_tv.getText().toString();
            custPwd = pwd_tv.getText().toString();
            if (!TextUtils.isEmpty(custCode) && !TextUtils.isEmpty(custPwd)) {
                doAuth(userId, custCode, custPwd);
            } else {
                account_tv.setText("");
                pwd_tv.setText("");
                ToastUtil.TextToast(mActivity, "请输入新商盟账号或密码");
            }
        }
    };

    /****
     * 获取access_token
     */
    private void getAcessToken() {
        // Requests a token; on success the token, custCode and the current user's id go to
        // getYYTBindCust. An error or failure still calls goActivity, so the flow ends on the
        // success screen either way.
        showLoadingDialog();
        RequestParams mParams = new RequestParams();
        mParams.put("appid", "YOUR_APP_ID");
        mParams.put("secret", "YOUR_APP_SECRET");

        cancelHttpRequestHandle(mAuthRequstHandle);
        AppHttpCallBack mHttpCallBack = new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    if (response.has("data")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        if (dataObj.has("access_token")) {
                            String accessToken = dataObj.getString("access_token");
                            // If "data" or "access_token" is missing, the dialog closes and
                            // nothing further happens.
                            getYYTBindCust(accessToken, custCode, AppManager.getUserInfo().getUserId());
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
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                goActivity();
            }
        };
        mAuthRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/auth/token", mParams, mHttpCallBack);
    }

    /*****
     * 绑定客户信息
     * @param accessToken
     * @param custCode
     * @param userId
     */
    private void getYYTBindCust(String accessToken, String custCode, String userId) {
        /***
         * 调用绑定客户信息
         */
        showLoadingDialog();
        RequestParams mParams = new RequestParams();
        mParams.put("access_token", accessToken);
        mParams.put("custCode", custCode);
        mParams.put("userId", userId);
        // Every outcome of the bind request, success or not, leads to goActivity; errors also show
        // a toast first.
        cancelHttpRequestHandle(mBindRequstHandle);
        AppHttpCallBack mHttpCallBack = new AppHttpCallBack() {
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
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "银叶通网络异常");
                goActivity();
            }
        };
        mBindRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/api/bindCust", mParams, mHttpCallBack);
    }

    private void goActivity() {
        // Posts AuthEvent("0") and passes custCode under the "custCode" key, which AuthSucActivity
        // reads. finish then removes this form from the back stack.
        EventBusInstance.getInstance().post(new AuthEvent("0"));
        Bundle mBundle = new Bundle();
        mBundle.putString("custCode", custCode);
        startActivity(AuthSucActivity.class, mBundle);
        finish();
    }

    private void initView() {
        if (AppManager.getUserInfo() != null) {
            userId = AppManager.getUserInfo().getUserId();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three kept handles are cancelled after unbinding, so their callbacks do not run
        // against an activity that has been torn down.
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(requestAuth, mAuthRequstHandle, mBindRequstHandle);
    }
}
