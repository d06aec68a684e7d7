/*
 * Opens a shop's detail screen as a signed-in customer and checks its reviews, its phone button
 * and its report link against the in-test server. openDetail signs in, reads the shop from
 * getShopInfo and starts the detail screen from a bare host activity. The tests that use it rely
 * on that sign-in for the reviewer and for the report's user id. The review test builds the
 * evaluate screen from the exact intent the detail screen started, then returns RESULT_OK so the
 * detail screen loads the new review.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.greendao.dblib.bean.NearbyShops;
import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A customer opens a shop, finds no reviews, reviews it with 4 stars: the review shows on the
 * shop, in its full review list, and sets the shop's score. The shop is called and reported.
 */
public class ShopDetailActivityTest extends AppTestBase {

    private static final String SHOP_INFO = "/clouderp-shop-rest/api/shop/getShopInfo";

    @Test
    public void aReviewShowsOnTheShopAndSetsItsScore() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        final ShopDetailActivity detail = openDetail(shopId);
        // An empty shop shows the no-review notice once its reviews have loaded.
        waitUntil(() -> detail.findViewById(R.id.shopdetail_tv_noeva).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.shopdetail_tv_evalist).performClick();
        // With no reviews, the full-list link only shows this toast.
        waitForToast("该店铺暂无评论");

        detail.findViewById(R.id.shopdetail_tv_evaluate).performClick();
        ShadowActivity.IntentForResult review = shadowOf(detail).getNextStartedActivityForResult();
        // The review screen is built from the intent the detail screen started for a result, so
        // its extras match what the app passes.
        EvaluateShopActivity evaluate = Robolectric.buildActivity(EvaluateShopActivity.class, review.intent).setup().get();
        ((RatingBar) evaluate.findViewById(R.id.evaluate_score_rb)).setRating(4);
        ((EditText) evaluate.findViewById(R.id.evaluate_comment_et)).setText("货很全，老板热情");
        evaluate.findViewById(R.id.evaluate_submit_tv).performClick();
        waitForToast("评价成功");
        assertTrue(evaluate.isFinishing());
        // Returning RESULT_OK to the detail screen makes it reload, and the preview then holds the
        // new review.
        shadowOf(detail).receiveResult(review.intent, Activity.RESULT_OK, null);
        final RecyclerView preview = (RecyclerView) detail.findViewById(R.id.swipe_target);
        waitUntil(() -> preview.getAdapter().getItemCount() == 1 && find(preview, "货很全，老板热情") != null);
        // One review of 4 stars makes the shop's score 4.0.
        assertEquals("4.0", post(SHOP_INFO, params("shopId", shopId)).getJSONObject("data").getString("evaluationScore"));

        detail.findViewById(R.id.shopdetail_tv_evalist).performClick();
        EvaluateInfoListActivity all = next(detail, EvaluateInfoListActivity.class);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.swipe_target);
        // The full list shows the reviewer by the signed-in customer's number.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && find(list, "13800000002") != null);
        assertNotNull(find(list, "货很全，老板热情"));
    }

    @Test
    public void moreReviewsLoadBelowTheFirstPage() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        signIn("13800000002", "001");
        // Twelve reviews are posted through the server, more than the full list's first page
        // holds.
        for (int i = 1; i <= 12; i++) {
            post("/clouderp-shop-rest/api/shop/saveShopComment", params("shopId", shopId, "score", "5", "comment", "第" + i + "次来"));
        }
        NearbyShops shop = AppManager.getGson().fromJson(post(SHOP_INFO, params("shopId", shopId)).getJSONObject("data").toString(), NearbyShops.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoShopDetailActivity(host, shopId, shop);
        final ShopDetailActivity detail = next(host, ShopDetailActivity.class);
        final RecyclerView preview = (RecyclerView) detail.findViewById(R.id.swipe_target);
        // The detail screen previews only three of them.
        waitUntil(() -> preview.getAdapter().getItemCount() == 3);
        detail.findViewById(R.id.shopdetail_tv_evalist).performClick();
        EvaluateInfoListActivity all = next(detail, EvaluateInfoListActivity.class);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.swipe_target);
        // The first page holds ten; setting loading-more fetches the remaining two, for twelve in
        // all.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // what reaching the bottom of the list does
        ((SwipeToLoadLayout) all.findViewById(R.id.swipeToLoadLayout)).setLoadingMore(true);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void theShopIsCalledAndReported() throws Exception {
        String shopId = openShop("13900000001", "甲秀便利店", 26.5738, 106.7152);
        ShopDetailActivity detail = openDetail(shopId);
        // The shop's number is shown masked after two leading spaces, keeping its first three and
        // last three digits.
        assertEquals("  139****001", ((TextView) detail.findViewById(R.id.shopdetail_tv_phone)).getText().toString());
        detail.findViewById(R.id.shopdetail_tv_phone).performClick();
        // Without CALL_PHONE the tap only asks for the permission.
        waitForToast("请先获取电话权限");
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.shopdetail_tv_phone).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Once the permission is granted, the tap dials the unmasked number directly with
        // ACTION_CALL.
        assertEquals("tel:13900000001", call.getDataString());

        tap(detail.findViewById(R.id.item_report));
        Intent report = shadowOf(detail).getNextStartedActivity();
        // The report page's URL carries the shop id and the signed-in user id as query parameters.
        assertEquals(HttpContants.BASE_URL_USER + "/clouderp-platform-web/Honest/exceptionReport?shopid=" + shopId
                + "&userid=" + AppManager.getUserInfo().getUserId(), report.getStringExtra("url"));
    }

    /** A customer opens the shop as the Discover banner's link does (SH:shop/getShopInfo). */
    private ShopDetailActivity openDetail(String shopId) throws Exception {
        // Signing in first makes this customer the reviewer and the report's user.
        signIn("13800000002", "001");
        NearbyShops shop = AppManager.getGson().fromJson(post(SHOP_INFO, params("shopId", shopId)).getJSONObject("data").toString(), NearbyShops.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.gotoShopDetailActivity(host, shopId, shop);
        return next(host, ShopDetailActivity.class);
    }
}
