/*
 * Shows the result after a successful payment. The amount passed by the caller is formatted to two
 * decimals, and the only button opens the main screen and closes this one.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

public class OrderPaySucActivity extends BaseActivity {

    /**
     * 提交按钮
     */
    @Bind(R.id.commit_tv)
    TextView mCommitTv;

    /**
     * 付款金额
     */
    @Bind(R.id.money_tv)
    TextView mMoneyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_suc);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.order_pay));
        // The amount is read under the extra key ordQtySum with 0 as the default, so a missing
        // extra shows ¥0.00. An amount of 12.5 shows as ¥12.50.
        double paySum = getIntent().getDoubleExtra("ordQtySum", 0);
        mMoneyTv.setText(String.format("¥%.2f", paySum));
        initListener();
    }

    private void initListener() {
        mCommitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                IntentUtils.gotoMainActivity(mActivity);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
