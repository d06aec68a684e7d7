/*
 * Shows the shop's payment-method settings as a list and saves each toggle to the server. onCreate
 * binds the views, then initData seeds one placeholder row per pay method "1" to "4", replaces
 * slots with rows read from the local database, and hands the rows to the adapter. A toggle in the
 * adapter calls addOrUpdatePayType, which posts the flipped status. On success it stores the
 * returned seqId locally and updates that adapter row; on error or failure it resets the row to
 * the unchanged status. Each new toggle and onDestroy cancel the earlier request handle.
 */
package com.torvolia.unionpay.activity.receivetypesetting;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ReceiveTypeSettingAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.greendao.dblib.bean.PayTypeInfo;
import com.greendao.dblib.logic.PayTypeInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银方式设置
 */
public class ReceiveTypeSettingActivity extends BaseActivity {

    @Bind(R.id.receivetype_lv_item)
    ListView receivetypeLvItem;


    ReceiveTypeSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivetypeset_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

    }

    private void initData() {
        List<PayTypeInfo> payTypeInfoList = new ArrayList<>();
        // Each placeholder is built with the current user's shop id and a null last argument, so
        // every slot exists even when the database holds nothing for that method.
        payTypeInfoList.add(new PayTypeInfo("1", "1", PreferenceManager.getInstance().getUserShopId(), null));
        payTypeInfoList.add(new PayTypeInfo("2", "1", PreferenceManager.getInstance().getUserShopId(), null));
        payTypeInfoList.add(new PayTypeInfo("3", "1", PreferenceManager.getInstance().getUserShopId(), null));
        payTypeInfoList.add(new PayTypeInfo("4", "1", PreferenceManager.getInstance().getUserShopId(), null));
        List<PayTypeInfo> payTypeInfos = PayTypeInfoDaoInstance.getInstance().getPayTypeList();
        if (payTypeInfos != null) {
            for (PayTypeInfo info : payTypeInfos) {
                // The slot index is payMethod minus one, so a stored "2" replaces slot 1;
                // duplicates let the later row win, a non-numeric payMethod throws
                // NumberFormatException and a value outside 1 to 4 throws
                // IndexOutOfBoundsException, which crashes onCreate.
                payTypeInfoList.set(Integer.parseInt(info.getPayMethod()) - 1, info);
            }
        }
        // The list always holds exactly four rows at this point, so the entry at index 3 (pay
        // method "4", POS, whose tile the payment screen never shows) is always dropped and only
        // three rows reach the adapter.
        if (payTypeInfoList.size() == 4) {
            payTypeInfoList.remove(3);
        }
        adapter = new ReceiveTypeSettingAdapter(ReceiveTypeSettingActivity.this, payTypeInfoList, R.layout.activity_receivetypeset_item_layout);
        receivetypeLvItem.setAdapter(adapter);
        // The adapter reports only a position, so the row is looked up again from the adapter and
        // passed along with that position for the later updateData call.
        adapter.setOnChangeTypeState(new ReceiveTypeSettingAdapter.OnChangeTypeState() {
            @Override
            public void onChange(int position) {
                addOrUpdatePayType(adapter.getItem(position), position);
            }
        });
    }

    private void addOrUpdatePayType(final PayTypeInfo info, final int position) {
        showLoadingDialog();
        // Cancelling the earlier handle first keeps at most one save request for this screen in
        // flight, so rapid toggles do not race each other's callbacks.
        cancelHttpRequestHandle(addOrUpdateTypeHandler);
        final String state;
        // The new state is the opposite of the stored one: "1" becomes "0", and anything else,
        // null included, becomes "1".
        if ("1".equals(info.getStatus())) {
            state = "0";
        } else {
            state = "1";
        }
        RequestParams params = new RequestParams();
        params.put("seqId", info.getSeqId());//流水号
        params.put("shopId", PreferenceManager.getInstance().getUserShopId());//商铺ID
        params.put("payMethod", info.getPayMethod());//收银方式(所有枚举id)
        params.put("status", state);//启用(1)
        params.put("operator", AppManager.getUserInfo().getUserId());//操作人
        addOrUpdateTypeHandler = AppHttpRequests.getInstance()
                .sendUserRequestPost("/clouderp-shop-rest/api/shop/saveOrUpdataPaySetting", params, new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                        hideLoadingDialog();
                        // A null response or one without "data" only hides the dialog, leaving the
                        // row, the database and the adapter unchanged and showing no message.
                        if (response != null) {
                            if (response.has("data")) {
                                try {
                                    //修改成功  刷新界面
                                    info.setStatus(state);
                                    // info is changed only here, on success, so the error paths
                                    // below can still read the old status from it.
                                    String seqId = response.getJSONObject("data").getString("seqId");
                                    info.setSeqId(seqId);
                                    // The stored row now carries the server's seqId and new
                                    // status, then the adapter row at the same position is given
                                    // the same values.
                                    PayTypeInfoDaoInstance.getInstance().insertPayType(info);
                                    adapter.updateData(position, state, seqId);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        //改成原样子
                        adapter.updateData(position, info.getStatus(), "");
                        ToastUtil.TextToast(mActivity, "" + msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        //改成原样子
                        adapter.updateData(position, info.getStatus(), "");
                        ToastUtil.TextToast(mActivity, "网络异常");
                    }
                });
    }

    /**
     * Holds the latest save request so it can be cancelled by the next toggle and in onDestroy.
     */
    private RequestHandle addOrUpdateTypeHandler;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        cancelHttpRequestHandle(addOrUpdateTypeHandler);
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
