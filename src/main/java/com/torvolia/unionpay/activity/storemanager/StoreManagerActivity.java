/*
 * Presents the management screen for one shop. It builds a four-tab pager of DayFragment pages for
 * the shop id, and a toolbar shows the shop's name and circular icon from the local shop database.
 * Buttons open the sales, inventory, summary, staff and shop-edit screens. The shop id is read
 * from the extras in onCreate, while the toolbar is refreshed from the database in every onStart
 * and after onNewIntent. Static flags make each of tabs 1 to 3 get one forced onStart the first
 * time it is selected.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.fragment.storeshops.DayFragment;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.GlideCircleImage;
import com.bumptech.glide.Glide;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;

import java.util.ArrayList;
import java.util.List;

public class StoreManagerActivity extends BaseActivity {
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    private MyPagerAdapter adapter;
    @Bind(R.id.toolbar_title_icon)
    ImageView toolbarTitleIcon;
    @Bind(R.id.storemana_tv_summarydata)
    TextView storemanaTvSummarydata;
    private String shopId;
    private ShopsInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_manager);

        ButterKnife.bind(this);
        setToolBarTitle("店铺管理");

        // Falls back to the "exch" extra when "shopId" is missing or empty. If both are empty, no
        // fragments or adapter are set up and the pager stays empty.
        shopId = getIntent().getStringExtra("shopId");
        shopId = TextUtils.isEmpty(shopId) ?
                getIntent().getStringExtra("exch") : shopId;

        if (!TextUtils.isEmpty(shopId)) {

            initFragments();
            initPager();
        }

    }

    /**
     * Looks up the shop for the current user and shopId; when no record is found, the title and
     * icon keep their previous values.
     */
    private void initView() {
        info = ShopsInfoDaoInstance.getInstance().
                getShopInfo(AppManager.getUserInfo().getUserId(), shopId);
        if (info != null) {
            mToolBarTitle.setText(info.getShopName());
            // The stored image path is appended to the app's base URL and cropped to a circle, and
            // the shop placeholder shows until the image loads.
            Glide.with(this).load(HttpContants.APP_URL + info.getImageUrl())
                    .transform(new GlideCircleImage(StoreManagerActivity.this))
                    .placeholder(R.mipmap.ic_shops_icon)
                    .into(toolbarTitleIcon);

        }
    }

    /**
     * Holds the four pages in tab order; MyPagerAdapter.getItem indexes it directly, so its size
     * must match TITLES.
     */
    private List<Fragment> framents = new ArrayList<>();

    private void initFragments() {
        // Resetting to 1 re-arms the one-time forced load of tabs 1 to 3 for each new activity.
        flag = 1;
        flag1 = 1;//重置是否加载数据
        flag2 = 1;
        flag3 = 1;
        for (int i = 0; i < 4; i++) {
            DayFragment fragment = DayFragment.newInstance(i, shopId);
            framents.add(fragment);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the "exch" extra is read here, so a new intent carrying only "shopId" leaves shopId
        // null. The pager fragments keep the id they were built with.
        shopId = intent.getStringExtra("exch");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The flags are reset on destroy because, being static, they outlive the activity
        // instance.
        flag = 1;
        flag1 = 1;//重置是否加载数据
        flag2 = 1;
        flag3 = 1;
    }

    @OnClick({R.id.sales_list, R.id.inventory_list, R.id.storemana_tv_summarydata, R.id.staff_manager, R.id.toolbar_title_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sales_list:
                IntentUtils.gotoSalesListActivity(mActivity, 0, null);
                break;
            case R.id.inventory_list:
                IntentUtils.gotoSalesListActivity(mActivity, 1, null);
                break;
            case R.id.storemana_tv_summarydata:
                IntentUtils.gotoActivity(mActivity, SummaryDataActivity.class);
                break;
            case R.id.staff_manager:
                IntentUtils.gotoEmployeeManagerActivity(mActivity, shopId);
                break;
            case R.id.toolbar_title_icon:
                //非店主无法修改
                if (info != null && "003".equals(info.getEmpType())) {
                    startActivity(
                            new Intent(mActivity, FillShopsInformationActivity.class)
                                    .putExtra("shopinfo", info));
                } else {
                    ToastUtil.TextToast(mActivity,"非店主不能修改店铺信息");
                }


                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_store, menu);
        MenuItem menuItem = menu.findItem(R.id.action_store);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                IntentUtils.gotoExchangeShopsActivity(mActivity, 0);
                // Returning false leaves the click unconsumed, so normal options-item handling
                // still follows the navigation.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * These are static, so their values persist across instances. Each of flag1 to flag3 goes from
     * 1 to 2 to 3 around its tab's forced onStart, and 2 marks that call in progress.
     */
    public static int flag = 1;
    public static int flag1 = 1;
    public static int flag2 = 1;
    public static int flag3 = 1;

    private void initPager() {
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);
        // A limit of 4 with four pages means all pages are created when the adapter is set, and
        // none are destroyed while swiping.
        pager.setOffscreenPageLimit(4);

        // 4 dp converted to pixels, for example 8 px on a screen with density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                this.getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setTextColor(getResources().getColor(R.color.gray));
        tabs.setViewPager(pager);
        tabs.setTextSize(36);
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first time tab 1, 2 or 3 is selected, instantiateItem returns the fragment
                // the pager already holds, and its onStart is called directly. Tab 0 is never
                // forced this way.
                if (position == 1 && flag1 == 1) {
                    flag1 = 2;
                    ((Fragment) adapter.instantiateItem(pager, position)).onStart();
                    flag1 = 3;
                }
                if (position == 2 && flag2 == 1) {
                    flag2 = 2;
                    ((Fragment) adapter.instantiateItem(pager, position)).onStart();
                    flag2 = 3;
                }
                if (position == 3 && flag3 == 1) {
                    flag3 = 2;
                    ((Fragment) adapter.instantiateItem(pager, position)).onStart();
                    flag3 = 3;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"日", "周", "月", "年"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return framents.get(position);
        }
    }

}
