/*
 * Shows the result screen of a shop-joining request. The integer "type" extra picks the title
 * text, the icon and which message views are visible. The same value later decides where the
 * completion button or back key leads. initView and bressExit both switch over the same four
 * constants, so a new type needs a case in each.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ScreenUtils;

public class ShopAssistantActivity extends BaseActivity {

    @Bind(R.id.assistTitle)
    TextView assistTitle;
    @Bind(R.id.assistMsg)
    TextView assistMsg;
    @Bind(R.id.apply_msg)
    TextView apply_msg;
    @Bind(R.id.apply_sub)
    TextView apply_sub;
    /**
     * Defaults to 0, so a missing extra is treated as ENTER_SUCCESS. Values outside 0 to 3 leave
     * the layout as inflated and make bressExit do nothing.
     */
    private int type = 0;
    public static final int ENTER_SUCCESS = 0;
    public static final int ENTER_ACCEPT = 1;
    public static final int ENTER_REFUSED = 2;
    public static final int ENTER_CHECK = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_assistant);
        ButterKnife.bind(this);
        setToolBarTitle("店铺助手");
        type = getIntent().getIntExtra("type", 0);
        // Must run after ButterKnife.bind and after type is read, because it changes the bound
        // views according to type.
        initView();

    }

    private void initView() {
        Drawable resouce = null;
        switch (type){
            // ENTER_SUCCESS and ENTER_CHECK share one layout: the success title and icon, with the
            // application message and its sub-line shown and the general message hidden.
            case ENTER_SUCCESS:
            case ENTER_CHECK://申请入住
                assistTitle.setText("申请成功!");
                assistMsg.setVisibility(View.GONE);
                apply_msg.setVisibility(View.VISIBLE);
                apply_sub.setVisibility(View.VISIBLE);

                resouce = getResources().getDrawable(R.mipmap.
                        ic_shops_success);
                // The drawable goes in the top slot, so the icon sits above the title text with 10
                // dp of padding, converted to pixels.
                assistTitle.setCompoundDrawablesWithIntrinsicBounds(null, resouce, null, null);
                assistTitle.setCompoundDrawablePadding(
                        ScreenUtils.dip2px(mActivity, 10));
                break;
            case ENTER_ACCEPT://同意此操作
                assistTitle.setText("你已成功加入店铺");
                assistMsg.setVisibility(View.VISIBLE);
                apply_msg.setVisibility(View.GONE);
                apply_sub.setVisibility(View.GONE);

                resouce = getResources().getDrawable(R.mipmap.
                        ic_shops_success);
                assistTitle.setCompoundDrawablesWithIntrinsicBounds(null, resouce, null, null);
                assistTitle.setCompoundDrawablePadding(
                        ScreenUtils.dip2px(mActivity, 10));
                break;
            // A refusal hides all three message views and swaps in the refused icon.
            case ENTER_REFUSED://拒绝这个入驻申请
                assistTitle.setText("你已拒绝加入店铺");
                assistMsg.setVisibility(View.GONE);
                apply_msg.setVisibility(View.GONE);
                apply_sub.setVisibility(View.GONE);

                resouce = getResources().getDrawable(R.mipmap.
                        ic_shops_refused);
                assistTitle.setCompoundDrawablesWithIntrinsicBounds(null, resouce, null, null);
                assistTitle.setCompoundDrawablePadding(
                        ScreenUtils.dip2px(mActivity, 10));
                break;
        }
    }

    @OnClick({R.id.apply_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_complete:
                bressExit();
                break;
        }
    }

    /**
     * Only ENTER_SUCCESS opens ExchangeShopsActivity before finishing; the other three known types
     * just finish.
     */
    private void bressExit() {
        switch (type) {
            case ENTER_SUCCESS:
                IntentUtils.gotoActivity(mActivity, ExchangeShopsActivity.class);
                finish();
                break;
            case ENTER_ACCEPT:
                finish();
                break;
            case ENTER_REFUSED:
                finish();
                break;
            case ENTER_CHECK:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so pressing back with ENTER_SUCCESS also opens
        // ExchangeShopsActivity.
        bressExit();
    }
}
