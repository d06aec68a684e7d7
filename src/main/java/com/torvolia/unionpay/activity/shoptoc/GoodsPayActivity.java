/*
 * Shows a payment screen for an amount taken from the launching intent and lets the user pick one
 * of the customer's bound bank cards. onCreate binds the views, registers for events, shows the
 * amount and wires the listeners. It then starts a chain of requests: the customer code from
 * AppManager is used to fetch the merchant, and a merchant with a name triggers the request for
 * bound cards. The fetched cards go into mBankCards, a list shared with the list adapter, and the
 * first card is marked selected; tapping a list item moves the selection. A BindBankCardEvent with
 * message "0" clears the list and fetches the cards again, and onDestroy undoes the registrations
 * and cancels the three request handles.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.order.OrderHelper;
import com.torvolia.unionpay.adapter.MyBankListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.BindBankCardEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsPayActivity extends BaseActivity {


    @Bind(R.id.account_tv)
    TextView mAccountTv;
    @Bind(R.id.ord_amt_sum_tv)
    TextView mOrdAmtSumTv;
    @Bind(R.id.my_bank_card_ll)
    ScrollListView mMyBankCardLl;
    @Bind(R.id.goto_bank_card)
    TextView mGotoBankCard;
    @Bind(R.id.pay_tv)
    TextView mPayTv;
    @Bind(R.id.cancel_tv)
    TextView mCancelTv;
    @Bind(R.id.select_ll)
    LinearLayout mSelectTv;


    private RequestHandle mRequestHandle; //获取周期内订单
    private RequestHandle mRequstHandle; //根据商家编号和客户号绑定的所有银行卡
    private RequestHandle mMerchantRequest; //根据custCode获取商家信息

    /**
     * This is the same list instance handed to MyBankListAdapter in initListener. The code
     * therefore changes it in place with clear, addAll and set instead of reassigning it, and
     * calls notifyDataSetChanged afterwards.
     */
    private List<BankCard> mBankCards = new ArrayList<>(); //银行卡列表数据

    private OrderDetail mOrderDetail;
    private OrderDetail mOrderDetail1;

    private String mCustomerId; //客户号id
    private String merId; //商户id

    private MyBankListAdapter mAdapter;

    /**
     * Index in mBankCards of the card marked selected. It is -1 before any cards load and after a
     * refresh event clears the list.
     */
    private int selectBankCardPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay);
        // Views must be bound before initView and initListener use mOrdAmtSumTv and the card list.
        ButterKnife.bind(this);
        // Pairs with unRegisterEvent in onDestroy; without it, onEventMainThread would receive no
        // events.
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("支付订单");
        // initListener must run before initData, because mAdapter is created there and the card
        // response calls mAdapter.notifyDataSetChanged.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        //银行列表的item条目的点击事件
        mAdapter = new MyBankListAdapter(mActivity, mBankCards);
        mMyBankCardLl.setAdapter(mAdapter);
        mMyBankCardLl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while no cards are loaded.
                if (mBankCards == null || mBankCards.size() <= 0)
                    return;

                // Copies the cards, clears the shared list and re-adds each card with its flag
                // set, keeping the original order. Only the tapped position ends up selected: with
                // three cards and a tap on position 2, cards 0 and 1 get false and card 2 gets
                // true.
                List<BankCard> tmpBankCards = new ArrayList<>();
                tmpBankCards.addAll(mBankCards);
                mBankCards.clear();
                for (int i = 0; i < tmpBankCards.size(); i++) {
                    BankCard tmpItem = tmpBankCards.get(i);

                    if (i != position)
                        tmpItem.setIsSelect(false);
                    else
                        tmpItem.setIsSelect(true);

                    // Assigned on every pass with the same value, so after the loop it equals the
                    // tapped position.
                    selectBankCardPosition = position;
                    mBankCards.add(tmpItem);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        //去绑定银行卡
        mGotoBankCard.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // merId is only set after the merchant request succeeds. Tapping before then, or
                // after a failed lookup, shows this toast instead of opening the binding screen.
                if (TextUtils.isEmpty(merId)
                        || TextUtils.isEmpty(mCustomerId)) {
                    ToastUtil.TextToast(mActivity, "商户信息获取异常");
                    return;
                }
                IntentUtils.gotoBindBankCardActivity(mActivity, merId, mCustomerId, 1);
            }
        });
        //支付
        mPayTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // When no cards are bound, this prompts the user to bind one first.
                if (mBankCards == null || mBankCards.size() <= 0) {
                    ToastUtil.TextToast(mActivity, "请先绑定银行卡");
                }
            }
        });
        //支付取消
        mCancelTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Returns to MainActivity and closes this screen.
                Intent intent = new Intent(GoodsPayActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initData() {
        // Every request here needs the customer code, so the screen shows a toast and closes at
        // once if the code is absent.
        if (AppManager.getCgtCustInfo() == null
                || TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            ToastUtil.TextToast(mActivity, "获取授权信息异常，请重新获取");
            finish();
            return;
        }

        mCustomerId = AppManager.getCgtCustInfo().getCustCode();
        getMerchant(AppManager.getCgtCustInfo().getCustCode());
    }

    /**
     * 根据custCode获取商家信息
     *
     * @param custCode custCode
     */
    private void getMerchant(String custCode) {
        // When a named merchant is found, the success path returns without hiding this dialog, and
        // getBindedBankCard shows it again and hides it when its own reply arrives.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);

        // Cancels any merchant request still in flight before storing the new handle. onDestroy
        // cancels this handle as well.
        cancelHttpRequestHandle(mMerchantRequest);
        mMerchantRequest = AppHttpRequests.getInstance()
                .sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getMerchant",
                        params, new AppHttpCallBack() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                                LogUtil.info(TAG, response.toString());
                                try {
                                    // The code "000" together with a data field counts as success.
                                    // Any other reply hides the dialog and shows a message.
                                    if ("000".equals(response.getString("code"))
                                            && response.has("data")) {
                                        JSONObject dataObj = response.getJSONObject("data");
                                        String merchantName = dataObj.getString("merchantName");
                                        // The bank-card request is only sent when the merchant has
                                        // a name. Otherwise merId stays unset and the loading
                                        // dialog is hidden.
                                        if (!TextUtils.isEmpty(merchantName)) {
                                            merId = dataObj.getString("merchantCode");
                                            getBindedBankCard(merId, mCustomerId);
                                            return;
                                        }
                                    }
                                    hideLoadingDialog();
                                    ToastUtil.TextToast(mActivity, "商户信息获取异常");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String code, String msg) {
                                ToastUtil.TextToast(mActivity, msg);
                                hideLoadingDialog();
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                                ToastUtil.TextToast(mActivity, "网络异常");
                                hideLoadingDialog();
                            }
                        });
    }

    /**
     * 根据商家编号和客户号绑定的所有银行卡
     *
     * @param merStr    商户 号
     * @param customStr 客户号id
     */
    public void getBindedBankCard(String merStr, String customStr) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("merId", merStr);
        params.put("customerId", customStr);

        cancelHttpRequestHandle(mRequstHandle);
        mRequstHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-pay-rest/api/pay/getBindedBankCard"
                , params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Hides the dialog first, so it closes whatever the reply contains.
                        hideLoadingDialog();
                        try {
                            if ("000".equals(response.getString("code")) && response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    TypeToken<List<BankCard>> token = new TypeToken<List<BankCard>>() {
                                    };
                                    List<BankCard> tmpCardList = AppManager.getGson().fromJson(dataStr,
                                            token.getType());
                                    // Appends to the existing list rather than replacing it. The
                                    // refresh event clears the list before calling this method
                                    // again.
                                    mBankCards.addAll(tmpCardList);

                                    // An empty array leaves the selector layout and
                                    // selectBankCardPosition as they were. Otherwise the first
                                    // card becomes the default selection and the selector is
                                    // shown.
                                    if (mBankCards.size() > 0) {
                                        mSelectTv.setVisibility(View.VISIBLE);
                                        BankCard tmpItem = mBankCards.get(0);
                                        tmpItem.setIsSelect(true);
                                        // Writes back the same object that setIsSelect already
                                        // changed in place.
                                        mBankCards.set(0, tmpItem);
                                        selectBankCardPosition = 0;
                                        mAdapter.notifyDataSetChanged();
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
                        ToastUtil.TextToast(mActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    /**
     * 获取周期内订单
     *
     * @param custCode custCode
     */
    private void getOrdersByPeriod(String custCode) {
        // Sends the customer code, parses the data field into an OrderDetail and passes it to
        // OrderHelper.cutOrder together with the selected card and both ids.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);

        // Only one period-order request is pending at a time; any earlier one is cancelled here.
        cancelHttpRequestHandle(mRequestHandle);
        mRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getOrdersByPeriod",
                params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();

                        LogUtil.info(TAG, response.toString());
                        if (response == null || !response.has("data"))
                            return;
                        try {
                            String dataStr = response.getString("data");
                            OrderDetail serverOrder = AppManager.getGson().fromJson(dataStr, OrderDetail.class);
                            // mBankCards.get needs selectBankCardPosition to index a loaded card,
                            // which holds once the card request or a tap has set it.
                            OrderHelper.cutOrder(mActivity, mOrderDetail, serverOrder,
                                    mBankCards.get(selectBankCardPosition),
                                    merId, mCustomerId);

                            // The screen closes once the order has been passed to
                            // OrderHelper.cutOrder.
                            finish();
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

    /**
     * The amount from the "goods" intent extra, or 0 when the extra is missing.
     */
    int cost = 0;

    private void initView() {
        cost = getIntent().getIntExtra("goods", 0);
        // Concatenating with an empty string turns the int into text, so 250 displays as "250"
        // with no currency formatting.
        mOrdAmtSumTv.setText("" + cost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated ViewBinder's unbind.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        // Cancels whichever of the three requests may still be pending, whether from the merchant,
        // card or order step.
        cancelHttpRequestHandle(mMerchantRequest, mRequstHandle, mRequestHandle);
    }


    /**
     * 接收绑定银行卡的事件,刷新数据
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindBankCardEvent event) {

        // Only the message "0" triggers a refresh; null events and other messages are ignored.
        if (null != event && "0".equals(event.getmMsg())) {
            // getBindedBankCard appends, so clearing first keeps old cards from sitting next to
            // the newly fetched ones. Resetting the position also keeps it from pointing past the
            // end of the emptied list.
            mBankCards.clear();
            selectBankCardPosition = -1;
            mAdapter.notifyDataSetChanged();
            // Fetches again only once the merchant lookup has set merId; otherwise the list stays
            // empty.
            if (!TextUtils.isEmpty(merId)
                    && !TextUtils.isEmpty(mCustomerId)) {
                getBindedBankCard(merId, mCustomerId);
            }
        }
    }
}
