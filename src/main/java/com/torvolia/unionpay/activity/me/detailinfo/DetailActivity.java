/*
 * Shows the signed-in user's profile: name, mobile number, avatar, identity status and a
 * city-plus-district line taken from device location. onCreate binds views, registers with the
 * event bus and attaches row click handlers. onResume asks for fine-location permission and
 * reloads the user and avatar from AppManager. Once permission is granted, an AMap is created with
 * this activity as its location source, so activate starts an AMapLocationClient and
 * onLocationChanged writes the first good fix and stops updates. Event-bus messages refresh the
 * name or avatar after edits elsewhere, and onDestroy stops location and unregisters.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.ModifyUserInfoSucEvent;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.IdCardExpUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料界面
 */
public class DetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {

	/**
	 * These fields must not be private, because DetailActivity$$ViewBinder in the same package
	 * assigns them directly during ButterKnife.bind.
	 */
	@Bind(R.id.me_detailinfo_icon_rl)
	RelativeLayout icon_rl;
	@Bind(R.id.me_detailinfo_username_rl)
	RelativeLayout username_rl;
	@Bind(R.id.me_detailinfo_qrcode_rl)
	RelativeLayout qrCode_rl;
	@Bind(R.id.me_detailinfo_phonenum_rl)
	RelativeLayout phoneNum_rl;
	@Bind(R.id.me_detailinfo_area_tv)
	TextView location_tv;
	@Bind(R.id.detailinfo_name_tv)
	TextView mDetailinfoNameTv;
	@Bind(R.id.me_detailinfo_num_tv)
	TextView mDetailInfoNum;
	@Bind(R.id.me_detailinfo_icon_cirimg)
	ImageView mIcon;
	@Bind(R.id.me_detailinfo_identity_tv)
	TextView meDetailinfoIdentityTv;
	@Bind(R.id.me_detailinfo_identity_rl)
	RelativeLayout meDetailinfoIdentityRl;

	private ClientUser mUser;

	/**
	 * One code is shared by the request, the rationale, grant and denial handlers, and
	 * DetailActivity$$PermissionProxy matches on its value 0.
	 */
	private static final int LOCATION_CODE_PHONE = 0;
	/**
	 * Kept so the next call to getUserInfoFromServer can cancel a request that is still pending.
	 */
	private RequestHandle mUserInfoRequest;

	private AMap aMap;
	private MapView mMapView;
	/**
	 * Created in activate and reset to null in deactivate, so a null value means location is not
	 * running.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	/**
	 * Set once in onCreate. When it is true, tapping the identity row does nothing.
	 */
	private boolean isHaveIdentity = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailinfo);
		ButterKnife.bind(this);

		EventBusInstance.getInstance().registerEvent(this);

		setToolBarTitle(getString(R.string.fuc_detailinfo_info));

		icon_rl.setOnClickListener(iconOnClick);
		username_rl.setOnClickListener(userNameOnClick);
		qrCode_rl.setOnClickListener(qrCodeOnClick);
		phoneNum_rl.setOnClickListener(phoneNumOnClick);
		meDetailinfoIdentityRl.setOnClickListener(identityOnClick);

		// A non-empty stored identity counts as entered, and a null or empty one shows as not
		// entered.
		if (!TextUtils.isEmpty(AppManager.getUserIdentity())) {
			isHaveIdentity = true;
			meDetailinfoIdentityTv.setText("已录入");
		} else {
			meDetailinfoIdentityTv.setText("未录入");
		}


	}

	@Override
	protected void onResume() {
		super.onResume();

		//请求定位权限
		if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION, LOCATION_CODE_PHONE)) {
			MPermissions.requestPermissions(this, LOCATION_CODE_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
		}

		// The user is re-read on each resume, so name or mobile edits made on other screens
		// appear.
		mUser = AppManager.getUserInfo();
		if (mUser == null) {
			// The fetch is asynchronous, and its result goes into AppManager, not into mUser.
			getUserInfoFromServer(AppManager.getUserInfo().getUserId());
		}
		mDetailinfoNameTv.setText(mUser.getUserName());
		mDetailInfoNum.setText(mUser.getMobile());


		// The stored head path is appended to HttpContants.APP_URL, and a failed load shows the
		// no_pic placeholder.
		Glide.with(this).load(HttpContants.APP_URL +  AppManager.getUserInfo().getHeadUrl())
				.error(R.mipmap.no_pic)
				.into(mIcon);
	}

	/**
	 * Posts userId to the user-info endpoint and, on success, stores the parsed ClientUser in
	 * AppManager without touching the views.
	 */
	private void getUserInfoFromServer(String userId) {

		RequestParams params = new RequestParams();
		params.put("userId", userId);




		// Cancels any earlier request so only the latest response is handled.
		cancelHttpRequestHandle(mUserInfoRequest);


		mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				// All three callbacks hide the loading dialog, so it closes whatever the outcome.
				hideLoadingDialog();

				// A response without a data key is ignored, and a data object that Gson maps to
				// null is not stored.
				if (response.has("data")) {
					try {
						JSONObject dataJsonObj = response.getJSONObject("data");
						ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
						if (user != null) {
							AppManager.putUserInfo(user);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onError(String code, String msg) {

				hideLoadingDialog();
				// Only error code "100" shows the server's message; other codes end silently.
				if ("100".equals(code)) {
					ToastUtil.TextToast(mActivity, msg);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {

				hideLoadingDialog();
                ToastUtil.TextToast(mActivity, "网络异常");

			}
		});

	}






	@ShowRequestPermissionRationale(LOCATION_CODE_PHONE)
	public void whyNeedCramer() {
		// Makes the same request as onResume without showing any explanation first.
		MPermissions.requestPermissions(this, LOCATION_CODE_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// MPermissions passes the result through DetailActivity$$PermissionProxy to the grant or
		// denial method for this code.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	@PermissionGrant(LOCATION_CODE_PHONE)
	public void requestCramerSuccess() {
		// The MapView is never added to the layout and serves only to obtain an AMap. Registering
		// this activity as location source and enabling the location layer lets AMap call
		// activate.
		aMap = new MapView(mActivity).getMap();
		aMap.setLocationSource(this);//设置定位监听
		aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
		//设置定位的类型为定位模式
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

	}

	@PermissionDenied(LOCATION_CODE_PHONE)
	public void requestCramerFailed() {
		ToastUtil.TextToast(DetailActivity.this, "权限获取失败");
	}


	@Override
	protected void onDestroy() {
		// Location stops before teardown. If it never started, deactivate only assigns null.
		deactivate();
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBusInstance.getInstance().unRegisterEvent(this);

	}


	private View.OnClickListener iconOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent gotoModifyIcon = new Intent(DetailActivity.this, ModifyIconNewActivity.class);
			startActivity(gotoModifyIcon);
		}
	};
	private View.OnClickListener userNameOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent gotoModifyIcon = new Intent(DetailActivity.this, ModifyNameActivity.class);
			startActivity(gotoModifyIcon);
		}
	};

	private View.OnClickListener qrCodeOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			IntentUtils.gotoMyQrcodeActivity(mActivity);
		}
	};
	private View.OnClickListener phoneNumOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ToastUtil.TextToast(mActivity,"该功能暂未开放，敬请期待！");
		}
	};

	private View.OnClickListener identityOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With an identity on record the tap is ignored; otherwise a dialog that cannot be
			// cancelled opens.
			if (!isHaveIdentity) {
				IdCardExpUtil.showIdCardDialog(mActivity)
						.setCancelable(false)
						.show();
			}
		}
	};

	/**
	 * Runs on the main thread, so views update directly. Msg "0" carries a new name in mStr. Msg
	 * "1" means a new avatar, which is reloaded from AppManager's head URL, not from mStr.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ModifyUserInfoSucEvent event) {
		//修改个人名称
		if (event != null && "0".equals(event.getMsg())){
			if (!TextUtils.isEmpty(event.getmStr())) {
				mDetailinfoNameTv.setText(event.getmStr());
			}

		}
		// 修改个人头像
		if (event != null && "1".equals(event.getMsg())){
			if (!TextUtils.isEmpty(event.getmStr())) {

				Glide.with(this).load(HttpContants.APP_URL + AppManager.getUserInfo().getHeadUrl())
						.error(R.mipmap.no_pic)
						.into(mIcon);

			}
		}

	}


	/**
	 * 定位成功后回调函数
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			// Error code 0 means success. The client stops after the first success, so the label
			// is set once per activation even though updates are continuous.
			if (aMapLocation.getErrorCode() == 0) {
				if (mlocationClient != null) {
					mlocationClient.stopLocation();
				}
				// 定位成功回调信息
				double latitude = aMapLocation.getLatitude();
				double longitude = aMapLocation.getLongitude();
				String city = aMapLocation.getCity();
				String district = aMapLocation.getDistrict();
				// City and district are joined with no separator: a city "A" and district "B"
				// display as "AB".
				location_tv.setText(city + district);
			} else {
				// 显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
						+ aMapLocation.getErrorCode() + ", errInfo:"
						+ aMapLocation.getErrorInfo());
			}
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
		// The guard stops a second client from starting if AMap activates again while one is
		// running.
		if (mlocationClient == null) {
			//初始化定位
			mlocationClient = new AMapLocationClient(this);
			//初始化定位参数
			mLocationOption = new AMapLocationClientOption();
			//设置定位回调监听
			mlocationClient.setLocationListener(this);
			//返回地址信息
			mLocationOption.setNeedAddress(true);
			//持续定位
			mLocationOption.setOnceLocation(false);
			//开启wifi主动扫描
			mLocationOption.setWifiActiveScan(true);
			//不允许模拟位置
			mLocationOption.setMockEnable(false);
			//设置定位模式为高精度模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			//启动定位
			mlocationClient.startLocation();

		}
	}

	/**
	 * 取消定位
	 */
	@Override
	public void deactivate() {
		// Stops, then destroys, the client, and the null assignment lets a later activate build a
		// fresh one.
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
}
