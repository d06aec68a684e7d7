/*
 * Cigarette ordering screen that builds a sectioned product list, keeps running order totals and
 * hands the resulting OrderDetail to the confirmation screen. When the cached filters and products
 * in AppManager are both non-empty, they are used directly. Otherwise a filter request runs, and
 * on success it chains a product request; either path ends in initCgtProducts. That method puts a
 * cart section for items already in the incoming order first, then one section per filter key.
 * Quantity changes arrive as OrderChangedEvent on the main thread, and each one recomputes every
 * total from itemMap and rebuilds mOrderDetail. The clear menu resets that shared state.
 */
package com.torvolia.unionpay.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.OrderCgtAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.bean.CgtProductBase;
import com.torvolia.unionpay.bean.CgtProductFilter;
import com.torvolia.unionpay.bean.OrderDetail;
import com.torvolia.unionpay.bean.OrderItem;
import com.torvolia.unionpay.bean.OrderSubItem;
import com.torvolia.unionpay.bean.ProductFilter;
import com.torvolia.unionpay.bean.ProductTypeItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.OrderChangedEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.PinnedSectionListView;
import com.torvolia.unionpay.widget.SideBar;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卷烟订货页面
 */
public class OrderCgtActivityBak extends BaseActivity {
	
	/**
	 * These fields are assigned by ButterKnife.bind in onCreate and set to null again by
	 * ButterKnife.unbind in onDestroy.
	 */
	@Bind(R.id.order_lv)
	PinnedSectionListView mOrderLv;
	
	@Bind(R.id.submit_tv)
	TextView mSubmitTv;
	
	@Bind(R.id.sum_price_tv)
	TextView mSumPriceTv;
	
	@Bind(R.id.dialog)
	TextView mDialog;
	
	@Bind(R.id.sidrbar)
	SideBar mSidrbar;
	
	@Bind(R.id.cgt_cata_tv)
	TextView mCgtCataTv;
	
	@Bind(R.id.cgt_sum_tv)
	TextView mCgtSumTv;
	
	@Bind(R.id.un_cgt_sum_tv)
	TextView mUnCgtSumTv;
	
	/**
	 * Holds the order passed in the intent extras, which may be null. The event handler creates it
	 * on the first quantity change and overwrites its totals and items on each later change.
	 * Submit passes it on.
	 */
	private OrderDetail mOrderDetail;
	
	/**
	 * Holds an empty string when no customer info is cached. This value is posted as custCode by
	 * GetCgts.
	 */
	private String mCustCode;
	
	/**
	 * The request handles are kept so that a new request can cancel the previous one of its kind,
	 * and so onDestroy can cancel all of them.
	 */
	private RequestHandle mGetCgtRequest;
	
	private RequestHandle mGetCustLimitRequest;
	
	private RequestHandle mInsertRequest;
	
	private RequestHandle mGetProductFilterRequest;
	
	//键：产品代码，值：卷烟产品
	private Map<String, CgtProduct> itemMap = new HashMap<>();
	
	//订单详情列表
	private List<OrderSubItem> itemList = new ArrayList<>();
	
	//订货总金额
	private double ordAmtSum = 0;
	
	//订货总数量
	private int ordQtySum = 0;
	
	//非异型烟数量
	private int unCgtFlag = 0;
	
	//已定卷烟种类数
	private int cgtCataSum = 0;
	
	/**
	 * Gives the section order and the sidebar letters. It comes either from the cache or from
	 * appending the filter response.
	 */
	private List<ProductFilter> mFilters = new ArrayList<>();
	
	private OrderCgtAdapter mOrderCgtAdapter;
	
	/**
	 * Flat rows for the adapter: type 0 rows are section headers and type 1 rows are products. The
	 * list is passed to the adapter's constructor and is then only changed in place here.
	 */
	private List<ProductTypeItem> mProductTypeItems = new ArrayList<>();
	
	private List<CgtProduct> mProducts = new ArrayList<>();

	private int mCoqtyLmt = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order of steps matters here. Views must be bound before initView writes header text.
		// initListener must create the adapter before initDatas, because that step may fill the
		// list and notify the adapter straight away. The intent must carry extras.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cgt);
		//绑定ButterKnife
		ButterKnife.bind(this);
		//初始化eventbus
		EventBusInstance.getInstance().registerEvent(this);
		setToolBarTitle("订货");
		//接收传入的订单详情
		mOrderDetail = (OrderDetail) getIntent().getExtras()
				.getSerializable("OrderDetail");
		// Seeds the quantity total from the incoming order, so submit is accepted without any new
		// edits.
		if(mOrderDetail != null && mOrderDetail.getOrdQtySum() > 0){
			ordQtySum = mOrderDetail.getOrdQtySum();
		}
		//初始化视图
		initView();
		//初始化监听器
		initListener();
		initDatas();
	}

	/**
	 * Uses the cache only when both filters and products are non-empty. If either is missing, both
	 * are fetched again, starting with getProductFilter.
	 */
	private void initDatas(){
		mCustCode = AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : "";
		AppManager.getProductFilters();
		AppManager.getCgtProductBaseInfo();
		AppManager.getCgtProductBaseInfo();
		if(AppManager.getProductFilters() != null && 
				AppManager.getProductFilters().getFilter() != null 
				&& AppManager.getProductFilters().getFilter().size() > 0
				&& AppManager.getCgtProductBaseInfo() != null
				&& AppManager.getCgtProductBaseInfo().getProducts() != null
				&& AppManager.getCgtProductBaseInfo().getProducts().size() > 0){
			mFilters = AppManager.getProductFilters().getFilter();
			List<CgtProduct> tmpCgtProducts = AppManager.getCgtProductBaseInfo().getProducts();
			// On the cached path no request is sent and no loading dialog is shown.
			initCgtProducts(tmpCgtProducts);
		}else{
			getProductFilter();
		}
		
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		// The adapter starts out over the still-empty row list and is refreshed once
		// initCgtProducts adds rows.
		mOrderCgtAdapter = new OrderCgtAdapter(mActivity,mProductTypeItems);
		mOrderLv.setAdapter(mOrderCgtAdapter);
		
		mSubmitTv.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Submit is rejected when the running quantity is zero or below, or when there is
				// no order yet.
				if(ordQtySum <= 0){
					ToastUtil.TextToast(mActivity, "订购总量不能为0");
					return;
				}
				if(mOrderDetail == null){
					ToastUtil.TextToast(mActivity, "订购总量不能为0");
					return;
				}
				//跳转到确认订单页面
				AppManager.putOrderDetailInfo(mOrderDetail);
				// Stores the order in AppManager, opens the detail screen with mode 1, then closes
				// this screen.
				IntentUtils.gotoOrderDetailActivity(mActivity,mOrderDetail, 1);
				finish();
				
			}
		});
		initSliderBar();
		
	}

	private void initSliderBar() {
		mSidrbar.setTextView(mDialog);
		mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched sidebar text is looked up. A result of
				// -1 means no section matches, and the list stays where it is.
				int position = mOrderCgtAdapter.getPositionByLetter("" + s.charAt(0));
				if (position != -1) {
					mOrderLv.setSelection(position);
				}
			}
		});
		
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Fills the header from the incoming order before products load. Nothing is written when
		// no order was passed.
		if(mOrderDetail != null){
			mSumPriceTv.setText(String.format("¥%.2f",mOrderDetail.getOrdAmtSum()));
			//已定卷烟种类
			if(mOrderDetail.getItems() != null && mOrderDetail.getItems().size() > 0){
				mCgtCataTv.setText("已定种类：" + mOrderDetail.getItems().size() + "种");
			}
			//统计非异型烟数量
			List<OrderItem> subItems = mOrderDetail.getItems();
			unCgtFlag = 0;
			if(subItems != null && subItems.size() > 0){
				for (OrderItem item : subItems) {
					// Items whose isColMulti is "1" add their quantity to the 非异型烟 count, and the
					// other label shows the rest. For example, a total of 30 with flagged items of
					// 12 gives 非异型烟 12 and 异型烟 18.
					if("1".equals(item.getIsColMulti())){
						unCgtFlag += item.getOrdQty();
					}
				}
			}
			mUnCgtSumTv.setText("非异型烟：" + unCgtFlag +"条");
			mCgtSumTv.setText("异型烟：" + (mOrderDetail.getOrdQtySum() - unCgtFlag) + "条");
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_register, menu);
		// Reuses the action_next item of the register menu as the clear action.
		MenuItem resetMenu = menu.findItem(R.id.action_next);
		resetMenu.setTitle("清空");
		resetMenu.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				//监听清空菜单
				if(mProductTypeItems.size() > 0){
					AppManager.putOrderDetailInfo(null);
					
					// Zeroes orderNum on every product row that has one. Each row is set back with
					// the same product object it already held.
					for(int i = 0; i < mProductTypeItems.size(); i ++){
						ProductTypeItem productTypeItem = mProductTypeItems.get(i);
						if(productTypeItem.getCgtProduct() != null && productTypeItem.getCgtProduct().getOrderNum() > 0){
							CgtProduct tmpProduct = productTypeItem.getCgtProduct();
							tmpProduct.setOrderNum(0);
							productTypeItem.setCgtProduct(tmpProduct);
							mProductTypeItems.set(i, productTypeItem);
						}
					}
					// Resets every running total and the map of ordered products, then refreshes
					// all four labels and the list. This only happens when rows exist.
					ordAmtSum = 0;
					ordQtySum = 0;
					unCgtFlag = 0;
					cgtCataSum = 0;
					itemMap.clear();
					itemList.clear();
					mSumPriceTv.setText(String.format("¥%.2f",ordAmtSum));
					mUnCgtSumTv.setText("非异型烟：" + unCgtFlag +"条");
					mCgtSumTv.setText("异型烟：" + (ordQtySum - unCgtFlag) + "条");
					mCgtCataTv.setText("已定种类：" + cgtCataSum + "种");
					mOrderCgtAdapter.notifyDataSetChanged();
				}
				// Returning false lets the normal menu item handling continue.
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBusInstance.getInstance().unRegisterEvent(this);
		// Cancels all four possible pending requests, so no callback runs against views that have
		// already been unbound.
		cancelHttpRequestHandle(mGetCgtRequest,mGetCustLimitRequest,mInsertRequest,mGetProductFilterRequest);
	}
	/**
	 * 获取产品
	 * @param custCode
	 */
	private void GetCgts(String custCode){
		RequestParams params = new RequestParams();
		params.put("custCode", custCode);
		cancelHttpRequestHandle(mGetCgtRequest);
		// Cancels any earlier product request first. On a "000" code with non-empty data, it
		// parses the product list, caches it as CgtProductBase and builds the rows. Every outcome
		// hides the loading dialog opened by getProductFilter.
		mGetCgtRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
				"/clouderp-cgt-order-rest/api/cgt/order/getProduct", params,
				new AppHttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						hideLoadingDialog();
						LogUtil.info(TAG, response.toString());
						try {
							if ("000".equals(response.getString("code"))&& response.has("data")) {
								String dataStr = response.getString("data");
								if (!TextUtils.isEmpty(dataStr)) {
									TypeToken<List<CgtProduct>> typeToken = new TypeToken<List<CgtProduct>>() {
									};
									List<CgtProduct> tmpCgtProducts = AppManager.getGson().fromJson(dataStr, typeToken.getType());
									CgtProductBase productBase = new CgtProductBase();
									productBase.setProducts(tmpCgtProducts);
									AppManager.putCgtProductBaseInfo(productBase);
									
									initCgtProducts(tmpCgtProducts);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(String code, String msg) {
						ToastUtil.TextToast(mActivity, msg);
						hideLoadingDialog();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						ToastUtil.TextToast(mActivity, "网络异常");
						hideLoadingDialog();
					};
				});
	}
	/**
	 * Scans a copy of the list, because matched products are removed from tmpCgtProducts itself. A
	 * removed product appears only in the cart section, not again under its filter letter.
	 */
	private void initCgtProducts(List<CgtProduct> tmpCgtProducts) {
		List<CgtProduct> copyCgtProducts = new ArrayList<>();
		copyCgtProducts.addAll(tmpCgtProducts);
		List<CgtProduct> currentOrders = new ArrayList<>();
		//初始化里面本身就有订单
		if(mOrderDetail != null && mOrderDetail.getItems() != null 
				&& mOrderDetail.getItems().size() > 0){
			List<OrderItem> subItems = mOrderDetail.getItems();
			for (OrderItem item : subItems) {
				if(copyCgtProducts != null && copyCgtProducts.size() > 0){
					for(int i = 0; i < copyCgtProducts.size(); i ++){
						if(!TextUtils.isEmpty(item.getProductCode()) && item.getProductCode().equals(copyCgtProducts.get(i).getProductCode())){
							CgtProduct tmpCgtProduct = copyCgtProducts.get(i);
							// A matched product takes its verified quantity from the order item.
							// It is also put into itemMap, so later change events total it
							// together with new edits.
							tmpCgtProduct.setOrderNum(item.getVfyQty());
							currentOrders.add(tmpCgtProduct);
							tmpCgtProducts.remove(tmpCgtProduct);
							itemMap.put(tmpCgtProduct.getProductCode(), tmpCgtProduct);
							//统计新增产品的非异型烟
							if("1".equals(tmpCgtProduct.getIsColMutil())){
								unCgtFlag += tmpCgtProduct.getOrderNum();
							}
							break;
						}
					}
				}
			}
		}
		//将购物车中的产品赋值给线性表
		if(currentOrders != null && currentOrders.size() > 0){
			// The cart header uses key "#", so the sidebar can jump to it through the adapter's
			// letter lookup.
			ProductTypeItem typeItem = new ProductTypeItem();
			typeItem.setType(0);
			typeItem.setTitle("购物车");
			typeItem.setFilterKey("#");
			mProductTypeItems.add(typeItem);
			for(int i = 0; i < currentOrders.size(); i ++){
				    ProductTypeItem typeItem1 = new ProductTypeItem();
				    typeItem1.setType(1);
				    typeItem1.setCgtProduct(currentOrders.get(i));
					mProductTypeItems.add(typeItem1);
				}
			
		}
		// Adds one header per filter, followed by the products with that filter value. For filters
		// A and B the result is: cart header, cart rows, A header, A rows, B header, B rows.
		// Products whose filter matches no key get no row. With no filters nothing is added and
		// the adapter is not notified.
		if(mFilters != null && mFilters.size() > 0){
			mSidrbar.setShowData(mFilters);
			for(int i = 0; i < mFilters.size(); i ++){
				ProductFilter filterItem = mFilters.get(i);
				ProductTypeItem typeItem = new ProductTypeItem();
				typeItem.setType(0);
				typeItem.setTitle(filterItem.getFilterLabel());
				typeItem.setFilterKey(filterItem.getFilterKey());
				mProductTypeItems.add(typeItem);
				mProductTypeItems.addAll(getByFilterLetter(tmpCgtProducts,filterItem.getFilterKey()));
			}
			mOrderCgtAdapter.notifyDataSetChanged();
		}
		
	}
	/**
	 * 根据筛选的字母过滤产品
	 * @param tmpCgtProducts
	 * @param key
	 * @return
	 */
	private List<ProductTypeItem> getByFilterLetter (List<CgtProduct> tmpCgtProducts,String key){
		// Matching uses exact string equality with key and keeps the input order. It returns an
		// empty list for a null or empty input.
		List<ProductTypeItem> typeItems = new ArrayList<>();
		if(tmpCgtProducts != null && tmpCgtProducts.size() > 0){
			for (CgtProduct item : tmpCgtProducts) {
				if(key.equals(item.getFilter())){
					ProductTypeItem typeItem = new ProductTypeItem();
					typeItem.setType(1);
					typeItem.setCgtProduct(item);
					typeItems.add(typeItem);
				}
			}
		}
		
		return typeItems;
	}
	/*
	 * 获取产品的筛选信息
	 */
		private void getProductFilter() {
			// Shows the loading dialog and sends no parameters. On a "000" response with non-empty
			// data, it caches the filters, appends them to mFilters and then calls GetCgts, which
			// is where the dialog is hidden on the success path.
			showLoadingDialog();
			RequestParams params = new RequestParams();
			cancelHttpRequestHandle(mGetProductFilterRequest);
			mGetProductFilterRequest = AppHttpRequests.getInstance().sendOrderRequestPost(
					"/clouderp-cgt-order-rest/api/cgt/order/getProductFilter", null,
					new AppHttpCallBack() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							LogUtil.info(TAG, response.toString());
							try {
								if ("000".equals(response.getString("code"))&& response.has("data")) {
									String dataStr = response.getString("data");
									if (!TextUtils.isEmpty(dataStr)) {
										TypeToken<List<ProductFilter>> typeToken = new TypeToken<List<ProductFilter>>() {
										};
										List<ProductFilter> tmpFilters = AppManager.getGson().fromJson(dataStr, typeToken.getType());
										CgtProductFilter filter = new CgtProductFilter();
										filter.setFilter(tmpFilters);
										AppManager.putProductFilters(filter);
										mFilters.addAll(tmpFilters);
										GetCgts(mCustCode);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onError(String code, String msg) {
							ToastUtil.TextToast(mActivity, msg);
							hideLoadingDialog();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, JSONObject errorResponse) {
							ToastUtil.TextToast(mActivity, "网络异常");
							hideLoadingDialog();
						};
					});
		}
		/**
		 * 监听加减事件
		 * @param event
		 */
		//主线程
		@Subscribe (threadMode = ThreadMode.MAIN)
		public void onEventMainThread(OrderChangedEvent event){
			// Ignores events that have no product, and events whose product has an empty code.
			if(event == null || event.getCgtProduct() == null){
				return;
			}
			CgtProduct cgtProduct = event.getCgtProduct();
			String productCode = cgtProduct.getProductCode();
			if(!TextUtils.isEmpty(productCode)){
				//改变键值对
				if(cgtProduct.getOrderNum() <= 0){
					//移除这个键值对
					if(itemMap.containsKey(productCode)){
						// A quantity of zero or below removes the product from the map. Any other
						// quantity stores the event's product under its code, replacing any
						// earlier entry.
						itemMap.remove(productCode);
					}
				}else{
					itemMap.put(productCode, cgtProduct);
				}
				
				//计算
				Set<Map.Entry<String, CgtProduct>> entries = itemMap.entrySet();
				//归零，重新计算
				ordAmtSum = 0;
				// All totals are rebuilt from the whole map instead of being adjusted by the
				// change, so repeated events for one product never add up twice. For example,
				// price 250.0 × 2 plus price 120.5 × 1 gives amount 620.5, quantity 3 and 2 kinds.
				ordQtySum = 0;
				unCgtFlag = 0;
				cgtCataSum = itemMap.size();
				itemList.clear();
				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				for(Map.Entry<String, CgtProduct> entry : entries){
					CgtProduct product = entry.getValue();
					//订货金额计算
					ordAmtSum += product.getPrice() * product.getOrderNum();
					
					//订购总数量
					ordQtySum += product.getOrderNum();
					
					//创建购买子订单，加入到订单里面
					OrderItem orderItem = new OrderItem();
					orderItem.setImageUrl(product.getImageUrl());
					orderItem.setIsColMulti(product.getIsColMutil());
					// Each item's amount is price × quantity. Requested and verified quantities
					// are both set to the ordered quantity.
					orderItem.setOrdAmt(product.getPrice() * product.getOrderNum());
					orderItem.setOrdQty(product.getOrderNum());
					orderItem.setPrice(product.getPrice());
					orderItem.setProductCode(product.getProductCode());
					orderItem.setReqQty(product.getOrderNum());
					//产品名称
					orderItem.setProductName(product.getProductName());
					orderItem.setUnit(product.getUnit());
					//确认订货数量=要求订货数量
					orderItem.setVfyQty(product.getOrderNum());
					orderItems.add(orderItem);
					//计算非异型烟
					if("1".equals(product.getIsColMutil())){
						unCgtFlag += product.getOrderNum();
					}
				}
				//订单总金额保留两位小数
				BigDecimal b = new BigDecimal(ordAmtSum);
				// Converts the double sum exactly and then rounds it half-up to 2 places. For
				// example, 0.1 × 3, which is 0.30000000000000004, becomes 0.30.
				ordAmtSum = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				mSumPriceTv.setText(String.format("¥%.2f",ordAmtSum));
				mUnCgtSumTv.setText("非异型烟：" + unCgtFlag +"条");
				mCgtSumTv.setText("异型烟：" + (ordQtySum - unCgtFlag) + "条");
				mCgtCataTv.setText("已定种类：" + cgtCataSum + "种");
				// Creates an order on the first change when none came in the intent.
				if(mOrderDetail == null){
					mOrderDetail = new OrderDetail();
				}
				//订货
				mOrderDetail.setIsCurrentOrder(false);
				//订单金额
				mOrderDetail.setOrdAmtSum(ordAmtSum);
				//订户客户代码
				mOrderDetail.setCustCode(mCustCode);
				
				//订单产品数量
				mOrderDetail.setOrdQtySum(ordQtySum);
				//订单日期
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss"); 
		        Date curDate = new Date(System.currentTimeMillis());
		        String dataStr = formatter.format(curDate);
		        // The order date is the current device time, formatted as yyyy-MM-dd HH:mm:ss.
		        mOrderDetail.setStateDate(dataStr);
		        //预订单确认数
		        mOrderDetail.setVfyQtySum(ordQtySum);
		        // Replaces the items with a fresh list on each event. Item order follows HashMap
		        // iteration order, so it is not tied to the order of edits.
		        mOrderDetail.setItems(orderItems);
			}
		}
}
