/*
 * Collects holder name, ID number, card number and phone, looks up the card's bank while the
 * number is typed, requests an SMS code and then submits a bind request. A TextWatcher reformats
 * the card number into groups of four and, once six digits are present, calls setBankName, whose
 * reply fills the bank name, sets cardType, shows or hides the check-number and date rows and is
 * the only place that enables the bind button. The verify-code click creates bindCardId and starts
 * a 60-second countdown; the bind click reuses that id as merOrderId together with cardType, so
 * lookup and code request are expected to come before binding. On success it posts a
 * BindBankCardEvent, opens the success screen and finishes.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.BankNameList;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.BindBankCardEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity {
    @Bind(R.id.bindbankcard_user_ed)
    EditText user_ed;
    @Bind(R.id.bindbankcard_idnum_ed)
    EditText idnum_ed;
    @Bind(R.id.bindbankcard_cardnum_ed)
    EditText cardnum_ed;
    @Bind(R.id.bindbankcard_cardname_ed)
    TextView cardname_ed;
    @Bind(R.id.bindbankcard_phonenum_ed)
    EditText phonenum_ed;
    @Bind(R.id.bindbankcard_verifynum_ed)
    EditText verify_ed;
    @Bind(R.id.bindbankcard_checkynum_ed)
    EditText checknum_ed;
    @Bind(R.id.bindbankcard_phonenum_getverifycode_tv)
    TextView getverifycode_tv;
    @Bind(R.id.bindbankcard_bind_btn)
    Button bind;
    @Bind(R.id.bindbankcard_cardnum_img)
    ImageView cardnum_img;
    @Bind(R.id.bindbankcard_carddate_rl)
    RelativeLayout carddate_rl;
    @Bind(R.id.bindbankcard_cardname_rl)
    RelativeLayout cardname_rl;
    @Bind(R.id.bindbankcard_carddate_ed)
    EditText carddate_ed;
    @Bind(R.id.bindbankcard_checknum_rl)
    RelativeLayout checknum_rl;

    /**
     * Order id shared by the two requests: set by the verify-code click and sent as merOrderId
     * when binding; it stays "" if no code was requested first.
     */
    private String bindCardId = "";
    /**
     * Read from the launching bundle (0 when absent) and only passed on to the success screen.
     */
    private int fromType;
    String userName;
    String idCode;
    String cardNum;
    String bankName;
    String phoneNum;
    String verifyCode;
    String checkNum;
    String tradeSubType;
    String date;
    /**
     * Card kind from the last successful bank lookup, sent as cardType when binding; null until a
     * lookup succeeds.
     */
    String cardType;

    private String customerId;
    private String merId;
    private Bundle mBundle;

    private RequestHandle bindBankCardRequset;
    private RequestHandle getVerifyCode;
    private RequestHandle getBankNameRequest;

    private String bindType; // 绑定类型
    /**
     * Countdown for the verify-code label; a new one is created on every code request and the last
     * one is cancelled in onDestroy.
     */
    TimeCount mTime;

    private static final int REQUEST_SCAN = 100;
    private static final int REQUEST_AUTOTEST = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcard);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.bindcard_title));

        cardname_rl.setEnabled(false);

        // The launching intent carries a Bundle under the key "bankcardId"; without it merId and
        // customerId stay null and fromType 0, and those values are still sent in both requests.
        mBundle = getIntent().getBundleExtra("bankcardId");
        if (mBundle != null) {
            merId = mBundle.getString("merId");
            customerId = mBundle.getString("customerId");
            fromType = mBundle.getInt("fromType");
        }
        LogUtil.info("bindbankcard", merId + "x" + customerId);
        // Fixed value sent as bindType in every SMS-code request.
        bindType = "1002";
        // Stays disabled until getBankName finds a bank for the entered prefix.
        bind.setEnabled(false);
        initView();
        setView();
    }


    private void setView() {
        getverifycode_tv.setOnClickListener(getVerifyCodeOnClick);
        bind.setOnClickListener(bindOnClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bindbank, menu);
        MenuItem mMenu = menu.findItem(R.id.action_camera);
        // Returning false leaves the camera item unconsumed, so Android continues with its normal
        // options-item handling.
        mMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    private View.OnClickListener getVerifyCodeOnClick = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            String tempNum = phonenum_ed.getText().toString();
            // The card-number check counts the formatted text, spaces included: 13 digits show as
            // "1234 5678 9012 3", 16 characters, which passes, while 12 digits show as 14
            // characters and fail.
            if (StringUtils.isPhone(tempNum) && cardnum_ed.getText().length() > 15 && !TextUtils.isEmpty(cardname_ed.getText().toString())
                    && !TextUtils.isEmpty(idnum_ed.getText().toString())) {
                // User id, "BK" and the current time in milliseconds, so each request gets a new
                // id, which bindBankCard later sends as merOrderId.
                bindCardId = AppManager.getUserInfo().getUserId() + "BK" + System.currentTimeMillis();

                // cardNum holds the formatted text saved by the watcher, so its spaces are
                // stripped before it goes out as accNo; txnAmt is sent as null.
                getVerifyCode(bindType, "" + bindCardId, merId, customerId, null,
                        tempNum, cardNum.replaceAll(" ", ""));
            } else {
                // Any failed check empties the phone field as well as showing the prompt.
                phonenum_ed.setText("");
                ToastUtil.TextToast(mActivity, "请完善信息");
            }
        }
    };

    private View.OnClickListener bindOnClick = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            bindBankCard();
        }
    };

    /**
     * 绑定卡
     */
    private void bindBankCard() {
        userName = user_ed.getText().toString();
        idCode = idnum_ed.getText().toString();
        cardNum = cardnum_ed.getText().toString();
        // Removes the spaces the watcher inserted: "1234 5678 9012" splits into three parts and
        // joins back to "123456789012".
        String[] tempCardNum = cardNum.split(" ");
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < tempCardNum.length; i++) {
            sbf.append(tempCardNum[i]);
        }
        cardNum = sbf.toString();


        bankName = cardname_ed.getText().toString();
        phoneNum = phonenum_ed.getText().toString();
        verifyCode = verify_ed.getText().toString();
        checkNum = checknum_ed.getText().toString();
        date = carddate_ed.getText().toString();
        // Fixed trade sub-type for every bind request.
        tradeSubType = "XF";

        String newDate = "";
        // Only the first four characters are used, with the two pairs swapped: "0928" becomes
        // "2809"; shorter input leaves newDate empty, which sendRequest turns into a null
        // parameter.
        if (!TextUtils.isEmpty(date) && date.length() > 3) {
            newDate = date.substring(2, 4) + date.substring(0, 2);
        }
        // Check number and date are not required here and are sent only when filled in; cardType
        // and bindCardId are not checked and come from the lookup and the code request.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(verifyCode)
                && !TextUtils.isEmpty(idCode) && !TextUtils.isEmpty(cardNum)) {
            sendRequest(tradeSubType, merId, customerId, userName, idCode, cardNum, phoneNum, checkNum, newDate, cardType, verifyCode, bindCardId);
        } else {
            ToastUtil.TextToast(mActivity, "请完善信息");
        }
    }

    private void sendRequest(String tradeSubType, String merId, String customerId, String name, String certCode, String accNo, String nbr,
                             String cvn2, String expireDate, String cardType, String smsCode, String merOrderId) {
        // The loading dialog is hidden again in each of the three callbacks.
        showLoadingDialog();
        LogUtil.info("bindbankcard", tradeSubType + "x" + merId + "x" + customerId + "x" + cardType);
        // Cancels any bind request still running, so only the latest request's callback acts.
        cancelHttpRequestHandle(bindBankCardRequset);
        RequestParams params = new RequestParams();
        params.put("tradeSubType", tradeSubType);
        params.put("merId", merId);
        params.put("customerId", customerId);
        params.put("name", name);
        params.put("certCode", certCode);
        params.put("accNo", accNo);
        params.put("nbr", nbr);
        // Empty optional values are passed as null instead of an empty string.
        params.put("cvn2", TextUtils.isEmpty(cvn2) ? null : cvn2);
        params.put("expireDate", TextUtils.isEmpty(expireDate) ? null : expireDate);
        params.put("cardType", cardType);
        params.put("smsCode", smsCode);
        params.put("merOrderId", merOrderId);

        LogUtil.info("bindbankcard", tradeSubType + "x" + merId + "x" + customerId + "x" + cardType);
        bindBankCardRequset = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-pay-rest/api/pay/bindBankCard", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // The event is posted before the success screen opens and this activity finishes,
                // so subscribers hear of the new card; both "0" arguments are fixed.
                EventBusInstance.getInstance().post(new BindBankCardEvent("0", "0"));
                ToastUtil.TextToast(mActivity, "绑定成功");
                IntentUtils.gotoBindSucActivity(mActivity, fromType);
                finish();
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

    private void initView() {
        // Both optional rows start hidden; getBankName shows them only for card kind "01", and a
        // card number shorter than seven characters hides them again.
        checknum_rl.setVisibility(View.GONE);
        carddate_rl.setVisibility(View.GONE);
        // formats the card number in groups of four and looks up the bank once 6 digits are typed
        cardnum_ed.addTextChangedListener(new TextWatcher() {
            private char[] tempChar;
            // Length before the edit, compared in onTextChanged so an edit that leaves the length
            // unchanged is not reformatted.
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Re-entry guard: set when a reformat is due and cleared once afterTextChanged has
            // rewritten the text, so the setText inside afterTextChanged does not reformat a
            // second time.
            boolean isChanged = false;
            int location = 0;
            // Copy of the current text: cleared in beforeTextChanged, refilled in onTextChanged,
            // then rebuilt with spaces in afterTextChanged.
            private StringBuffer buffer = new StringBuffer();
            // Spaces in the text before the edit, used to shift the cursor when formatting adds
            // spaces.
            int konggeNumberB = 0;


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformat only when the length changed, the text has more than three characters
                // and this is not the nested call caused by afterTextChanged's own setText; in
                // that nested call isChanged is true, so the else branch clears it.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;

                    // With formatting in place, seven characters means six digits plus one space,
                    // e.g. "1234 56", which is when the bank lookup starts.
                    if (s.length() == 7) {
                        cardnum_img.setVisibility(View.VISIBLE);
                        setBankName();
                    }
                    // Falling below seven characters discards the earlier lookup: bank name
                    // cleared, optional rows and icon hidden, pending lookup cancelled.
                    if (s.length() < 7) {
                        cardname_ed.setText("");
                        checknum_rl.setVisibility(View.GONE);
                        carddate_rl.setVisibility(View.GONE);
                        cardnum_img.setVisibility(View.GONE);
                        cancelHttpRequestHandle(getBankNameRequest);
                    }
                } else {

                    isChanged = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // Cursor position taken before the rewrite so the caret can be put back after
                    // setText.
                    location = cardnum_ed.getSelectionEnd();
                    int index = 0;
                    // Strips every space; the index advances only when nothing was removed, so
                    // runs of spaces are all deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else
                            index++;
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Spaces go in at positions 4, 9, 14 and 19 of the growing string, giving
                        // groups of four: "12345678901" becomes "1234 5678 901"; no space is added
                        // past position 19, so digits after the seventeenth stay in one group.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Example: typing a fifth digit after "1234" gives 0 spaces before and 1
                    // after, so the cursor moves from 5 to 6, past the inserted space.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamped to the new text's bounds, since the rewritten text can be shorter
                    // than the text the position was taken from.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher; isChanged is still true at that moment,
                    // which keeps the nested pass from reformatting.
                    cardnum_ed.setText(str);
                    // Saved with its spaces; the verify-code click strips them before sending.
                    cardNum = str.trim();
                    Editable etable = cardnum_ed.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Joins the field's text without spaces and sends it as the card bin; runs when seven
     * characters are reached and again from getBankName's failure callback.
     */
    private void setBankName() {
        String temp = cardnum_ed.getText().toString();
        if (!TextUtils.isEmpty(temp)) {
            String[] resault = temp.split(" ");
            StringBuffer sbfcardBin = new StringBuffer();
            for (int i = 0; i < resault.length; i++) {
                sbfcardBin.append(resault[i]);
            }
            String cardBin = sbfcardBin.toString();
            getBankName(cardBin);
        }
    }

    private void getBankName(String cardBin) {
        // Cancelling the previous lookup means only the reply for the latest prefix updates the
        // screen.
        cancelHttpRequestHandle(getBankNameRequest);
        RequestParams params = new RequestParams();
        params.put("cardBin", cardBin);
        getBankNameRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-pay-rest/api/pay/getBankCardList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                LogUtil.info("bindbankcard", response.toString());

                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        Type typeToken = new TypeToken<List<BankNameList>>() {
                        }.getType();
                        List<BankNameList> bankname = AppManager.getGson().fromJson(dataStr, typeToken);
                        BankNameList bankNameList = null;
                        // Only the last entry of the returned list is kept; an empty list leaves
                        // bankNameList null, so nothing on screen changes and the bind button
                        // keeps its state.
                        for (int i = 0; i < bankname.size(); i++) {
                            bankNameList = bankname.get(i);
                        }
                        if (bankNameList != null) {
                            cardType = bankNameList.getCardKind();
                            cardname_ed.setText(bankNameList.getBankName());
                            // Icon URL is APP_URL plus the returned icon path; R.mipmap.no_pic is
                            // shown if loading fails.
                            Glide.with(mActivity).load(HttpContants.APP_URL + bankNameList.getCardIcon()).error(R.mipmap.no_pic).into(cardnum_img);
                            cardnum_img.setVisibility(View.VISIBLE);

                            // Card kind "01" shows the check-number and date rows; any other kind
                            // hides them.
                            if (bankNameList.getCardKind().equals("01")) {
                                checknum_rl.setVisibility(View.VISIBLE);
                                carddate_rl.setVisibility(View.VISIBLE);
                            } else {
                                checknum_rl.setVisibility(View.GONE);
                                carddate_rl.setVisibility(View.GONE);
                            }
                            // The only place the bind button is enabled.
                            bind.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A network failure repeats the lookup with the field's current text.
                setBankName();
            }
        });
    }


    private void getVerifyCode(String bingType, String merOrderId, String merId, String customerId, String txnAmt,
                               String phone, String certCode) {
        // The countdown starts before the request and runs whatever its outcome: 60000 ms in total
        // with 1000 ms ticks.
        mTime = new TimeCount(60000, 1000);
        mTime.start();

        cancelHttpRequestHandle(getVerifyCode);

        RequestParams params = new RequestParams();
        params.put("bindType", bingType);
        params.put("merId", merId);
        params.put("merOrderId", merOrderId);
        params.put("txnAmt", txnAmt);
        params.put("customerId", customerId);
        params.put("nbr", phone);
        params.put("accNo", certCode);

        LogUtil.info("bindbankcard", bingType + "x" + merId + "x" + merOrderId + "x" + txnAmt + "xx" + customerId);
        getVerifyCode = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-pay-rest/api/pay/getSmsVerificationCode", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                LogUtil.info("bindbankcard", response.toString());

            }

            @Override
            public void onError(String code, String msg) {
                ToastUtil.TextToast(mActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields; the timer and requests are then cancelled so their
        // callbacks, which write to those views, do not run afterwards.
        ButterKnife.unbind(this);
        if (mTime != null) {
            mTime.cancel();
        }
        cancelHttpRequestHandle(bindBankCardRequset);
        cancelHttpRequestHandle(getVerifyCode);
        cancelHttpRequestHandle(getBankNameRequest);
    }

    /**
     * Drives the verify-code label: each tick keeps it unclickable and shows the remaining whole
     * seconds, and the finish makes it clickable again with a retry label.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            getverifycode_tv.setText("重新验证");
            getverifycode_tv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            getverifycode_tv.setClickable(false);
            // Integer division drops the fraction, so 59999 ms left shows as "59秒".
            getverifycode_tv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
