/*
 * Shows the confirmation screen after authorization. It reads the account code passed under the
 * "custCode" extra and displays it when non-empty. A tap on the confirm text posts AuthEvent("0")
 * and closes the screen.
 */
package com.torvolia.unionpay.activity.me.authinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.AuthEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

public class AuthSucActivity extends BaseActivity {

    @Bind(R.id.me_auth_suc_tv)
    TextView auth_suc_tv;

    @Bind(R.id.me_auth_suc_top_id_tv)
    TextView auth_suc_top_id;

    String custCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_auth_suc);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.me_auth_suc));
        if(getIntent()!=null){
            // The key matches the one AuthActivity.goActivity writes into the bundle.
            custCode= getIntent().getExtras().getString("custCode");
        }
        initView();
        initListener();
    }

    private void initListener() {
        auth_suc_tv.setOnClickListener(authDownOnClick);
    }

    private void initView() {
        // With an empty or missing code, the text view keeps its layout default.
        if(!TextUtils.isEmpty(custCode)){
            auth_suc_top_id.setText(custCode);
        }
    }

    private View.OnClickListener authDownOnClick=new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // AuthActivity posts the same event before opening this screen, so subscribers receive
            // it a second time here.
            EventBusInstance.getInstance().post(new AuthEvent("0"));
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
