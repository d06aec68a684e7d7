/*
 * Shows the result screen after a card payment and lets the user go on taking payments, retry, or
 * finish. onCreate sets the layout, binds the views and registers with the event bus, then
 * initView styles the screen from three intent extras: pay type, pay state and amount. The click
 * paths and the two event subscribers either return to ScanBarCodeByScannerActivity or close this
 * screen. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.torvolia.unionpay.activity.mposreceivables;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MPosTransSucActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners and subscribers can build intents with it.
     */
    private Context context;
    @Bind(R.id.mpos_img_bg)
    ImageView mposImgBg;
    @Bind(R.id.mpos_rl_bg)
    RelativeLayout mposRlBg;
    @Bind(R.id.mpos_tv_money_tips)
    TextView mposTvMoneyTips;
    @Bind(R.id.mpos_money_tv_logo)
    TextView mposMoneyTvLogo;
    @Bind(R.id.mpos_tv_money)
    TextView mposTvMoney;
    @Bind(R.id.mpos_tv_rerecei)
    TextView mposTvRerecei;
    @Bind(R.id.mpos_tv_okmoney)
    TextView mposTvOkmoney;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mpostranssuc_layout);
        context=this;
        // Binding comes before initView, which uses the bound views.
        ButterKnife.bind(this);
        EventBusInstance.getInstance().registerEvent(this);
        initView();
    }

    private void initView() {
        Intent intent=getIntent();
        String type=intent.getStringExtra("paytype");
        String state=intent.getStringExtra("paystate");
        String money= intent.getStringExtra("money");
        // Pay type "1" gives the normal card title and colour and "2" the wallet title and colour,
        // for both the content area and the toolbar; any other value leaves both unchanged.
        if(type.equals("1")){
            setToolBarTitle("正常刷卡");
            mposRlBg.setBackgroundResource(R.color.normal_paycard_bg);
            mActionBarToolbar.setBackgroundResource(R.color.normal_paycard_bg);
        }else if(type.equals("2")){
            setToolBarTitle("银联钱包");
            mposRlBg.setBackgroundResource(R.color.yinlian_paycard_bg);
            mActionBarToolbar.setBackgroundResource(R.color.yinlian_paycard_bg);
        }
        // State "0" is success: the amount is shown and the button returns to the scanner screen.
        // State "1" is failure: the amount labels are hidden and the button closes this screen so
        // the previous one can be tried again.
        if(state.equals("0")){
            mposTvMoney.setText(""+money);
            mposImgBg.setBackgroundResource(R.mipmap.pos_card_suc);
            mposTvRerecei.setText("继续收款");
            mposTvRerecei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,ScanBarCodeByScannerActivity.class);
                    // If a scanner activity is already running in the task,
                    // FLAG_ACTIVITY_CLEAR_TOP brings it to the front and finishes the activities
                    // above it, this screen included, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }else if(state.equals("1")){
            mposTvMoneyTips.setVisibility(View.GONE);
            mposMoneyTvLogo.setVisibility(View.GONE);
            mposImgBg.setBackgroundResource(R.mipmap.pos_card_faild);
            mposTvRerecei.setText("再试一次");
            mposTvRerecei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        mposTvOkmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a cancel event with message "1", then closes the scanner activity through
                // its static instance if that is still alive, and finally closes this screen.
                EventBusInstance.getInstance().post(new SendQRCodeEvent("1","cancle"));
                if(ScanBarCodeByScannerActivity.instance != null && !ScanBarCodeByScannerActivity.instance.isFinishing()){
                    ScanBarCodeByScannerActivity.instance.finish();
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released and the subscriber is removed, so no event reaches a destroyed
        // activity.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                data.getByteArrayExtra("data");
                break;
        }
    }

    /***
     * eventbus主线程通信
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThead(SendQRCodeEvent event) {
        // Only an event with message "3" and a non-empty string equal to "suc" closes this screen;
        // every other event is ignored.
        if (event != null) {
            if (event.getMsg().equals("3")) {
                if (!TextUtils.isEmpty(event.getmStr())) {
                    if (event.getmStr().equals("suc")) {
                        finish();
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        if (event != null) {
            // Any payment-done event sends the user back to the scanner with CLEAR_TOP and also
            // closes this screen.
            Intent intent=new Intent(context,ScanBarCodeByScannerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
