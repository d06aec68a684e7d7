/*
 * Lets the user key in an amount to receive on an in-app keypad, then passes it on to
 * Receive_Step1_Acitivity. initData builds the twelve keypad entries and the adapter and registers
 * for events. initView clears the field and attaches the adapter, and setView wires up the keypad,
 * the confirm button and a text watcher, so initData has to run first. Each keypad tap edits
 * money_ed directly; the watcher throws out amounts with a leading dot or a leading zero, and the
 * confirm button rejects a few more before starting the next screen.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.KeyBoardAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Receive_step2_Activity extends BaseActivity {


    /**
     * Built in initData from valueList; gridView uses it to draw the keypad.
     */
    KeyBoardAdapter adapter;
    /**
     * Twelve maps, one per key, each holding the key label under "name"; a map's index here is the
     * grid position that the click listener receives.
     */
    private ArrayList<Map<String, String>> valueList;

    /**
     * Refilled from money_ed each time the confirm button is pressed.
     */
    String money;

    @Bind(R.id.receive_step2_ed)
    EditText money_ed;
    @Bind(R.id.receive_step2_grid)
    GridView gridView;
    @Bind(R.id.receive_step2_tv_ok)
    TextView ok_tv;
    @Bind(R.id.receive_tv_tip)
    TextView tips_tv;

    /**
     * 获取收款二维码URL
     */
    private RequestHandle getQRCodeHandle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_step2);
        ButterKnife.bind(this);
        setToolBarTitle("设置收款金额");
        initData();
        initView();
        setView();

    }

    private void setView() {

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The tip is shown on every key tap; only the clear key hides it again.
                tips_tv.setVisibility(View.VISIBLE);
                // Positions 0 to 8 are the digits 1 to 9 and position 10 is 0, so every position
                // below 11 except the dot is a digit appended to the end. For example, tapping
                // positions 0, 9 and 4 in turn gives "1", "1." and "1.5".
                if (position < 11 && position != 9) {

                    String amount = money_ed.getText().toString().trim();
                    amount = amount + valueList.get(position).get("name");
                    money_ed.setText(amount);
                    Editable ea = money_ed.getText();
                    // Moves the cursor after the new character so that later taps keep appending
                    // at the end.
                    money_ed.setSelection(ea.length());

                } else {
                    if (position == 9) {// 点击了小数点按钮

                        String amount = money_ed.getText().toString().trim();
                        // A second dot is ignored, so "1.5" stays "1.5" if the dot key is tapped
                        // again.
                        if (!amount.contains(".")) {
                            amount = amount + valueList.get(position).get("name");
                            money_ed.setText(amount);
                            Editable ea = money_ed.getText();
                            money_ed.setSelection(ea.length());
                        }
                    }

                    if (position == 11) {// 点击清除键
                        tips_tv.setVisibility(View.GONE);
                        String amount = money_ed.getText().toString().trim();

                        // Clears the whole amount at once, not just the last character.
                        if (amount.length() > 0) {
                            money_ed.setText("");
                            Editable ea = money_ed.getText();
                            money_ed.setSelection(ea.length());
                        }
                    }
                }
            }

        });

        ok_tv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                money = money_ed.getText().toString().trim();


                // Only these exact strings are rejected here: "0" is cleared with a toast, while
                // "0.5" is passed on.
                if (money.equals("0") || money.equals(".")) {
                    money_ed.setText("");
                    tips_tv.setVisibility(View.GONE);
                    ToastUtil.TextToast(mActivity, "请输入正确的金额");
                } else if (money.equals("0.")) {

                    money_ed.setText("");
                    tips_tv.setVisibility(View.GONE);
                    ToastUtil.TextToast(mActivity, "请输入正确的金额");
                } else if (!money.equals("")) {
                    String userId = AppManager.getUserInfo().getUserId();
                    Intent intent = new Intent(mActivity, Receive_Step1_Acitivity.class);
                    // The amount travels as "data", together with state "0" and an empty imageurl.
                    intent.putExtra("state", "0");
                    intent.putExtra("data", money);
                    intent.putExtra("imageurl", "");
                    // The order id is "TX" followed by the user id and the string from
                    // DateDistance.getCurrentTime().
                    intent.putExtra("orderid", ("TX" + userId + DateDistance.getCurrentTime()));
                    startActivity(intent);
                }
            }
        });

        // Catches amounts the keypad listener lets through, for example a dot tapped first and
        // then a digit.
        money_ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // One piece per character (split("") gives no leading empty piece on this
                // runtime): chars[0] is the first character, chars[1] the second.
                String[] chars = s.toString().trim().split("");
                //判断用户输入的第一位
                if (s.length() >= 2) {
                    // A first character of "." empties the field, so ".5" is cleared with a toast.
                    // The setText("") call runs this watcher again with empty text, which the
                    // length check skips.
                    if (chars[0].equals(".")) {
                        money_ed.setText("");
                        tips_tv.setVisibility(View.GONE);
                        ToastUtil.TextToast(mActivity, "请输入正确的金额");
                    }
                    // A leading zero is allowed only before a dot: "05" is cleared, while "0.5"
                    // stays.
                    if (chars[0].equals("0") && !chars[1].equals(".")) {
                        LogUtil.info("getqrcode123", chars[0] + "x" + chars[1]);
                        money_ed.setText("");
                        ToastUtil.TextToast(mActivity, "请输入正确的金额");
                        tips_tv.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    private void getQRcode(String userId, String subMerId, String subject,
                           String desc, String orderId, String txnAmt) {
        LogUtil.info("getqrcode123",userId+"x"+subMerId+"x"+subject+"x"+desc+"x"+orderId+"x"+txnAmt);
        showLoadingDialog();
        cancelHttpRequestHandle(getQRCodeHandle);
        RequestParams params = new RequestParams();

        params.put("userId", userId);

        params.put("subMerId", subMerId);

        params.put("subject", subject);

        params.put("desc", desc);

        params.put("orderId", orderId);

        params.put("txnAmt", txnAmt);

        this.getQRCodeHandle = AppHttpRequests.getInstance().sendRequestGet(
                "/clouderp-pay-rest/api/pay/getQrCode", params, new AppHttpCallBack() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) throws InterruptedException {

                        hideLoadingDialog();
                        LogUtil.info("getqrcode123",response.toString());
                        if (response != null && response.has("data")) {

                            try {
                                String qrcode = response.getString("data");
                                EventBusInstance.getInstance().post(new SendQRCodeEvent("0", qrcode));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, msg);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mActivity, "网络异常");

                    }

                });

    }

    private void initData() {
        valueList = new ArrayList<>();
        // i runs from 1 to 12, filling list positions 0 to 11 with "1" to "9", then ".", "0" and
        // the clear label; the click listener's position checks rely on this layout.
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", ".");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            } else if (i == 12) {
                map.put("name", "清除");//清除
            }
            valueList.add(map);
        }
        adapter = new KeyBoardAdapter(this, valueList);
        // Pairs with unRegisterEvent in onDestroy; without this registration onEventMainThead is
        // never called.
        EventBusInstance.getInstance().registerEvent(this);
    }

    private void initView() {
        // Starts with an empty amount and the tip hidden until the first key tap.
        money_ed.setText("");
        tips_tv.setVisibility(View.GONE);
        gridView.setAdapter(adapter);
        //不弹出系统键盘
        money_ed.setInputType(InputType.TYPE_NULL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // After this, a later SendQRCodeEvent no longer reaches the destroyed activity.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * Delivered on the main thread. It finishes the activity only for message "1" with text
     * "cancle", the values Receive_Step4_Activity's confirm button passes to SendQRCodeEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThead(SendQRCodeEvent event) {
        if (event!=null&&event.getMsg().equals("1")
                &&!TextUtils.isEmpty(event.getmStr())
                &&event.getmStr().equals("cancle")){
            Receive_step2_Activity.this.finish();
        }

    }

}
