/*
 * Shows the signed-in user's account page, with name, avatar, gold and silver coin balances,
 * coupon count, daily sign-in state and real-name authentication state. initView registers for
 * AuthEvent and sends POST requests for the bank card list, coin balances and coupon list, plus an
 * authentication lookup when no cached custCode exists. Their callbacks write results into
 * AppManager and the bound views. mAuthFlag is the state shared by the authentication callbacks,
 * the AuthEvent subscriber and onClick, which routes the authentication row by it. onResume
 * redraws from AppManager's cached user, coins and last sign-in time, and onDestroy cancels the
 * kept request handles and unregisters from the event bus.
 */
package com.torvolia.unionpay.fragment;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.HelpCenterActivity;
import com.torvolia.unionpay.activity.me.authinfo.AuthActivity;
import com.torvolia.unionpay.activity.me.authinfo.UnAuthActivity;
import com.torvolia.unionpay.activity.me.detailinfo.DetailActivity;
import com.torvolia.unionpay.activity.me.systemsetting.SystemSettingActivity;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.bean.SkyInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.AuthEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabFourFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.head_iv)
    ImageView icon_img;
    @Bind(R.id.name_tv)
    TextView name_tv;
    @Bind(R.id.name_desc_tv)
    TextView desc_tv;
    @Bind(R.id.exchange_tv)
    TextView exchange_tv;
    @Bind(R.id.me_auth_rl)
    RelativeLayout mAuthRl;

    @Bind(R.id.me_rule_rl)
    TextView rule_rl;
    @Bind(R.id.me_help_rl)
    TextView help_rl;
    @Bind(R.id.me_setting_rl)
    TextView setting_rl;
    @Bind(R.id.download_app_rl)
    TextView mDownloadAppRl;

    @Bind(R.id.me_kad)
    RelativeLayout me_kad;
    @Bind(R.id.auth_kad_tv)
    TextView auth_kad_tv;
    @Bind(R.id.auth_tip_tv)
    TextView mAuthTipTv;

    @Bind(R.id.title_coin_gold)
    TextView title_coin_gold;
    @Bind(R.id.title_coin_cilver)
    TextView title_coin_cilver;//银宝



    /**
     * Used only to carry custCode and custPwd to UnAuthActivity. It is rebuilt on each tap of the
     * authentication row.
     */
    Bundle bundle;

    /**
     * These handles are kept so that a repeated call can cancel its own unfinished request, and so
     * that onDestroy can cancel whatever is still pending.
     */
    private RequestHandle cardManageRequest;
    private RequestHandle cardRequest;
    private RequestHandle signRequest;
    /**
     * Set in initView from the cached user and passed to every authentication lookup. If no user
     * info is cached it stays null and is sent as given.
     */
    private String custId;

    RequestHandle mCgtRequestHandle;
    /**
     * Values of mAuthFlag. The two negative values mean the lookup has failed or has not answered
     * yet, and onClick treats each differently.
     */
    private static final int AUTH_FLAG_UN_AUTH = 0;//未认证
    private static final int AUTH_FLAG_SUCCESS = 1;//已认证
    private static final int AUTH_FLAG_NETWORK_ERROR = -1;//网络异常
    private static final int AUTH_FLAG_NETWORK_ING = -2;//联网中
    /**
     * Starts at NETWORK_ING, so a tap on the authentication row before any answer only shows a
     * wait toast. It changes in initView, in the getCgtCustInfo callbacks and in
     * onEventMainThread.
     */
    private int mAuthFlag = AUTH_FLAG_NETWORK_ING;

    /**
     * Filled only in onClick, from the cached CgtCustInfo, just before being put into bundle.
     */
    String custCode, custPwd;
    private ClientUser mUser;


    @Override
    public void initView() {
        // Must be paired with unRegisterEvent in onDestroy. Without that pairing, AuthEvent posts
        // would keep reaching a destroyed fragment.
        EventBusInstance.getInstance().registerEvent(this);
        if (AppManager.getUserInfo() != null) {
            custId = AppManager.getUserInfo().getUserId();
        }
        //获取绑定的卡列列表
        getCardManageList();
        //获取认证状态
        if (AppManager.getCgtCustInfo() != null && AppManager.getCgtCustInfo().getCustCode() != null) {
            // A cached custCode counts as proof of authentication, so no network call is made. The
            // address replaces the description only when it is non-empty.
            mAuthFlag = AUTH_FLAG_SUCCESS;
            mAuthTipTv.setText(getString(R.string.me_authED));
            if (!TextUtils.isEmpty(AppManager.getCgtCustInfo().getAddress())) {
                desc_tv.setText(AppManager.getCgtCustInfo().getAddress());
            }
        } else {
            // With no cached custCode, the state comes from the server, and mAuthFlag stays
            // NETWORK_ING until a callback runs.
            getCgtCustInfo(custId);
        }
        //同步天吧币
        doSynUserCoins(AppManager.getUserInfo().getUserId());
        // This request's handle is not stored, so onDestroy cannot cancel it.
        doSynCards();
    }

    /**
     * Fetches the user's bank cards and caches the raw data string in AppManager. No view is
     * touched, so this list is only used by other screens.
     */
    private void getCardManageList() {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        // Cancels an earlier unfinished call, so only the newest response gets stored.
        if (cardManageRequest != null && !cardManageRequest.isFinished()) {
            cardManageRequest.cancel(true);
        }
        cardManageRequest = AppHttpRequests.getInstance()
                .sendGoodsRequestPost("/clouderp-pay-rest/api/clearing/getBankcardList", params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            // A response without data leaves any earlier stored bank info
                            // unchanged.
                            if (response != null && response.has("data")) {
                                String dataStr = response.getString("data");
                                AppManager.putStatementBankInfo(dataStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        LogUtil.info("myauthinfo", msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                    }
                });
    }


    /**
     * 以用户id请求，判断是否已实名认证
     */
    private void getCgtCustInfo(String custId) {
        RequestParams params = new RequestParams();
        params.put("userId", custId);
        // Cancels an unfinished lookup first. This matters because a retry from onClick can
        // overlap the first call.
        if (mCgtRequestHandle != null && !mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        mCgtRequestHandle = AppHttpRequests.getInstance()
                .sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        try {
                            if (response != null && response.has("data")) {
                                String dataStr = response.getString("data");
                                CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                                // Success alone is not enough: the flag becomes SUCCESS only when
                                // data parses to a non-null CgtCustInfo. Otherwise mAuthFlag keeps
                                // its earlier value.
                                if (cgtCustInfo != null) {
                                    mAuthFlag = AUTH_FLAG_SUCCESS;
                                    // Caching the info lets initView, on the next creation, skip
                                    // this lookup, and lets onClick read custCode and custPwd.
                                    AppManager.putCgtCustInfo(cgtCustInfo);
                                    mAuthTipTv.setText(getString(R.string.me_authED));
                                    desc_tv.setText(cgtCustInfo.getAddress());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        // Any server-side error code is treated as not authenticated, and the
                        // description is cleared.
                        LogUtil.info("myauthinfo", msg);
                        //未认证
                        mAuthFlag = AUTH_FLAG_UN_AUTH;
                        mAuthTipTv.setText(getString(R.string.me_unauth));
                        desc_tv.setText("");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        //网络异常
                        mAuthFlag = AUTH_FLAG_NETWORK_ERROR;
                        // Setting NETWORK_ERROR makes the next tap on the authentication row retry
                        // getCgtCustInfo instead of opening a screen.
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                    }
                });
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment hands the view back, and the container
        // attaches it itself.
        return inflater.inflate(R.layout.fragment_four, container, false);
    }

    @Override
    public void initListeners() {
        // Every clickable row shares this one listener, and onClick tells them apart by view id.
        icon_img.setOnClickListener(this);
        exchange_tv.setOnClickListener(this);
        mAuthRl.setOnClickListener(this);
        rule_rl.setOnClickListener(this);
        help_rl.setOnClickListener(this);
        setting_rl.setOnClickListener(this);
        me_kad.setOnClickListener(this);
        mDownloadAppRl.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a name or avatar changed on another screen shows up on
        // return.
        mUser = AppManager.getUserInfo();
        if (mUser != null) {
            name_tv.setText(mUser.getUserName());
            GlideUtil.setUserIcon(mHostActivity, AppManager.getUserInfo().getHeadUrl(), icon_img);
        }
        if (AppManager.getSkyInfo() != null) {
            // Uses cached balances. doSynUserCoins and a sign-in later overwrite both the cache
            // and these views.
            title_coin_cilver.setText(AppManager.getSkyInfo().getSolverCoin());
            title_coin_gold.setText(AppManager.getSkyInfo().getGoldenCoin());
        }

        // The sign value holds the last sign-in time as epoch milliseconds in string form, written
        // by putSign. A non-numeric value would make parseLong throw NumberFormatException.
        if (AppManager.getSign() != null && !AppManager.getSign().equals("")) {
            Long time = Long.parseLong(AppManager.getSign());
            // Compares calendar days, not elapsed time. A sign-in at 23:50 yesterday counts as not
            // signed at 00:10 today.
            if (isConmonDay(time)) {
                Drawable img = getResources().getDrawable(R.mipmap.ic_alsign);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                exchange_tv.setCompoundDrawables(null, img, null, null);
                exchange_tv.setCompoundDrawablePadding(ScreenUtils.dip2px(getActivity(), 3));
                exchange_tv.setText("今日已签");
                exchange_tv.setTextColor(getResources().getColor(R.color.textColorHint));
                // Disabled for the rest of the day. The else branch enables it again once the
                // stored date is no longer today.
                exchange_tv.setEnabled(false);
            } else {
                Drawable img = getResources().getDrawable(R.mipmap.ic_sign);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                exchange_tv.setCompoundDrawables(null, img, null, null);
                exchange_tv.setCompoundDrawablePadding(ScreenUtils.dip2px(getActivity(), 3));
                exchange_tv.setText("今日未签");
                exchange_tv.setTextColor(getResources().getColor(R.color.text_black));
                exchange_tv.setEnabled(true);
            }

        }
    }


    /**
     * 判断签到时间是否是今天
     */
    private boolean isConmonDay(long sp_time) {

        // 获取当前系统时间
        long time = System.currentTimeMillis();
        // Formats both instants as yyyy-MM-dd in the device's default time zone, so equal strings
        // mean the same local calendar day. For example, 2 minutes past midnight and 2 minutes
        // before midnight give different strings.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sp_date = sf.format(sp_time);
        String current_date = sf.format(time);

        if (sp_date.equals(current_date)) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through with no action.
        switch (v.getId()) {

            case R.id.head_iv:
                startActivity(getActivity(), DetailActivity.class);
                break;
            case R.id.me_kad://我得卡
                IntentUtils.gotoSKYCadActivity(getActivity());
                break;
            case R.id.exchange_tv://签到
                signMethrod();
                break;
            case R.id.me_auth_rl:
                // Routes by the last known authentication state instead of checking again on each
                // tap.
                switch (mAuthFlag) {
                    case AUTH_FLAG_UN_AUTH://未认证
                        startActivity(getActivity(), AuthActivity.class);
                        break;
                    case AUTH_FLAG_SUCCESS://已认证
                        CgtCustInfo cgtCustInfo = AppManager.getCgtCustInfo();
                        // Without cached info the activity opens with no extras, so it gets
                        // neither custCode nor custPwd.
                        if (cgtCustInfo != null) {
                            custCode = AppManager.getCgtCustInfo().getCustCode();
                            custPwd = AppManager.getCgtCustInfo().getCustPwd();
                            bundle = new Bundle();
                            bundle.putString("custCode", custCode);
                            bundle.putString("custPwd", custPwd);
                            startActivity(UnAuthActivity.class, bundle);
                        } else {
                            startActivity(getActivity(), UnAuthActivity.class);
                        }
                        break;
                    case AUTH_FLAG_NETWORK_ERROR://网络异常，再一次检测用户认证信息
                        // Only starts a new lookup. The user must tap again after it answers,
                        // because the flag stays NETWORK_ERROR until a callback changes it.
                        getCgtCustInfo(custId);
                        break;
                    case AUTH_FLAG_NETWORK_ING://网路请求授权信息中，网络友好提示
                        ToastUtil.TextToast(mHostActivity, "获取授权信息中，请稍后");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.me_rule_rl:
                IntentUtils.gotoH5Activity(mHostActivity,
                        HttpContants.BASE_URL_USER + "/clouderp-sys-web/htmls/helpCenter/protocol.html", "用户协议");
                break;
            case R.id.me_help_rl:
                startActivity(getActivity(), HelpCenterActivity.class);
                break;
            case R.id.me_setting_rl:
                startActivity(getActivity(), SystemSettingActivity.class);
                break;
            case R.id.download_app_rl://下载APP
                showDownloadQRCode();
                break;
        }
    }

    private void showDownloadQRCode() {
        // A new dialog and QR bitmap are built on every tap. The image is sized to 300 by 300 dp
        // through ScreenUtils.dip2px.
        Dialog dialog = new Dialog(mHostActivity);
        LinearLayout linearLayout = new LinearLayout(mHostActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mHostActivity, 300),
                ScreenUtils.dip2px(mHostActivity, 300));
        ImageView imageView = new ImageView(mHostActivity);
        QrCodeGeneraterUtil qrCodeGeneraterUtil = new QrCodeGeneraterUtil();
        // The app_icon bitmap is decoded from resources and passed to createQRImage together with
        // the fixed download address.
        imageView.setImageBitmap(qrCodeGeneraterUtil.createQRImage(mHostActivity,
                "http://apps.example/web/apk/sqycs.apk",
                BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon, null)));
        imageView.setLayoutParams(params);
        linearLayout.addView(imageView);
        dialog.setContentView(linearLayout);
        dialog.setTitle("APP分享");
        dialog.show();
    }

    /**
     * Runs on the main thread so it can set the tip text directly. A message of "0" marks
     * authenticated and "1" marks not authenticated; any other message, empty or null, changes
     * nothing, and desc_tv is never updated here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent event) {
        if (event != null) {
            String tempStr = event.getMsg();
            if (!TextUtils.isEmpty(tempStr) && tempStr.equals("0")) {
                //认证
                mAuthTipTv.setText(getString(R.string.me_authED));
                mAuthFlag = AUTH_FLAG_SUCCESS;
            }
            if (!TextUtils.isEmpty(tempStr) && tempStr.equals("1")) {
                //未认证
                mAuthTipTv.setText(getString(R.string.me_unauth));
                mAuthFlag = AUTH_FLAG_UN_AUTH;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the three stored handles can be cancelled here. The coin and coupon requests are
        // not kept.
        if (mCgtRequestHandle != null && !mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        if (signRequest != null && !signRequest.isFinished()) {
            signRequest.cancel(true);
        }
        if (cardManageRequest != null && !cardManageRequest.isFinished()) {
            cardManageRequest.cancel(true);
        }
        // Pairs with the registration in initView.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }


    /**
     * 同步天吧币
     */
    private void doSynUserCoins(String userId) {
        // Returns with no request when the id is empty, so the balances stay as cached.
        if (TextUtils.isEmpty(userId))
            return;
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/getUserCoins", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            // The data field is itself a JSON string, so it is parsed a second
                            // time. If either key is missing, getString throws JSONException and
                            // nothing is cached.
                            JSONObject obj = new JSONObject(dataStr);
                            String goldenCoin = obj.getString("goldenCoin");
                            String silverCoin = obj.getString("silverCoin");
                            SkyInfo info = new SkyInfo();
                            info.setGoldenCoin(goldenCoin);
                            info.setSolverCoin(silverCoin);
                            AppManager.putSkyInfo(info);
                            // The check skips the view update when the response arrives after
                            // unbind has nulled the fields. The cache above is still updated, and
                            // onResume shows it later.
                            if (title_coin_gold != null) {

                                title_coin_gold.setText(""+goldenCoin);
                                title_coin_cilver.setText(""+silverCoin);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("xxx", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                if (throwable != null) {
                    throwable.toString();
                }
            }
        });
    }

    /**
     * Fetches the coupon list and shows its length on auth_kad_tv. Its handle is not kept, so it
     * cannot be cancelled.
     */
    private void doSynCards() {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());

        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/coin/getCouponList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONArray array = new JSONArray(dataStr);
                            // Only a non-empty array changes the label. For example, 3 entries
                            // give "3张", while an empty array leaves the text from the layout.
                            if (array != null && array.length() > 0) {
                                auth_kad_tv.setText(array.length() + "张");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            }
        });
    }

    /**
     * Called by a tap on exchange_tv. Any unfinished sign-in request is cancelled first, so a
     * quick second tap replaces the first call.
     */
    public void signMethrod() {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());

        if (signRequest != null && !signRequest.isFinished()) {
            signRequest.cancel(true);
        }
        signRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/userSignIn", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        // msg is read before parsing, so a response without msg throws and skips
                        // all updates below.
                        String msg = response.getString("msg");
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject obj = new JSONObject(dataStr);
                            String goldenCoin = obj.getString("goldenCoin");
                            // In this response the silver balance is read under the key
                            // solverCoin, while doSynUserCoins reads it under silverCoin.
                            String silverCoin = obj.getString("solverCoin");
                            SkyInfo info = new SkyInfo();
                            info.setGoldenCoin(goldenCoin);
                            info.setSolverCoin(silverCoin);
                            AppManager.putSkyInfo(info);
                            ToastUtil.TextToast(getActivity(), msg);
                            //替换图片与文字
                            Drawable img = getResources().getDrawable(R.mipmap.ic_alsign);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            exchange_tv.setCompoundDrawables(null, img, null, null);
                            exchange_tv.setCompoundDrawablePadding(ScreenUtils.dip2px(getActivity(), 3));
                            exchange_tv.setText("今日已签");
                            exchange_tv.setTextColor(getResources().getColor(R.color.textColorHint));
                            // Storing the current time here is what makes onResume show the signed
                            // state until the local date changes.
                            AppManager.putSign(System.currentTimeMillis());
                            // Reloads balances from the server after the local cache has been set
                            // from the sign-in response.
                            doSynUserCoins(AppManager.getUserInfo().getUserId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // This error code gets the same signed-state label and stored time as a success,
                // but no balance refresh. The server message is toasted for every error code.
                if (code.equals("1160002")) {       //说明已经签到了

                    //替换图片与文字
                    Drawable img = getResources().getDrawable(R.mipmap.ic_alsign);
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    exchange_tv.setCompoundDrawables(null, img, null, null);
                    exchange_tv.setCompoundDrawablePadding(ScreenUtils.dip2px(getActivity(), 3));
                    exchange_tv.setText("今日已签");
                    exchange_tv.setTextColor(getResources().getColor(R.color.textColorHint));
                    AppManager.putSign(System.currentTimeMillis());
                }
                ToastUtil.TextToast(getActivity(), msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A transport failure changes no state, so the button keeps its earlier look.
                ToastUtil.TextToast(getActivity(), "网络异常");
            }
        });
    }
}
