/*
 * Runs a search screen for products and nearby shops. On creation it fills a list with recommended
 * shops from the local database and a horizontal row of shop tags. The tags come from a cached
 * string and are refreshed from the server. It also shows one chip for each past search.
 * Submitting the keyboard search action, or tapping a chip, asks the server for products in the
 * current area. The results appear in a popup under the search bar, together with locally stored
 * nearby shops matching the name. Tapping a shop opens its details, starts a chat by its user id,
 * or posts a MainShopEvent, while tag and product taps open MainShopActivity with the location the
 * caller passed in.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.ProdSearchAdapter;
import com.torvolia.unionpay.adapter.ShopSerResultAdapter;
import com.torvolia.unionpay.adapter.ShopTagAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.DiscoverNewItem;
import com.torvolia.unionpay.bean.ShopTagInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.drag.RecycleCallBack;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.MainShopEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.IdCardExpUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.FlowLayout;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ShopProductSearchInfo;
import com.greendao.dblib.logic.NearByShopListDaoInstance;
import com.greendao.dblib.logic.ShopProductSearchInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 搜索商品/搜索附近商铺
 */

public class ShopProductSearchActivity extends BaseActivity implements
ShopSerResultAdapter.OnNagiClickListener,AdapterView.OnItemClickListener {
    /**
     * Container at the top of the screen, used as the anchor that the results popup drops down
     * from.
     */
    @Bind(R.id.shopprodsearch_ll_bg)
    LinearLayout shopprodsearchLlBg;

    @Bind(R.id.shopprodsearch_et_name)
    EditText shopprodsearchEtName;
    @Bind(R.id.shopprodsearch_tv_cancel)
    TextView shopprodsearchTvCancel;
    /**
     * Holds one TextView chip per stored search; the chips are added only in initData.
     */
    @Bind(R.id.shopprodsearch_fl_hisitem)
    FlowLayout shopprodsearchFlHisitem;
    /**
     * Horizontal tag row, backed by mList through mDragAdapter.
     */
    @Bind(R.id.shopprodsearch_rv_tag)
    RecyclerView shopprodsearchRvTag;
    /**
     * Main list of recommended shops. Its item and button handlers are the same ones the popup's
     * shop list uses.
     */
    @Bind(R.id.shopprodsearch_lv_item)
    ListView shopprodsearchLvItem;

    /**
     * Created on the first search and reused afterwards. onDestroy clears it only if it was
     * showing.
     */
    private PopupWindow popupWindow;
    /**
     * Request handles are kept so onDestroy can pass them for cancelling.
     */
    private RequestHandle getAreaShopProdInfoRequest;
    private RequestHandle getShopTagRequest;
    /**
     * Location the caller passed under the "data" extra, forwarded as "location" to
     * MainShopActivity. getParcelableExtra gives null when the extra is absent.
     */
    private LatLng lng;

    private ShopTagAdapter mDragAdapter;
    /**
     * Tag items in the tag row. Row positions index this list, so the click handler reads
     * mList.get(position).
     */
    private List<DiscoverNewItem> mList;
    /**
     * Four icons that initShopTag cycles through by tag code.
     */
    private final int[] imgs = new int[]{R.mipmap.goodevahigh_pic,R.mipmap.bennifit
            ,R.mipmap.tickets_pic,R.mipmap.boy_pic};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopprodsearch_layout);
        // Views must be bound before initView and initData, which use them straight away.
        ButterKnife.bind(this);
        // Registered so that any MainShopEvent finishes this screen; it is unregistered in
        // onDestroy.
        EventBusInstance.getInstance().registerEvent(this);
        initView();
        initData();
    }

    private void initView(){
        shopprodsearchEtName.setHint("请输入商品或店铺名称");
        lng = getIntent().getParcelableExtra("data");
        List<NearbyShops> nearbyShopses=NearByShopListDaoInstance.getInstance().getRecommodShopList();
        ShopSerResultAdapter mAdapter = new ShopSerResultAdapter(ShopProductSearchActivity.this);
        mAdapter.setDatas(nearbyShopses);
        shopprodsearchLvItem.setAdapter(mAdapter);
        mAdapter.setOnNagaClickListener(this);
        shopprodsearchLvItem.setOnItemClickListener(this);

        shopprodsearchTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mList = new ArrayList<>();

        // Tags from an earlier response are shown first. mList is filled here before the adapter
        // is created at the end of this method, so the adapter starts out with these items.
        String tag = AppManager.getShopTag();
        if(!TextUtils.isEmpty(tag)){
            List<ShopTagInfo> shopTagInfos = AppManager.GsonToList(tag, ShopTagInfo.class);
            initShopTag(shopTagInfos);
        }

        // The request refreshes the cache. Its callback only fills the row when nothing was
        // cached, that is, when mList is still empty.
        getShopTag();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shopprodsearchRvTag.setLayoutManager(linearLayoutManager);

        mDragAdapter = new ShopTagAdapter(mList);
        shopprodsearchRvTag.setAdapter(mDragAdapter);
        mDragAdapter.setRecycleClick(new RecycleCallBack() {
            @Override
            public void onMove(int oldPosition, int newPosition) {
            }

            @Override
            public void itemOnClick(int position, View v) {
                DiscoverNewItem newItem = mList.get(position);
                // Opens the shop screen with the tag's text as "name" and its code as "action".
                startActivity(new Intent(mActivity,MainShopActivity.class)
                        .putExtra("location",lng)
                        .putExtra("name",newItem.getText())
                        .putExtra("action",newItem.getCode()));
            }
        });
    }

    private void initShopTag(List<ShopTagInfo> shopTagInfos) {
        if(shopTagInfos!=null){
            for (int i = 0; i < shopTagInfos.size(); i++) {
                DiscoverNewItem newItem = new DiscoverNewItem();
                // Codes arrive as strings and are parsed here; a value that is not an integer
                // makes parseInt throw.
                int code = Integer.parseInt(shopTagInfos.get(i).getCode());
                // Maps a code onto the four icons: codes 1 to 4 index directly, and higher codes
                // use code % 4, where a remainder of 0 picks the first icon. For example, code 6
                // gives 6 % 4 = 2 and so imgs[1], and code 8 gives remainder 0 and so imgs[0].
                if(code<=4){
                    newItem.setResImg(imgs[code-1]);
                }else{
                    if(code % 4>0){
                        newItem.setResImg(imgs[(code % 4)-1]);
                    }else{
                        newItem.setResImg(imgs[0]);
                    }
                }
                newItem.setText(shopTagInfos.get(i).getText());
                newItem.setCode(shopTagInfos.get(i).getCode());
                newItem.setFlag(1);
                mList.add(newItem);
            }
        }

    }

    private void initData(){
        // Kept final so the editor listener below can trim and resave this same list object.
        final List<ShopProductSearchInfo> prodSearchHistoryInfos = ShopProductSearchInfoDaoInstance.
                getInstance().getProdSearchHistory();
        if(prodSearchHistoryInfos!=null){
            for (ShopProductSearchInfo productSearchInfo : prodSearchHistoryInfos) {
                LogUtil.error("ProdSearchHistoryInfo",""+productSearchInfo.getContent());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Each chip is 25dp tall, with a 10dp left margin and 16.5dp side padding; dip2px
                // turns these into pixels for this screen.
                params.height = ScreenUtils.dip2px(mActivity,25);
                params.leftMargin = ScreenUtils.dip2px(mActivity,10);
                TextView textView = new TextView(mActivity);
                int paddingTop = ScreenUtils.dip2px(mActivity,3);
                int paddingLrft = ScreenUtils.dip2px(mActivity,16.5f);
                textView.setPadding(paddingLrft,paddingTop,paddingLrft,paddingTop);
                textView.setTextSize(16);
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_bg));
                textView.setText(productSearchInfo.getContent());
                textView.setTextColor(Color.BLACK);
                textView.setLayoutParams(params);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A chip fills the search box and searches right away. Unlike the keyboard
                        // action, it does not record a new history entry.
                        shopprodsearchEtName.setText(((TextView)v).getText().toString().trim());
                        getAreaShopProdInfo(((TextView)v).getText().toString().trim());
                    }
                });
                shopprodsearchFlHisitem.addView(textView);
            }
        }

        shopprodsearchEtName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. True consumes it even when the box
                // is empty, and other actions return false to keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String content = shopprodsearchEtName.getText().toString().trim();
                    if(!TextUtils.isEmpty(content)){
                        // With more than six stored entries, the last one is removed, the new
                        // search is appended and the whole list is saved. For example, seven
                        // entries become six plus the new one, still seven. Otherwise the search
                        // is stored as a single record. The chips are built only in initData, so
                        // they stay unchanged until the screen is created again.
                        if(prodSearchHistoryInfos!=null&&prodSearchHistoryInfos.size()>6){
                            prodSearchHistoryInfos.remove(prodSearchHistoryInfos.size()-1);
                            ShopProductSearchInfo shopProductSearchInfo = new ShopProductSearchInfo(content,System.currentTimeMillis()+"");
                            prodSearchHistoryInfos.add(shopProductSearchInfo);
                            ShopProductSearchInfoDaoInstance.getInstance().insertProdSearchList(prodSearchHistoryInfos);
                        }else{
                            ShopProductSearchInfoDaoInstance.getInstance().insertProdSearchHistory(new ShopProductSearchInfo(content,System.currentTimeMillis()+""));
                        }
                        getAreaShopProdInfo(content);
                    }

                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Searches for prodName in the area stored as the current location, with type fixed to "1".
     * Every callback hides the loading dialog shown here.
     */
    private void getAreaShopProdInfo(final String prodName){
        showLoadingDialog();
        RequestParams params=new RequestParams();
        params.put("productName",prodName);
        params.put("type","1");
        params.put("areaId", AppManager.getCurrentLocation());
        getAreaShopProdInfoRequest = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/getAreaShopProdInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {
                    // Only a "000" code with a non-empty "data" string opens the popup. Any other
                    // reply leaves the screen unchanged, and a reply without "code" lands in the
                    // catch below.
                    if("000".equals(response.getString("code"))){
                        if(response.has("data")){
                            String dataStr = response.getString("data");
                            LogUtil.error("dataStr",dataStr);
                            if(!TextUtils.isEmpty(dataStr)){
                                // The anonymous TypeToken subclass keeps the list's element type,
                                // so Gson can build ProdListBean objects.
                                TypeToken<List<NearbyShops.ProdListBean>> typeToken = new TypeToken<List<NearbyShops.ProdListBean>>(){};
                                List<NearbyShops.ProdListBean> listBeans = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                showProdInfoPop(prodName,listBeans);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });

    }

    private void getShopTag(){
        RequestParams params=new RequestParams();
        // Fetches shop tags with empty parameters. A "000" reply with non-empty data replaces the
        // cached string in AppManager for later visits.
        getShopTagRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getShopTag", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    if("000".equals(response.getString("code"))){
                        if(response.has("data")){
                            String dataStr = response.getString("data");
                            if(!TextUtils.isEmpty(dataStr)){
                                AppManager.putShopTag(dataStr);
                                //如果列表长度小于1，那么说明没有赋值给它值，
                                // 也就只有当前一次请求SP为空才进行赋值给它的操作
                                if(mList.size()<1){
                                    List<ShopTagInfo> shopTagInfos = AppManager.GsonToList(dataStr, ShopTagInfo.class);
                                    if(shopTagInfos!=null&&shopTagInfos.size()>0){
                                        initShopTag(shopTagInfos);
                                        // The adapter received mList when it was created. setData
                                        // and notifyDataSetChanged make the row show the items
                                        // just added.
                                        mDragAdapter.setData(mList);
                                        mDragAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mActivity,"网络异常");
            }
        });
    }

    /**
     * Shows the products returned by the server above the nearby shops read from the local store
     * for the same name.
     */
    private void showProdInfoPop(final String prodName, List<NearbyShops.ProdListBean> listBeans){
        // A reused popup is dismissed first, then given new content and shown again below.
        if(popupWindow==null){
            popupWindow = new PopupWindow(mActivity);
        }else{
            popupWindow.dismiss();
        }
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow的背景,只有设置PopupWindow的背景,下面的效果才会显示
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        // 加载视图
        View groupView = LayoutInflater.from(mActivity).inflate(R.layout.shopsearch_pop_layout,
                null);

        ListView listView = (ListView) groupView.findViewById(R.id.shopsearch_lv_proditem);
        ListView shopresultClvItem = (ListView) groupView.findViewById(R.id.shopresult_clv_item);
        TextView shopsearchTvProdname = (TextView) groupView.findViewById(R.id.shopsearch_tv_prodname);
        TextView shopsearchTcProdresultsize = (TextView) groupView.findViewById(R.id.shopsearch_tv_prodresultsize);
        shopsearchTvProdname.setText(prodName);
        // The count line shows how many products the server returned.
        shopsearchTcProdresultsize.setText("约"+listBeans.size()+"个结果");
        final ProdSearchAdapter adapter = new ProdSearchAdapter(ShopProductSearchActivity.this, listBeans, R.layout.item_prodsearch_layout);
        ShopSerResultAdapter mAdapter = new ShopSerResultAdapter(ShopProductSearchActivity.this);
        listView.setAdapter(adapter);
        shopresultClvItem.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the tag row, this passes the whole product bean under "name" and sets no
                // "action".
                NearbyShops.ProdListBean prodListBean = (NearbyShops.ProdListBean) parent.getItemAtPosition(position);
                startActivity(new Intent(mActivity,MainShopActivity.class)
                        .putExtra("location",lng)
                        .putExtra("name",prodListBean));
            }
        });

        // Five or more products fix the list at 250dp, so 7 results scroll inside that height;
        // with 4 the list keeps its height from the layout.
        if (adapter.getCount() >= 5) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(mActivity, 250);
            listView.setLayoutParams(layoutParams);

        }

        adapter.setOnCheckProdType(new ProdSearchAdapter.onCheckProdType() {
            @Override
            public void onCheck() {
                // With no stored user identity, a dialog that cannot be cancelled is shown. The
                // check state is reset whether or not the dialog appeared.
                if (TextUtils.isEmpty(AppManager.getUserIdentity())) {
                    IdCardExpUtil.showIdCardDialog(mActivity).setCancelable(false).show();
                }
                adapter.cancelCheckProdType();
            }
        });

        // Nearby shops come from the local store, queried by the product name, not from the
        // server.
        List<NearbyShops> nearbyShopses = NearByShopListDaoInstance.getInstance().getNearByShopList(prodName);
        if(nearbyShopses!=null){
            mAdapter.setDatas(nearbyShopses);
        }
        // With no matching shops, the product list takes the full height. This replaces the 250dp
        // set above when both cases apply.
        if (mAdapter.getCount() == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            listView.setLayoutParams(layoutParams);
        }
        // Reuses this activity's item and button handlers, so taps here act as in the main list.
        shopresultClvItem.setOnItemClickListener(this);
        mAdapter.setOnNagaClickListener(this);

        // 设置好参数之后再show
        popupWindow.setContentView(groupView);
        popupWindow.setOutsideTouchable(false);
        // Focusable lets the popup take input while shown; it opens just below shopprodsearchLlBg.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(shopprodsearchLlBg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditClickEvent(MainShopEvent orderEvent){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields, then removes the event subscription so no further MainShopEvent
        // reaches this activity.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
        // popupWindow is reset to null only when it was showing; a hidden popup is left as it is.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow = null;
        }
        // getAreaShopProdInfoRequest is still null if no search was made on this screen.
        cancelHttpRequestHandle(getAreaShopProdInfoRequest,getShopTagRequest);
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
    public void onClick(NearbyShops nearbyShops) {
        EventBusInstance.getInstance().post(new MainShopEvent(nearbyShops));
        finish();
    }

    @Override
    public void onContactClick(NearbyShops nearbyShops) {
        // A chat opens only when the shop has a user id; "1" is passed through unchanged.
        if(!TextUtils.isEmpty(nearbyShops.getUserId())){
            IntentUtils.gotoChatActivity(mActivity,nearbyShops.getUserId(),"1");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearbyShops shop = (NearbyShops) parent.getItemAtPosition(position);
        IntentUtils.gotoShopDetailActivity(mActivity,shop.getShopId(),shop);
    }
}
