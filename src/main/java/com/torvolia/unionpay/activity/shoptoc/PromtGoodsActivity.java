/*
 * Shows the shopping cart for one shop and totals what can be bought. onCreate takes the product
 * list and the shop from the intent extras, binds the views and builds a swipe list whose right
 * menu deletes a row. Each deletion, and each product-change event from the event bus, reruns
 * calculateMoney, which rebuilds the payable items and the cost. The completion button passes
 * those items, the shop and the cost to the payment screen, and a payment-done event closes this
 * screen.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.eventbus.ProducInfoChangedEvent;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.swipe.Closeable;
import com.torvolia.unionpay.widget.swipe.OnSwipeMenuItemClickListener;
import com.torvolia.unionpay.widget.swipe.SwipeMenu;
import com.torvolia.unionpay.widget.swipe.SwipeMenuCreator;
import com.torvolia.unionpay.widget.swipe.SwipeMenuItem;
import com.torvolia.unionpay.widget.swipe.SwipeMenuRecyclerView;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ProductInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromtGoodsActivity extends BaseActivity {
    @Bind(R.id.list)
    SwipeMenuRecyclerView mListView;
    @Bind(R.id.shop_num)
    TextView shop_num;
    @Bind(R.id.cgt_cata_tv)
    TextView cgt_cata_tv;
    @Bind(R.id.money)
    TextView money;
    private PayGoodsAdapter adapter;
    private IWXAPI wxApi;
    /**
     * onCreate replaces this with the intent's list before the adapter is built, so the adapter
     * and this field share one list object.
     */
    private List<ProductInfo> datas=new ArrayList<>();
    /**
     * Subset of datas whose quantity and stock are both above zero, rebuilt by each calculateMoney
     * call; this list, not datas, is sent to payment.
     */
    private List<ProductInfo> moneys=new ArrayList<>();
    private NearbyShops shop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promt_goods);
        ButterKnife.bind(this);
        setToolBarTitle("购物车");
        // Paired with unRegisterEvent in onDestroy, so the two subscriber methods fire only while
        // the activity is alive.
        EventBusInstance.getInstance().registerEvent(this);
        datas= (List<ProductInfo>) getIntent().getSerializableExtra("data");
        shop= (NearbyShops) getIntent().getSerializableExtra("shop");
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // initView uses the bound views and the intent list, so it must follow ButterKnife.bind
        // and the extras reads.
        initView();
    }
    private void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(mActivity));// 布局管理器。
        mListView.setHasFixedSize(true);// 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        mListView.setItemAnimator(new DefaultItemAnimator());// 设置Item默认动画。
        mListView.setSwipeMenuCreator(swipeMenuCreator);
        mListView.setSwipeMenuItemClickListener(menuItemClickListener);
        adapter=new PayGoodsAdapter(this,datas);
        mListView.setAdapter(adapter);
        calculateMoney();
    }
    /**
     * 设置菜单
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        // Every row type gets the same single red delete button on the right, as wide as the
        // item_height dimension and as tall as the row.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };
    /**
     * 设置菜单监听器
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        // There is only one button, so any menu click removes the row at adapterPosition from the
        // shared list; the totals are then recomputed so the removed item is no longer paid for.
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。
            datas.remove(adapterPosition);
            adapter.notifyDataSetChanged();
            calculateMoney();
        }
    };


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_shopcar, menu);
        MenuItem menuItem = menu.findItem(R.id.action_car);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the goods list with type 1; returning false leaves the click to the normal
                // menu handling as well.
                Intent i=new Intent(mActivity, ListGoodsActivity.class);
                i.putExtra("type",1);
                startActivity(i);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Total of the payable items, written only by calculateMoney and read by onClick to decide
     * whether payment may start.
     */
    double cost=0;
    @OnClick({R.id.compelete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.compelete:
                // Zero covers an empty cart and a cart whose items all have zero quantity or zero
                // stock.
                if(cost<=0){
                    ToastUtil.TextToast(mActivity,"商品金额为零");
                }else {
                    Intent i =new Intent(this,ShopPayActivity.class);
                    // moneys is an ArrayList, which is Serializable, so the cast lets it travel as
                    // an extra.
                    i.putExtra("data", (Serializable) moneys);
                    i.putExtra("shop",shop);
                    i.putExtra("pay",cost);
                    startActivity(i);
                }

                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProducInfoChangedEvent event) {

        // Only the event's presence is checked; the totals are recomputed from datas, not from the
        // product the event carries.
        if(event!=null&&event.getProductInfo()!=null){
            calculateMoney();
        }
    }
    private void calculateMoney() {
        int num=0;
        // Reset first so repeated runs do not add to the previous total.
        cost=0;
        if(moneys!=null&&moneys.size()>0){
            moneys.clear();
        }
        for (int i = 0; i < datas.size(); i++) {
            // An item counts only when quantity and stock are above zero, and contains uses
            // equals, so an item already added is not counted twice. Example: items priced "2.50"
            // with quantity 2 and "1.00" with quantity 0 give one kind, num 2 and cost 5.00, shown
            // as ￥5.00.
            if(datas.get(i).getQuantity()>0&&!moneys.contains(datas.get(i))&&datas.get(i).getStock()>0){
                moneys.add(datas.get(i));
                num+= datas.get(i).getQuantity();
                cost+=Double.parseDouble(datas.get(i).getPrice())*datas.get(i).getQuantity();
            }
        }
        money.setText("￥"+new DecimalFormat("0.00").format(cost));
        cgt_cata_tv.setText("已选商品:" + moneys.size() + "种");
        shop_num.setText(""+num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling into a destroyed activity.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event) {
        // The event's contents are not checked, so any payment-done event closes the cart.
        if (event != null) {
           finish();
        }
    }
}
