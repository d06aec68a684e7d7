/*
 * Lists the user's receiving bank cards and lets them be added, deleted or given a new clearing
 * type. onCreate first fills the adapter from the list cached in AppManager. getCardManageList
 * then fetches the server list, caches the raw JSON and passes it to the adapter. Swiping an item
 * left asks for confirmation and deletes it, and tapping an item re-posts its current clearing
 * list. The item's select action opens SelectStatementTypeActivity with request code 1717. Every
 * successful update or delete, and every return from another activity, ends in another
 * getCardManageList call.
 */
package com.torvolia.unionpay.activity.statementbankmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.StatementBankManaAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.StatementBankInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.TouchMoveCutListView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：收款卡管理
 */
public class StatementBankManageActivity extends BaseActivity {


    @Bind(R.id.bankmanage_tv_tip)
    TextView bankmanageTvTip;
    @Bind(R.id.bankmanage_ll_addbank)
    LinearLayout bankmanageLlAddbank;
    @Bind(R.id.statementbank_lv_item)
    TouchMoveCutListView statementbankLvItem;

    /**
     * Holds the list shown by statementbankLvItem; its positions are what the swipe listener
     * passes to showDeleteDialog.
     */
    private StatementBankManaAdapter mAdapter;

    /**
     * One handle per request type. Each new request replaces the stored handle, and onDestroy
     * cancels any that are still running.
     */
    private RequestHandle deleteStatementBank;

    private RequestHandle cardManageRequest;

    private RequestHandle updateStatementBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statemengbankmanage_layout);
        ButterKnife.bind(this);
        initView();
        initData();
        // Runs after initData, so the server response finds mAdapter already set.
        getCardManageList();
    }


    private void initView() {
        setToolBarTitle("收款卡管理");
        // Tip text starts empty; nothing else in this class sets it.
        bankmanageTvTip.setText("");
        bankmanageLlAddbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1717 matches the one used for the type screen; onActivityResult
                // reloads on any code.
                IntentUtils.gotoActivity(mActivity, AddBankInfoActivity.class, 1717);
            }
        });
    }

    /**
     * position is resolved through the adapter only when the user confirms, so the card deleted is
     * whichever item sits there at that moment.
     */
    private void showDeleteDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除这张收款卡吗?");

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        deleteStatementBankInfo(mAdapter.getItem(position));
                    }
                });
        builder.create();
        builder.show();
    }

    private void initData() {
        LogUtil.error("initData","" + AppManager.getStatementBankInfo());
        // Cached list from the last successful load, parsed as the same type as the server data. A
        // null cache parses to null, and it or an empty list leaves visibilities unchanged and
        // gives the adapter an empty list.
        List<StatementBankInfo> statementBank = AppManager.getGson().fromJson(AppManager.getStatementBankInfo(), new TypeToken<List<StatementBankInfo>>() {
        }.getType());
        if (statementBank != null && statementBank.size() > 0) {
            bankmanageLlAddbank.setVisibility(View.GONE);
            statementbankLvItem.setVisibility(View.VISIBLE);
        } else {
            statementBank = new ArrayList<>();
        }
        mAdapter = new StatementBankManaAdapter(this, statementBank, R.layout.statementbankmana_item_layout);
        statementbankLvItem.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new StatementBankManaAdapter.ItemClick() {

            @Override
            public void onItemClick(int position, StatementBankInfo item) {
                // Re-posts the item's existing clearing list unchanged; success triggers a reload.
                updateStatementBankInfo(item);
            }

            @Override
            public void onSelectClick(int position, StatementBankInfo item) {
                // Passes the card as a Serializable under "item", which puts
                // SelectStatementTypeActivity into update mode.
                Intent intent = new Intent(mActivity, SelectStatementTypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivityForResult(intent, 1717);
            }
        });
        statementbankLvItem.setRemoveListener(new TouchMoveCutListView.RemoveListener() {
            @Override
            public void removeItem(TouchMoveCutListView.RemoveDirection direction, int position) {
                // Only a left swipe asks to delete; other directions are ignored.
                switch (direction) {
                    case LEFT:
                        showDeleteDialog(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getCardManageList() {
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo().getUserId());
        if (cardManageRequest != null && cardManageRequest.isFinished()) {
            cardManageRequest.cancel(true);
        }
        cardManageRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-pay-rest/api/clearing/getBankcardList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A response without a data field changes nothing, neither views nor cache.
                    if (response != null && response.has("data")) {
                        String dataStr = response.getString("data");
                        List<StatementBankInfo> statementBank = AppManager.getGson().fromJson(dataStr, new TypeToken<List<StatementBankInfo>>() {
                        }.getType());
                        if (statementBank != null && statementBank.size() > 0) {
                            bankmanageLlAddbank.setVisibility(View.GONE);
                            statementbankLvItem.setVisibility(View.VISIBLE);
                            // The adapter's size is read before addBankInfo below. So this fires
                            // when the adapter held no cards and the server returns exactly one.
                            // That card is then posted with validFlag "1", and the update's
                            // success reloads the list again.
                            if (mAdapter.getBankData().size() == 0 && statementBank.size() == 1 ){
                                updateStatementBankInfo(statementBank.get(0));
                            }
                        }else{
                            bankmanageLlAddbank.setVisibility(View.VISIBLE);
                            statementbankLvItem.setVisibility(View.GONE);
                        }
                        // Stores the raw data string; initData parses
                        // AppManager.getStatementBankInfo() as the same list type on the next
                        // start.
                        AppManager.putStatementBankInfo(dataStr);
                        mAdapter.addBankInfo(statementBank);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Server errors are logged only; the cached list stays on screen.
                LogUtil.info("myauthinfo", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    /**
     * Same request as the one in SelectStatementTypeActivity: user id, seqId, validFlag "1" and
     * the item's clearing list as JSON.
     */
    private void updateStatementBankInfo(final StatementBankInfo item) {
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
                    // The reload starts before the response is examined, so a JSON error below
                    // cannot prevent it.
                    getCardManageList();
                    if (response != null && response.has("data")) {
                        String dataStr = response.getString("data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("myauthinfo", msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    private void deleteStatementBankInfo(final StatementBankInfo item) {
        RequestParams params = new RequestParams();
        // Only seqId identifies the card to delete; no user id is sent.
        params.put("seqId", item.getSeqId());
        if (deleteStatementBank != null && deleteStatementBank.isFinished()) {
            deleteStatementBank.cancel(true);
        }
        deleteStatementBank = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-pay-rest/api/clearing/deleteBankcard", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Removes the card from the adapter at once, then reloads so the view and cache
                // follow the server list.
                mAdapter.removeItem(item);
                getCardManageList();
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.info("myauthinfo", msg);
                // Unlike load and update, server errors here are shown to the user.
                ToastUtil.TextToast(mActivity, "" + msg);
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
        // Cancels each of the three requests still running before the views are unbound.
        if (cardManageRequest != null && !cardManageRequest.isFinished()) {
            cardManageRequest.cancel(true);
        }
        if (updateStatementBank != null && !updateStatementBank.isFinished()) {
            updateStatementBank.cancel(true);
        }
        if (deleteStatementBank != null && !deleteStatementBank.isFinished()) {
            deleteStatementBank.cancel(true);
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_addcard, menu);
        MenuItem changeIcon = menu.findItem(R.id.action_click);
        changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentUtils.gotoActivity(mActivity, AddBankInfoActivity.class, 1717);
                // Returning false leaves the menu event unconsumed, so normal options-item
                // dispatch still runs.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a return from either screen without
        // a result.
        getCardManageList();
    }
}
