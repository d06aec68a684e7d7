/*
 * Full-screen guide that shows a banner of local image pages, chosen by the "data" intent extra.
 * onCreate fills the page list through initData, then sets up the banner and its indicator, which
 * is hidden on the last page. Tapping a page moves to the next one; tapping the last page closes
 * the guide. When data is "1", the first-entry preference is set, and leaving the guide by the
 * last page or by back opens MainActivity.
 */
package com.torvolia.unionpay.activity;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.allure.lbanners.LMBanners;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.descoverviewpager.OnPagerItemClickListener;
import com.torvolia.unionpay.adapter.descoverviewpager.UrlImgAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ShufflingData;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideDetailActivity extends BaseActivity {

    /**
     * Intent extra "data", which selects the image set and the first-entry behavior; it is read in
     * onCreate and again by the click and back handlers.
     */
    private String data;
    @Bind(R.id.guide_bg)
    LMBanners guideBg;
    private int[] orderGoods = {R.mipmap.guidedetail_ordergoods0, R.mipmap.guidedetail_ordergoods1, R.mipmap
            .guidedetail_ordergoods2, R.mipmap.guidedetail_ordergoods3};


    private int[] repeatOrderGoods = {R.mipmap.guidedetail_repeat_ordergoods0, R.mipmap
            .guidedetail_repeat_ordergoods5, R.mipmap.guidedetail_repeat_ordergoods2, R.mipmap
            .guidedetail_repeat_ordergoods3, R.mipmap.guidedetail_ordergoods4};

    private int[] outGoods = {R.mipmap.out_goods_1, R.mipmap.out_goods_2, R.mipmap.out_goods_3, R.mipmap
            .out_goods_4, R.mipmap.out_goods_5, R.mipmap.out_goods_6, R.mipmap.out_goods_7};

    private int[] myOrderGoods= {R.mipmap.my_order_1,R.mipmap.my_order_2,R.mipmap.my_order_3,R.mipmap.my_order_4,R.mipmap.my_order_5};

    private List<ShufflingData> shufflingDatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidedetail_firstlogin_layout);
        // Fills guideBg through the generated binder; this must run before guideBg is used below.
        ButterKnife.bind(this);
        // Initialized before PreferenceManager.getInstance() is used just below.
        PreferenceManager.init(this);
        data = getIntent().getStringExtra("data");
        initData(data);
        // The first-entry flag is saved as soon as the guide opens, not when it is finished.
        if ("1".equals(data)) {
            PreferenceManager.getInstance().setUserIsFirstEntey("1");
        }
        guideBg.setSelectIndicatorRes(R.mipmap.guide_indicator_select);
        guideBg.setUnSelectUnIndicatorRes(R.mipmap.guide_indicator_unselect);
        guideBg.showIndicatorLayout();
        guideBg.closeTransition();
        // initData has already filled shufflingDatas. Any data value other than "1" through "5"
        // leaves it empty.
        guideBg.setAdapter(new UrlImgAdapter(this, onPagerItemClickListener, true), shufflingDatas);
        guideBg.setOnPageListener(new LMBanners.OnPageListener() {
            @Override
            public void pageListener(int position) {
                // position + 1 == size marks the last page; for example, with 4 pages, position 3
                // hides the indicator.
                if (position + 1 == shufflingDatas.size()) {
                    guideBg.hideIndicatorLayout();
                } else {
                    guideBg.showIndicatorLayout();
                }
            }
        });
    }

    private void initData(String data) {
        // Both "1" and "2" use the 4 order pages; "3" adds 5 pages, "4" adds 7 and "5" adds 5.
        if ("1".equals(data)||"2".equals(data)) {
            for (int i = 0; i < orderGoods.length; i++) {
                shufflingDatas.add(new ShufflingData(orderGoods[i]));
            }
        } else if("3".equals(data)){
            for (int i = 0; i < repeatOrderGoods.length; i++) {
                shufflingDatas.add(new ShufflingData(repeatOrderGoods[i]));
            }
        }else if("4".equals(data)){
            for (int i = 0; i < outGoods.length; i++) {
                shufflingDatas.add(new ShufflingData(outGoods[i]));
            }
        } else if("5".equals(data)){
            for (int i = 0; i < myOrderGoods.length; i++) {
                shufflingDatas.add(new ShufflingData(myOrderGoods[i]));
            }
        }
    }

    private OnPagerItemClickListener onPagerItemClickListener = new OnPagerItemClickListener() {
        @Override
        public void OnPagerItemClick(int position, String url) {
            // On the last page the guide closes, and with data "1" it first opens MainActivity
            // with "0". On any other page it advances one page.
            if (position + 1 == shufflingDatas.size()) {
                guideBg.hideIndicatorLayout();
                if ("1".equals(data)) {
                    IntentUtils.gotoActivity(mActivity, MainActivity.class, "0");
                }
                finish();
            } else {
                guideBg.showIndicatorLayout();
                guideBg.setCurrentItem(position + 1);
            }
        }
    };

    @Override
    public void onBackPressed() {
        if ("1".equals(data)) {
            // With data "1", back also opens MainActivity (without the "0" argument) before super
            // finishes this activity.
            IntentUtils.gotoActivity(mActivity, MainActivity.class);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears guideBg through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
