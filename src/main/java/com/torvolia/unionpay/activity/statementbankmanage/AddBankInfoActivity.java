/*
 * Collects and submits a payout bank card. The user enters holder name, ID number, the card number
 * twice and the bank name, and when the trimmed card number is exactly six characters long a card
 * BIN lookup may fill the bank name from the first match. Tapping the settlement type field starts
 * SelectStatementTypeActivity, whose returned JSON replaces clearTypeList and sets a readable
 * label. The bind button checks the inputs and posts them with clearTypeList as JSON, closing the
 * screen on success, and each request keeps its RequestHandle so a new request cancels the one
 * before it and onDestroy cancels both.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BankNameList;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankInfoActivity extends BaseActivity {

    @Bind(R.id.bindbankcard_user_ed)
    EditText bindbankcardUserEd;
    @Bind(R.id.bindbankcard_idnum_ed)
    EditText bindbankcardIdnumEd;
    @Bind(R.id.bindbankcard_cardnum_ed)
    EditText bindbankcardCardnumEd;
    @Bind(R.id.bindbankcard_recardnum_ed)
    EditText bindbankcardRecardnumEd;
    @Bind(R.id.bindbankcard_bank_ed)
    EditText bindbankcardBankEd;
    @Bind(R.id.bindbankcard_statetype_ed)
    TextView bindbankcardStatetypeEd;
    @Bind(R.id.bindbankcard_bind_btn)
    Button bindbankcardBindBtn;

    /**
     * Settlement ways chosen on the selection screen, one map per way with a clearingWay key; it
     * stays empty until a selection returns, and Gson then sends it as "[]".
     */
    List<Map<String, String>> clearTypeList;

    /**
     * Request code passed when opening the selection screen and matched in onActivityResult.
     */
    public static final int SELECT_TYPE = 1717;

    private boolean isHaveSelect = false;

    /**
     * 绑定银行卡接口请求对象
     **/
    private RequestHandle saveBankCard;
    /**
     * Handle of the latest card BIN lookup, cancelled before each new lookup and in onDestroy.
     */
    private RequestHandle getBankCard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankinfo_layout);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolBarTitle("收款卡管理");
        clearTypeList = new ArrayList<>();
        bindbankcardStatetypeEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with SELECT_TYPE so onActivityResult can pick up the chosen
                // settlement ways.
                IntentUtils.gotoActivity(mActivity, SelectStatementTypeActivity.class, SELECT_TYPE);
            }
        });
        bindbankcardCardnumEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String cardnum = s.toString().trim();
                // Fires only when the length is exactly six, e.g. typing "123456" starts a lookup
                // but a seventh digit does not; deleting back to six characters starts another.
                if (cardnum.length() == 6) {
                    getBankCard(cardnum);
                }
            }
        });

        bindbankcardBindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cardholder = bindbankcardUserEd.getText().toString().trim();
                String idcardNo = bindbankcardIdnumEd.getText().toString().trim();
                String bankCardNo = bindbankcardCardnumEd.getText().toString().trim();
                String reCardCardNo = bindbankcardRecardnumEd.getText().toString().trim();
                String bankOfDeposit = bindbankcardBankEd.getText().toString().trim();

                // All five inputs must be non-empty and both card numbers identical after
                // trimming; the settlement type is not part of this check, so an empty
                // clearTypeList can be submitted.
                if (TextUtils.isEmpty(cardholder)
                        || TextUtils.isEmpty(idcardNo)
                        || TextUtils.isEmpty(bankCardNo)
                        || TextUtils.isEmpty(reCardCardNo)
                        || TextUtils.isEmpty(bankOfDeposit)
                        || !bankCardNo.equals(reCardCardNo)
                        ) {
                    ToastUtil.TextToast(mActivity, "请输入正确的信息");

                } else {
                    saveBankCard(cardholder, idcardNo, bankCardNo, reCardCardNo, bankOfDeposit, clearTypeList);
                }
            }
        });
    }

    /**
     * 绑定银行卡
     *
     * @param cardholder    持卡人
     * @param idcardNo      身份证号码
     * @param bankCardNo    银行卡号
     * @param reCardCardNo  确认银行卡号
     * @param bankOfDeposit 银行名称
     * @param clearTypeList 支持的清算方式
     */
    private void saveBankCard(String cardholder, String idcardNo, String bankCardNo, String reCardCardNo, String bankOfDeposit, List<Map<String, String>> clearTypeList) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", AppManager.getUserInfo().getUserId());

        // A save still in flight is cancelled, so repeated taps leave only the newest request
        // running.
        if (saveBankCard != null && !saveBankCard.isFinished()) {
            saveBankCard.cancel(true);
        }

        requestParams.put("cardHolder", cardholder);
        requestParams.put("idCardNo", idcardNo);
        requestParams.put("bankCardNo", bankCardNo);
        requestParams.put("bankOfDeposit", bankOfDeposit);
        // Serialized as a JSON array of objects, e.g. [{"clearingWay":"1"}].
        String clearing = AppManager.getGson().toJson(clearTypeList);
        requestParams.put("clearing", clearing);

        saveBankCard = AppHttpRequests.getInstance().sendGoodsRequestPost("/clouderp-pay-rest/api/clearing/saveBankcard", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // finish runs for every success callback, before the reply body is looked at.
                try {
                    //绑定成功，关闭页面
                    finish();
                    if (response != null && response.has("data")) {
                        String data = response.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Concatenating with an empty string turns a null message into the text "null"
                // rather than passing null to the toast.
                ToastUtil.TextToast(mActivity, msg + "");

                LogUtil.info("myauthinfo", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");

            }
        });
    }

    //查询卡bin信息
    private void getBankCard(String cardnum) {
        // Cancels the previous lookup before starting one for the new six-character prefix.
        cancelHttpRequestHandle(getBankCard);
        RequestParams requestParams = new RequestParams();
        requestParams.put("cardBin", cardnum);

        getBankCard = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-pay-rest/api/pay/getBankCardList", requestParams, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                LogUtil.info("bindbankcard", response.toString());
                if (response != null && response.has("data")) {
                    try {
                        String data = response.getString("data");
                        TypeToken<List<BankNameList>> token = new TypeToken<List<BankNameList>>() {
                        };
                        List<BankNameList> bankname = AppManager.getGson().fromJson(data, token.getType());
                        if (bankname != null && bankname.size() > 0) {
                            // Only the first match is used and only when its name is non-empty;
                            // otherwise the bank field keeps whatever the user typed.
                            if (!TextUtils.isEmpty(bankname.get(0).getBankName())) {
                                bindbankcardBankEd.setText(bankname.get(0).getBankName());
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Lookup errors and failures are ignored, leaving the bank field for manual entry.
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the save and the lookup; the lookup's callback writes to bindbankcardBankEd,
        // which unbind then sets to null.
        if (saveBankCard != null && !saveBankCard.isFinished()) {
            saveBankCard.cancel(true);
        }
        cancelHttpRequestHandle(getBankCard);
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any result with this request code and a non-null intent is
        // applied.
        if (requestCode == SELECT_TYPE) {
            if (data != null) {
                // The cleartype extra is parsed as a JSON list of string maps and replaces the
                // previous selection completely.
                clearTypeList = AppManager.getGson().fromJson(data.getStringExtra("cleartype"), new TypeToken<List<Map<String, String>>>(){}.getType());
                StringBuffer stringBuffer = new StringBuffer() ;
                // Builds the label in list order: clearingWay "1" appends the first pair of names
                // and "3" the single name, each ending in a space, and other values add nothing,
                // so ways 1 then 3 give both parts in that order. Every map must hold clearingWay,
                // because calling equals on a missing value throws NullPointerException.
                for (Map<String, String> map : clearTypeList) {
                    LogUtil.error("当前返回获得的数据", "----" +data.getStringExtra("cleartype")+map.get("clearingWay"));
                    if (map.get("clearingWay").equals("1")) {
                        stringBuffer.append("微信 支付宝 ") ;
                    }else if (map.get("clearingWay").equals("3")) {
                        stringBuffer.append("银联 ") ;
                    }
                }

                bindbankcardStatetypeEd.setText(stringBuffer.toString());


            }
        }
    }
}
