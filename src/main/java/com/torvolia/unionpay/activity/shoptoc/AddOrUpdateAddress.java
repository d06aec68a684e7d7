/*
 * Shows a form with name, phone and address fields, prefilled from a serialized address passed
 * under the "data" extra or left empty for a new one. The location icon starts a picker activity
 * whose returned "address" string replaces the address field. A "done" menu item copies the three
 * fields into the held address object and posts them, with the user's id, to the save-address
 * endpoint. On success the server's copy replaces the held object, is written to the local address
 * store and is handed back to the caller with RESULT_OK before the screen closes.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.storemanager.ClickLocationActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.PayOrderAddressInfo;
import com.greendao.dblib.logic.PayOrderAddressDaoInstance;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Adds or edits a delivery address for shop orders.
 */
public class AddOrUpdateAddress extends BaseActivity {

    /**
     * Request code for the location picker; onActivityResult reads the address only from results
     * that carry this code.
     */
    private static final int REQUEST_CODE_ACTIVITY = 100;
    @Bind(R.id.orderaddmana_et_name)
    EditText mOrderaddmanaEtName;
    @Bind(R.id.orderaddmana_et_phone)
    EditText mOrderaddmanaEtPhone;
    @Bind(R.id.orderaddmana_et_address)
    EditText mOrderaddmanaEtAddress;
    @Bind(R.id.orderaddmana_iv_localaddress)
    ImageView mOrderaddmanaIvLocaladdress;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Set in initView before any menu click, because the menu handler reads its addressId and
     * state when saving; for a new address it is a fresh instance whose other fields keep the
     * bean's defaults.
     */
    private PayOrderAddressInfo payOrderAddressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addupaddress_layout);
        // Binding has to come before initView, which writes into the bound EditText fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setToolBarTitle("编辑收获地址");
        // A missing "data" extra gives null here, which makes this an add rather than an edit.
        payOrderAddressInfo = (PayOrderAddressInfo) getIntent().getSerializableExtra("data");
        if (payOrderAddressInfo == null) {
            payOrderAddressInfo = new PayOrderAddressInfo();
        } else {
            mOrderaddmanaEtName.setText(payOrderAddressInfo.getUserName());
            mOrderaddmanaEtAddress.setText(payOrderAddressInfo.getAddress());
            mOrderaddmanaEtPhone.setText(payOrderAddressInfo.getMobile());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }


    /**
     * Only address, userName and mobile are checked for null or empty. If any of them fails, a
     * toast asks the user to check the input and no request is sent; for example, with name and
     * phone filled but the address blank, only the toast appears.
     */
    private void saveOrderAddressManageList(String address, String addressId, String defaultFlag, String state, String userName, String mobile) {
        if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile)) {
            RequestParams requestParams = new RequestParams();
            // Assumes a logged-in user is held by AppManager, since getUserInfo() is dereferenced
            // without a check.
            requestParams.put("userId", AppManager.getUserInfo().getUserId());
            requestParams.put("address", address);
            requestParams.put("addressId", addressId);
            requestParams.put("defaultFlag", defaultFlag);
            requestParams.put("state", state);
            requestParams.put("userName", userName);
            requestParams.put("mobile", mobile);
            AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveUserDeliveryAddress", requestParams, new AppHttpCallBack() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        LogUtil.error("saveOrderAddressManageList", response.toString());
                        ToastUtil.TextToast(mActivity, "添加或修改地址成功");
                        // 以服务端保存的地址为准（新地址由服务端分配 addressId）
                        payOrderAddressInfo = AppManager.getGson().fromJson(response.getString("data"), PayOrderAddressInfo.class);
                        // The parsed server copy, not the form values, is what gets stored locally
                        // and returned to the caller.
                        PayOrderAddressDaoInstance.getInstance().insertAddress(payOrderAddressInfo);
                        Intent intent = new Intent();
                        intent.putExtra("data", payOrderAddressInfo);
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    // A server-reported error is only logged: the user sees no toast and the form
                    // stays open.
                    LogUtil.info("myauthinfo", msg);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    ToastUtil.TextToast(mActivity, "网络异常");

                }
            });

        } else {
            ToastUtil.TextToast(mActivity, "请确认填写的信息");
        }
    }


    @OnClick({R.id.orderaddmana_iv_localaddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orderaddmana_iv_localaddress:
                // Started for a result so that onActivityResult can fill in the address field.
                IntentUtils.gotoActivity(mActivity, ClickLocationActivity.class, REQUEST_CODE_ACTIVITY);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addcard, menu);
        MenuItem menuItem = menu.findItem(R.id.action_click);
        // The shared menu resource is reused; clearing its icon makes the item show the text title
        // instead.
        menuItem.setIcon(null);
        menuItem.setTitle("完成");
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                payOrderAddressInfo.setAddress(mOrderaddmanaEtAddress.getText().toString());
                payOrderAddressInfo.setUserName(mOrderaddmanaEtName.getText().toString());
                payOrderAddressInfo.setMobile(mOrderaddmanaEtPhone.getText().toString());
                // defaultFlag is always sent as "1" from this screen, whether the address is new
                // or edited.
                saveOrderAddressManageList(payOrderAddressInfo.getAddress(), payOrderAddressInfo.getAddressId(), "1", payOrderAddressInfo.getState(), payOrderAddressInfo.getUserName(), payOrderAddressInfo.getMobile());
                // Returning false leaves the click unconsumed, so normal menu handling such as
                // onOptionsItemSelected can still run for this item.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one that returns no Intent, leaves the address field unchanged.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ACTIVITY:
                    String address = data.getStringExtra("address");
                    mOrderaddmanaEtAddress.setText(address);
                    // The "local" extra is only logged; just the address text reaches the form.
                    String local = data.getStringExtra("local");
                    LogUtil.error("LOCAL", local);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
