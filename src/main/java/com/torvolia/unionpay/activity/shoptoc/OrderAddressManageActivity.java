/*
 * Lists the user's delivery addresses and lets them pick, add, edit, delete or make one the
 * default. The adapter starts with the addresses stored in the local database, then receives the
 * server's list for the current user, which is also written to the database. Tapping a row returns
 * that address to the caller with RESULT_OK and closes the screen. Default and delete actions post
 * the address to the save endpoint and then either drop it locally or reload the list. Add and
 * edit open AddOrUpdateAddress, and any address it returns is appended.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderAddressAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.PayOrderAddressInfo;
import com.greendao.dblib.logic.PayOrderAddressDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 收货地址
 */
public class OrderAddressManageActivity extends BaseActivity {
    private OrderAddressAdapter addressAdapter;
    /**
     * Handle of the list request, cancelled in onDestroy; save requests are not kept.
     */
    private RequestHandle orderManageRequest;
    @Bind(R.id.orderaddmana_lv_addressitem)
    ListView orderaddmanaLvAddressitem;
    @Bind(R.id.orderaddmana_tv_addaddress)
    TextView orderaddmanaTvAddaddress;
    /**
     * Shared by the add button and the edit action, so onActivityResult handles both results the
     * same way.
     */
    private final int UPDATEADDRESS = 0x659; //更新地址请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderaddressmana_layout);
        ButterKnife.bind(this);
        initView();
        getOrderManageList();
    }

    private void initView() {
        setToolBarTitle("选择收获地址");
        addressAdapter = new OrderAddressAdapter(mActivity, PayOrderAddressDaoInstance.getInstance().
                getPayOrderAddressList(), R.layout.item_orderaddress_layout);
        orderaddmanaLvAddressitem.setAdapter(addressAdapter);
        orderaddmanaLvAddressitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("data", (Serializable) addressAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        addressAdapter.setItemClick(new OrderAddressAdapter.ItemClickListener() {
            @Override
            public void setCustomClick(PayOrderAddressInfo item) {
                //只有当flag为非默认时才能设置为默认
                if(!"1".equals(item.getDefaultFlag())){
                    // Resends the address with defaultFlag 1 and its current state; an address
                    // already flagged 1 sends no request.
                    saveOrderAddressManageList(item,"1",item.getState());
                }
            }

            @Override
            public void editClick(PayOrderAddressInfo item) {
                startActivityForResult(new Intent(mActivity, AddOrUpdateAddress.class).putExtra("data", item), UPDATEADDRESS);
            }

            @Override
            public void deleteClick(PayOrderAddressInfo item) {
                // Deleting is a save with state 0 that keeps the current default flag; the local
                // removal waits for the server reply.
                saveOrderAddressManageList(item,item.getDefaultFlag(),"0");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(orderManageRequest);
    }

    /**
     * Fetches addresses by the current userId. When the response has a data field, it is converted
     * to PayOrderAddressInfo objects, handed to the adapter and stored through the DAO; any
     * exception in this is only printed. Errors are logged, and network failures show a toast.
     */
    private void getOrderManageList() {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        orderManageRequest = AppHttpRequests.getInstance().sendGoodsRequestPost("/clouderp-shop-rest/api/shop/getUserDeliveryAddress", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if (response != null && response.has("data")) {
                        LogUtil.error("getOrderManageList", response.getString("data"));
                        List<PayOrderAddressInfo> addressInfoList = AppManager.GsonToList(response.getString("data"), PayOrderAddressInfo.class);
                        addressAdapter.addAllItem(addressInfoList);
                        //存储到数据库
                        PayOrderAddressDaoInstance.getInstance().insertAddressList(addressInfoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("myauthinfo", msg);
            }
			
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });
    }

    /**
     * Posts the whole address with the given flag and state. On success the branch depends on
     * state alone: "0" counts as a delete, so the address is removed from the database by
     * addressId and from the adapter. Any other state counts as a default change, and the list is
     * fetched again to show the new default.
     */
    private void saveOrderAddressManageList(final PayOrderAddressInfo payOrderAddressInfo, String flag, final String state){
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("address", payOrderAddressInfo.getAddress());
        params.put("addressId", payOrderAddressInfo.getAddressId());
        params.put("defaultFlag", flag);
        params.put("state", state);
        params.put("userName", payOrderAddressInfo.getUserName());
        params.put("mobile", payOrderAddressInfo.getMobile());
        AppHttpRequests.getInstance().sendGoodsRequestPost("/clouderp-shop-rest/api/shop/saveUserDeliveryAddress", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    LogUtil.error("saveOrderAddressManageList", response.toString());
                    if("0".equals(state)){
                        ToastUtil.TextToast(mActivity,"删除地址成功");
                        PayOrderAddressDaoInstance.getInstance().deleteAddress(payOrderAddressInfo.getAddressId());
                        addressAdapter.removeItem(payOrderAddressInfo);
                    }else {
                        ToastUtil.TextToast(mActivity,"修改默认地址成功");
                        getOrderManageList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("myauthinfo", msg);
            }
			
			@Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.orderaddmana_tv_addaddress})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderaddmana_tv_addaddress:
                // Opens the add screen for a result under UPDATEADDRESS, so a created address
                // returns through onActivityResult.
                IntentUtils.gotoActivity(mActivity, AddOrUpdateAddress.class, UPDATEADDRESS);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK under UPDATEADDRESS is handled. The returned address, when present, is
        // added to the adapter as a new item, after an edit as well as after an add.
        if (requestCode == UPDATEADDRESS && resultCode == RESULT_OK) {
            PayOrderAddressInfo addressInfo = (PayOrderAddressInfo) data.getSerializableExtra("data");
            if (addressInfo != null){
                addressAdapter.addItem(addressInfo);
            }
        }
    }
}
