/*
 * Shows the signed-in customer's bound bank cards and lets the user add, unbind or configure them.
 * onCreate needs a custCode from AppManager; without one it shows a toast and finishes. Otherwise
 * it creates a BindedCardLoader whose onCards refills mCards, refreshes the adapter and switches
 * between the list and the empty view. Unbinding posts to UNBIND_BANKCARD_URL, broadcasts a
 * BindBankCardEvent and reloads, and a bind event from elsewhere also triggers a reload. onDestroy
 * unregisters from the event bus and cancels both the loader and any pending unbind.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MyBankCardAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.base.LoadingHttpCallBack;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.BindBankCardEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.CommonDialog;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的银行卡：新商盟客户在商户下绑定的银行卡，可添加、长按解绑、进入智能支付设置
 */
public class MyBankCardActivity extends BaseActivity {

    private ListView mCardLv;
    private View mEmptyTv;
    /**
     * The same list instance the adapter was built with. It is cleared and refilled in place,
     * never replaced, so the adapter sees every change.
     */
    private List<BankCard> mCards = new ArrayList<>();
    private MyBankCardAdapter mAdapter;

    private String mCustCode;
    private BindedCardLoader mCardLoader;
    private RequestHandle mUnbindRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        setToolBarTitle("我的银行卡");
        mCardLv = (ListView) findViewById(R.id.my_bank_card_lv);
        mEmptyTv = findViewById(R.id.empty_tv);
        mAdapter = new MyBankCardAdapter(mActivity, mCards);
        mCardLv.setAdapter(mAdapter);
        // Listeners are attached before the custCode check, so they exist even when the screen
        // finishes straight away.
        initListener();
        // Registered before the possible early finish; onDestroy unregisters it on both paths.
        EventBusInstance.getInstance().registerEvent(this);

        if (AppManager.getCgtCustInfo() == null || TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            ToastUtil.TextToast(mActivity, "请先授权新商盟");
            finish();
            return;
        }
        mCustCode = AppManager.getCgtCustInfo().getCustCode();
        mCardLoader = new BindedCardLoader(mActivity, mCustCode) {
            @Override
            protected void onCards(List<BankCard> cards) {
                mCards.clear();
                mCards.addAll(cards);
                mAdapter.notifyDataSetChanged();
                // Exactly one of the empty view and the list is visible at a time.
                mEmptyTv.setVisibility(mCards.isEmpty() ? View.VISIBLE : View.GONE);
                mCardLv.setVisibility(mCards.isEmpty() ? View.GONE : View.VISIBLE);
            }
        };
        mCardLoader.load();
    }

    private void initListener() {
        findViewById(R.id.add_bank_card_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // merId is still empty while the first merchant lookup is pending, or after it has
                // failed.
                if (TextUtils.isEmpty(mCardLoader.getMerId())) {
                    ToastUtil.TextToast(mActivity, "商户信息获取异常");
                    return;
                }
                IntentUtils.gotoBindBankCardActivity(mActivity, mCardLoader.getMerId(), mCustCode, IntentUtils.FROM_MY_BANK);
            }
        });
        findViewById(R.id.bank_card_setting_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Intent intent = new Intent(mActivity, BankCardSettingActivity.class);
                // Passes a new list holding the current cards rather than mCards itself.
                intent.putExtra("cardlist", new ArrayList<>(mCards));
                startActivity(intent);
            }
        });
        mCardLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position is captured when the dialog opens, and the card is read from mCards
                // again only when the user confirms.
                final CommonDialog dialog = new CommonDialog(mActivity, "解绑银行卡", "确定要解绑尾号" + mCards.get(position).getLast4() + "的银行卡吗？", "解绑");
                dialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onConfirm() {
                        dialog.dismiss();
                        unbindBankCard(mCards.get(position));
                    }
                });
                dialog.show();
                return true;
            }
        });
    }

    private void unbindBankCard(BankCard card) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("merId", mCardLoader.getMerId());
        params.put("customerId", mCustCode);
        params.put("bindId", card.getBindId());
        // Cancels an earlier unbind that is still in flight before starting this one.
        cancelHttpRequestHandle(mUnbindRequest);
        mUnbindRequest = AppHttpRequests.getInstance().sendOrderRequestPost(HttpContants.UNBIND_BANKCARD_URL, params, new LoadingHttpCallBack(mActivity) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "解绑成功");
                // Both event fields are UNBING_BANKCARD. This screen's own subscriber reacts only
                // to BING_BANKCARD, so the reload below is not triggered twice.
                EventBusInstance.getInstance().post(new BindBankCardEvent(BindBankCardEvent.UNBING_BANKCARD, BindBankCardEvent.UNBING_BANKCARD));
                mCardLoader.load();
            }
        });
    }

    /**
     * 绑卡成功后刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindBankCardEvent event) {
        // mCardLoader is null when onCreate finished early, yet the screen is already registered
        // for events; the null check covers that case.
        if (event != null && BindBankCardEvent.BING_BANKCARD.equals(event.getmMsg()) && mCardLoader != null) {
            mCardLoader.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusInstance.getInstance().unRegisterEvent(this);
        cancelHttpRequestHandle(mUnbindRequest);
        if (mCardLoader != null) {
            mCardLoader.cancel();
        }
    }
}
