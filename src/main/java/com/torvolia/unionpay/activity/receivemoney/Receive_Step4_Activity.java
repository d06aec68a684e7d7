/*
 * Shows the last step of receiving money: the amount passed in the extras, in a colour scheme
 * chosen by payment type. onCreate binds the views, reads the extras, styles the toolbar and
 * views, and only then attaches the click handlers. That order matters because styling reads the
 * extras and every step needs bound views. The confirm button posts a SendQRCodeEvent that
 * Receive_step2_Activity listens for, so both screens close together.
 */
package com.torvolia.unionpay.activity.receivemoney;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.Constants;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SendQRCodeEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

public class Receive_Step4_Activity extends BaseActivity {

    @Bind(R.id.receive_step4_toolbar_actionbar)
    Toolbar toolbar;
    /**
     * Both stay null when the activity is started without extras.
     */
    String fromType, money;
    @Bind(R.id.receive4_rl_bg)
    RelativeLayout background_rl;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.receive_step4_tv_money)
    TextView showMoney;
    @Bind(R.id.receive_step4_tv_okmoney)
    TextView okMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_step4);
        ButterKnife.bind(this);
        setSafeScreenshots();
        initData();
        initView();
        setView();
    }

    private void setView() {
        toolbar.setNavigationOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                finish();
            }
        });

        okMoney.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Receive_step2_Activity's subscriber checks for this "1" and "cancle" pair before
                // finishing itself, so confirming closes the amount screen as well as this one.
                EventBusInstance.getInstance().post(new SendQRCodeEvent("1", "cancle"));
                finish();
            }
        });
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // fromType is read from the extra whose key is the current value of the static
            // Constants.FROM_SET_MONEY.
            money = bundle.getString("howmoney");
            fromType = bundle.getString(Constants.FROM_SET_MONEY);
        }

    }

    private void initView() {

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.back_icon);

        // With an empty or missing amount, showMoney keeps the text from the layout.
        if (!TextUtils.isEmpty(money)) {
            showMoney.setText(money);
        }
        // Calling equals on the literal means a null fromType simply matches neither branch; any
        // value other than "alipay" or "wechat" leaves the layout's colours and title unchanged.
        if ("alipay".equals(fromType)) {
            background_rl.setBackgroundResource(R.color.receive_alipay_bg);
            toolbar.setBackgroundResource(R.color.receive_alipay_bg);
            toolbar_title.setText(getString(R.string.receive_alipay));
            okMoney.setBackgroundResource(R.drawable.receive_alipay_tv_bg);
        } else if ("wechat".equals(fromType)) {
            background_rl.setBackgroundResource(R.color.receive_wechat_bg);
            toolbar.setBackgroundResource(R.color.receive_wechat_bg);
            toolbar_title.setText(getString(R.string.receive_wechat));
            okMoney.setBackgroundResource(R.drawable.receive_wechat_tv_bg);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Blanks the static Constants.FROM_SET_MONEY, which is the same value initData uses as the
        // extras key for fromType.
        Constants.FROM_SET_MONEY="";
    }
}
