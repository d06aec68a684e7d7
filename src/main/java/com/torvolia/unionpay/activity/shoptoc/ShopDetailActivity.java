/*
 * Shows one nearby shop's details and a short preview of its reviews, and routes the screen's
 * buttons to chat, phone calls, web pages and the review screens. onCreate binds the views and
 * reads shopId and a serialized NearbyShops from the intent. It then fills the header through
 * initView and requests the first three reviews. initView must run before the request, because the
 * callback writes into the adapter that initView creates. Only one review request is tracked, in
 * getShopEvaListHandle, and it is cancelled before each new request and in onDestroy. A RESULT_OK
 * return from the evaluate screen triggers a reload.
 */
package com.torvolia.unionpay.activity.shoptoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.adapter.ShopEltInfoListAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ShopEvaInfo;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.RecycleViewDivider;
import com.greendao.dblib.bean.NearbyShops;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends BaseActivity {
	@Bind(R.id.swipe_target)
	RecyclerView recycleView;
	@Bind(R.id.item_head)
	ImageView itemHead;
	private ShopEltInfoListAdapter mAdapter;
	private String shopId;
	@Bind(R.id.shopName)
	TextView shopName;
	@Bind(R.id.shopAddress)
	TextView shopAddress;
	@Bind(R.id.shopdetail_tv_shopaddress)
	TextView shopdetailTvShopaddress;
	@Bind(R.id.item_contactshopman)
	TextView itemContactshopman;
	@Bind(R.id.shopdetail_tv_shopdis)
	TextView shopdetailTvShopdis;
	@Bind(R.id.shopdetail_tv_phone)
	TextView shopdetailTvPhone;
	@Bind(R.id.shopdetail_rb_shopscore)
	RatingBar shopdetailRbShopscore;
	@Bind(R.id.shopdetail_tv_shopscore)
	TextView shopdetailTvShopscore;
	@Bind(R.id.shopdetail_tv_evalist)
	TextView shopdetailTvEvalist;
	@Bind(R.id.shopdetail_tv_noeva)
	TextView shopdetailTvNoeva;
	@Bind(R.id.item_revieworder)
	TextView itemRevieworder;
	private ShopEltInfoListAdapter infoListAdapter;
	private RequestHandle getShopEvaListHandle;
	/**
	 * Request code for EvaluateShopActivity. onActivityResult compares against it to decide
	 * whether to refresh the reviews.
	 */
	public final static int UPDATEEVALIST = 1258;
	private NearbyShops shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopdetail_layout);
		ButterKnife.bind(this);
		// Both extras come from the same intent: shopId goes into requests and links, and shop
		// supplies the displayed details.
		shopId = getIntent().getStringExtra("shopId");
		shop = (NearbyShops) getIntent().getSerializableExtra("shop");
		initView();
		// This call comes after initView because its success callback uses infoListAdapter and the
		// views that initView has set up.
		getShopEvaList();

	}

	@OnClick({ R.id.item_contactshopman, R.id.item_revieworder, R.id.item_contactshopadmin,R.id.shopdetail_tv_phone,R.id.item_report,R.id.shopdetail_tv_evaluate,R.id.shopdetail_tv_promt,R.id.shopdetail_tv_evalist })
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.item_contactshopman:
			// Chat opens only when the shop carries a non-empty user id; otherwise the click does
			// nothing.
			if (shop != null && !TextUtils.isEmpty(shop.getUserId())) {

				IntentUtils.gotoChatActivity(mActivity, shop.getUserId(),
						"1");
			}

			break;
		case R.id.item_revieworder:
			Bundle bundle = new Bundle();
			// Builds the page address from BASE_URL_USER plus a path with the shop owner's userId
			// as the query. RuleActivity shows it under the given title.
			bundle.putString("url", HttpContants.BASE_URL_USER
					+ "/clouderp-mas-web/api/shopHtml/shop" + "?userId=" + shop.getUserId());
			bundle.putString("title", "客户动态");
			startActivity(RuleActivity.class, bundle);
			break;
		case R.id.item_contactshopadmin: // 联系商铺管理人
			IntentUtils.callPhone(mActivity,"12313");
			break;

		case R.id.shopdetail_tv_phone:
			IntentUtils.callPhone(mActivity,shop.getMobile());
			break;
		case R.id.item_report:
			// The report page address carries the shop id and the logged-in user's id from
			// AppManager.
			IntentUtils.gotoRuleActivity(mActivity,
					HttpContants.BASE_URL_USER
							+ "/clouderp-platform-web/Honest/exceptionReport"
							+ "?shopid="
							+ shopId
							+ "&userid="
							+ AppManager
							.getUserInfo().getUserId(), "异动举报");
			break;
		case R.id.shopdetail_tv_evaluate:
			Intent intent = new Intent(mActivity, EvaluateShopActivity.class);
			intent.putExtra("shopId", shopId);
			intent.putExtra("shop", shop);
			// The screen is started for a result, so that a successful evaluation comes back
			// through onActivityResult and reloads the review preview.
			this.startActivityForResult(intent, UPDATEEVALIST);
			break;
		case R.id.shopdetail_tv_promt:// 优惠信息
			IntentUtils.gotoListGoodsActivity(mActivity, shopId, shop);
			break;
		case R.id.shopdetail_tv_evalist:
			// The adapter holds only what the three-item preview request returned. An empty
			// adapter, after no reviews or a failed request, shows a toast instead of opening the
			// full list.
			if (infoListAdapter.getItemCount() > 0) {

				IntentUtils.gotoActivity(mActivity,
						EvaluateInfoListActivity.class, shopId);
			} else {
				ToastUtil.TextToast(mActivity, "该店铺暂无评论");
			}
			break;
		}
	}

	private void initView() {
		setToolBarTitle("店铺详情");
		GlideUtil.setShopIcon(mActivity, shop.getImageUrl(), itemHead);
		// The distance is divided by 1000 as a whole number, so values under 1000 show in metres.
		// Example: 850 gives "  850m". Example: 2345 gives 23.45, which rounds to 23, then 2.3,
		// shown as "  2.3km".
		if (shop.getDistance() / 1000 == 0) {
			// 不足1000时以米显示

			shopdetailTvShopdis.setText("  " + shop.getDistance() + "m");
		} else {

			shopdetailTvShopdis.setText("  "
					+ (Math.round((double) shop.getDistance() / 100.0) / 10.0)
					+ "km");
		}
		shopAddress.setText(shop.getAddress());
		shopdetailTvShopaddress.setText(shop.getAddress());
		shopName.setText(shop.getShopName());

		// Masks the phone number, keeping its first three and last three characters. Example:
		// "12345678901" is shown as "123****901".
		shopdetailTvPhone.setText("  "
				+ shop.getMobile().substring(0, 3)
				+ "****"
				+ shop.getMobile().substring(
						shop.getMobile().length() - 3,
						shop.getMobile().length()));
		// The rating bar and the score text both read the same score string.
		shopdetailRbShopscore.setRating(Float.parseFloat(shop
				.getEvaluationScore()));
		shopdetailTvShopscore.setText("   " + shop.getEvaluationScore() + "分");
		recycleView.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.VERTICAL, false));
		recycleView.addItemDecoration(new RecycleViewDivider(this,
				LinearLayoutManager.VERTICAL));
		// The item count changes when review data arrives, so the size is not declared fixed.
		recycleView.setHasFixedSize(false);

		infoListAdapter = new ShopEltInfoListAdapter(mActivity);
		recycleView.setAdapter(infoListAdapter);
		if (TextUtils.isEmpty(shop.getAdminId())) {
		}
		String userType = AppManager.getUserInfo().getUserType();
		// The review-order entry is shown only for these four user type codes; for any other code
		// it keeps its layout default visibility.
		if ("002".equals(userType)
				|| "008".equals(userType)
				|| "005".equals(userType)
				|| "009".equals(userType)) {
			itemRevieworder.setVisibility(View.VISIBLE);
		}

	}

	private void getShopEvaList() {
		// Cancelling the earlier request first keeps two responses from both filling the adapter.
		cancelHttpRequestHandle(getShopEvaListHandle);
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		// Asks for the first page with three items, enough for the preview.
		params.put("pageIndex", 1);
		params.put("pageSize", 3);
		getShopEvaListHandle = AppHttpRequests.getInstance().sendUserRequestPost(
				"/clouderp-shop-rest/api/shop/getShopCommentList", params, new AppHttpCallBack() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Both failure paths only close the dialog, so the list keeps whatever it
						// showed before.
						hideLoadingDialog();
					}

					@Override
					public void onError(String code, String msg) {
						hideLoadingDialog();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						hideLoadingDialog();
						try {
							// getString throws JSONException when "data" is absent. The catch
							// below then leaves the list unchanged, and the dialog is already
							// hidden.
							List<ShopEvaInfo> shopEvaInfos = AppManager
									.GsonToList(response.getString("data"),
											ShopEvaInfo.class);
							// A null or empty list hides the recycler and shows the no-review text
							// instead.
							if (shopEvaInfos == null
									|| shopEvaInfos.size() < 1) {
								recycleView.setVisibility(View.GONE);
								shopdetailTvNoeva.setVisibility(View.VISIBLE);

							} else {
								recycleView.setVisibility(View.VISIBLE);
								shopdetailTvNoeva.setVisibility(View.GONE);
								infoListAdapter.setDatas(shopEvaInfos);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The bound views are released first, then any review request still pending is cancelled.
		ButterKnife.unbind(this);
		cancelHttpRequestHandle(getShopEvaListHandle);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for the evaluate screen's own request code with a successful result, which
		// restarts the three-item fetch.
		if (requestCode == UPDATEEVALIST && resultCode == RESULT_OK) {

			getShopEvaList();
		}
	}
}
