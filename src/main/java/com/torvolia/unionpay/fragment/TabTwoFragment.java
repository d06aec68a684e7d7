/*
 * Shows the fragment_two layout, whose go_to_order text opens the auth login screen with a Bundle
 * naming this tab. Unlike TabOneFragment, its initListeners first runs the BaseFragment listener
 * setup before attaching its own click handler.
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

public class TabTwoFragment extends BaseFragment{
    @Bind(R.id.go_to_order)
    TextView mGoToOrder;
    @Override
    public void initView() {
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_two, container, false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        mGoToOrder.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // two_fragment under auth_login is the only value that sets this launch apart from
                // TabOneFragment's.
                bundle.putString("auth_login","two_fragment");
                IntentUtils.gotoAuthLoginActivity(mHostActivity,bundle);
            }
        });
    }
}
