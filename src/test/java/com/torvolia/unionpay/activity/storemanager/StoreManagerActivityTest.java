/*
 * Checks the 店铺管理 dashboard's figures: takings and profit over the paid sales of each period, and
 * the best-selling goods chart. Sales are made over HTTP, then the dashboard is opened and the
 * test waits on the page's views, since the figures arrive from separate replies after the page
 * shows. page() gets the fragments through the ViewPager's adapter. field() uses reflection to
 * read the lists the chart views were given, which they keep in private fields.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.DiscoverNewFragment;
import com.welritix.linechart.HistogramView;
import com.welritix.linechart.LineChartView;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * 店铺管理: the dashboard of a shop's paid sales, by day, week, month and year: takings, profit
 * (takings less the goods' cost) and the goods that took most.
 */
public class StoreManagerActivityTest extends StoreManagerTestBase {

    private String shopId;

    @Before
    public void shopWithGoods() throws Exception {
        shopId = openShop("13800138021", "鑫鑫便利店", 26.58, 106.71);
        // Price and cost per unit are 45 and 40 for one good and 2 and 1.2 for the other. The
        // profit expected below is their difference times the quantity.
        good(shopId, "6901028001915", "中华(软)", "45", "40", 20);
        good(shopId, "6920202888883", "矿泉水", "2", "1.2", 50);
    }

    @Test
    public void theOwnerSeesTodaysTakingsProfitAndBestSellersFromDiscover() throws Exception {
        sell(shopId, "6901028001915", "2", "45", "6920202888883", "3", "2");   // 96.00, profit 12.40
        sell(shopId, "6920202888883", "5", "2");                               // 10.00, profit 4.00

        // Tab 3 is the one holding DiscoverNewFragment.
        DiscoverNewFragment discover = openTab(3, DiscoverNewFragment.class);
        click(discover.getView(), "店铺管理");
        StoreManagerActivity manager = nextStarted(discover.getActivity(), StoreManagerActivity.class);
        assertEquals("鑫鑫便利店", ((TextView) manager.findViewById(R.id.toolbar_title)).getText().toString());

        Fragment day = page(manager, 0);
        TextView total = (TextView) day.getView().findViewById(R.id.sales_num);
        // Today's takings: 96 + 10 = 106.00.
        waitUntil(() -> "106.00".equals(total.getText().toString()));
        assertEquals("本日销售额", ((TextView) day.getView().findViewById(R.id.sales_title)).getText().toString());
        HistogramView best = (HistogramView) day.getView().findViewById(R.id.static_hv_data);
        // Goods ranked by takings: 中华(软) at 2 × 45 = 90, then 矿泉水 at 3 × 2 + 5 × 2 = 16.
        waitUntil(() -> Arrays.asList("中华(软)", "矿泉水").equals(field(best, "xProd")));
        assertEquals(Arrays.asList(90f, 16f), field(best, "progress"));

        // the profit's reply is parsed apart from the takings': its total is there once its line is drawn
        LineChartView profit = (LineChartView) day.getView().findViewById(R.id.chart_lcv_profit);
        waitUntil(() -> !field(profit, "lines").isEmpty());
        // The right arrow switches the same views from takings to profit, which is 12.40 + 4.00 =
        // 16.40.
        day.getView().findViewById(R.id.shopmana_iv_right).performClick();
        assertEquals("本日利润额", ((TextView) day.getView().findViewById(R.id.sales_title)).getText().toString());
        assertEquals("16.40", total.getText().toString());

        // the week's page loads when it is first shown
        ((ViewPager) manager.findViewById(R.id.pager)).setCurrentItem(1);
        TextView week = (TextView) page(manager, 1).getView().findViewById(R.id.sales_num);
        // Both sales fall in this week, so the week's takings match the day's.
        waitUntil(() -> "106.00".equals(week.getText().toString()));
        assertEquals("本周销售额", ((TextView) page(manager, 1).getView().findViewById(R.id.sales_title)).getText().toString());
    }

    @Test
    public void onlyPaidSalesOfThePeriodCountAndACashierSeesHisOwn() throws Exception {
        String cashierId = hire(shopId, "13800138022", "003002");
        sell(shopId, "6901028001915", "1", "45");                               // today
        String lastYear = sell(shopId, "6901028001915", "1", "45");
        // Moves the sale back 400 days so it falls outside today. The L keeps 400 × 24 × 3600 ×
        // 1000 = 34,560,000,000 in a long, past the range of an int.
        server.store.sale(lastYear).put("operatorTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 400L * 24 * 3600 * 1000)));
        String cancelled = sell(shopId, "6901028001915", "1", "45");
        // The cancelled sale must not count.
        post("/clouderp-shop-rest/api/shop/cancelSalesByOrderId", params("orderId", cancelled));
        // Saved under the cashier's id for 2 but never paid, so it must not count either.
        post("/clouderp-shop-rest/api/shop/saveProdOrder", params("shopId", shopId, "orderId", "XS" + cashierId + "20200101000000",
                "totalPrice", "2", "benefitPrice", "0", "amt", "2", "prodList", "[]"));   // never paid
        signIn("13800138022", "003");
        sell(shopId, "6920202888883", "4", "2");                               // the cashier's

        // The cashier sees only his own sale: 4 × 2 = 8.00.
        seesDayTotal(cashierId, "8.00");
        signIn("13800138021", "003");
        // The owner sees the whole shop's paid sales today: 45 + 8 = 53.00, leaving out the old,
        // cancelled and unpaid ones.
        seesDayTotal(server.store.userByMobile("13800138021").getString("userId"), "53.00");
    }

    /** The day page shows the user these takings on opening 店铺管理. */
    private void seesDayTotal(String userId, String takings) throws Exception {
        // Each call switches the shop's user and then opens a fresh dashboard.
        useShop(userId, shopId);
        StoreManagerActivity manager = dashboard(shopId);
        TextView total = (TextView) page(manager, 0).getView().findViewById(R.id.sales_num);
        waitUntil(() -> takings.equals(total.getText().toString()));
    }

    private static Fragment page(StoreManagerActivity manager, int position) {
        ViewPager pager = (ViewPager) manager.findViewById(R.id.pager);
        // The fragment is read through the adapter's getItem, and callers then use its view, so
        // that page must already be shown.
        return ((StoreManagerActivity.MyPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** What the chart was given to draw. */
    private static List<?> field(View view, String name) throws Exception {
        // getDeclaredField looks only at the view's own class, so the field must be declared there
        // and not inherited.
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (List<?>) field.get(view);
    }
}
