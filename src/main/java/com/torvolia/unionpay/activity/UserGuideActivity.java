/*
 * Shows a user-guide menu of three rows. Each row opens GuideDetailActivity with its own string
 * argument through IntentUtils.gotoActivity. The activity is the click listener for all three
 * rows, and onClick chooses the argument by the id of the tapped view.
 */
package com.torvolia.unionpay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;

public class UserGuideActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.userguide_rl_myorder)
    RelativeLayout userguideRlMyorder;
    @Bind(R.id.userguide_rl_repeatorder)
    RelativeLayout userguideRlRepeatorder;
    @Bind(R.id.userguide_rl_out_goods)
    RelativeLayout userguideRlOutGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userguide_layout);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.fuc_help_userguide));
        // These calls need ButterKnife.bind to have run first; before that the row fields are
        // null.
        userguideRlMyorder.setOnClickListener(this);
        userguideRlRepeatorder.setOnClickListener(this);
        userguideRlOutGoods.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the three registered row ids are handled; a click with any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.userguide_rl_myorder:
                IntentUtils.gotoActivity(mActivity,GuideDetailActivity.class,"5");
                break;
            case R.id.userguide_rl_repeatorder:
                IntentUtils.gotoActivity(mActivity,GuideDetailActivity.class,"3");
                break;
            case R.id.userguide_rl_out_goods:
                IntentUtils.gotoActivity(mActivity,GuideDetailActivity.class,"4");
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the row fields back to null after super.onDestroy has run.
        ButterKnife.unbind(this);
    }
}
