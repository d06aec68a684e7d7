/*
 * Confirms that merchant registration data and photos were submitted; the commit button only
 * closes the screen.
 */
package com.torvolia.unionpay.activity.settlementmanage;

import android.os.Bundle;
import android.view.View;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

/**
 * 银联微信商户注册：资料和照片都已提交
 */
public class UniPayWxRegisterSucActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unipay_wx_register_suc);
        setToolBarTitle("商户注册");
        findViewById(R.id.commit_tv).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Closing is the only action, and no result is set for the caller.
                finish();
            }
        });
    }
}
