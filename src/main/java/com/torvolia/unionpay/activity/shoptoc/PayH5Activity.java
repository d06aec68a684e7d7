/*
 * Reuses RuleActivity's page loading unchanged and only replaces the toolbar title.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.os.Bundle;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.RuleActivity;

/**
 * 支付网页：同 RuleActivity 加载 "url"，标题固定为"支付"
 */
public class PayH5Activity extends RuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so it overrides any title the parent already set.
        setToolBarTitle(getString(R.string.pay_h5_title));
    }
}
