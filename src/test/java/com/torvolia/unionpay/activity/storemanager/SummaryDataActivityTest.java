/*
 * Tests of the sales summary. Before each test, one shop gets two products and two sales made
 * today. The screen is then opened from the dashboard, the date dialog is driven directly, and
 * rows are read through the list adapter.
 */
package com.torvolia.unionpay.activity.storemanager;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.torvolia.unionpay.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/**
 * 销售汇总: each product's quantity, takings, profit and stock over the chosen days (at most 30),
 * filtered by product type.
 */
public class SummaryDataActivityTest extends StoreManagerTestBase {

    private String shopId;

    /**
     * This runs before each test, so every test starts from the same shop, stock and sales.
     */
    @Before
    public void shopWithSales() throws Exception {
        shopId = openShop("13800138031", "鑫鑫便利店", 26.58, 106.71);
        good(shopId, "6901028001915", "中华(软)", "45", "40", 20);
        good(shopId, "6920202888883", "矿泉水", "2", "1.2", 50);
        // Reading the good calls as price, cost and stock, the figures below follow. For 中华, 2
        // sold at 45 gives 90.00 takings and 2 × (45 − 40) = 10.00 profit, leaving 18 of 20. For
        // water, 3 + 5 = 8 sold at 2 gives 16.00 takings and 8 × (2 − 1.2) = 6.40 profit, leaving
        // 42 of 50. The totals are 106.00 and 16.40.
        sell(shopId, "6901028001915", "2", "45", "6920202888883", "3", "2");
        sell(shopId, "6920202888883", "5", "2");
        useShop(server.store.userByMobile("13800138031").getString("userId"), shopId);
    }

    @Test
    public void todaysSalesAreSummedUpByProduct() throws Exception {
        SummaryDataActivity summary = open();
        waitForToast("查询成功");
        ListView list = (ListView) summary.findViewById(R.id.sumdata_lv_proddata);
        assertEquals("卷烟", text(summary, R.id.toolbar_title));
        assertEquals(1, list.getAdapter().getCount());          // no 卷烟 sold: the total only

        summary.findViewById(R.id.toolbar_title).performClick();
        // Tapping the title opens a popup of product types. The 全部 entry is looked for in that
        // popup's content view.
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "全部");
        assertEquals("全部商品", text(summary, R.id.toolbar_title));
        assertEquals(3, list.getAdapter().getCount());
        assertRow(list, 0, "中华(软)", "2", "18", "90.00", "10.00");
        assertRow(list, 1, "矿泉水", "8", "42", "16.00", "6.40");
        // The total row leaves quantity and stock empty.
        assertRow(list, 2, "合计", "", "", "106.00", "16.40");
    }

    @Test
    public void moreThanThirtyDaysAreRefusedAndDaysWithoutSalesHaveNoData() throws Exception {
        SummaryDataActivity summary = open();
        waitForToast("查询成功");
        pickDate(summary, R.id.sumdata_tv_starttime, -31);
        waitForToast("查询日期不能超过30天");
        // Whatever start date remains after the refusal, an end two days back leaves today's sales
        // outside the range, so the query finds nothing.
        pickDate(summary, R.id.sumdata_tv_stoptime, -2);
        waitForToast("查询无数据");
        // The earlier result is cleared, not kept.
        assertEquals(0, ((ListView) summary.findViewById(R.id.sumdata_lv_proddata)).getAdapter().getCount());
    }

    /** 销售汇总 as the dashboard opens it. */
    private SummaryDataActivity open() {
        StoreManagerActivity manager = dashboard(shopId);
        manager.findViewById(R.id.storemana_tv_summarydata).performClick();
        return next(manager, SummaryDataActivity.class);
    }

    /** Taps the date, picks the day that many days from today and confirms. */
    private static void pickDate(SummaryDataActivity summary, int id, int days) {
        summary.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls across month and year ends; for example, 15 March minus 31 days gives
        // 12 February. Its 0-based month is what updateDate expects, so it is passed on as it is.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void assertRow(ListView list, int position, String... texts) {
        // With no view to reuse, getView inflates a fresh row, so no layout pass is needed.
        View row = list.getAdapter().getView(position, null, list);
        // The expected texts come in this column order: name, quantity, stock, takings, profit.
        int[] ids = {R.id.summary_tv_prodname, R.id.summary_tv_summary, R.id.summary_tv_stock,
                R.id.summary_tv_salesprice, R.id.summary_tv_static};
        // The loop runs over ids, so fewer than five texts throws ArrayIndexOutOfBoundsException
        // and any extra texts are ignored.
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(row, ids[i]));
        }
    }
}
