/*
 * Drives the ordering screen end to end against the test server. A signed-in, authorized user
 * reaches the screen either through the authorization success screen or through the order center.
 * The test then waits for its three pages (all goods, tight goods, recommendations) to load,
 * changes counts with the row buttons and the count dialog, and submits. The first test checks
 * three things: an empty cart is refused, the per-product cap is applied, and the totals and the
 * order detail are built from the cart. The second test seeds a paid order so the recommendation
 * page fills, then checks that points earned on recommended cartons survive reopening the order
 * for editing.
 */
package com.torvolia.unionpay.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.ProductTypeItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 订货: the catalogue by letter, the tight products and the recommendation pages; a product's
 * count is limited by the company (the typed count is clamped), the cart sums up and goes on to
 * the order's detail.
 */
public class OrderCgtNewActivityTest extends AppTestBase {

    @Test
    public void buildsAnOrderWithinTheLimits() throws Exception {
        signIn("13800138004", "003");
        authorizeCgt("110101100001", "123456");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoAuthSucActivity(host);
        // The ordering screen is reached only through this success screen's button, as a user
        // would after authorizing.
        AuthSucActivity entry = next(host, AuthSucActivity.class);
        entry.findViewById(R.id.me_auth_suc_tv).performClick();
        final OrderCgtNewActivity activity = next(entry, OrderCgtNewActivity.class);

        // The three fragments' lists are read once here; the polling lambdas below read these same
        // views, so they are final.
        final ListView all = (ListView) activity.mCgtAllFragment.getView().findViewById(R.id.order_lv);
        final ListView tight = (ListView) activity.mCgtHardFragment.getView().findViewById(R.id.order_lv);
        final View noRecommend = activity.mCgtRecommendFragment.getView().findViewById(R.id.no_data_tv);
        // nothing paid yet, so nothing to recommend
        waitUntil(() -> all.getAdapter().getCount() > 0 && tight.getAdapter().getCount() > 0 && noRecommend.getVisibility() == View.VISIBLE);
        // 新品 lists the company's tight products only: N 南京, Z 中华 ×2 under their letters
        assertEquals(5, tight.getAdapter().getCount());

        tap(activity.findViewById(R.id.submit_tv));
        // An empty cart is refused with a toast and nothing is started, so the same activity is
        // still used below.
        waitForToast("订购总量不能为0");

        View row = row(all, "玉溪(软)");
        tap(row.findViewById(R.id.num_add_tv));
        waitUntil(() -> "1条".equals(text(activity, R.id.cgt_sum_tv)));
        // Tapping the count opens a dialog where the count is typed.
        tap(row.findViewById(R.id.num_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText num = (EditText) dialog.findViewById(R.id.num_et);
        num.setText("25");
        // The typed 25 is replaced by the cap of 20 right away, before the dialog is confirmed, so
        // the clamp happens as the text changes.
        assertEquals("20", num.getText().toString());
        tap(dialog.findViewById(R.id.submit_tv));
        assertEquals("20条", text(activity, R.id.cgt_sum_tv));
        // 20 cartons at a unit price of 220 give 4400.00; both totals follow the clamped count,
        // not the typed one.
        assertEquals("¥4400.00", text(activity, R.id.sum_price_tv));

        tap(activity.findViewById(R.id.submit_tv));
        OrderDetailActivity detail = next(activity, OrderDetailActivity.class);
        OrderDetail order = (OrderDetail) detail.getIntent().getSerializableExtra("OrderDetail");
        // The cart handed on carries the clamped quantity, the authorized customer code and the
        // chosen good's bar code as its first item.
        assertEquals(20, order.getOrdQtySum());
        assertEquals("110101100001", order.getCustCode());
        assertEquals("6901028118170", order.getItems().get(0).getProductCode());
    }

    @Test
    public void recommendsWhatTheLastPaidOrderHad() throws Exception {
        signIn("13800138014", "003");
        authorizeCgt("110101100001", "123456");
        // One paid order of 6 cartons of a single good is what the recommendation page draws on.
        paidCgtOrder("110101100001", "6901028046893", 6);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoOrderCenterActivity(host, IntentUtils.FROM_MY_BANK, null);
        final OrderCgtNewActivity activity = next(host, OrderCgtNewActivity.class);

        final ListView recommend = (ListView) activity.mCgtRecommendFragment.getView().findViewById(R.id.order_lv);
        // a recommendation turns the pager to 推荐
        waitUntil(() -> recommend.getAdapter().getCount() == 2 && activity.mCgtVp.getCurrentItem() == 2);
        // Row 0 is a header row and the good is row 1; its recommended count equals the 6 cartons
        // of the paid order.
        ProductTypeItem item = (ProductTypeItem) recommend.getAdapter().getItem(1);
        assertEquals("利群(新版)", item.getCgtProduct().getProductName());
        assertEquals(6, item.getCgtProduct().getRecommendNum());

        // a point for each recommended carton ordered, kept when the order is opened again to edit
        View row = row(recommend, "利群(新版)");
        tap(row.findViewById(R.id.num_add_tv));
        tap(row.findViewById(R.id.num_add_tv));
        // Two taps on the add button make two recommended cartons, and so two points.
        waitUntil(() -> "2分".equals(text(activity, R.id.jifen_tv)));
        tap(activity.findViewById(R.id.submit_tv));
        OrderDetailActivity detail = next(activity, OrderDetailActivity.class);
        tap(detail.findViewById(R.id.order_edit_tv));
        // The detail screen's edit button opens a fresh ordering screen, which has to rebuild the
        // points from the order it is handed.
        assertEquals("2分", text(next(detail, OrderCgtNewActivity.class), R.id.jifen_tv));
    }

    /**
     * Finds the first row whose good has the given name and builds a new view for it from the
     * adapter rather than using the one on screen. That view's buttons still act on the adapter's
     * item. Header rows carry no product and are skipped; a name that is not found fails the test.
     */
    private static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ProductTypeItem item = (ProductTypeItem) list.getAdapter().getItem(i);
            if (item.getCgtProduct() != null && name.equals(item.getCgtProduct().getProductName())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no " + name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
