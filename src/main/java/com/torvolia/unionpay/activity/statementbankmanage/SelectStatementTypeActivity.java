/*
 * Lets the user pick the clearing type for a receiving card, then either saves it to the server or
 * hands it back to the caller. initData builds two adapter rows and a clearingBeans list that
 * starts with one way-"1" entry and one way-"3" entry of type "1". Option taps on row 0 then
 * rewrite the way-"1" entry. When the launch intent carries an item, the confirm button copies
 * clearingBeans into that item and posts it as an update. Otherwise it returns the list as JSON
 * under "cleartype". The return path and a successful update both finish with result code 1717.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SelectStatementTypeAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.SelectStateTypeBean;
import com.torvolia.unionpay.bean.StatementBankInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：选择清算类型
 */
public class SelectStatementTypeActivity extends BaseActivity {

    @Bind(R.id.select_lv_statetype)
    ListView selectLvStatetype;
    @Bind(R.id.select_tv_tipcontent)
    TextView selectTvTipcontent;
    @Bind(R.id.select_tv_certain)
    TextView selectTvCertain;

    /**
     * Set to 1 when adapter row 0 is tapped and to 3 for any other row; starts at 1.
     */
    private int indexType = 1;

    /**
     * Adapter rows: index 0 is the way-"1" row and index 1 the second row. The click handlers
     * address them by these fixed positions.
     */
    private List<SelectStateTypeBean> beanList;

    private SelectStatementTypeAdapter mAdapter;

    private StatementBankInfo item;

    /**
     * True only when the launch extras were present. It chooses between posting the update and
     * returning the JSON result.
     */
    private boolean isUpdateCardWay = false;

    /**
     * Last update request, kept so onDestroy can cancel it while it is still running.
     */
    private RequestHandle updateStatementBank;

    /**
     * Clearing entries that are sent or returned on confirm. It is created in initView, which must
     * run before initData adds to it.
     */
    private List<StatementBankInfo.ClearingBean> clearingBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectstatement_layout);
        ButterKnife.bind(this);
        initView();
        initData();
    }


    private void initView() {
        setToolBarTitle("选择清算类型");
        clearingBeans = new ArrayList<>();
        selectTvCertain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update mode: item was set from the extras, so its clearing list is replaced by
                // the current selection before it is posted.
                if (isUpdateCardWay) {
                    item.setClearing(clearingBeans);
                    updateStatementBankInfo(item);
                } else {
                    LogUtil.error("selectTvCertain","--"+AppManager.getGson().toJson(clearingBeans));
                    // Return mode: the caller gets the selection as a two-entry JSON array string,
                    // way "1" and way "3".
                    Intent intent = new Intent();
                    intent.putExtra("cleartype", AppManager.getGson().toJson(clearingBeans));
                    setResult(1717, intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        beanList = new ArrayList<>();
        // One bean object serves the way-"1" entry in every branch. A fresh object is created only
        // for the way-"3" entry.
        StatementBankInfo.ClearingBean bean = new StatementBankInfo.ClearingBean();
        if (bundle != null) {
            item = (StatementBankInfo) bundle.getSerializable("item");
            // Default row 0, kept only if the item's clearing list has no way-"1" entry.
            beanList.add(new SelectStateTypeBean("1", "1", "", 0));
            // Only the first way-"1" entry is copied; if none exists, clearingBeans gets a
            // way-"1" type-"1" entry matching the default row.
            for (StatementBankInfo.ClearingBean clearingBean : item.getClearing()) {
                if ("1".equals(clearingBean.getClearingWay())) {
                    beanList.remove(0);
                    bean.setClearingWay("1");
                    bean.setClearingType(clearingBean.getClearingType() + "");
                    clearingBeans.add(bean);
                    beanList.add(new SelectStateTypeBean("1", clearingBean.getClearingType() + "", "", 0));
                    break;
                }
            }
            if (clearingBeans.isEmpty()) {
                bean.setClearingWay("1");
                bean.setClearingType("1");
                clearingBeans.add(bean);
            }
            isUpdateCardWay = true;
        } else {
            // Launched without extras: item stays null, and the selection starts as way "1", type
            // "1".
            bean.setClearingWay("1");
            bean.setClearingType("1");
            clearingBeans.add(bean);
            beanList.add(new SelectStateTypeBean("1", "1", "", 0));
        }
        // Row 1 is appended after row 0 in both branches, so positions 0 and 1 are fixed for the
        // click handlers.
        beanList.add(new SelectStateTypeBean("1", "1", "", 1));
        bean = new StatementBankInfo.ClearingBean();
        // The way-"3" entry is fixed at type "1". onSelectClick only rewrites the way-"1" entry,
        // so this value is what gets sent or returned.
        bean.setClearingWay("3");
        bean.setClearingType("1");
        clearingBeans.add(bean);
        mAdapter = new SelectStatementTypeAdapter(this, beanList, R.layout.activity_statementtype_item_layout);
        selectLvStatetype.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new SelectStatementTypeAdapter.ItemClick() {
            @Override
            public void onItemClick(int position) {
                StatementBankInfo.ClearingBean bean = new StatementBankInfo.ClearingBean();
                // Row tap: sets the tapped row's pay type and state to "1" unless its pay type
                // already is "1", then redraws. clearingBeans is not touched here.
                if (position == 0) {
                    indexType = 1;
                    if (!beanList.get(0).getPayType().equals("1")){
                        beanList.get(0).setPayType("1");
                        beanList.get(0).setPayTypeState("1");
                    }
                } else {
                    indexType = 3;
                    if (!beanList.get(1).getPayType().equals("1")){
                        beanList.get(1).setPayType("1");
                        beanList.get(1).setPayTypeState("1");
                    }
                }
                mAdapter.updateSelect(beanList);
            }

            @Override
            public void onSelectClick(int position, int index) {
                // Only row 0 changes the selection; option taps on any other row do nothing.
                if (position == 0) {
                    // Drops the first way-"1" entry ((position + 1) gives "1") before adding its
                    // replacement. The break stops the for-each right after remove, since
                    // continuing to iterate could throw ConcurrentModificationException.
                    for (StatementBankInfo.ClearingBean clearingBean : clearingBeans) {
                        if (clearingBean.getClearingWay().equals((position + 1) + "")) {
                            clearingBeans.remove(clearingBean);
                            break;
                        }
                    }
                    // Example: index 2 on row 0 yields way "1", type "2" and row 0 state "2". The
                    // new entry goes to the end, so [way 1, way 3] becomes [way 3, way 1].
                    StatementBankInfo.ClearingBean bean = new StatementBankInfo.ClearingBean();
                    bean.setClearingWay((position + 1) + "");
                    bean.setClearingType(index + "");
                    beanList.get(position).setPayType("1");
                    beanList.get(position).setPayTypeState(index + "");
                    LogUtil.error("StatementBankInfo", bean.getClearingWay() + "--" + bean.getClearingType());
                    mAdapter.updateSelect(beanList);
                    clearingBeans.add(bean);
                }
            }


        });
    }

    /**
     * Posts the user id, the card's seqId, validFlag "1" and the item's clearing list as JSON. On
     * success it closes with result 1717 and no extras, so the result carries no selection.
     */
    private void updateStatementBankInfo(StatementBankInfo item) {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        params.put("seqId", item.getSeqId());
        params.put("validFlag", "1");
        params.put("clearing", AppManager.getGson().toJson(item.getClearing()));
        if (updateStatementBank != null && updateStatementBank.isFinished()) {
            updateStatementBank.cancel(true);
        }
        updateStatementBank = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-pay-rest/api/clearing/updateBankcard", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The screen closes as soon as the server reports success.
                    Intent intent = new Intent();
                    setResult(1717, intent);
                    finish();
                    if (response != null && response.has("data")) {
                        String dataStr = response.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Server-side errors are only logged; the screen stays open so the user can
                // confirm again.
                LogUtil.info("myauthinfo", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels an update still in flight before the views are unbound.
        if (updateStatementBank != null && !updateStatementBank.isFinished()) {
            updateStatementBank.cancel(true);
        }
        ButterKnife.unbind(this);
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
