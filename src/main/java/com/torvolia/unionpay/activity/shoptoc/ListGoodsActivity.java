/*
 * Shows one shop's header and its product list, lets the user add products to a cart, and passes
 * the chosen products on to PromtGoodsActivity. onCreate reads shopId and shop from the launching
 * intent, starts the product request, then builds the header and the RecyclerView; the response
 * replaces mDatas and feeds mMenuAdapter. Each tap raises a product's quantity and plays a
 * fly-to-cart animation, and only when that ends does calculateMoney rebuild moneys and the total
 * labels from mDatas. The activity is subscribed to the event bus from onCreate to onDestroy and
 * closes on a payment-done event.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.shopadapter.MenuAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.PayDoneEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.GoodsAnimUtil;
import com.torvolia.unionpay.util.IdCardExpUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.swipe.ListViewDecoration;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.NearbyShops;
import com.greendao.dblib.bean.ProductInfo;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺商品列表页
 */
public class ListGoodsActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView; //商品列表
    @Bind(R.id.money)
    TextView money; //金额
    @Bind(R.id.cgt_cata_tv) TextView cgt_cata_tv; //已选商品数量
    @Bind(R.id.item_head) ImageView item_head; //店铺头像
    @Bind(R.id.shopName) TextView shopName;//店铺名称
    @Bind(R.id.advice_rb) RatingBar advice_rb; //店铺星级评定
    @Bind(R.id.advice) TextView advice; //分数
    @Bind(R.id.shopAddress) TextView shopAddress; //店铺地址
    @Bind(R.id.shopSubject) TextView shopSubject; //店铺类型
    @Bind(R.id.distance) TextView itemdistance; //店铺距离
    @Bind(R.id.isCard) ImageView isCard;
    @Bind(R.id.isPreferential) ImageView isPreferential;
    @Bind(R.id.shop_num) TextView shop_num; //商品数量
    @Bind(R.id.pointLogo) RelativeLayout pointLogo; //动画起点

    private MenuAdapter mMenuAdapter; //商品列表适配器

    double cost = 0.00; //消费总价

    //商品数据源
    private List<ProductInfo> mDatas = new ArrayList<>();
    //选中商品集合（用于判断shop_num）
    private List<ProductInfo> moneys = new ArrayList<>();

    private String shopId; //店铺Id
    private NearbyShops shop; //店铺信息

    /**
     * Kept so that each call to initData cancels the previous product request before starting a
     * new one.
     */
    private RequestHandle getShopInfoListRequest;

    /**
     * With the extra type equal to 1, every quantity is set to 0 and the cart is emptied. Any
     * other value, including a missing extra that defaults to 0, leaves the cart as it is.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int restartFlag = intent.getIntExtra("type", 0);
        if (restartFlag == 1) {
            if (moneys != null) {
                moneys.clear();
            }
            for (int i = 0; i < mDatas.size(); i++) {
                mDatas.get(i).setQuantity(0);
            }
            // Recalculating after the reset refreshes the labels to ￥0.00, 0 kinds and 0 items.
            calculateMoney();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_goods);
        ButterKnife.bind(this);
        EventBusInstance.getInstance().registerEvent(this);
        setToolBarTitle("");
        shopId = getIntent().getStringExtra("shopId");
        shop = (NearbyShops) getIntent().getSerializableExtra("shop");
        // initData only starts the request; the product list reaches the adapter from its success
        // callback, while the header and adapter are built on the next line.
        initData();
        initSwipeMenuRecyclerView();//初始化店铺信息和商品列表
    }


    /**
     * Fills the header only when a shop was passed in the intent, then gives the RecyclerView a
     * vertical layout, default animations, item spacing and a MenuAdapter whose add listener is
     * onItemClickListener.
     */
    private void initSwipeMenuRecyclerView() {
        if (shop != null){
            GlideUtil.setShopIcon(mActivity, shop.getImageUrl(), item_head);
            shopName.setText(shop.getShopName());
            advice_rb.setRating(Float.parseFloat(shop.getEvaluationScore()));
            advice.setText(Float.parseFloat(shop.getEvaluationScore())+"分");
            shopAddress.setText(shop.getAddress());
            int distance = shop.getDistance();
            // Integer division picks the unit: below 1000 the raw metres are shown, so 850 gives
            // 850m.
            if (distance/1000 == 0){
                itemdistance.setText(distance+"m");
            }else {
                // From 1000 up the value is rounded to one decimal of a kilometre: 1250 / 100.0 =
                // 12.5, Math.round gives 13, and 13 / 10.0 shows 1.3km.
                itemdistance.setText(Math.round(distance/100.0)/10.0 + "km");
            }
            if (shop.getMinuxFlag().equals("1")) {
                isPreferential.setVisibility(View.VISIBLE);
            } else {
                isPreferential.setVisibility(View.GONE);
            }
            if (shop.getCouponFlag().equals("1")) {
                isCard.setVisibility(View.VISIBLE);
            } else {
                isCard.setVisibility(View.GONE);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new ListViewDecoration());//RecyclerView添加间隔
        mMenuAdapter = new MenuAdapter(this);
        mMenuAdapter.setOnItemClickListener(onItemClickListener);//设置Item点击事件监听
        mRecyclerView.setAdapter(mMenuAdapter);
    }


    /**
     * Posts shopId with a loading dialog shown. On success the JSON array under data is parsed by
     * Gson into ProductInfo objects, which replace mDatas and go to the adapter. Every outcome
     * hides the dialog, and failures are only logged.
     */
    private void initData() {
        cancelHttpRequestHandle(getShopInfoListRequest);
        showLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        getShopInfoListRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-prod-rest/api/product/getShopProductList", params, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                try {

                    LogUtil.error("getProdInfoByShopIdRequest", response.getString("data"));
                    TypeToken<List<ProductInfo>> typeToken = new TypeToken<List<ProductInfo>>(){};

                    List<ProductInfo> prodList=(List<ProductInfo>)AppManager.
                            getGson().fromJson(response.getString("data"), typeToken.getType());
                    if(prodList!=null){
                        mDatas=prodList;
                        mMenuAdapter.setDatas(mDatas);
                        // Only the first product whose type id is "1" is checked. If the user
                        // identity is empty, a non-cancelable id card dialog opens. The loop stops
                        // at that product whether or not the dialog appeared.
                        for (ProductInfo prod: mDatas){
                            if("1".equals(prod.getProdTypeId())){
                                if(TextUtils.isEmpty(AppManager.getUserIdentity())){
                                    IdCardExpUtil.showIdCardDialog(mActivity).setCancelable(false).show();
                                }
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.error("getProdInfoByShopIdRequest", msg);
                hideLoadingDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                LogUtil.error("getProdInfoByShopIdRequest", statusCode + "");
            }
        });
    }

    //Item点击监听事件
    private MenuAdapter.OnAddShopsListener onItemClickListener=new MenuAdapter.OnAddShopsListener() {
        @Override
        public void onItemClick(View v, int position, View view) {
            // A tap adds one to the quantity only while getProdNumber is below getStock. Otherwise
            // nothing happens, not even the animation.
            if(mDatas.get(position).getProdNumber()<mDatas.get(position).getStock()) { //购买总数未超过最大剩余值
                ImageView mImg = (ImageView) v;
                mDatas.get(position).setQuantity(mDatas.get(position).getQuantity() + 1);//数量加一
                // Totals are not updated at tap time. The animation runs from the tapped image to
                // pointLogo, and the listener registered next calls calculateMoney when it ends.
                GoodsAnimUtil.setAnim(mActivity, mImg, pointLogo);
                GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());
            }
        }
    };


    //动画结束后的操作
    class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {
        @Override
        public void onEndAnim() {
            calculateMoney();
        }

    }


    @OnClick(R.id.compelete)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.compelete: //完成
                // Proceeds only when moneys holds at least one product; otherwise a toast asks the
                // user to add goods. moneys reflects quantities as of the last finished animation.
                if (moneys != null && moneys.size() > 0){
                    Intent intent = new Intent(this,PromtGoodsActivity.class);
                    // The selected products travel as a Serializable extra together with the shop,
                    // each carrying its quantity.
                    intent.putExtra("data",(Serializable)moneys);
                    intent.putExtra("shop",shop);
                    startActivity(intent);
                } else {
                    ToastUtil.TextToast(this, "请添加商品");
                }
                break;
        }
    }

    //计算所有选中商品的金额
    private void calculateMoney() {
        // Rebuilds moneys from scratch, keeping each product with a quantity above zero once, and
        // sums the item count and cost. Example: price "2.50" with quantity 2 and price "1.00"
        // with quantity 1 give cost 6.00, product_num 3 and the text 已选商品:2种.
        int product_num = 0;
        cost = 0;
        if (moneys != null && moneys.size() > 0){
            moneys.clear();
        }
        for (int i =0; i<mDatas.size(); i++){
            if (mDatas.get(i).getQuantity()>0 && !moneys.contains(mDatas.get(i))){
                moneys.add(mDatas.get(i));
                product_num = (int) (product_num+mDatas.get(i).getQuantity());
                cost = cost + Double.parseDouble(mDatas.get(i).getPrice()) * mDatas.get(i).getQuantity();
            }
        }
        // The pattern 0.00 always prints two decimals, so a cost of 6.0 shows as ￥6.00.
        money.setText("￥"+(new DecimalFormat("0.00")).format(cost));
        cgt_cata_tv.setText("已选商品:"+moneys.size()+"种");
        shop_num.setText(""+product_num);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // This matches the registration in onCreate, so payment-done events stop reaching this
        // activity once it is destroyed.
        EventBusInstance.getInstance().unRegisterEvent(this);
    }

    /**
     * Handled on the main thread; any non-null PayDoneEvent closes the screen, whatever it
     * contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayDoneEvent(PayDoneEvent event){
        if (event != null){
            finish();
        }
    }

}
