/*
 * Looks up barcodes that come from a Bluetooth scanner's key presses or from the camera, first in
 * the local product database and then on the server, and passes each result to the bound view. On
 * construction it connects to the first bonded device whose name contains "Scanner" and reads the
 * saved shop ID and shop record. It may also download the shop's products and types into the local
 * database. It also submits product edits, sale orders and stock-in batches. Each request kind
 * keeps one handle, which is cancelled before a new request of that kind and again in onDestroy.
 * Per-type totals and bulk inserts run on a two-thread pool.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.BluetoothConnService;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.widget.LoadingDialog;
import com.google.gson.reflect.TypeToken;
import com.greendao.dblib.bean.ProdOffLineSale;
import com.greendao.dblib.bean.ProductInfo;
import com.greendao.dblib.bean.ProductTypeInfo;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ProdOffLineSaleDaoInstance;
import com.greendao.dblib.logic.ProductInfoDaoInstance;
import com.greendao.dblib.logic.ProductTypeInfoDaoInstance;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示层实现
 */
public class ScanBarCodeByScannerPresenterImpl implements ScanBarCodeByScannerPresenter {
	/**
	 * Receives every result; setView replaces it and onDestroy sets it to null.
	 */
	private ScanBarCodeByScannerView mView;
	/**
	 * Digits collected from scanner key presses since the last finished scan; performScanSuccess
	 * empties it after each barcode is handled.
	 */
	private StringBuffer mStringBufferResult;
	/**
	 * Posted on handler to end a scan: at once on Enter, or MESSAGE_DELAY ms after the last key
	 * otherwise.
	 */
	private Runnable mScanningFishedRunnable;

	/**
	 * Also passed to BluetoothConnService; setmHandle replaces both together.
	 */
	private Handler handler;//handler对象

	private LoadingDialog mLoadingDialog;
	/**
	 * One handle per request kind; cancelHttpRequestHandle uses them to drop an unfinished request
	 * of the same kind before sending again, and to cancel all of them in onDestroy.
	 */
	private RequestHandle getShipIdByUserIdRequest;
	private RequestHandle getShopInfoByCodeRequest;
	private RequestHandle getShopInfoListRequest;
	private RequestHandle updateProdInfoRequest;
	private RequestHandle saveProdInfoOrderRequest;
	private RequestHandle saveProdInfoRequest;
	/**
	 * Two threads for per-type totals and bulk database inserts, so this work runs off the
	 * caller's thread; shut down in onDestroy.
	 */
	private ExecutorService singleThreadExecutor = Executors.newFixedThreadPool(2);

	/**
	 * Read from preferences in initData and sent with every request; sendUserIdRequest may replace
	 * it.
	 */
	private String shopId = null;//本地shopId
	/**
	 * Stays 0 with the one- and two-argument constructors, so initData then always requests the
	 * product list; a non-zero value requests it only when the local product list is null.
	 */
	private int index = 0;//判断哪个页面加载

	private BluetoothAdapter mBluetoothAdapter;//蓝牙适配器
	private BluetoothDevice bluetoothDevice;//当前蓝牙设备
	private BluetoothConnService connService;
	private String mDeviceName;
	/**
	 * Set true as soon as connect is called, not when the link is confirmed; initBlue and onResume
	 * check it so they do not connect twice, and closeBTConnect clears it.
	 */
	private boolean isConnSuc = false;

	/**
	 * Local record for shopId, possibly null; its isZhiYing flag chooses how a failed barcode
	 * lookup is reported and whether prices are sent when a product is saved.
	 */
	private ShopsInfo shopsInfo;//店铺信息

	private Context mContext;

	/**
	 * Binds only the view; handler, connService and the scan buffer stay null, so methods that use
	 * them need one of the other constructors.
	 */
	public ScanBarCodeByScannerPresenterImpl(Activity activity) {

		mView = (ScanBarCodeByScannerView) activity;
	}

	//构造方法
	public ScanBarCodeByScannerPresenterImpl(Activity activity, int index, Handler handler) {
		this.index = index;
		initData(activity, handler);

	}

	public ScanBarCodeByScannerPresenterImpl(Activity activity, Handler handler) {
		initData(activity, handler);


	}

	/**
	 * Order matters: connService is built before initBlue, which skips connecting while it is
	 * null, and shopId is read before shopsInfo and the product request use it.
	 */
	private void initData(final Activity activity, Handler iHandler) {
		mView = (ScanBarCodeByScannerView) activity;
		mStringBufferResult = new StringBuffer();
		// Used only as a Runnable posted to handler; its run method executes on the handler's
		// thread.
		mScanningFishedRunnable = new Thread() {
			@Override
			public void run() {
				performScanSuccess();
			}
		};
		handler = iHandler;
		connService = new BluetoothConnService(activity,handler);
		//连接已配对的扫描枪
		initBlue();
		//本地保存店铺ID
		shopId = PreferenceManager.getInstance().getUserShopId();
		//查询店铺信息
		shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(shopId);
		// With index 0 the product list is always fetched from the server; otherwise only when the
		// local list is null.
		if (index == 0 || ProductInfoDaoInstance.getInstance().getProductInfoList() == null) {
			//获取当前店铺的商品列表
			getProdInfoByShopIdRequest();
		}
	}

	/**
	 * 获得已经配对的蓝牙列表
	 */
	private void initBlue() {
		// Turns the adapter on if it is off, then takes the first bonded device whose name
		// contains "Scanner". Any exception, such as a null adapter on a device without Bluetooth,
		// is printed and leaves bluetoothDevice null, so onResume will not connect either.
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
			// 获得已经配对的蓝牙表
			Set<BluetoothDevice> mSet = mBluetoothAdapter.getBondedDevices();
			for (BluetoothDevice mBluetoothDevice : mSet) {
				LogUtil.error("获得的蓝牙配对表", "" + mBluetoothDevice.getName());
				// 目前只要Scanner
				if (mBluetoothDevice.getName().indexOf("Scanner") != -1 && connService != null) {
					//扫描枪
					bluetoothDevice = mBluetoothDevice;
					// At most one connect per presenter until closeBTConnect resets the flag.
					if(!isConnSuc){
						connService.connect(bluetoothDevice);
						isConnSuc=true;
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Hands the buffered digits to dealwithData, then clears the buffer so the next scan starts
	 * empty.
	 */
	private void performScanSuccess() {
		String barcode = mStringBufferResult.toString();
		dealwithData(barcode);
		mStringBufferResult.setLength(0);
	}

	/**
	 * 通过调起摄像头获得返回的数据
	 *
	 * @param data
	 */
	@Override
	public void getCamareData(String data) {
		// Camera results skip the key buffer and are trimmed, then take the same lookup path as
		// scanner input.
		dealwithData(data.toString().trim());
	}

	/**
	 * 请求商品列表
	 */
	@Override
	public void requestProdList() {

	}

	/**
	 * 保存商品信息
	 */
	@Override
	public void updateProdInfo(ProductInfo productInfo) {
		setProdInfoRequest(productInfo);
	}

	/**
	 * 保存订单
	 *
	 * @param productInfoList
	 * @param total
	 * @param benefitPrice
	 */
	@Override
	public void requestSaveProdOrder(List<ProductInfo> productInfoList, double total, double benefitPrice) {
		saveProdInfoOrderRequest(productInfoList, total, benefitPrice);
	}

	/**
	 * 请求入库
	 * @param productInfoList
	 * @param totalPrice
     */
	@Override
	public void requestSaveProdInSrock(List<ProductInfo> productInfoList, double totalPrice) {
		saveProdInfoRequest(productInfoList,totalPrice);
	}

	/**
	 * 关闭蓝牙连接
	 */
	@Override
	public void closeBTConnect() {
		// Clearing isConnSuc lets a later onResume connect again to the remembered device.
		connService.stop();
		isConnSuc=false;
	}

	/**
	 * 获取不同分类的商品金额
	 *
	 * @param productTypeInfos
	 * @param productInfos
	 * @param type
	 */
	@Override
	public void getProducctTotalPrice(final List<ProductTypeInfo> productTypeInfos, final List<ProductInfo> productInfos, String type) {
		// Null lists return without calling the view; the type argument is not used.
		if (productTypeInfos == null || productInfos == null) {
			return;
		}
		// Runs on a pool thread, so mView.getProdTotalPrice is called from that thread.
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// For each type, sums sales times retail price over products with the same type
				// ID; e.g. two products of type A with sales 2 at "3.5" and 1 at "4" give 11.0
				// under A's name. A type with no products maps to the formatted 0. Products are
				// scanned once per type.
				for (int i = 0; i < productTypeInfos.size(); i++) {
					double prodSalesPrice = 0;
					for (int j = 0; j < productInfos.size(); j++) {
						if (productTypeInfos.get(i).getProdTypeId().equals(productInfos.get(j).getProdTypeId())) {
							// A retail price that does not parse throws NumberFormatException on
							// the pool thread, which ends this task before the view is called.
							prodSalesPrice += productInfos.get(j).getSales() * Double.parseDouble(productInfos.get(j).getRtlPrice());
						}
					}
					// Types sharing a name overwrite each other's total, and a null name becomes
					// the key "null".
					map.put("" + productTypeInfos.get(i).getProdTypeName(), StringUtils.numberFormat(prodSalesPrice));
				}
				mView.getProdTotalPrice(0, 0, 0, map);
			}
		});
	}

	/**
	 * 更换handler并同步给蓝牙连接服务
	 *
	 * @param handle
     */
	@Override
	public void setmHandle(Handler handle) {
		// Keeps the presenter's handler and the connection service's handler the same, so scan
		// timing and Bluetooth messages go to one handler.
		handler = handle;
		connService.setmHandlr(handler);
		LogUtil.error("setmHandle","当前蓝牙状态---"+connService.getState());
	}

	/**
	 * 重新绑定activity
	 *
	 * @param activity
	 */
	@Override
	public void setView(Activity activity) {
		mView = (ScanBarCodeByScannerView) activity;
	}


	/**
	 * 根据返回的每个条形码获得每个商品的信息
	 *
	 * @param barcode
	 */
	private void dealwithData(String barcode) {
		LogUtil.error("dealwithData", "" + barcode);

		// Only numeric codes of 8, 12 or 13 digits are looked up; other numeric codes get an error
		// toast, and non-numeric input is ignored without a message.
		if (StringUtils.isNumeric(barcode) && (barcode.length() == 8 || barcode.length() == 13 || barcode.length() == 12)) {
			//当前条码产品编码
			ProductInfo prodInfo = ProductInfoDaoInstance.getInstance().getProdInfoByProductCode(barcode);
			boolean isScanProductCode = false;
			if (prodInfo != null) {
				//扫到的是商品编码，按其条码再查一次
				isScanProductCode = true;
				prodInfo = ProductInfoDaoInstance.getInstance().getProdInfoByBarCode(prodInfo.getBarCode());
			} else {
				prodInfo = ProductInfoDaoInstance.getInstance().getProdInfoByBarCode(barcode);
			}

			// Not found locally, so the server is asked and its callback reports to the view.
			if (prodInfo == null) {
				sendBarCodeRequest(barcode);
			} else {
				//扫的是商品编码时数量取规格值，否则置为0
				if (isScanProductCode) {
					// Scale must parse as a float, or NumberFormatException reaches the caller.
					prodInfo.setNum(Float.parseFloat(prodInfo.getScale()));
				} else {
					prodInfo.setNum(0f);
				}
				mView.onScanSuccess(prodInfo);
			}

		} else if (StringUtils.isNumeric(barcode)) {
			mView.getToastInfo("获取的条形码有误，请重试");
		}
	}

	/**
	 * 判断是否是扫描枪事件
	 *
	 * @param event
	 * @return
	 */
	@Override
	public boolean isScanGunEvent(KeyEvent event) {
		return false;
	}

	/**
	 * 分析扫描结果，是否是回车
	 *
	 * @param event
	 */
	@Override
	public void analysisKeyEvent(KeyEvent event) {
		// Only key-down events count, so each key press adds at most one digit.
		int keyCode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			char aChar = getInputCode(event);
			// Keys that are not digits, Enter included, return 0 and add nothing.
			if (aChar != 0) {
				mStringBufferResult.append(aChar);
			}
			// Enter ends the scan at once; any other key restarts the 500 ms timer, so a scan also
			// ends when keys stop. Removing the callback first keeps at most one finish pending,
			// so one barcode is not handled twice.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				handler.removeCallbacks(mScanningFishedRunnable);
				handler.post(mScanningFishedRunnable);
			} else {
				handler.removeCallbacks(mScanningFishedRunnable);
				handler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY);
			}
		}
	}

	/**
	 * oncreate之后连接蓝牙
	 */
	@Override
	public void onResume() {
		//手动连接
		if(connService!=null&&bluetoothDevice!=null&&!isConnSuc) {
			// The flag is set before connect, as in initBlue, so repeated onResume calls do not
			// start new connections.
			isConnSuc = true;
			connService.connect(bluetoothDevice);
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
		LogUtil.error("onDestroy","onDestroy");
		//手动断开
		connService.stop();
		// shutdown lets queued totals and inserts finish but refuses new tasks; a later execute
		// throws RejectedExecutionException.
		singleThreadExecutor.shutdown();
		cancelHttpRequestHandle(getShipIdByUserIdRequest);
		cancelHttpRequestHandle(getShopInfoByCodeRequest);
		cancelHttpRequestHandle(getShopInfoListRequest);
		cancelHttpRequestHandle(updateProdInfoRequest);
		cancelHttpRequestHandle(saveProdInfoOrderRequest);
		cancelHttpRequestHandle(saveProdInfoRequest);
		mView = null;
	}


	/**
	 * Milliseconds without a key press after which the buffered digits count as a finished scan.
	 */
	private static final long MESSAGE_DELAY = 500;

	//To convert the InputCode
	private char getInputCode(KeyEvent event) {
		int keyCode = event.getKeyCode();
		char aChar = 0;
		// Relies on KEYCODE_0 to KEYCODE_9 being consecutive; e.g. KEYCODE_7 gives '0' + 7 = '7'.
		// Letters and symbols give 0, so they never reach the buffer.
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			aChar = (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
		}
		return aChar;
	}

	/**
	 * 根据用户Id请求当前用户的店铺Id
	 */
	private void sendUserIdRequest() {
		// Sends the user ID, or an empty string when there is no user info, and asks for that
		// user's shop.
		cancelHttpRequestHandle(getShipIdByUserIdRequest);
		RequestParams params = new RequestParams();
		params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
		getShipIdByUserIdRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/getShopByUserId",
				params, new AppHttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							LogUtil.error("TAG", response.getJSONObject("data").getString("shopId"));
							String currentShopId = response.getJSONObject("data").getString("shopId");
							//如果shopid有变化，更新shopid并更新当前店铺下的商品列表
							if (!shopId.equals(currentShopId)) {
								shopId = response.getJSONObject("data").getString("shopId");
								PreferenceManager.getInstance().setUserShopId(shopId);
								getProdInfoByShopIdRequest();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String errorCode, String msg) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
					}
				});
	}

	/**
	 * 通过条形码调用出当前的商品信息
	 *
	 * @param barcode
	 */
	private void sendBarCodeRequest(final String barcode) {
		// A newer barcode lookup cancels an unfinished one; the request carries shopId and the
		// trimmed barcode.
		cancelHttpRequestHandle(getShopInfoByCodeRequest);

		RequestParams params = new RequestParams();
		params.put("shopId", shopId);
		params.put("barCode", barcode.toString().trim());
		getShopInfoByCodeRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-prod-rest/api/product/getProductByBC",
				params, new AppHttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							LogUtil.error("TAG", response.getString("data"));
							// A found product is tagged with this shop and the current time, its
							// price set from the retail price, stored locally and sent to the
							// view. A null product or unreadable data sends the barcode and shop
							// ID to getResponse instead.
							ProductInfo productInfo = AppManager.getGson().fromJson(response.getString("data"), ProductInfo.class);
							if (productInfo != null) {
								productInfo.setSeqId(productInfo.getSeqId());
								productInfo.setShopId(shopId);
								productInfo.setPrice(productInfo.getRtlPrice());
								productInfo.setTimeStamp("" + System.currentTimeMillis());
								ProductInfoDaoInstance.getInstance().insertProductInfo(productInfo);
								// Unlike the local path, num is only set when the scan matched the
								// product code; otherwise the parsed value is kept.
								if (barcode.equals(productInfo.getProductCode())) {
									//扫的是商品编码，数量取规格值
									productInfo.setNum(Float.parseFloat(productInfo.getScale()));
								}
								mView.onScanSuccess(productInfo);
							} else {
								mView.getResponse(barcode, shopId);
							}
						} catch (JSONException e) {
							mView.getResponse(barcode, shopId);
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String errorCode, String msg) {
						//非直营店铺交给界面处理，否则提示错误信息
						if (shopsInfo != null && !shopsInfo.isZhiYing()) {
							mView.getResponse(barcode, shopId);
						} else {
							mView.getToastInfo("" + msg);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						mView.getToastInfo("网络异常");
					}
				});
	}


	/**
	 * Gson target for one product type in the shop list response: its ID, name and the products
	 * under it.
	 */
	private class ProdTypeInfoBean {

		/**
		 * prodTypeId : 1456291363213
		 * prodTypeName : 水果
		 * data : []
		 */
		private List<ProductInfo> data;

		private String prodTypeId;
		private String prodTypeName;

		public List<ProductInfo> getData() {
			return data;
		}

		public void setData(List<ProductInfo> data) {
			this.data = data;
		}

		public String getProdTypeId() {
			return prodTypeId;
		}

		public void setProdTypeId(String prodTypeId) {
			this.prodTypeId = prodTypeId;
		}

		public String getProdTypeName() {
			return prodTypeName;
		}

		public void setProdTypeName(String prodTypeName) {
			this.prodTypeName = prodTypeName;
		}
	}

	/**
	 * 根据店铺Id请求对应的店铺中商品信息及类型信息列表，都保存本地
	 */
	private void getProdInfoByShopIdRequest() {
		// Posts shopId and expects data to be a list of types, each holding its products.
		cancelHttpRequestHandle(getShopInfoListRequest);
		RequestParams params = new RequestParams();
		params.put("shopId", shopId);

		getShopInfoListRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-prod-rest/api/product/getShopProductTypeList", params,
				new AppHttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						try {
							final List<ProductTypeInfo> typeInfoList = new ArrayList<>();
							final List<ProductInfo> prodInfoList = new ArrayList<>();
							List<ProdTypeInfoBean> prodTypeList = AppManager.getGson().fromJson(
									response.getString("data"),
									new TypeToken<List<ProdTypeInfoBean>>() {
									}.getType());
							for (ProdTypeInfoBean typeInfo : prodTypeList) {
								typeInfoList.add(new ProductTypeInfo(typeInfo.getProdTypeId(), typeInfo.getProdTypeName(), "" + System.currentTimeMillis()));
								// Each type's products are turned into ProductInfo through a JSON
								// round trip and added to one flat list across all types.
								List<ProductInfo> prodList = AppManager.getGson().fromJson(AppManager.getGson().toJson(typeInfo.getData()),
										new TypeToken<List<ProductInfo>>() {
										}.getType());
								for (ProductInfo productInfo : prodList) {
									prodInfoList.add(productInfo);
								}
							}
							// An empty product list, even with types present, clears the view and
							// deletes all local products and types.
							if (prodInfoList.size() <= 0) {
								//清空当前页面的数据
								mView.getProdInfoList(null, null);
								//删除当前店铺下的所有商品
								ProductInfoDaoInstance.getInstance().deleteProdList();
								ProductTypeInfoDaoInstance.getInstance().deleteProdTypeList();
							} else {
								//统计分类金额并更新到界面
								getProducctTotalPrice(typeInfoList, prodInfoList, null);
								mView.getProdInfoList(prodInfoList, typeInfoList);
								singleThreadExecutor.execute(new Runnable() {
									@Override
									public void run() {
										ProductTypeInfoDaoInstance.getInstance().insertProdTypeList(typeInfoList);
										ProductInfoDaoInstance.getInstance().insertProdList(prodInfoList);

									}
								});
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String errorCode, String msg) {
						LogUtil.error("getProdInfoByShopIdRequest", msg);
						mView.getToastInfo(msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						LogUtil.error("getProdInfoByShopIdRequest", "" + statusCode);
						mView.getToastInfo("网络异常");
					}
				});

	}

	/**
	 * 添加或修改商品
	 */

	private void setProdInfoRequest(final ProductInfo prodInfoRequest) {
		// Sets the shop ID on the passed object itself, so the caller's product changes too.
		cancelHttpRequestHandle(updateProdInfoRequest);
		RequestParams params = new RequestParams();
		prodInfoRequest.setShopId(shopId);
		params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
		params.put("barCode", prodInfoRequest.getBarCode());
		params.put("shopId", shopId);
		params.put("seqId", prodInfoRequest.getSeqId());
		params.put("prodName", prodInfoRequest.getProdName());
		//非直营店铺才提交零售价和成本价
		if (shopsInfo == null || !shopsInfo.isZhiYing()) {
			params.put("rtlPrice", prodInfoRequest.getRtlPrice());
			params.put("cstPrice", prodInfoRequest.getCstPrice());
		}
		params.put("warningStock", prodInfoRequest.getWarningStock());

		updateProdInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-prod-rest/api/product/saveProduct", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					// On success the returned data becomes the product's seqId, then the product
					// is stamped with the current time and saved locally.
					prodInfoRequest.setSeqId(response.getString("data"));
					prodInfoRequest.setTimeStamp("" + System.currentTimeMillis());
					//保存成功后更新到本地库
					ProductInfoDaoInstance.getInstance().insertProductInfo(prodInfoRequest);
					LogUtil.error("TAG", response.getString("data"));
					mView.getToastInfo("保存或修改商品成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String errorCode, String msg) {
				mView.getToastInfo(msg);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mView.getToastInfo("网络异常");
			}
		});
	}

	/**
	 * 订单提交
	 */

	private void saveProdInfoOrderRequest(List<ProductInfo> productInfoList, double total, double benefitPrice) {
		cancelHttpRequestHandle(saveProdInfoOrderRequest);
		// Paid amount is total minus benefit, formatted; e.g. total 20 and benefit 2 give the
		// formatted 18. The same amt goes to the server and back to the view.
		final String amt = StringUtils.getSumPrice(StringUtils.numberFormat(total - benefitPrice));
		UUID uuid = UUID.randomUUID();
		// Order ID is "XS", the user ID and the current time; unlike the userId parameter below,
		// this line needs user info to be present.
		final String orderId = "XS" + AppManager.getUserInfo().getUserId() + DateDistance.getCurrentTime();
		LogUtil.error("TAG", amt);
		RequestParams params = new RequestParams();
		params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
		params.put("shopId", shopId);
		params.put("totalPrice", StringUtils.getSumPrice(StringUtils.numberFormat(total)));
		params.put("benefitPrice", StringUtils.getSumPrice(StringUtils.numberFormat(benefitPrice)));
		// batchNo is a random UUID with hyphens removed and upper-cased, 32 hex characters.
		params.put("batchNo", uuid.toString().replaceAll("-", "").toUpperCase());
		params.put("orderId", orderId);
		params.put("amt", amt);
		params.put("custCode", AppManager.getCgtCustInfo() != null ? AppManager.getCgtCustInfo().getCustCode() : null);//关联商家的编码

		//z开头的条码清空，并将商品库存置空
		for (ProductInfo productInfo : productInfoList) {
			// Changes the caller's product objects in place before they are serialised.
			if (productInfo.getBarCode().startsWith("z")) {
				productInfo.setBarCode("");
			}
			productInfo.setShopId(shopId);
			productInfo.setStock(null);
		}

		params.put("prodList", AppManager.getGson().toJson(productInfoList));

		// Every outcome, whether success, server error, network failure or parse error, ends in
		// getSaveOrderResult with the same amt and orderId; only a parsed success passes the
		// returned data, the others pass an empty string.
		saveProdInfoOrderRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveProdOrder", params, new AppHttpCallBack() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					mView.getSaveOrderResult(amt, "" + response.getString("data"), orderId);
					LogUtil.error("TAG", response.getString("data"));
				} catch (Exception e) {
					mView.getSaveOrderResult(amt, "", orderId);
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String errorCode, String msg) {
				LogUtil.error("TAG", "存储离线出库数据成功");
				mView.getSaveOrderResult(amt, "", orderId);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				LogUtil.error("TAG", "存储离线出库数据成功");
				mView.getSaveOrderResult(amt, "", orderId);
			}
		});

	}

	/**
	 * 调用批量入库接口
	 * @param productInfoList
	 * @param totalPrice
     */
	private void saveProdInfoRequest(final List<ProductInfo> productInfoList, double totalPrice) {
		// Same barcode and shop handling as orders, but stock is kept in the sent list.
		cancelHttpRequestHandle(saveProdInfoRequest);
		RequestParams params = new RequestParams();
		for (ProductInfo productInfo : productInfoList) {
			if (productInfo.getBarCode().startsWith("z")) {
				productInfo.setBarCode("");
			}
			productInfo.setShopId(shopId);
		}
		params.put("prodList", AppManager.getGson().toJson(productInfoList));
		params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
		params.put("shopId", shopId);
		params.put("totalPrice", StringUtils.getSumPrice("" + StringUtils.numberFormat(totalPrice)));

		saveProdInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveInstock", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The toast is shown before the response is parsed, so it appears even when
				// parsing then fails.
				mView.getToastInfo("入库成功");
				try {
					LogUtil.error("TAG", response.getString("data"));

					/*保存入库操作，将当前的库存统一改为库存加入库的值*/
					for (ProductInfo productInfo1 : productInfoList) {
						String bCode = productInfo1.getBarCode();
						// Only barcodes longer than 4 characters are matched back to local
						// products; the stock change is written back here, while the seqId
						// change below is made on the loaded objects only.
						if (!"".equals(bCode) && bCode.length() > 4) {
							ProductInfo productInfo = ProductInfoDaoInstance.getInstance().getProdInfoByBarCode(bCode);
							if (productInfo != null) {
                                /*库存加上入库数量*/
								productInfo.setStock(productInfo.getStocke() + productInfo1.getProdNumber());
								ProductInfoDaoInstance.getInstance().insertProductInfo(productInfo);
							}
						}
					}

					/**
					 * 根据返回的数据，修改入库的ID
					 */
					List<ProductInfo> productInfos = AppManager.getGson().fromJson(response.getString("data"),
							new TypeToken<List<ProductInfo>>() {
							}.getType());

					for (ProductInfo productInfo1 : productInfos) {
						String bCode = productInfo1.getBarCode();
						if (!"".equals(bCode) && bCode.length() > 4) {
							ProductInfo productInfo = ProductInfoDaoInstance.getInstance().getProdInfoByBarCode(bCode);
							if (productInfo != null) {
								productInfo.setSeqId(productInfo1.getSeqId());
							}
						}
					}

					// Reached only when both loops finish without a JSON error.
					mView.getProdSaveInSrockResult();

				} catch (JSONException e) {
					mView.getToastInfo("返回数据有误");
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String errorCode, String msg) {
				mView.getToastInfo(msg);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mView.getToastInfo("网络异常");
			}
		});
	}

	/**
	 * 离线提交订单
	 *
	 */

	private void sendOffLineProdInfo(final ProdOffLineSale prodOffLineSale) {
		// Uploads one stored offline sale to the same endpoint as online orders, after clearing
		// sales and stock on each product. No handle is kept, so it is not cancelled in onDestroy.
		RequestParams params = new RequestParams();
		params.put("userId", AppManager.getUserInfo() != null ? AppManager.getUserInfo().getUserId() : "");
		params.put("shopId", prodOffLineSale.getShopId());
		params.put("totalPrice", prodOffLineSale.getTotal());
		params.put("benefitPrice", prodOffLineSale.getBenefitPrice());
		params.put("amt", prodOffLineSale.getAmt());
		params.put("batchNo", prodOffLineSale.getBatchNo());
		params.put("orderId", prodOffLineSale.getOrderId());

		TypeToken<List<ProductInfo>> productInfoToken = new TypeToken<List<ProductInfo>>() {
		};
		List<ProductInfo> productInfoList = AppManager.getGson().fromJson(prodOffLineSale.getProductInfoList(), productInfoToken.getType());

		//将商品库存及售出数量改为空
		for (ProductInfo productInfo : productInfoList) {
			productInfo.setSales(null);
			productInfo.setStock(null);
		}

		params.put("prodList", AppManager.getGson().toJson(productInfoList));

		AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-shop-rest/api/shop/saveProdOrder", params, new AppHttpCallBack() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					//上传成功后，将prodOffLineSale() 中删除这一订单，并继续上传下一条订单
					LogUtil.error("onSuccess", "离线入库onSuccess");
					// The sale is deleted by its time key and the first remaining stored sale is
					// sent, so stored sales go up one after another until none are left or a
					// request fails; error and failure leave the sale stored.
					ProdOffLineSaleDaoInstance.getInstance().deleteProductInfo(prodOffLineSale.getTimeDate());
					TypeToken<List<ProductInfo>> productInfoToken = new TypeToken<List<ProductInfo>>() {
					};
					List<ProductInfo> productInfoList = AppManager.getGson().fromJson(prodOffLineSale.getProductInfoList(), productInfoToken.getType());

					Iterator<ProdOffLineSale> iterator = ProdOffLineSaleDaoInstance.getInstance().getProductInfoList().iterator();
					if (iterator.hasNext()) {
						ProdOffLineSale sale = iterator.next();
						sendOffLineProdInfo(sale);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String errorCode, String msg) {
				LogUtil.error("onError", "离线入库onError");

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				LogUtil.error("onFailure", "离线入库onFailure");
			}
		});

	}

	//取消当前的请求的实现，避免重复请求
	private void cancelHttpRequestHandle(RequestHandle... mRequestHandle) {
		// Null and finished handles are skipped; cancel(true) may interrupt a request already
		// running.
		for (RequestHandle requestHandle : mRequestHandle) {
			if (requestHandle != null && !requestHandle.isFinished()) {
				requestHandle.cancel(true);
			}
		}
	}
}
