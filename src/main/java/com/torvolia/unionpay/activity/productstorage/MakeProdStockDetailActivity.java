/*
 * Shows one stocktake record passed in the launching intent and loads its item list from the
 * server. initView reads the record's id and shop id into fields, and quTakeStockItem then posts
 * them, so the two calls must stay in that order. A successful response fills the list and the
 * item count, and also stores a snapshot of the record through AppManager. For records whose
 * status is "1", a menu item opens MakeProdStockActivity.
 */
package com.torvolia.unionpay.activity.productstorage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderDetelsAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.MakeProdStockInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ShopDetelInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeProdStockDetailActivity extends BaseActivity {
    @Bind(R.id.makeprod_tv_orderid)
    TextView makeprodTvOrderid;
    @Bind(R.id.makeprod_tv_time)
    TextView makeprodTvTime;
    @Bind(R.id.makeprod_tv_name)
    TextView makeprodTvName;
    @Bind(R.id.makeprod_tv_typenum)
    TextView makeprodTvTypenum;
    @Bind(R.id.makeprod_tv_num)
    TextView makeprodTvNum;
    @Bind(R.id.recycleView)
    RecyclerView mRecyclerView;
    /**
     * Starts empty so the field is never null; a successful response replaces the whole list
     * instead of appending to it.
     */
    private List<ShopDetelInfo> shopInfos=new ArrayList<>();

    private OrderDetelsAdapter mAdapter;
    private MakeProdStockInfo makeProdStockInfo;
    private String takeId;
    private String shopId;
    /**
     * Holds the handle of the request in flight so that onDestroy can cancel it.
     */
    private RequestHandle quTakeStockItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeprodstockdetail_layout);
        ButterKnife.bind(this);
        setToolBarTitle("清单详情");
        initView();
        quTakeStockItem();
    }


    private void initView() {
        // Precondition: the intent must carry a MakeProdStockInfo under "data", because the next
        // lines dereference it without a check.
        makeProdStockInfo= (MakeProdStockInfo) getIntent().getSerializableExtra("data");
        takeId=makeProdStockInfo.getId();
        shopId= makeProdStockInfo.getShopId();
        makeprodTvOrderid.setText(takeId);
        makeprodTvTime.setText(makeProdStockInfo.getOperateTime());
        makeprodTvName.setText("" + makeProdStockInfo.getUserName());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        mAdapter = new OrderDetelsAdapter(mActivity, 1);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void quTakeStockItem() {
        // The loading dialog opened here is hidden at the start of each of the three callbacks, so
        // every outcome closes it.
        showLoadingDialog();
        RequestParams params=new RequestParams();
        params.put("takeId",takeId);
        params.put("shopId",shopId);
        quTakeStockItem = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-platform-web/ktTakeStockItem/quTakeStockItem", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only code "000" with a data field counts as success; any other reply closes
                    // the dialog and leaves the list as it was.
                    if ("000".equals(response.getString("code")) && response.has("data")){
                        String dataStr=response.getString("data");
                        LogUtil.error("response", dataStr);
                        if(!TextUtils.isEmpty(dataStr)){
                            // An anonymous TypeToken subclass keeps the generic
                            // List<ShopDetelInfo> type, which erasure would otherwise lose, so
                            // Gson can build the right element type.
                            TypeToken typeToken = new TypeToken<List<ShopDetelInfo>>() {
                            };
                            List<ShopDetelInfo> datas= AppManager.getGson().fromJson(dataStr,typeToken.getType());
                            // Keep the unfinished stocktake so it can be resumed later
                            MakeProdStockInfo sInfo=new MakeProdStockInfo();
                            sInfo.setProdLists(dataStr);
                            sInfo.setTakeId(takeId);
                            // String concatenation turns the record's type into text for the
                            // snapshot.
                            sInfo.setType(makeProdStockInfo.getType()+"");
                            AppManager.putUnMakeStorage(AppManager.getGson().toJson(sInfo));
                            if(datas!=null){
                                shopInfos=datas;
                                // The count comes from the parsed list's size; for example, three
                                // items show "共3件商品".
                                makeprodTvTypenum.setText("共" + shopInfos.size() + "件商品");
                                mAdapter.setDatas(shopInfos);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String e) {
                hideLoadingDialog();
                // Error code "100" gets a fixed message; any other code shows the server's error
                // text as given.
                if(code.equals("100")){
                    ToastUtil.TextToast(mActivity, "未知商品");
                }else{
                    ToastUtil.TextToast(mActivity, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is only inflated for records with status "1"; onCreateOptionsMenu runs after
        // onCreate, so makeProdStockInfo is already set.
        if("1".equals(makeProdStockInfo.getStatus())){
            getMenuInflater().inflate(R.menu.menu_main, menu);
            MenuItem changeIcon = menu.findItem(R.id.action_add);
            changeIcon.setVisible(true);
            changeIcon.setIcon(null);
            changeIcon.setTitle("继续完成");
            changeIcon.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Opens MakeProdStockActivity through IntentUtils with the string "faild"
                    // passed along. Returning false leaves the item for the normal menu dispatch.
                    IntentUtils.gotoActivity(mActivity, MakeProdStockActivity.class,"faild");
                    return false;
                }
            });

        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels the stored request after the views are unbound, by way of the BaseActivity
        // helper.
        cancelHttpRequestHandle(quTakeStockItem);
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
