/*
 * Shows the fragment_one layout, whose go_to_order text opens the auth login screen. initView does
 * nothing, and initListeners attaches a click listener that passes along a Bundle marking this
 * tab.
 */
package com.torvolia.unionpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

public class TabOneFragment extends BaseFragment{
    @Bind(R.id.go_to_order)
    TextView mGoToOrder;
    @Override
    public void initView() {
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public void initListeners() {
        mGoToOrder.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // This value is all that sets this launch apart from TabOneFragment's sibling,
                // TabTwoFragment, which uses the same key with two_fragment.
                bundle.putString("auth_login","one_fragment");
                IntentUtils.gotoAuthLoginActivity(mHostActivity,bundle);
            }
        });
    }
}
