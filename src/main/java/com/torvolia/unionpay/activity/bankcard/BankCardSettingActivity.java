/*
 * Shows and saves two payment settings for the current customer code, an automatic one and a timed
 * one, each driven by a toggle. onCreate builds an info dialog and a card-picker dialog, then
 * fetches the saved settings, but only when a customer code is known. The fetch reply sets the
 * toggles, and only after that does initListener attach their listeners, so restoring the saved
 * state sends no save. Each later toggle change, or a card picked in the picker, posts one type
 * and state through saveDkSettings. The fetch and the save each keep their own request handle, so
 * a new request cancels a running one of the same kind.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.AutoPayCardBean;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.CommonDialog;
import com.torvolia.unionpay.widget.SingleBtnDialog;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardSettingActivity extends BaseActivity {

    @Bind(R.id.auto_pay_tog)
    ToggleButton mAutoPayTog;
    @Bind(R.id.timing_pay_tog)
    ToggleButton mTimingPayTog;

    /**
     * Type codes sent as the type parameter and matched against the type field of each fetched
     * setting.
     */
    public final String TYPE_AUTO = "1";
    public final String TYPE_TIMING = "2";

    /**
     * A fetched setting counts as on only when its state equals STATE_ON; any other value shows
     * the toggle as off.
     */
    public final String STATE_OFF = "0";
    public final String STATE_ON = "1";
    private SingleBtnDialog mSelectCardDialog;
    private CommonDialog autoDialog;
    /**
     * Card list taken from the "cardlist" intent extra and also handed to the picker; both toggle
     * listeners refuse to save while it is null or empty.
     */
    private List<BankCard> mCards;
    /**
     * Set only when a customer code is present; otherwise it stays null and no fetch is made.
     */
    private String mCustCode;

    private RequestHandle mGetDkSettingsRequest;
    private RequestHandle mSetDkSettingsRequest;
    /**
     * The last fetched timed setting; its lead time, bind id and account number are resent when
     * the timed toggle is switched off. It stays null until a fetch returns a timed entry.
     */
    private AutoPayCardBean bandCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_setting);
        setToolBarTitle("智能支付设置");
        ButterKnife.bind(this);
        mCards = (List<BankCard>) getIntent().getSerializableExtra("cardlist");
        autoDialog = new CommonDialog(mActivity, "智能支付", "开启智能支付功能后，订烟订单有效提交后，系统将自动在订烟截止前20分钟在你已绑定银行卡中选择额度足够的银行卡支付订烟款", "我知道了");
        autoDialog.setOnDialogClickListener(new CommonDialog.OnClickListener() {

            @Override
            public void onConfirm() {
                autoDialog.dismiss();
            }
        });

        mSelectCardDialog = new SingleBtnDialog(mActivity, mCards);
        mSelectCardDialog.setOnInvitClientListener(new SingleBtnDialog.OnInvitClientListener() {

            @Override
            public void onInvitClick(BankCard card, String time) {
                // Choosing a card and a time saves the timed setting as on, with that card's bind
                // id and card number as the account.
                saveDkSettings(AppManager.getUserInfo().getUserId(), mCustCode, TYPE_TIMING, STATE_ON, time, card.getBindId(), card.getCardNo());
            }
        });

        // Without a customer code only a toast appears; initListener is reached only from the
        // fetch callbacks, so the toggles then never get listeners.
        if (AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            mCustCode = AppManager.getCgtCustInfo().getCustCode();
            getDkSettings(AppManager.getCgtCustInfo().getCustCode());
        } else {
            ToastUtil.TextToast(mActivity, "用户未授权新商盟");
        }

    }

    //初始化监听
    private void initListener() {
        // Listeners are attached only while both toggles are bound; unbind in onDestroy nulls
        // these fields.
        if (mAutoPayTog != null && mTimingPayTog != null) {
            mAutoPayTog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mCards != null && mCards.size() > 0) {
                        // The automatic setting sends no time, bind id or account, only the on or
                        // off state.
                        saveDkSettings(AppManager.getUserInfo().getUserId(), mCustCode, TYPE_AUTO, isChecked ? STATE_ON : STATE_OFF, "", "", "");
                    } else {
                        ToastUtil.TextToast(mActivity, "请先绑定银行卡，在进行该操作");
                    }

                }
            });
            mTimingPayTog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mCards != null && mCards.size() > 0) {
                        // Switching the timed toggle on does not save at once; it opens the
                        // picker, and the save is made from the picker's callback.
                        if (isChecked) {
                            if (mCards != null && mCards.size() > 0) {
                                mSelectCardDialog.show();
                            } else {
                                ToastUtil.TextToast(mActivity, "请先绑定银行卡");
                            }
                        } else {
                            //如果有定时的bean data，则使用，如果没有则用空
                            if(bandCard!=null){
                                saveDkSettings(AppManager.getUserInfo().getUserId(), mCustCode, TYPE_TIMING, STATE_OFF, bandCard.getAheadOfTime(), bandCard.getBindId(), bandCard.getAccNo());
                            }else{
                                saveDkSettings(AppManager.getUserInfo().getUserId(), mCustCode, TYPE_TIMING, STATE_OFF, "", "", "");
                            }

                        }
                    } else {
                        ToastUtil.TextToast(mActivity, "请先绑定银行卡，在进行该操作");
                    }

                }
            });
        }

    }

    /**
     * 获取智能配置
     *
     * @param custCode
     */
    private void getDkSettings(String custCode) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        // Cancels a fetch that is still running so that only one is in flight.
        cancelHttpRequestHandle(mGetDkSettingsRequest);
        mGetDkSettingsRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getDkSettings", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only code "000" changes the toggles; any other code leaves them as they
                    // were, though listeners are still attached below.
                    if ("000".equals(response.getString("code"))) {
                        if (response.has("data")) {
                            String dataStr = response.getString("data");
                            if (!TextUtils.isEmpty(dataStr)) {
                                TypeToken<List<AutoPayCardBean>> token = new TypeToken<List<AutoPayCardBean>>() {
                                };
                                // The data string is parsed as a JSON array of settings; for
                                // example, type "1" with state "1" and type "2" with state "0"
                                // check the automatic toggle, leave the timed one unchecked and
                                // store the second entry in bandCard. If several entries share a
                                // type, the last one wins.
                                List<AutoPayCardBean> tmpCardList = AppManager.getGson().fromJson(dataStr, token.getType());
                                if (tmpCardList != null && tmpCardList.size() > 0) {
                                    for (int i = 0; i < tmpCardList.size(); i++) {
                                        AutoPayCardBean tmpBean = tmpCardList.get(i);
                                        if (TYPE_AUTO.equals(tmpBean.getType())) {
                                            mAutoPayTog.setChecked(STATE_ON.equals(tmpBean.getState()));
                                        }
                                        if (TYPE_TIMING.equals(tmpBean.getType())) {
                                            mTimingPayTog.setChecked(STATE_ON.equals(tmpBean.getState()));
                                            bandCard=tmpCardList.get(i);
                                        }
                                    }
                                }
                            } else {
                                // An empty data string, like a missing data field, shows both
                                // settings as off.
                                mAutoPayTog.setChecked(false);
                                mTimingPayTog.setChecked(false);
                            }
                        } else {
                            mAutoPayTog.setChecked(false);
                            mTimingPayTog.setChecked(false);
                        }
                    }
                } catch (JSONException e) {
                    // A parse error leaves the toggles as they were set so far, and the listeners
                    // are still attached.
                    e.printStackTrace();
                }
                // setChecked above ran before any listener existed, so restoring the state does
                // not trigger saves. The error and failure paths also attach the listeners, so the
                // toggles work even when loading failed.
                initListener();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, msg);
                initListener();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
                initListener();
            }

        });
    }

    /**
     * 设置智能配置
     *
     * @param custCode
     */
    private void saveDkSettings(String userId, String custCode, final String type, final String state, String aheadOfTime, String bindId, String accNo) {
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("custCode", custCode);
        params.put("type", type);
        params.put("state", state);
        params.put("aheadOfTime", aheadOfTime);
        params.put("bindId", bindId);
        params.put("accNo", accNo);
        // A new save cancels one still running, so rapid toggling leaves only the latest request
        // in flight.
        cancelHttpRequestHandle(mSetDkSettingsRequest);
        mSetDkSettingsRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveDkSettings", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();

                if (TYPE_AUTO.equals(type) && STATE_ON.equals(state)) {
                    autoDialog.show();
                }
                if (TYPE_TIMING.equals(type) && STATE_ON.equals(state)) {
                    // On error or failure this branch is not reached, so the picker stays open
                    // after a failed timed save.
                    if (mSelectCardDialog.isShowing()) {
                        mSelectCardDialog.dismiss();
                    }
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
        // Cancels a pending fetch before the views are unbound, because its callback calls
        // setChecked on the toggles.
        cancelHttpRequestHandle(mGetDkSettingsRequest);
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
