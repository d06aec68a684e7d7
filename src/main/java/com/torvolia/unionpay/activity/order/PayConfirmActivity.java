/*
 * Confirms payment of an order with a chosen bound bank card. onCreate takes the order from the
 * intent or from AppManager and requires a customer code. It then wires the views, registers with
 * the EventBus and starts BindedCardLoader, whose onCards callback refills mBankCards and
 * preselects the first card. The pay button fetches the server's current order for the customer.
 * It hands both orders, the selected card and the merchant id to OrderHelper.cutOrder. A bind-card
 * event reloads the cards, and onDestroy unregisters and cancels both the loader and the request.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.bankcard.BindedCardLoader;
import com.torvolia.unionpay.adapter.MyBankListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.BindBankCardEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付确认：选一张绑定的银行卡，按服务器上的当前订单核对（有削减先提示），
 * 再由 OrderHelper 转到银行卡支付或乐分期支付
 */
public class PayConfirmActivity extends BaseActivity {

    private OrderDetail mOrderDetail;
    private String mCustCode;
    private BindedCardLoader mCardLoader;
    private List<BankCard> mBankCards = new ArrayList<>();
    private MyBankListAdapter mAdapter;
    /**
     * Index into mBankCards of the chosen card, or -1 when there is none; reset on every reload.
     */
    private int mSelected = -1;

    private RequestHandle mOrderRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay);
        setToolBarTitle(getString(R.string.order_pay));
        // An order passed in the intent takes precedence over the one cached in AppManager.
        mOrderDetail = (OrderDetail) getIntent().getSerializableExtra("OrderDetail");
        if (mOrderDetail == null) {
            mOrderDetail = AppManager.getOrderDetailInfo();
        }
        // The customer code must be non-empty because it keys both the card loader and the
        // period-order request.
        if (mOrderDetail == null || AppManager.getCgtCustInfo() == null || TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            ToastUtil.TextToast(mActivity, "订单数据异常");
            finish();
            return;
        }
        mCustCode = AppManager.getCgtCustInfo().getCustCode();
        ((TextView) findViewById(R.id.ord_amt_sum_tv)).setText(String.format("¥%.2f", mOrderDetail.getOrdAmtSum()));
        ((TextView) findViewById(R.id.account_tv)).setText(mCustCode);
        // Must run before the loader starts, since onCards notifies the adapter created here.
        initListener();
        // Registered before the first load, so a card bound on the binding screen triggers a
        // reload here.
        EventBusInstance.getInstance().registerEvent(this);
        mCardLoader = new BindedCardLoader(mActivity, mCustCode) {
            @Override
            protected void onCards(List<BankCard> cards) {
                // Clearing and refilling keeps the adapter's list instance, so
                // notifyDataSetChanged sees the new cards.
                mBankCards.clear();
                mBankCards.addAll(cards);
                mSelected = -1;
                // The selection area is hidden when the customer has no bound card.
                findViewById(R.id.select_ll).setVisibility(mBankCards.isEmpty() ? View.GONE : View.VISIBLE);
                if (mBankCards.isEmpty()) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The first card is preselected; with two cards, mSelected becomes 0 and only
                    // card 0 is flagged.
                    select(0);
                }
            }
        };
        mCardLoader.load();
    }

    private void initListener() {
        ListView cardLv = (ListView) findViewById(R.id.my_bank_card_ll);
        mAdapter = new MyBankListAdapter(mActivity, mBankCards);
        cardLv.setAdapter(mAdapter);
        cardLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select(position);
            }
        });
        findViewById(R.id.goto_bank_card).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The merchant id comes from the loader, and binding is refused until it is known.
                if (TextUtils.isEmpty(mCardLoader.getMerId())) {
                    ToastUtil.TextToast(mActivity, "商户信息获取异常");
                    return;
                }
                IntentUtils.gotoBindBankCardActivity(mActivity, mCardLoader.getMerId(), mCustCode, IntentUtils.FROM_ORDER_PAY);
            }
        });
        findViewById(R.id.pay_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // A negative index means no card exists, hence the prompt to bind one.
                if (mSelected < 0) {
                    ToastUtil.TextToast(mActivity, "请先绑定银行卡");
                } else {
                    getOrdersByPeriod();
                }
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });
    }

    private void select(int position) {
        // Sets the flag on the chosen card and clears it on all the others.
        for (int i = 0; i < mBankCards.size(); i++) {
            mBankCards.get(i).setIsSelect(i == position);
        }
        mSelected = position;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 取服务器上本周期的订单，与本地订单比较后交给 OrderHelper
     */
    private void getOrdersByPeriod() {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", mCustCode);
        cancelHttpRequestHandle(mOrderRequest);
        mOrderRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.GET_ORDERS_BY_PRIOD_URL, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    OrderDetail serverOrder = AppManager.getGson().fromJson(response.getString("data"), OrderDetail.class);
                    // mSelected is at least 0 here because the pay button checks it before calling
                    // this method.
                    OrderHelper.cutOrder(mActivity, mOrderDetail, serverOrder, mBankCards.get(mSelected), mCardLoader.getMerId(), mCustCode);
                } catch (JSONException e) {
                    // A parse error stops the payment with a toast, and OrderHelper is not called.
                    ToastUtil.TextToast(mActivity, "订单数据异常");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindBankCardEvent event) {
        // Only the BING_BANKCARD message triggers a reload; mCardLoader is null if onCreate
        // finished early.
        if (event != null && BindBankCardEvent.BING_BANKCARD.equals(event.getmMsg()) && mCardLoader != null) {
            mCardLoader.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusInstance.getInstance().unRegisterEvent(this);
        cancelHttpRequestHandle(mOrderRequest);
        // The null check covers the early-finish path in onCreate, where no loader was created.
        if (mCardLoader != null) {
            mCardLoader.cancel();
        }
    }
}
