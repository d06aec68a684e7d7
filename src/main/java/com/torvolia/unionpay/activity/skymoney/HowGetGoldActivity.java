/*
 * Shows a fixed screen from activity_how_get_gold with the toolbar titled from the fuc_glodshop
 * string; it keeps no state and binds no fields.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;

/**
 * 如何获取金币
 */
public class HowGetGoldActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_get_gold);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.fuc_glodshop));
    }
}
