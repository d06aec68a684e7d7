/*
 * Signs in as four roles in turn, taps each of their centre tiles and checks the intent every tap
 * starts. Each tile must open RuleActivity with the page URL and the screen title as extras. A
 * fifth user type, 003, is checked to be kept off the centre tab.
 */
package com.torvolia.unionpay.fragment;

import android.content.Intent;
import android.widget.TabHost;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/**
 * The centre tab offers each role its report pages (web pages of the company's portal); roles
 * without a centre stay where they are.
 */
public class TabNewCenterFragmentTest extends AppTestBase {

    /**
     * Every portal URL starts with this; each role appends its mobile, then the page path.
     */
    private static final String PORTAL = "http://portal.example:20080/clouderp-platform-web/sys/user/autoLogin?phone=";

    @Test
    public void eachRoleOpensItsReports() throws Exception {
        TabNewCenterFragment centre = centreOf("13800138109", "002"); // 营销员
        String portal = PORTAL + "13800138109&url=";
        // URLs are compared exactly, so each page path must keep or lack its leading slash just as
        // written here.
        assertOpens(centre, "用户管理", portal + "/page/clouderpClienteleTobacco", "客户管理");
        assertOpens(centre, "结算管理", portal + "page/shipmentOrderDataStatistics", "结算管理");
        assertOpens(centre, "客户服务", portal + "/page/clouderpCloudlingText", "客户服务");
        // 异常处理 points at the test server instead of the portal.
        assertOpens(centre, "异常处理", server.baseUrl() + "/clouderp-platform-web/Honest/showException/13800138109", "异常处理");

        centre = centreOf("13800138110", "010"); // 工业代表
        portal = PORTAL + "13800138110&url=";
        assertOpens(centre, "营销活动", portal + "page/scratchoff", "营销活动");
        assertOpens(centre, "销售统计", portal + "page/shipmentOrderDataStatistics", "销售统计");
        assertOpens(centre, "单品分析", portal + "checking/toSmokeCustomerStatistics", "单品分析");
        // A page's title can differ from the tile's label: 新品推广 opens a page titled 营销活动.
        assertOpens(centre, "新品推广", portal + "/page/clouderpCloudlingText", "营销活动");
        // 订货量查询 uses another path on the portal host, with the phone as its only parameter.
        assertOpens(centre, "订货量查询", "http://portal.example:20080/clouderp-mas-web/api/shopHtml/tobaccoCompany?phone=13800138110", "订货量查询");

        centre = centreOf("13800138111", "009"); // 专卖员
        portal = PORTAL + "13800138111&url=";
        assertOpens(centre, "客户基础信息", portal + "/page/clouderpClienteleTobacco", "客户管理");
        assertOpens(centre, "订单查询", portal + "page/orderDataStatistics", "订单查询");

        centre = centreOf("13800138112", "006"); // 物流员
        assertOpens(centre, "配送统计", PORTAL + "13800138112&url=shop/toAOGStatisticsList", "配送统计");
    }

    @Test
    public void aShopOwnerHasNoCentre() throws Exception {
        signIn("13800138113", "003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(2);
        // Asking a shop owner's main screen for the centre tab leaves the first tab selected.
        assertEquals(0, tabs.getCurrentTab());
    }

    private TabNewCenterFragment centreOf(String mobile, String userType) throws Exception {
        // The sign-in comes before the tab is opened, so the tab below belongs to this role.
        signIn(mobile, userType);
        return openTab(2, TabNewCenterFragment.class);
    }

    private static void assertOpens(TabNewCenterFragment centre, String tile, String url, String title) {
        click(centre.getView(), tile);
        // getNextStartedActivity takes the intent off the queue, so each check sees only the
        // intent its own click started.
        Intent page = Shadows.shadowOf(centre.getActivity()).getNextStartedActivity();
        assertEquals(RuleActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
        assertEquals(title, page.getStringExtra("title"));
    }
}
