package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

/**
 * 我要订货的入口：新商盟账号已授权，显示账号，点按钮进入订货中心
 */
public class AuthSucActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_auth_suc);
        setToolBarTitle("我要订货");
        if (AppManager.getCgtCustInfo() != null) {
            ((TextView) findViewById(R.id.me_auth_suc_top_id_tv)).setText(AppManager.getCgtCustInfo().getCustCode());
        }
        TextView orderTv = (TextView) findViewById(R.id.me_auth_suc_tv);
        orderTv.setText("我要订货");
        orderTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                IntentUtils.gotoOrderCenterActivity(mActivity, IntentUtils.FROM_MY_BANK, null);
                finish();
            }
        });
    }
}
