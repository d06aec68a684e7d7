/*
 * Shows the discover screen: an ad banner, a user-arranged grid of shortcut items, and two
 * category grids (CGT and shop) whose items can be added to that grid. initView shows cached
 * banners, requests fresh ones, builds the three lists through initItemDatas, and wires each grid
 * to an adapter and a drag helper; their callbacks reorder, add or remove items and hand
 * DiscoverInitDatas back to AppManager. A tap dispatches on the item's title resource id to
 * cgtClick or shopCLick, which open a screen directly or first fetch CGT or shop data. EventBus
 * events toggle edit mode and the CGT section.
 */
package com.torvolia.unionpay.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allure.lbanners.LMBanners;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.bankcard.MyBankCardActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.activity.newcenter.AttendanceManagerActivity;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.productmanage.ProductManageListActivity;
import com.torvolia.unionpay.activity.productstorage.ProductStorageActivity;
import com.torvolia.unionpay.activity.receivemoney.Receive_step2_Activity;
import com.torvolia.unionpay.activity.scanbarcode.ScanBarCodeByScannerActivity;
import com.torvolia.unionpay.activity.settlementmanage.SettlementManager;
import com.torvolia.unionpay.activity.skymoney.SKYGlodShopActivity;
import com.torvolia.unionpay.activity.storemanager.FillShopsInformationActivity;
import com.torvolia.unionpay.adapter.descoverviewpager.OnPagerItemClickListener;
import com.torvolia.unionpay.adapter.descoverviewpager.ParallaxTransformer;
import com.torvolia.unionpay.adapter.descoverviewpager.UrlImgAdapter;
import com.torvolia.unionpay.adapter.discover.CgtAdapter;
import com.torvolia.unionpay.adapter.discover.DragAdapter;
import com.torvolia.unionpay.bean.CgtCustInfo;
import com.torvolia.unionpay.bean.DiscoverInitDatas;
import com.torvolia.unionpay.bean.DiscoverNewItem;
import com.torvolia.unionpay.bean.MyOrder;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.ShufflingData;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.drag.DragItemCallBack;
import com.torvolia.unionpay.drag.RecycleCallBack;
import com.torvolia.unionpay.eventbus.DiscoverEditEvent;
import com.torvolia.unionpay.eventbus.DiscoverFlogEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ScreenUtils;
import com.torvolia.unionpay.util.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.bean.Shuff;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.greendao.dblib.logic.ShuffDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Items are identified by their title string resource id: removal, restoration, flagging and click
 * dispatch all compare getResStr values, so two entries with the same title are treated as the
 * same item.
 */
public class DiscoverNewFragment extends BaseFragment {


    @Bind(R.id.banners)
    LMBanners viewPager;

    @Bind(R.id.my_user_rv)
    RecyclerView myUserRecyclerView;

    @Bind(R.id.cgt_rv)
    RecyclerView cgtRecyclerView;

    @Bind(R.id.shop_rv)
    RecyclerView shopRecyclerView;

    @Bind(R.id.cgt_tv)
    TextView mCgtTv;

    @Bind(R.id.shop_tv)
    TextView mShopTv;

    @Bind(R.id.edit_desc)
    TextView editDesc;

    /**
     * Handle of the shop list request sent by sendUserIdRequest; onDestroy checks it together with
     * the other handles.
     */
    private RequestHandle getShipIdByUserIdRequest;

    /**
     * 图片与标题
     */
    private int[][] imgs = {{R.mipmap.fuc_skyshop, R.mipmap.fuc_shopmanage, R.mipmap.fuc_jinrongfuwu},
        {R.mipmap.fuc_order, R.mipmap.fuc_my_order, R.mipmap.fuc_my_card},
                            {R.mipmap.fun_scangds, R.mipmap.fuc_storage, R.mipmap.fuc_goods, R.mipmap.settlement_pic}
    };

    /**
     * Parallel to imgs: row 0 holds the default my-grid items, row 1 the CGT items and row 2 the
     * shop items. initItemDatas pairs icon and title by row and column, so each title must sit at
     * the same position as its icon. Rows 0 and 1 have three entries, row 2 has four.
     */
    private int[][] titles = {{R.string.fuc_glodshop, R.string.fuc_shopmanage, R.string.fuc_jinrongfuwu},
        {R.string.fuc_order, R.string.fuc_my_hisorder, R.string.fuc_my_card},
                              {R.string.fuc_qdbuy, R.string.fuc_storage, R.string.fuc_goods, R.string.fuc_settlement }
                            };
    /**
     * Adapter for the my-grid, built over mList; every mutation of mList is followed by setData or
     * a notify call so the grid follows the list.
     */
    private DragAdapter mDragAdapter;
    /**
     * 存放我的应用item的数据
     */
    private List<DiscoverNewItem> mList;

    /**
     * CGT category items. Flag 1 marks an item that can still be added to mList; flag 0 marks one
     * already there, whose add tap is ignored.
     */
    private List<DiscoverNewItem> mCgtList;

    /**
     * Shop category items, with the same flag meaning as mCgtList, but restored from stored data
     * instead of rebuilt from the arrays.
     */
    private List<DiscoverNewItem> mShopList;

    private CgtAdapter mCgtAdapter;

    private CgtAdapter mShopAdapter;

    /**
     * Holds all three lists. Every edit sets the changed lists on it and passes it to
     * AppManager.putDiscoverInitDatas, and the next initItemDatas reads it back through
     * AppManager.getDiscoverInitDatas.
     */
    DiscoverInitDatas discoverInitDatas;

    /**
     * Shared by getCgtCustInfo and sendUserIdRequest; both run the same finished-then-cancel check
     * on it before sending.
     */
    private RequestHandle mCgtRequestHandle;

    private RequestHandle mCgtRequestHandle2;

    private RequestHandle mShopRequestHandle;
    /**
     * getOrdersByPeriod and getOrder pass these handles to cancelHttpRequestHandle before each new
     * send; the banner request keeps its own handle.
     */
    private RequestHandle mPeriodRequestHandle;
    private RequestHandle mOrderHanderRequest;
    private RequestHandle mShufflingRequest;

    /**
     * Banner entries, filled first from the Shuff table and later replaced by the server list. The
     * banner adapter is handed this same list instance.
     */
    private List<ShufflingData> shufflingDatas = new ArrayList<>();

    /**
     * True while edit mode is on. Normal taps are ignored then, but delete-button taps still run,
     * because each callback checks R.id.del before it checks this flag.
     */
    private boolean isEdit = false;

    /**
     * Request code passed to MPermissions when the camera permission is asked for after a shop
     * list response.
     */
    private static final int REQUECT_CODE_PRODMANAGE = 2;

    @Override
    public void initView() {
        // Registration here is paired with the unregister call in onDestroy.
        EventBusInstance.getInstance().registerEvent(this);
        // Cached banner rows are shown at once when there are any. initViewPagerData then asks the
        // server and rebuilds the banner only if a non-empty list comes back.
        List<Shuff> list = ShuffDaoInstance.getInstance().getShuffList();
        if (list != null && list.size() > 0) {
            for (Shuff shuff : list) {
                ShufflingData data = new ShufflingData();
                data.setShuffImage(shuff.getImageUrl());
                data.setShuffUrl(shuff.getUrl());
                shufflingDatas.add(data);
            }
            initViewPager();
        }

        initViewPagerData();
        // Must run before the adapters below are built: each adapter is constructed over mList,
        // mCgtList or mShopList, and the callbacks index into those same lists by adapter
        // position.
        initItemDatas();


        // The CGT section is shown only when cached CGT info has a non-empty customer code; with
        // no info or an empty code both the title and the grid are GONE.
        String custCode = "";
        if(AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            custCode = AppManager.getCgtCustInfo().getCustCode();
        }

        if(!TextUtils.isEmpty(custCode)) {
            mCgtTv.setVisibility(View.VISIBLE);
            cgtRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mCgtTv.setVisibility(View.GONE);
            cgtRecyclerView.setVisibility(View.GONE);
        }

        // The shop section needs both a stored shop id and a local ShopsInfo row for this user and
        // that id. Otherwise it starts hidden and type 9 looks up the shop list quietly: that path
        // navigates nowhere, and if it finds a shop id it stores it and makes the section visible.
        if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
            mShopTv.setVisibility(View.VISIBLE);
            shopRecyclerView.setVisibility(View.VISIBLE);
        } else {
            sendUserIdRequest("9");

            mShopTv.setVisibility(View.GONE);
            shopRecyclerView.setVisibility(View.GONE);
        }

        // Each grid lays out four items per row.
        myUserRecyclerView.setLayoutManager(new GridLayoutManager(mHostActivity, 4));
        mDragAdapter = new DragAdapter(mList);
        // Callbacks for the my-grid: a delete tap removes the item and hands it back to its
        // category, any other tap opens the item's screen when edit mode is off, and a drag
        // reorders mList.
        RecycleCallBack myCallBack = new RecycleCallBack() {
            @Override
            public void itemOnClick(final int position, View view) {
                final DiscoverNewItem item = mList.get(position);

                if (view.getId() == R.id.del) {
                    // 删除此条item
                    mList.remove(position);
                    mDragAdapter.setData(mList);
                    mDragAdapter.notifyItemRemoved(position);

                    // 在所属分类中恢复为可添加状态
                    boolean isContinue = true;
                    for (int i = 0; i < mCgtList.size(); i ++) {
                        if (item.getResStr() == mCgtList.get(i).getResStr()) {
                            item.setFlag(1);
                            mCgtList.set(i, item);
                            discoverInitDatas.setCgtItems(mCgtList);
                            AppManager.putDiscoverInitDatas(discoverInitDatas);
                            mCgtAdapter.notifyDataSetChanged();
                            isContinue = false;
                            break;
                        }
                    }
                    // isContinue stays true only when no CGT entry matched, so the shop list is
                    // searched only in that case.
                    if (isContinue) {
                        for (int i = 0; i < mShopList.size(); i ++) {
                            if (item.getResStr() == mShopList.get(i).getResStr()) {
                                item.setFlag(1);
                                mShopList.set(i, item);
                                discoverInitDatas.setShopItems(mShopList);
                                AppManager.putDiscoverInitDatas(discoverInitDatas);
                                mShopAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {
                    // Dispatch is by title id and the checks are not exclusive. The three checks
                    // here cover ids handled only in this grid, then cgtClick and shopCLick test
                    // their own ids. An id matched nowhere does nothing.
                    if(!isEdit) {
                        // 点击事件
                        if (item.getResStr() == R.string.fuc_glodshop) {
                            IntentUtils.gotoActivity(mHostActivity, SKYGlodShopActivity.class);
                        }
                        if (item.getResStr() == R.string.lbf_shop) {
                            Bundle bundle = new Bundle();
                            // RuleActivity reads the page address and title from the bundle; the
                            // address carries the mobile number from AppManager.getUserInfo as a
                            // query value.
                            bundle.putString("url", "https://interface.lfqpay.com/lfq-pay/ct/login.do?phone=" + AppManager.getUserInfo().getMobile());
                            bundle.putString("title", "发现");
                            startActivity(RuleActivity.class, bundle);
                        }

                        if (item.getResStr() == R.string.fuc_jinrongfuwu) {
                            IntentUtils.gotoYYTCardActivity(mHostActivity);
                        }

                        cgtClick(item);
                        shopCLick(item);
                    }
                }
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {//当Item移动时会被调用 ，刷新调用oNbindViewHolder
                synchronized (this) {
                    // Moves the dragged item by swapping it with each neighbour in turn, which
                    // shifts the items in between by one. Example: from 3 to 1 swaps 3 with 2,
                    // then 2 with 1, so the item lands at 1 and the old items at 1 and 2 move to 2
                    // and 3, matching notifyItemMoved. Equal positions swap nothing.
                    if (fromPosition > toPosition) {
                        for (int i = 0; i < fromPosition - toPosition; i++) {
                            Collections.swap(mList, fromPosition - i, fromPosition - i - 1);
                        }
                    }
                    if (fromPosition < toPosition) {
                        for (int i = 0; i < toPosition - fromPosition; i++) {
                            Collections.swap(mList, fromPosition + i, fromPosition + i + 1);
                        }
                    }
                    mDragAdapter.setData(mList);
                    mDragAdapter.notifyItemMoved(fromPosition, toPosition);
                    // The reordered list is written back on every call, so each intermediate order
                    // during a drag is also stored.
                    discoverInitDatas.setMyItems(mList);
                    AppManager.putDiscoverInitDatas(discoverInitDatas);
                }
            }
        };
        //设置点击删除和点击事件的监听
        mDragAdapter.setRecycleClick(myCallBack);
        //设置拖拽和滑动删除的回调监听
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(myCallBack));
        mItemTouchHelper.attachToRecyclerView(myUserRecyclerView);
        myUserRecyclerView.setAdapter(mDragAdapter);

        cgtRecyclerView.setLayoutManager(new GridLayoutManager(mHostActivity, 4));
        mCgtAdapter = new CgtAdapter(mCgtList);
        RecycleCallBack myCgtCallBack = new RecycleCallBack() {
            @Override
            public void itemOnClick(final int position, View view) {
                DiscoverNewItem item = mCgtList.get(position);
                if (view.getId() == R.id.del) {
                    // 将其加入到myItems
                    if(item.getFlag() == 1){
                        item.setFlag(0);
                        mCgtList.set(position, item);

                        mCgtAdapter.notifyDataSetChanged();
                        mList.add(item);
                        // The added item goes to the end of mList, and the whole my-grid is
                        // refreshed.
                        mDragAdapter.notifyDataSetChanged();

                        discoverInitDatas.setMyItems(mList);
                        discoverInitDatas.setCgtItems(mCgtList);
                        AppManager.putDiscoverInitDatas(discoverInitDatas);
                    }

                } else {
                    // Outside edit mode a plain tap acts as it would in the my-grid, but only
                    // through cgtClick.
                    if(!isEdit) {
                        cgtClick(item);
                    }
                }
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {//当Item移动时会被调用 ，刷新调用oNbindViewHolder
                synchronized (this) {
                    // Same adjacent-swap reorder as the my-grid, applied to mCgtList and stored as
                    // the CGT items.
                    if (fromPosition > toPosition) {
                        for (int i = 0; i < fromPosition - toPosition; i++) {
                            Collections.swap(mCgtList, fromPosition - i, fromPosition - i - 1);
                        }
                    }
                    if (fromPosition < toPosition) {
                        for (int i = 0; i < toPosition - fromPosition; i++) {
                            Collections.swap(mCgtList, fromPosition + i, fromPosition + i + 1);
                        }
                    }
                    mCgtAdapter.setData(mCgtList);
                    mCgtAdapter.notifyItemMoved(fromPosition, toPosition);
                    discoverInitDatas.setCgtItems(mCgtList);
                    AppManager.putDiscoverInitDatas(discoverInitDatas);
                }
            }
        };
        //设置点击删除和点击事件的监听
        mCgtAdapter.setRecycleClick(myCgtCallBack);
        //设置拖拽和滑动删除的回调监听
        ItemTouchHelper mCgtItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(myCgtCallBack));
        mCgtItemTouchHelper.attachToRecyclerView(cgtRecyclerView);
        cgtRecyclerView.setAdapter(mCgtAdapter);

        // Unlike the other two grids, nested scrolling is turned off here.
        shopRecyclerView.setLayoutManager(new GridLayoutManager(mHostActivity, 4, GridLayoutManager.VERTICAL, false));
        shopRecyclerView.setNestedScrollingEnabled(false);
        mShopAdapter = new CgtAdapter(mShopList);
        RecycleCallBack myShopCallBack = new RecycleCallBack() {
            @Override
            public void itemOnClick(final int position, View view) {
                DiscoverNewItem item = mShopList.get(position);
                if (view.getId() == R.id.del) {
                    // 将其加入到myItems
                    if(item.getFlag() == 1){
                        item.setFlag(0);
                        mShopList.set(position, item);

                        mShopAdapter.notifyDataSetChanged();
                        mList.add(item);
                        mDragAdapter.notifyDataSetChanged();

                        discoverInitDatas.setMyItems(mList);
                        discoverInitDatas.setShopItems(mShopList);
                        AppManager.putDiscoverInitDatas(discoverInitDatas);
                    }

                } else {
                    if(!isEdit) {

                        // A plain tap here only reaches shopCLick, so shop items with ids handled
                        // elsewhere do nothing from this grid.
                        shopCLick(item);
                    }
                }
            }

            @Override
            public void onMove(int fromPosition, int toPosition) {//当Item移动时会被调用 ，刷新调用oNbindViewHolder
                synchronized (this) {
                    // Same reorder, applied to mShopList. Because initItemDatas restores shop
                    // items from stored data, this order is the one shown next time.
                    if (fromPosition > toPosition) {
                        for (int i = 0; i < fromPosition - toPosition; i++) {
                            Collections.swap(mShopList, fromPosition - i, fromPosition - i - 1);
                        }
                    }
                    if (fromPosition < toPosition) {
                        for (int i = 0; i < toPosition - fromPosition; i++) {
                            Collections.swap(mShopList, fromPosition + i, fromPosition + i + 1);
                        }
                    }
                    mShopAdapter.setData(mShopList);
                    mShopAdapter.notifyItemMoved(fromPosition, toPosition);
                    discoverInitDatas.setShopItems(mShopList);
                    AppManager.putDiscoverInitDatas(discoverInitDatas);
                }
            }
        };
        //设置点击删除和点击事件的监听
        mShopAdapter.setRecycleClick(myShopCallBack);
        //设置拖拽和滑动删除的回调监听
        ItemTouchHelper mShopItemTouchHelper = new ItemTouchHelper(new DragItemCallBack(myShopCallBack));
        mShopItemTouchHelper.attachToRecyclerView(shopRecyclerView);
        shopRecyclerView.setAdapter(mShopAdapter);
    }

    private void cgtClick(DiscoverNewItem item) {
        String custCode = "";
        // A customer code exists only when cached CGT info holds a non-empty one; empty means the
        // info must be fetched first.
        if(AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
            custCode = AppManager.getCgtCustInfo().getCustCode();
        }

        // Each CGT item opens its screen at once when a customer code is known. Otherwise it calls
        // getCgtCustInfo with a fromType that the success handler maps back to a screen: 1 auth
        // success, 2 order history, 3 bank card.
        if(item.getResStr() == R.string.fuc_order ) {
            if(!TextUtils.isEmpty(custCode)) {
                IntentUtils.gotoAuthSucActivity(mHostActivity);
            } else {
                getCgtCustInfo("1");
            }
        }

        if(item.getResStr() == R.string.fuc_my_card ) {
            if(!TextUtils.isEmpty(custCode)) {
                IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
            } else {
                getCgtCustInfo("3");
            }
        }


        // Without a code this item also sends 2, so after the fetch it opens the order history
        // list and not the period lookup. With a code it starts getOrdersByPeriod, which may open
        // the latest order's detail.
        if(item.getResStr() == R.string.fuc_my_order) {
            if(!TextUtils.isEmpty(custCode)) {
                getOrdersByPeriod(custCode);
            } else {
                getCgtCustInfo("2");
            }
        }

        if(item.getResStr() == R.string.fuc_my_hisorder) {
            if(!TextUtils.isEmpty(custCode)) {
                IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
            } else {
                getCgtCustInfo("2");
            }
        }
    }

    private void shopCLick(DiscoverNewItem item) {
        //入库：
        if (item.getResStr() == R.string.fuc_storage) {
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                IntentUtils.gotoSalerMana(mHostActivity,"入库管理",5);
            } else {
                sendUserIdRequest("6");
            }
        }

        // 商品管理
        if (item.getResStr() == R.string.fuc_goods) {
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {

                IntentUtils.gotoActivity(mHostActivity, ProductManageListActivity.class);

            } else {
                sendUserIdRequest("4");
            }
        }

        // Receiving money, settlement, both sales lists and stocktaking open without any shop
        // check.
        if (item.getResStr() == R.string.fuc_money) {
            IntentUtils.gotoActivity(mHostActivity, Receive_step2_Activity.class);
        }

        if (item.getResStr() == R.string.fuc_qdbuy) {
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                IntentUtils.gotoActivity(mHostActivity, ScanBarCodeByScannerActivity.class);
            } else {
                sendUserIdRequest("5");
            }
        }

        if (item.getResStr() == R.string.fuc_shopmanage) {
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                IntentUtils.gotoStoreManagerActivity(mHostActivity, PreferenceManager.getInstance().getUserShopId());
            } else {
                sendUserIdRequest("7");
            }
        }

        if (item.getResStr() == R.string.fuc_settlement) {
            IntentUtils.gotoActivity(mHostActivity, SettlementManager.class);
        }

        if (item.getResStr() == R.string.fuc_online_sale) {
            IntentUtils.gotoSalesListActivity(mHostActivity,0,"2");
        }

        if (item.getResStr() == R.string.fuc_wxonline_sale) {
            IntentUtils.gotoSalesListActivity(mHostActivity,3,"4");
        }

        if (item.getResStr() == R.string.fuc_wuliao_manager) {
            // The materials page is a web page whose query carries the stored shop id;
            // sendUserIdRequest builds the same address for type 8 with the id it found.
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                String shopId = PreferenceManager.getInstance().getUserShopId();
                String url = "http://clouderp.example:20080/clouderp-mas-web/api/shopHtml/scratchoff?shopId="+shopId;
                IntentUtils.gotoRuleActivity(mHostActivity, url, "物料管理");
            } else {
                sendUserIdRequest("8");
            }
        }

        if (item.getResStr() == R.string.fuc_makestockmana) {
            IntentUtils.gotoSalerMana(mHostActivity,"盘库管理",4);
        }

        // Member registration has no fallback, so without a shop it does nothing. The attendance
        // check sits in the else branch and so runs only for items that are not member
        // registration.
        if (item.getResStr() == R.string.fuc_member_register) {
            if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
                IntentUtils.gotoMemberRegister(mHostActivity, PreferenceManager.getInstance().getUserShopId());
            }
        }else if(R.string.kaoqinguanli == item.getResStr()){
            IntentUtils.gotoActivity(mHostActivity, AttendanceManagerActivity.class);
        }

    }

    /**
     * Builds the three grid lists. With no saved data, every item starts with flag 1 and the
     * result is persisted. With saved data, my grid and the shop grid come from storage, but the
     * CGT grid is rebuilt from defaults in array order, with items already in my grid flagged 0.
     */
    private void initItemDatas() {
        discoverInitDatas = AppManager.getDiscoverInitDatas();
        // No stored data: each of the three lists is built from its imgs and titles row, every
        // item with flag 1.
        if(discoverInitDatas == null) {
            discoverInitDatas = new DiscoverInitDatas();
            mList = new ArrayList<>();
            for (int i = 0; i < imgs[0].length; i++) {
                DiscoverNewItem item = new DiscoverNewItem();
                item.setResImg(imgs[0][i]);
                item.setResStr(titles[0][i]);
                item.setFlag(1);
                mList.add(item);
            }
            discoverInitDatas.setMyItems(mList);

            mCgtList = new ArrayList<>();
            for (int i = 0; i < imgs[1].length; i++) {
                DiscoverNewItem item = new DiscoverNewItem();
                item.setResImg(imgs[1][i]);
                item.setResStr(titles[1][i]);
                item.setFlag(1);
                mCgtList.add(item);
            }
            discoverInitDatas.setCgtItems(mCgtList);

            mShopList = new ArrayList<>();
            LogUtil.error("discover", "店铺应用大小？：" + imgs[2].length);
            for (int i = 0; i < imgs[2].length; i++) {
                DiscoverNewItem item = new DiscoverNewItem();
                item.setResImg(imgs[2][i]);
                item.setResStr(titles[2][i]);
                item.setFlag(1);
                mShopList.add(item);
            }
            discoverInitDatas.setShopItems(mShopList);
            // The defaults are stored at once, so the next call takes the else branch.
            AppManager.putDiscoverInitDatas(discoverInitDatas);
        } else {
            // mList and mShopList are used as AppManager returns them, so the callbacks mutate
            // those same lists.
            mList = discoverInitDatas.getMyItems();

            // 重置 mCgtList
            mCgtList = new ArrayList<>();
            for (int i = 0; i < imgs[1].length; i++) {
                DiscoverNewItem item = new DiscoverNewItem();
                item.setResImg(imgs[1][i]);
                item.setResStr(titles[1][i]);
                item.setFlag(1);
                // A CGT default gets flag 0 when the my-grid already holds an item with that
                // title. Example: if the stored my-grid contains the order item, the rebuilt order
                // entry gets flag 0 and its add tap does nothing, while the other two stay at flag
                // 1.
                for (DiscoverNewItem myItem : mList) {
                    if (myItem.getResStr() == titles[1][i]) {
                        item.setFlag(0);
                        break;
                    }
                }
                mCgtList.add(item);
            }

            mShopList = discoverInitDatas.getShopItems();
        }
    }

    /**
     * Adds no listeners of its own; the grid listeners are set in initView.
     */
    @Override
    public void initListeners() {
        super.initListeners();
    }



    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here; the returned view is attached by the
        // fragment framework.
        return inflater.inflate(R.layout.fragment_discover_new, container, false);
    }

    /**
     * Called for cached data from initView and again after each successful banner fetch; each call
     * reconfigures the banner with the current shufflingDatas, and nothing happens while the field
     * is null.
     */
    private void initViewPager() {
        if (viewPager != null) {
            // The banner height is fixed at 135 dp, converted to pixels for this screen's density.
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mHostActivity, 135)));
            viewPager.setAdapter(new UrlImgAdapter(mHostActivity, onPagerItemClickListener), shufflingDatas);
            viewPager.setAutoPlay(true);
            viewPager.setVertical(false);
            viewPager.setCanLoop(true);
            viewPager.setSelectIndicatorRes(R.drawable.page_indicator_select);
            viewPager.setUnSelectUnIndicatorRes(R.drawable.page_indicator_unselect);
            viewPager.setIndicatorWidth(5);
            viewPager.setHoriZontalCustomTransformer(new ParallaxTransformer(R.id.id_image));
            viewPager.setDurtion(2000);
            viewPager.showIndicatorLayout();
            viewPager.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);

        }
    }

    /**
     * Banner taps: a URL containing shopId= is handled as a shop link and resolved through
     * getShopInfoById, any other non-empty URL opens in RuleActivity, and an empty URL is ignored.
     */
    private OnPagerItemClickListener onPagerItemClickListener = new OnPagerItemClickListener() {
        @Override
        public void OnPagerItemClick(int position, String url) {
            if(!TextUtils.isEmpty(url) && url.contains("shopId=")) {
                String shopId = url.substring(7,url.length());
                getShopInfoById(shopId);
            } else if(!TextUtils.isEmpty(url)){
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", "发现");
                startActivity(RuleActivity.class, bundle);
            }
        }
    };

    private void initViewPagerData() {
        RequestParams params = new RequestParams();
        // Asks for the ad list of link group 1. The event handlers and getCgtCustInfo2 call this
        // again after CGT info changes, so the list follows the current organisation code.
        params.put("linkGroupId", "1");
        if (mShufflingRequest != null && mShufflingRequest.isFinished()) {
            mShufflingRequest.cancel(true);
        }

        // orgCode is added only when cached CGT info has a non-empty one, so clearing CGT info
        // changes the request on the next refresh.
        if(AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getOrgCode())) {
            params.put("orgCode",AppManager.getCgtCustInfo().getOrgCode());
        }
        mShufflingRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-common-rest/api/common/link/getAdvList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // Only a response whose code is "000" and that has data is used. A missing,
                    // empty or zero-length list leaves the current banners, cached or not, in
                    // place.
                    if ("000".equals(response.getString("code")) && response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShufflingData>> token = new TypeToken<List<ShufflingData>>() {
                            };
                            List<ShufflingData> datas = AppManager.getGson().fromJson(dataStr, token.getType());

                            if (datas != null && datas.size() > 0) {
                                if (shufflingDatas.size() > 0)
                                    shufflingDatas.clear();
                                shufflingDatas.addAll(datas);
                                if (shufflingDatas.size() > 0) {
                                    // The new list is written to the Shuff table so a later
                                    // initView can show it before the network answers.
                                    List<Shuff> list = new ArrayList<>();
                                    for (int i = 0; i < shufflingDatas.size(); i++) {
                                        Shuff shuff = new Shuff();
                                        shuff.setImageUrl(shufflingDatas.get(i).getShuffImage());
                                        shuff.setUrl(shufflingDatas.get(i).getShuffUrl());
                                        list.add(shuff);
                                    }
                                    ShuffDaoInstance.getInstance().insertShuffList(list);
                                    initViewPager();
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
                // Server errors show the server's message and network failures a fixed text;
                // neither touches the banner.
                ToastUtil.TextToast(mHostActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    /**
     * 获取店铺信息
     */
    private void getShopInfoById(final String shopId) {
        // The loading dialog shown here is hidden first in every callback, including the
        // empty-data path, where nothing opens.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        if (mShopRequestHandle != null && mShopRequestHandle.isFinished()) {
            mShopRequestHandle.cancel(true);
        }
        mShopRequestHandle = AppHttpRequests.getInstance().sendRequestGet("/clouderp-shop-rest/api/shop/getShopInfo", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        if (dataStr == null || TextUtils.isEmpty(dataStr)) {
                            // 暂无店铺信息
                        } else {
                            // The parsed NearbyShops is handed to the shop detail screen together
                            // with the id taken from the banner link.
                            NearbyShops tmpInfo = AppManager.getGson().fromJson(dataStr, NearbyShops.class);
                            IntentUtils.gotoShopDetailActivity(mHostActivity, shopId, tmpInfo);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    /**
     * 获取创购通商户信息。
     */
    private void getCgtCustInfo(final String fromType) {
        showLoadingDialog();
        RequestParams params = new RequestParams();

        // The user id is sent as an empty string when there is no user info.
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        mCgtRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                        // On success the info is cached before navigating, so cgtClick and the CGT
                        // section checks see the customer code from then on.
                        AppManager.putCgtCustInfo(cgtCustInfo);

                        // Types 1, 2, 3 and 6 each open a screen; any other value only updates the
                        // cache.
                        if ("1".equals(fromType)) {
                            IntentUtils.gotoAuthSucActivity(mHostActivity);
                        } else if ("2".equals(fromType)) { // 我的订单
                            IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                        } else if ("3".equals(fromType)) { // 绑卡
                            IntentUtils.gotoActivity(mHostActivity, MyBankCardActivity.class);
                        } else if ("6".equals(fromType)) { // 入库管理
                            IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // Any error clears the cached info, so cgtClick and onHiddenChanged treat the user
                // as having no customer code until a later success.
                AppManager.putCgtCustInfo(null);
                // For these two codes, types 1 to 3 open the auth login screen with a tag naming
                // where the user came from; other types, and every other code, show the server
                // message.
                if("1011001".equals(code) || "1011002".equals(code)) {
                    Bundle bundle = new Bundle();
                    if ("1".equals(fromType)) {
                        bundle.putString("auth_login", "order");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("2".equals(fromType)) { // 我的订单
                        bundle.putString("auth_login", "myorder");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else if ("3".equals(fromType)) { // 绑卡
                        bundle.putString("auth_login", "mybankcard");
                        IntentUtils.gotoAuthLoginActivity(mHostActivity, bundle);
                    } else {
                        ToastUtil.TextToast(mHostActivity, msg);
                    }

                } else {
                    ToastUtil.TextToast(mHostActivity, msg);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    /**
     * 获取创购通商户信息，成功后刷新轮播图。
     */
    private void getCgtCustInfo2() {
        showLoadingDialog();
        RequestParams params = new RequestParams();

        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        if (mCgtRequestHandle2 != null && mCgtRequestHandle2.isFinished()) {
            mCgtRequestHandle2.cancel(true);
        }
        // Same request as getCgtCustInfo, but on success it only caches the info and reloads the
        // banner so the new organisation code is sent. It keeps its own handle, and an error
        // clears the cache and shows the message.
        mCgtRequestHandle2 = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getCust", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                if (response != null && response.has("data")) {
                    try {
                        String dataStr = response.getString("data");
                        CgtCustInfo cgtCustInfo = AppManager.getGson().fromJson(dataStr, CgtCustInfo.class);
                        AppManager.putCgtCustInfo(cgtCustInfo);

                        initViewPagerData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                AppManager.putCgtCustInfo(null);
                ToastUtil.TextToast(mHostActivity, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    // userId 获取商铺信息
    private void sendUserIdRequest(final String fromType) {
        // Fetches the user's shop list, chooses a shop id and then opens the screen named by
        // fromType; type 9 only reveals the shop section. The stored id is kept when the local
        // table has it and holds as many rows as the server sent; otherwise the server list is
        // saved and the first shop whose state is "1" is used.
        RequestParams params = new RequestParams();
        params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }
        getShipIdByUserIdRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getshopList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    hideLoadingDialog();

                    // Before the data is read, the camera permission is requested through
                    // MPermissions whenever no rationale is to be shown, for every fromType.
                    if (!MPermissions.shouldShowRequestPermissionRationale(mHostActivity, Manifest.permission.CAMERA, REQUECT_CODE_PRODMANAGE)) {
                        MPermissions.requestPermissions(mHostActivity, REQUECT_CODE_PRODMANAGE, Manifest.permission.CAMERA);
                    }

                    if (response.has("data")) {
                        String dataStr = response.getString("data");
                        if (!TextUtils.isEmpty(dataStr)) {
                            TypeToken<List<ShopsInfo>> token = new TypeToken<List<ShopsInfo>>() {
                            };
                            List<ShopsInfo> datas = AppManager.getGson().fromJson(dataStr, token.getType());
                            if (datas != null && datas.size() > 0) {
                                String shopId = null;
                                //shopState 为1 即可以将shopId存起来
                                ShopsInfo shopsInfo = null;
                                // Any exception from this lookup is swallowed and leaves shopsInfo
                                // null, which sends the code into the re-save branch below.
                                try {
                                    shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo( AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId());
                                } catch (Exception e) {

                                }
                                // Example: the server returns three shops and the local table has
                                // two for this user. The counts differ, so all three are saved and
                                // the first with state "1" is chosen, even if the stored id is
                                // among them.
                                if (shopsInfo == null || ShopsInfoDaoInstance.getInstance().getShopsInfos(AppManager.getUserInfo().getUserId()).size() != datas.size()) {
                                    ShopsInfoDaoInstance.getInstance().insertShopsInfoList(datas);
                                    for (ShopsInfo info :
                                            datas) {
                                        if (info.getState().equals("1")) {
                                            shopId = info.getShopId();
                                            break;
                                        }
                                    }
                                } else {
                                    shopId = PreferenceManager.getInstance().getUserShopId();
                                }


                                // A found id is stored, so the shop checks in shopCLick, initView
                                // and onHiddenChanged pass next time, and the shop section is
                                // shown.
                                if (shopId != null) {

                                    PreferenceManager.getInstance().setUserShopId(shopId);

                                    mShopTv.setVisibility(View.VISIBLE);
                                    shopRecyclerView.setVisibility(View.VISIBLE);

                                    if ("6".equals(fromType)) { // 入库管理
                                        IntentUtils.gotoActivity(mHostActivity, ProductStorageActivity.class);
                                    } else if ("4".equals(fromType)) {// 商品管理
                                        IntentUtils.gotoActivity(mHostActivity, ProductManageListActivity.class);
                                    } else if ("5".equals(fromType)) { // 快刀购
                                        IntentUtils.gotoActivity(mHostActivity, ScanBarCodeByScannerActivity.class);
                                    } else if ("7".equals(fromType)) { // 店铺管理
                                        IntentUtils.gotoStoreManagerActivity(mHostActivity, shopId);
                                    } else if ("8".equals(fromType)) { // 物料管理
                                        String url = "http://clouderp.example:20080/clouderp-mas-web/api/shopHtml/scratchoff?shopId="+shopId;
                                        IntentUtils.gotoRuleActivity(mHostActivity, url, "物料管理");
                                    } else if ("9".equals(fromType)) {

                                    }

                                } else {
                                        // No shop with state "1" sends the user to the shop
                                        // assistant screen, and an empty shop list to the shop
                                        // information form, except for type 9, which stays silent.
                                        if (!"9".equals(fromType))
                                        IntentUtils.gotoShopAssistantActivity(mHostActivity,3);
                                }
                            } else {
                                if (!"9".equals(fromType))
                                IntentUtils.gotoActivity(mHostActivity, FillShopsInformationActivity.class);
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
                // Only shop management (type 7) reacts to error code 100, by opening the shop
                // information form; every other error just closes the dialog with no message.
                if ("7".equals(fromType) && code.equals("100")){
                    IntentUtils.gotoActivity(mHostActivity, FillShopsInformationActivity.class);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with initView. The four checks below then cover the CGT, CGT
        // refresh, shop list and shop detail handles.
        EventBusInstance.getInstance().unRegisterEvent(this);

        if (mCgtRequestHandle != null && mCgtRequestHandle.isFinished()) {
            mCgtRequestHandle.cancel(true);
        }

        if (mCgtRequestHandle2 != null && mCgtRequestHandle2.isFinished()) {
            mCgtRequestHandle2.cancel(true);
        }
        if (getShipIdByUserIdRequest != null && getShipIdByUserIdRequest.isFinished()) {
            getShipIdByUserIdRequest.cancel(true);
        }
        if (mShopRequestHandle != null && mShopRequestHandle.isFinished()) {
            mShopRequestHandle.cancel(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditClickEvent(DiscoverEditEvent event) {
        // Flag 0 turns edit mode on and shows the hint text; any other flag turns it off. The flag
        // is also passed to all three adapters, which must already exist, so this relies on
        // initView having finished.
        if (event != null) {
            if(event.flag == 0) {
                isEdit = true;
                editDesc.setVisibility(View.VISIBLE);
            } else {
                isEdit = false;
                editDesc.setVisibility(View.GONE);
            }
            mDragAdapter.setFlag(event.flag);
            mCgtAdapter.setFlag(event.flag);
            mShopAdapter.setFlag(event.flag);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscoverFlogEvent(DiscoverFlogEvent event) {
        // Flag 0 shows the CGT section and refetches CGT info, which then reloads the banner; flag
        // 1 hides the section and reloads the banner directly; other values do nothing.
        if (event != null) {
            switch (event.flag) {
                case 0: {

                    mCgtTv.setVisibility(View.VISIBLE);
                    cgtRecyclerView.setVisibility(View.VISIBLE);
                    getCgtCustInfo2();
                    break;
                }
                case 1: {
                    mCgtTv.setVisibility(View.GONE);
                    cgtRecyclerView.setVisibility(View.GONE);
                    initViewPagerData();
                    break;
                }
            }
        }
    }

    /**
     * 获取周期最后一笔订单。
     */
    private void getOrdersByPeriod(final String custCode) {
        // Looks up the customer's latest order of the period. A detail with pmtStatus "1", no
        // detail at all, or a server error each lead to getOrder over the range from the first day
        // of last month to the day after the current date; any other status opens the order
        // history list.
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("custCode", custCode);
        cancelHttpRequestHandle(mPeriodRequestHandle);
        mPeriodRequestHandle = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/order/getOrdersByPeriod", params,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        hideLoadingDialog();
                        if (response != null && response.has("data")) {
                            try {
                                String dataStr = response.getString("data");
                                OrderDetail currentOrderDetail = AppManager.getGson().fromJson(dataStr, OrderDetail.class);
                                if (currentOrderDetail != null) {

                                    if ("1".equals(currentOrderDetail.getPmtStatus())) {
                                        String beginDate = DateUtil.getFirstDayOfLastMonth();
                                        String currentDate = DateDistance.getCurrentDate();
                                        String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                                        // If either date helper returns an empty string, no
                                        // request is sent and the user sees nothing further.
                                        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                                            getOrder(custCode, beginDate, endDate);
                                        }
                                    } else {
                                        // 去我的订单列表
                                        IntentUtils.gotoActivity(mHostActivity, OrderHistoryActivity.class);
                                    }
                                } else {
                                    String beginDate = DateUtil.getFirstDayOfLastMonth();
                                    String currentDate = DateDistance.getCurrentDate();
                                    String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                                    if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                                        getOrder(custCode, beginDate, endDate);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        hideLoadingDialog();
                        String beginDate = DateUtil.getFirstDayOfLastMonth();
                        String currentDate = DateDistance.getCurrentDate();
                        String endDate = DateDistance.getSpecifiedDayAfter(currentDate);
                        if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                            getOrder(custCode, beginDate, endDate);
                        }
                    }

                    // Only a network failure stops here with a message; server errors fall through
                    // to the order list request.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                    }
                });

    }

    /**
     * 获取历史订单列表
     */
    private void getOrder(final String cgtCode, String beginDate, String endDate) {
        // Requests the customer's orders in the given range and opens the detail screen for the
        // first entry with the "his" marker. A response without code "000", or an empty list,
        // opens nothing.
        showLoadingDialog();
        cancelHttpRequestHandle(mOrderHanderRequest);
        RequestParams params = new RequestParams();
        params.put("custCode", cgtCode);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        mOrderHanderRequest = AppHttpRequests.getInstance().sendOrderRequestPost("/clouderp-cgt-order-rest/api/cgt/other/getOrder2", params,
                new AppHttpCallBack() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                        hideLoadingDialog();
                        LogUtil.info("myorder", response.toString());
                        try {
                            if ("000".equals(response.getString("code")) && response.has("data")) {
                                String dataStr = response.getString("data");
                                if (!TextUtils.isEmpty(dataStr)) {
                                    TypeToken<List<MyOrder>> typeToken = new TypeToken<List<MyOrder>>() {
                                    };
                                    List<MyOrder> mlist = AppManager.getGson().fromJson(dataStr, typeToken.getType());
                                    if (mlist != null && mlist.size() > 0) {
                                        IntentUtils.gotoMyOrderDetailActivity(mHostActivity, mlist.get(0), "his", "");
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
                        ToastUtil.TextToast(mHostActivity, msg);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideLoadingDialog();
                        ToastUtil.TextToast(mHostActivity, "网络异常");
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the CGT section is recomputed from cached info,
        // and both shop branches send the quiet type 9 lookup. The section is first set from the
        // local check, and the lookup may make it visible again when it finds a shop id.
        if (!hidden) {
              String custCode = "";
            if(AppManager.getCgtCustInfo() != null && !TextUtils.isEmpty(AppManager.getCgtCustInfo().getCustCode())) {
                 custCode = AppManager.getCgtCustInfo().getCustCode();
            }

            if(!TextUtils.isEmpty(custCode)) {
                mCgtTv.setVisibility(View.VISIBLE);
                cgtRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mCgtTv.setVisibility(View.GONE);
                cgtRecyclerView.setVisibility(View.GONE);
            }

           if(!TextUtils.isEmpty(PreferenceManager.getInstance().getUserShopId()) && ShopsInfoDaoInstance.getInstance().getShopInfo(AppManager.getUserInfo().getUserId(), PreferenceManager.getInstance().getUserShopId()) != null) {
               sendUserIdRequest("9");
                mShopTv.setVisibility(View.VISIBLE);
                shopRecyclerView.setVisibility(View.VISIBLE);
            } else {
               sendUserIdRequest("9");
                mShopTv.setVisibility(View.GONE);
                shopRecyclerView.setVisibility(View.GONE);
            }
        }
    }


}
