/*
 * Runs an ordering screen with four product pages in a ViewPager, four title tabs kept in step
 * with the pager, and a footer of running totals. It reads an OrderDetail from its intent extras
 * and seeds itemMap and the footer from it. After that, each OrderChangedEvent replaces or removes
 * one product in itemMap, every total is recomputed from the map, and the results are written back
 * into mOrderDetail. The submit button hands that detail to AppManager and the detail screen, and
 * the clear button empties the map and posts CleanCgtEditEvent. The activity registers with the
 * event bus in onCreate and unregisters in onDestroy.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.FragAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.CgtSelectModifyEvent;
import com.torvolia.unionpay.eventbus.CleanCgtEditEvent;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.OrderChangedEvent;
import com.torvolia.unionpay.fragment.CgtAllFragment;
import com.torvolia.unionpay.fragment.CgtCustomOrderFragment;
import com.torvolia.unionpay.fragment.CgtHardFragment;
import com.torvolia.unionpay.fragment.CgtRecommendFragment;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.SystemBarHelper;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.CgtTitleView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderCgtNewActivity extends BaseActivity {
    /**
     * The bound fields are package-private so the generated binder in this package can assign them
     * directly.
     */
    @Bind(R.id.title_rl)
    RelativeLayout mTitleRl;
    @Bind(R.id.cgt_vp)
    ViewPager mCgtVp;
    @Bind(R.id.submit_tv)
    ImageView mSubmitTv;
    @Bind(R.id.cgt_cata_tv)
    TextView mCgtCataTv;
    @Bind(R.id.sum_price_tv)
    TextView mSumPriceTv;
    @Bind(R.id.un_cgt_sum_tv)
    TextView mUnCgtSumTv;
    @Bind(R.id.cgt_sum_tv)
    TextView mCgtSumTv;
    @Bind(R.id.hand_ctv)
    CgtTitleView mHandCtv;
    @Bind(R.id.all_ctv)
    CgtTitleView mAllCtv;
    @Bind(R.id.recommend_ctv)
    CgtTitleView mRecommendCtv;
    @Bind(R.id.net_recommend_ctv)
    CgtTitleView mNetRecommendCtv;
    @Bind(R.id.back_iv)
    ImageView mBackIv;
    @Bind(R.id.clearTv)
    TextView mClearTv;
    @Bind(R.id.jifen_tv)
    TextView mJifenTv;
    /**
     * Order amount is summed over itemMap as price times quantity and rounded to two decimals in
     * the event handler; initCgtView leaves it at 0 and only displays the incoming detail's
     * amount.
     */
    private double ordAmtSum = 0;//金额
    private int ordQtySum = 0;//商品数量小计
    /**
     * Quantity of items whose isColMulti is "1". The footer shows this number and, separately,
     * ordQtySum minus it; for example, a total of 10 with 4 such items shows 4条 and 6条.
     */
    private int unCgtFlag = 0;//多规格商品数量
    /**
     * Number of distinct product codes in itemMap, set only by the event handler and reset by the
     * clear button.
     */
    private int cgtCataSum = 0;//商品种类标记
    /**
     * Each item with a nonzero recommendNum adds the smaller of its ordered quantity and
     * recommendNum: ordering 5 against 3 adds 3, and ordering 2 against 3 adds 2.
     */
    private int mJifenSum = 0;//积分
    private OrderDetail mOrderDetail;
    /**
     * The list order in onCreate fixes page indexes 0 to 3, which the tabs, the page listener and
     * the recommend-data branch of the event handler all address by number.
     */
    CgtHardFragment mCgtHardFragment = new CgtHardFragment();
    CgtAllFragment mCgtAllFragment = new CgtAllFragment();
    CgtRecommendFragment mCgtRecommendFragment = new CgtRecommendFragment();
    CgtCustomOrderFragment mNetRecommendFragment = new CgtCustomOrderFragment();
    /**
     * Holds one entry per product code and is the only source every total is rebuilt from, so a
     * product absent here does not count; a repeated code keeps only the last item put.
     */
    private Map<String,OrderItem> itemMap = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_cgt_new);
        ButterKnife.bind(this);
        // Until onDestroy undoes this, each OrderChangedEvent reaches onEventMainThread.
        EventBusInstance.getInstance().registerEvent(this);
        // This colour matches page 1, where the pager starts.
        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.titlebar_02),0);
        setToolBarTitle("订货");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(mCgtHardFragment);
        fragments.add(mCgtAllFragment);
        fragments.add(mCgtRecommendFragment);
        fragments.add(mNetRecommendFragment);
        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
        mCgtVp.setAdapter(adapter);
        // Page 1 is set before the listener below is added, so onPageSelected never reports it;
        // initCgtView selects its tab by hand for that reason.
        mCgtVp.setCurrentItem(1);
        mCgtVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While any page scrolls, the view with id dialog under mParentView is hidden if
                // showing; on page 1 this happens only once mCgtAllFragment has a view.
                switch (position){
                    case 0:
                        TextView dialogTv = (TextView) mParentView.findViewById(R.id.dialog);
                        if (dialogTv != null && dialogTv.getVisibility() == View.VISIBLE) {
                            dialogTv.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (mCgtAllFragment.getView() != null) {
                            TextView dialogTv2 = (TextView) mParentView.findViewById(R.id.dialog);
                            if (dialogTv2 != null && dialogTv2.getVisibility() == View.VISIBLE) {
                                dialogTv2.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        TextView dialogTv2 = (TextView) mParentView.findViewById(R.id.dialog);
                        if (dialogTv2 != null && dialogTv2.getVisibility() == View.VISIBLE) {
                            dialogTv2.setVisibility(View.GONE);
                        }
                        break;
                    case 3:
                        TextView dialogTv3 = (TextView) mParentView.findViewById(R.id.dialog);
                        if (dialogTv3 != null && dialogTv3.getVisibility() == View.VISIBLE) {
                            dialogTv3.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps tabs, status bar, title bar and cart icon in step with the page, whether
                // the change came from a swipe or a tab click; pages 0 and 3 share the first
                // colour and icon.
                switch (position){
                    case 0:
                        mHandCtv.setSelected(true);
                        mAllCtv.setSelected(false);
                        mRecommendCtv.setSelected(false);
                        mNetRecommendCtv.setSelected(false);
                        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.titlebar_01),0);
                        mSubmitTv.setBackgroundResource(R.mipmap.icon_cart_1);
                        mTitleRl.setBackgroundResource(R.color.titlebar_01);
                        break;
                    case 1:
                        mHandCtv.setSelected(false);
                        mAllCtv.setSelected(true);
                        mRecommendCtv.setSelected(false);
                        mNetRecommendCtv.setSelected(false);
                        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.titlebar_02),0);
                        mSubmitTv.setBackgroundResource(R.mipmap.icon_cart_2);
                        mTitleRl.setBackgroundResource(R.color.titlebar_02);
                        break;
                    case 2:
                        mHandCtv.setSelected(false);
                        mAllCtv.setSelected(false);
                        mRecommendCtv.setSelected(true);
                        mNetRecommendCtv.setSelected(false);
                        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.titlebar_03),0);
                        mSubmitTv.setBackgroundResource(R.mipmap.icon_cart_3);
                        mTitleRl.setBackgroundResource(R.color.titlebar_03);
                        break;
                    case 3:
                        mHandCtv.setSelected(false);
                        mAllCtv.setSelected(false);
                        mRecommendCtv.setSelected(false);
                        mNetRecommendCtv.setSelected(true);
                        SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.titlebar_01),0);
                        mSubmitTv.setBackgroundResource(R.mipmap.icon_cart_1);
                        mTitleRl.setBackgroundResource(R.color.titlebar_01);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initCgtView();
        mSubmitTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Both refusals show the same message. Otherwise the detail is stored in
                // AppManager, the detail screen is opened with it and 1, and this screen closes.
                if (ordQtySum <= 0) {
                    ToastUtil.TextToast(mActivity, "订购总量不能为0");
                } else if (mOrderDetail == null) {
                    ToastUtil.TextToast(mActivity, "订购总量不能为0");
                } else {
                    AppManager.putOrderDetailInfo(mOrderDetail);
                    IntentUtils.gotoOrderDetailActivity(mActivity, mOrderDetail, 1);
                    finish();
                }
            }
        });

        // Each tab acts only when not already selected. setCurrentItem also fires onPageSelected,
        // which repeats this selection and applies the page colours.
        mHandCtv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mHandCtv.isSelected()) {
                    mCgtVp.setCurrentItem(0);
                    mHandCtv.setSelected(true);
                    mAllCtv.setSelected(false);
                    mRecommendCtv.setSelected(false);
                    mNetRecommendCtv.setSelected(false);
                }
            }
        });

        mAllCtv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mAllCtv.isSelected()) {
                    mCgtVp.setCurrentItem(1);
                    mHandCtv.setSelected(false);
                    mAllCtv.setSelected(true);
                    mRecommendCtv.setSelected(false);
                    mNetRecommendCtv.setSelected(false);
                }
            }
        });

        mRecommendCtv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mRecommendCtv.isSelected()) {
                    mCgtVp.setCurrentItem(2);
                    mHandCtv.setSelected(false);
                    mAllCtv.setSelected(false);
                    mRecommendCtv.setSelected(true);
                    mNetRecommendCtv.setSelected(false);
                }
            }
        });

        mNetRecommendCtv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mNetRecommendCtv.isSelected()) {
                    mCgtVp.setCurrentItem(3);
                    mHandCtv.setSelected(false);
                    mAllCtv.setSelected(false);
                    mRecommendCtv.setSelected(false);
                    mNetRecommendCtv.setSelected(true);
                }
            }
        });
        mBackIv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Takes the same path as the system back key.
                onBackPressed();
            }
        });
        mClearTv.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Resets counters, map and footer, and posts CleanCgtEditEvent to subscribers.
                // AppManager's stored detail becomes null while mOrderDetail keeps its last
                // contents; with ordQtySum at 0, submit refuses until a new change arrives.
                AppManager.putOrderDetailInfo(null);
                ordAmtSum = 0;
                ordQtySum = 0;
                mJifenSum = 0;
                unCgtFlag = 0;
                cgtCataSum = 0;
                itemMap.clear();
                mSumPriceTv.setText(String.format("¥%.2f", ordAmtSum));
                mUnCgtSumTv.setText(unCgtFlag+"条");
                mCgtSumTv.setText((ordQtySum-unCgtFlag)+"条");
                mJifenTv.setText(mJifenSum+"分");
                mCgtCataTv.setText(cgtCataSum+"种");
                EventBusInstance.getInstance().post(new CleanCgtEditEvent());
            }
        });
    }
    /**
     * Labels the tabs with page 1 selected, then reads OrderDetail from the intent extras.
     * getExtras() must return non-null, but the detail may be absent, which leaves every total at
     * 0.
     */
    private void initCgtView() {
        mHandCtv.setData("新品");
        mHandCtv.setSelected(false);
        mAllCtv.setData("订单");
        mAllCtv.setSelected(true);
        mRecommendCtv.setData("推荐");
        mRecommendCtv.setSelected(false);
        mNetRecommendCtv.setData("自选");
        mNetRecommendCtv.setSelected(false);
        mOrderDetail = (OrderDetail) getIntent().getExtras().getSerializable("OrderDetail");
        if (mOrderDetail != null) {
            // The count comes from the stored total and the amount is only displayed; ordAmtSum
            // and cgtCataSum stay 0 until the first event recomputes them from itemMap.
            ordQtySum = mOrderDetail.getOrdQtySum();
            // Summed from the items below, as the event handler does; the stored total is that same sum.
            mJifenSum = 0;
            mSumPriceTv.setText(String.format("¥%.2f", mOrderDetail.getOrdAmtSum()));
            // With no items, the kind count keeps whatever text the layout gives it.
            if (mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0) {
                mCgtCataTv.setText(mOrderDetail.getItems().size() + "种");
            }
            List<OrderItem> subItems = mOrderDetail.getItems();
            unCgtFlag = 0;
            if (subItems != null && subItems.size() > 0) {
                for (OrderItem item : subItems) {
                    // Seeding the map keeps these items in the totals once the event handler
                    // rebuilds them.
                    itemMap.put(item.getProductCode(), item);
                    if ("1".equals(item.getIsColMulti())) {//多规格商品数量
                        unCgtFlag += item.getOrdQty();
                    }
                    if(item.getRecommendNum() != 0){
                        if(item.getOrdQty()<=item.getRecommendNum()){
                            mJifenSum += item.getOrdQty();
                        }else {
                            mJifenSum += item.getRecommendNum();
                        }
                    }

                }
            }
            mUnCgtSumTv.setText(unCgtFlag+"条");
            // The second count uses the stored total, not a sum over the items.
            mCgtSumTv.setText((mOrderDetail.getOrdQtySum() - unCgtFlag) + "条");
            mJifenTv.setText(mJifenSum+"分");

        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and stops event delivery, so onEventMainThread is not called on a
        // destroyed screen.
        ButterKnife.unbind(this);
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * Runs on the main thread whatever thread posted, so it can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderChangedEvent event) {
        if (event != null && event.getCgtProduct() != null) {
            CgtProduct cgtProduct = event.getCgtProduct();
            // This item is built before the code check and is discarded when the code is empty, in
            // which case nothing changes. Requested, verified and ordered quantities all take the
            // new order number.
            OrderItem orderItem = new OrderItem();
            orderItem.setImageUrl(cgtProduct.getImageUrl());
            orderItem.setIsColMulti(cgtProduct.getIsColMutil());
            orderItem.setOrdAmt(cgtProduct.getPrice() * cgtProduct.getOrderNum());
            orderItem.setOrdQty(cgtProduct.getOrderNum());
            orderItem.setPrice(cgtProduct.getPrice());
            orderItem.setProductCode(cgtProduct.getProductCode());
            orderItem.setReqQty(cgtProduct.getOrderNum());
            orderItem.setProductName(cgtProduct.getProductName());
            orderItem.setUnit(cgtProduct.getUnit());
            orderItem.setVfyQty(cgtProduct.getOrderNum());
            orderItem.setRecommendNum(cgtProduct.getRecommendNum());
            String productCode = cgtProduct.getProductCode();
            if(!TextUtils.isEmpty(productCode)){
                // Zero or a negative number removes the product. A positive number replaces its
                // previous entry whole, so it is the new quantity for that product, not an
                // increment.
                if(cgtProduct.getOrderNum() <= 0){
                    if(itemMap.containsKey(productCode)) itemMap.remove(productCode);
                }else {
                    itemMap.put(productCode,orderItem);
                }
                Set<Map.Entry<String,OrderItem>> entries =  itemMap.entrySet();
                // All totals are recomputed from scratch over the whole map rather than adjusted
                // by the change.
                ordAmtSum = 0;
                ordQtySum =  0;//商品数量小计
                unCgtFlag = 0;
                int tmpJifenSum = 0;
                cgtCataSum = itemMap.size();
                // Items follow HashMap iteration order, so their order in the detail is not the
                // order of entry.
                List<OrderItem> orderItems = new ArrayList<>();
                for(Map.Entry<String,OrderItem> entry : entries){
                    OrderItem product = entry.getValue();
                    ordAmtSum += product.getPrice() * product.getOrdQty();
                    ordQtySum += product.getOrdQty();
                    if ("1".equals(product.getIsColMulti())) {//多规格商品数量
                        unCgtFlag += product.getOrdQty();
                    }
                    if(product.getRecommendNum() != 0){
                        if(product.getOrdQty()<=product.getRecommendNum()){
                            tmpJifenSum += product.getOrdQty();
                        }else {
                            tmpJifenSum += product.getRecommendNum();
                        }
                    }
                    orderItems.add(product);
                }
                mJifenSum = tmpJifenSum;
                // Rounding the double sum half-up to two places removes float noise; for example,
                // 0.1 plus 0.2 summing to 0.30000000000000004 becomes 0.3.
                BigDecimal amount = new BigDecimal(ordAmtSum);
                ordAmtSum = amount.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mSumPriceTv.setText(String.format("¥%.2f", ordAmtSum));
                mUnCgtSumTv.setText(unCgtFlag+"条");
                mCgtSumTv.setText((ordQtySum-unCgtFlag)+"条");
                mJifenTv.setText(mJifenSum+"分");
                mCgtCataTv.setText(cgtCataSum+"种");
                // The first change with no incoming order creates the detail. A missing
                // customer falls back to an empty code.
                if (mOrderDetail == null) mOrderDetail = new OrderDetail();
                // The detail is marked as not the current order and stamped with the local time of
                // this change; vfyQtySum mirrors ordQtySum.
                mOrderDetail.setIsCurrentOrder(false);
                mOrderDetail.setOrdAmtSum(ordAmtSum);
                mOrderDetail.setCustCode(AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "");
                mOrderDetail.setOrdQtySum(ordQtySum);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String dataStr = formatter.format(curDate);
                mOrderDetail.setStateDate(dataStr);
                mOrderDetail.setVfyQtySum(ordQtySum);
                // The items list is replaced with a fresh list on every change, so it holds only
                // products with a positive quantity.
                mOrderDetail.setItems(orderItems);
                mOrderDetail.setJifenSum(mJifenSum);
                // Posted only after the detail is updated, carrying the changed product to other
                // subscribers.
                EventBusInstance.getInstance().post(new CgtSelectModifyEvent(cgtProduct));
            }
        } else if (event != null && event.isHaveRecommendData()) {//更新推荐数据
            // Going to page 0 first makes the smooth scroll to page 2 a real page change, so
            // onPageSelected fires and restyles for page 2 even if the pager was already there.
            mCgtVp.setCurrentItem(0);
            mCgtVp.setCurrentItem(2, true);
        }
    }

}
