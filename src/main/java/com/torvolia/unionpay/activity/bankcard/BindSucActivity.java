/*
 * Shows the card-bound confirmation screen and routes the user onward based on the integer
 * fromType extra from the launching intent. onCreate inflates the layout, binds views and reads
 * fromType, and only then calls setView, which labels the button and attaches its listener. A
 * click with fromType 0 opens the auth-success screen before closing; a click with fromType 1 only
 * closes. The menu's confirm item goes to the main screen.
 */
package com.torvolia.unionpay.activity.bankcard;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;

/**
 * 绑定成功
 */
public class BindSucActivity extends BaseActivity {
    /**
     * Set to -1 when the extra is absent, so any value other than 0 or 1 keeps the layout's button
     * text and makes clicks do nothing.
     */
    private int fromType;

    // 继续未完成支付
    @Bind(R.id.bindcardsuc_bind_continuepay)
    Button bindsuc_btn;

    private View.OnClickListener bindSucOnClick = new OnNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (fromType == 0) {
                IntentUtils.gotoAuthSucActivity(mActivity);
                finish();
            } else if (fromType == 1) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_bindsuc);
        ButterKnife.bind(this);
        setToolBarTitle(getString(R.string.bindcard_suc));
        fromType = this.getIntent().getIntExtra("fromType", -1);
        setView();
    }

    private void setView() {
        if (fromType == 0) {
            bindsuc_btn.setText("我要订货");
        }
        else if (fromType == 1) {
            bindsuc_btn.setText("继续支付");
        }

        bindsuc_btn.setOnClickListener(bindSucOnClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bindbankcard_suc, menu);
        MenuItem changeIcon = menu.findItem(R.id.bind_ok);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentUtils.gotoMainActivity(mActivity);
                finish();
                // Returning false does not consume the click, so the menu's default handling still
                // runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound button after the base teardown.
        ButterKnife.unbind(this);
    }
}
