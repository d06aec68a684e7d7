/*
 * Runs a phone-number screen that signs users in, or registers them, with an SMS verification
 * code. onCreate either jumps straight to MainActivity when a session and a stored user already
 * exist, or binds the views, requests phone-state and SMS permissions, and installs a layout
 * listener that slides the form above the soft keyboard. Requesting a code locks its button for 60
 * seconds. Submitting calls the login endpoint, or the register endpoint once isLogin is off. A
 * successful login chains into a profile fetch, then the chat-server login, then the next screen.
 * Each request handle is cancelled before reuse and again in onDestroy.
 */
package com.torvolia.unionpay.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.DemoHelper;
import com.torvolia.ease.db.DemoDBManager;
import com.torvolia.ease.utils.EaseCommonUtils;
import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.MainActivity;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.UnionPayApplication;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.eventbus.EventBusInstance;
import com.torvolia.unionpay.eventbus.SmsEvent;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.receiver.SMSReceiver;
import com.torvolia.unionpay.service.UninoPayService;
import com.torvolia.unionpay.util.DateUtil;
import com.torvolia.unionpay.util.LogUtil;
import com.torvolia.unionpay.util.StringUtils;
import com.torvolia.unionpay.util.SystemBarHelper;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.DynamicWaveLog;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.tencent.bugly.beta.Beta;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionGrant;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewActivity extends BaseActivity {
	@Bind(R.id.iv_logo)
	ImageView ivLogo;
	@Bind(R.id.logo_iv)
	RelativeLayout logoIv;
	@Bind(R.id.et_name)
	MaterialEditText etName;
	@Bind(R.id.iv_delete)
	ImageView ivDelete;
	@Bind(R.id.user_name_ll)
	RelativeLayout userNameLl;
	@Bind(R.id.et_yzm)
	MaterialEditText etYzm;
	@Bind(R.id.tv_get_yzm)
	TextView tvGetYzm;
	@Bind(R.id.verify_code_rl)
	RelativeLayout verifyCodeRl;
	@Bind(R.id.tv_login_reg)
	TextView tvLoginReg;
	@Bind(R.id.login_rule)
	TextView loginRule;
	@Bind(R.id.tv_agreement)
	TextView tvAgreement;
	@Bind(R.id.login_rule_rl)
	RelativeLayout loginRuleRl;
	@Bind(R.id.wave)
	DynamicWaveLog wave;
	@Bind(R.id.ll_main_content)
	LinearLayout llMainContent;
	/**
	 * isLogin decides which endpoint the submit button calls: true sends login and false sends
	 * register. It starts true, is reset to true on every edit of the phone field, and only
	 * getVerifyCode's error handler sets it to false.
	 */
	boolean isLogin = true;

	private static final int REQUEST_PHONE_STATE = 0;
	private static final int REQUEST_SMS = 1;
	private SMSReceiver mSmsReceiver;
	private Context mContext;
	private TimeCount mTime;
	/**
	 * Static reference to the live screen. It is set only when the form is actually built and is
	 * cleared in onDestroy, so it stays null on the auto-login path.
	 */
	public static LoginNewActivity instance = null;
	private RequestHandle mSmsRequest;
	private RequestHandle regRequest;//注册请求
	private RequestHandle mAuthRequstHandle;
	private RequestHandle mRegistRequstHandle;
	private RequestHandle mUserInfoRequest;
	private RequestHandle mLoginRequest;

	private boolean autoLogin = false;
	/**
	 * isFirstEntry is true unless the stored first-entry flag equals "1". It decides whether a
	 * successful login opens the guide screen or the main screen.
	 */
	private boolean isFirstEntry = false;

	/**
	 * isKeyboardShow guards the slide animations so each one runs once per keyboard show or hide,
	 * however many layout passes fire. defaultKeyHeight is the hidden gap measured with no
	 * keyboard. transY remembers how far the form moved up.
	 */
	private boolean isKeyboardShow = false;
	private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
	private boolean isFirstGetHeight = true;
	private int keyboardHeight;
	private int defaultKeyHeight;
	private int transY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		//进来自动登录判断
		if (DemoHelper.getInstance().isLoggedIn() && AppManager.getUserInfo() != null) {
			autoLogin = true;
			startActivity(new Intent(LoginNewActivity.this, MainActivity.class));
			// Finishing here means no layout is set and no listeners or receivers are registered,
			// and instance stays null.
			finish();
		} else {
			instance = this;
			PreferenceManager.init(this);
			// Example: a stored flag of "1" gives isFirstEntry false, while any other value,
			// including none, gives true.
			isFirstEntry = !"1".equals(PreferenceManager.getInstance().getUserIsFirstEntry());
			setContentView(R.layout.activity_login_reg);
			// Binding must follow setContentView, because the binder looks up views in the
			// inflated layout. All the listener setup below depends on these fields.
			ButterKnife.bind(this);
			mContext = this;
			etName.addTextChangedListener(phoneWatcher);
			// Registering lets onEventMainThread receive SmsEvent posts; onDestroy unregisters it.
			EventBusInstance.getInstance().registerEvent(this);
			SystemBarHelper.tintStatusBar(getWindow(), getResources().getColor(R.color.blue_normol), 0);
			// The grant callbacks for this request turn on phone info in the request helper and
			// register the SMS receiver.
			requestPhonePermission();

			setListener();

			// 虚拟键盘监听
			keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// getKeyHeight returns the part of the root view that lies below the visible
					// frame, and this value grows when the keyboard opens.
					keyboardHeight = getKeyHeight();

					if (isFirstGetHeight && !isKeyboardShow) { // 如果是第一次更新并且键盘还未弹出，先不更新高度，目的为了获取默认的无键盘状态下高度
						defaultKeyHeight = keyboardHeight;
						isFirstGetHeight = false;
					}
					if (keyboardHeight > defaultKeyHeight) { // 高度如果比之前的高，说明有虚拟键盘弹出，执行动画
						// Example: a baseline of 0 and a hidden gap of 900 give keyboardHeight
						// 900, or 800 when the code field has focus. In that case the form shifts
						// 100 pixels less.
						keyboardHeight = keyboardHeight - defaultKeyHeight;
						if (etYzm.isFocused()) {
							keyboardHeight = keyboardHeight - 100;
						}
						// onKeyboardShow and onKeyboardNotShow ignore repeat calls, so firing them
						// on every layout pass does no harm.
						onKeyboardShow();
					} else { // 高度如果比之前的矮，说明有虚拟键盘收起，执行动画
						keyboardHeight = 0;
						onKeyboardNotShow();
					}
				}
			};
			// The listener is attached through etName's tree observer but reacts to any layout
			// change in the window, and it stays attached for the life of the view.
			etName.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
		}
	}

	/**
	 * 获取键盘高度
	 *
	 * @return
	 */
	private int getKeyHeight() {
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r); // 获取当前界面可视部分
		int screenHeight = getWindow().getDecorView().getRootView().getHeight(); // 获取屏幕的高度

		// Example: a root 2000 pixels tall whose visible frame ends at 1100 gives 900. With no
		// keyboard it gives whatever sits below the frame, and onCreate records that as the
		// baseline.
		return screenHeight - r.bottom; // 获取键盘高度
	}

	@Override
	protected void onResume() {
		super.onResume();
		Beta.downloadPatch();   //检测补丁更新
		mContext = this;
		if (autoLogin) {
		}
	}

	/**
	 * Computes how far llMainContent must rise so the bottom of the login button clears the top of
	 * the keyboard, plus a 60-pixel margin. Example: button top 1500, height 120, screen 2000 and
	 * keyboard 800 give 1500 - 1200 + 120 + 60 = 480. The method reads the button's on-screen
	 * position, so it must run while the form is untranslated, and the isKeyboardShow guard
	 * ensures that.
	 */
	private int getTranslateY() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int displayHeight = dm.heightPixels;

		int[] loginRegPosition = new int[2];
		tvLoginReg.getLocationOnScreen(loginRegPosition);
		int loginRegY = loginRegPosition[1]; //tvLoginReg的绝对坐标y
		int result = loginRegY - (displayHeight - keyboardHeight) + tvLoginReg.getHeight();
		return result+60; //额外上移60像素
	}

	private void onKeyboardShow() {
		if (!isKeyboardShow) {
            YoYo.with(Techniques.FadeOut)
                    .duration(500)
                    .playOn(wave);

			// transY is saved so onKeyboardNotShow can animate back from exactly this offset, even
			// though keyboardHeight has been zeroed by then.
			transY = getTranslateY();
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llMainContent, "translationY", 0f, -transY);
			objectAnimator.setDuration(450);
			objectAnimator.setRepeatCount(0);
			objectAnimator.start();

			isKeyboardShow = true;
		}
	}

	private void onKeyboardNotShow() {
		if (isKeyboardShow) {
            YoYo.with(Techniques.FadeIn)
                    .duration(500)
                    .playOn(wave);
			// The reverse animation starts from the saved -transY, not from a new measurement.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llMainContent, "translationY", -transY, 0f);
			objectAnimator.setDuration(450);
			objectAnimator.setRepeatCount(0);
			objectAnimator.start();

			isKeyboardShow = false;
		}
	}

	/**
	 * 申请读取手机状态和短信的权限
	 */
	private void requestPhonePermission() {
		// Each permission is requested separately under its own code, so each grant triggers its
		// own callback. When the rationale check returns true, no request is made for that
		// permission.
		if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE, REQUEST_PHONE_STATE)) {
			MPermissions.requestPermissions(this, REQUEST_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
		}
		if (!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_SMS, REQUEST_SMS)) {
			MPermissions.requestPermissions(this, REQUEST_SMS, Manifest.permission.READ_SMS);
		}
	}

	@PermissionGrant(REQUEST_PHONE_STATE)
	public void requestPhoneSuc() {
		// Turns on the phone-info setting of the shared request helper after phone-state access is
		// granted.
		AppHttpRequests.getInstance().setPhoneInfos(true);
	}

	@PermissionGrant(REQUEST_SMS)
	public void requestReeadSmsSuc() {
		// The SMS receiver is registered only after the read-SMS grant. onDestroy unregisters it
		// only when the field has been set.
		initReceiver();
	}

	/**
	 * 初始化SMSReceiver
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");

		// Maximum priority puts this receiver ahead of lower-priority receivers for the
		// SMS-received broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		mSmsReceiver = new SMSReceiver();
		registerReceiver(mSmsReceiver, filter);
	}

	private void setListener() {
		// Clears both fields. Clearing the phone field also fires phoneWatcher, which resets
		// isLogin to true and hides this button again.
		ivDelete.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				etName.setText("");
				etYzm.setText("");
				etName.requestFocus();
			}
		});

		etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// While the field has focus, the floating label replaces the hint. On blur the
				// hint text comes back, so the field's name always shows in one place.
				if (hasFocus) {
					etName.setFloatingLabelAlwaysShown(true);
					etName.setHint("");
				} else {
					etName.setFloatingLabelAlwaysShown(false);
					etName.setHint("手机号码");
				}
			}
		});

		etYzm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					etYzm.setFloatingLabelAlwaysShown(true);
					etYzm.setHint("");
				} else {
					etYzm.setFloatingLabelAlwaysShown(false);
					etYzm.setHint("验证码");
				}
			}
		});

		tvGetYzm.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				String mPhoneStr = etName.getText().toString();
				// The phone number is validated before any request. The keyboard is then hidden,
				// which lets the layout listener slide the form back down while the code is
				// requested.
				if (!StringUtils.isPhone(mPhoneStr)) {
					ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
				} else {
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					getVerifyCode(mPhoneStr);
				}
			}
		});

		tvAgreement.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// Opens the agreement page in the in-app web screen, using an address built from
				// the user-server base URL.
				IntentUtils.gotoH5Activity(mActivity, HttpContants.BASE_URL_USER + "/clouderp-sys-web/htmls/helpCenter/protocol.html", "用户协议");
			}
		});
		tvLoginReg.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				String mPhoneStr = etName.getText().toString();
				// Both inputs are checked locally before any request. An invalid phone number or
				// an empty code only shows a toast.
				if (!StringUtils.isPhone(mPhoneStr)) {
					ToastUtil.TextToast(mActivity, "请输入正确的手机号码");
				} else {
					String yzm = etYzm.getText().toString();
					if (TextUtils.isEmpty(yzm)) {
						ToastUtil.TextToast(mActivity, "请输入验证码");
					} else {
						LogUtil.error("tjs", " tvLoginReg.setOnClickListener(  isLogin=" + isLogin);
						// isLogin is false only after the code request reported an unknown user.
						// So such a number goes to doRegister, and any later edit of the phone
						// switches back to login.
						if (isLogin) {
							doLoginWebServices(mPhoneStr, yzm);
						} else {
							doRegister(mPhoneStr, yzm);
						}
					}
				}
			}
		});
	}


	/**
	 * 注册用户
	 */
	private void doRegister(String name, String yzm) {
		// Posts the registration form. When the response holds a user id, it stores the token, the
		// user and the login account, and then starts a login call for the same phone.
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("userType", "");
		params.put("mobile", name);
		params.put("appkey", "clouderp-app");
		params.put("verifyCode", yzm);
		// Cancelling the previous handle first leaves only the newest registration in flight. The
		// same cancel-then-assign pattern guards every request on this screen.
		cancelHttpRequestHandle(regRequest);
		regRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/register",
				params, new AppHttpCallBack() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						hideLoadingDialog();
						try {
							// A missing data or token field throws JSONException, which is only
							// printed; the dialog has already been hidden above.
							JSONObject dataObj = response.getJSONObject("data");
							String token = dataObj.getString("token");
							if (!TextUtils.isEmpty(token)) {
								AppManager.putToken(token);
							}

							ClientUser user = AppManager.getGson().fromJson(dataObj.toString(), ClientUser.class);
							if (user != null) {
								// A response user without an id is ignored and nothing is stored.
								if (!TextUtils.isEmpty(user.getUserId())) {
									ToastUtil.TextToast(mActivity, "注册成功");

									//保存用户信息到本地
									AppManager.putUserInfo(user);
									AppManager.putLoginAccount(user.getUserId());

                                    //紧接着登录我们的服务器
                                    String time = DateUtil.getCurrTime();
                                    doLoginWebServices(name, time.substring(2, time.length()));
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String code, String msg) {
						hideLoadingDialog();
						ToastUtil.TextToast(mActivity, msg);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						hideLoadingDialog();
						ToastUtil.TextToast(mActivity, "网络异常");
					}
				});
	}


	/**
	 * 获取令牌
	 */
	private void getAcessToken() {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("appid", "YOUR_APP_ID");
		params.put("secret", "YOUR_APP_SECRET");
		cancelHttpRequestHandle(mAuthRequstHandle);
		mAuthRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/auth/token", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				hideLoadingDialog();
				try {
					if (response.has("data")) {
						JSONObject dataObj = response.getJSONObject("data");
						if (dataObj.has("access_token")) {
							String accessToken = dataObj.getString("access_token");
							//向银叶通发送注册信息
							getYYTRegist(accessToken, AppManager.getUserInfo().getUserId());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(String code, String msg) {
				hideLoadingDialog();
				ToastUtil.TextToast(mActivity, msg);
				IntentUtils.gotoRegisterSucActivity(mActivity);
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				hideLoadingDialog();
				IntentUtils.gotoRegisterSucActivity(mActivity);
				finish();
			}
		});
	}

	/**
	 * 向银叶通发送注册信息
	 */
	private void getYYTRegist(String accessToken, String userId) {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("access_token", accessToken);
		params.put("userId", userId);
		cancelHttpRequestHandle(mRegistRequstHandle);
		mRegistRequstHandle = AppHttpRequests.getInstance().sendHZRRequestPost("/api/regist", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				hideLoadingDialog();
				ToastUtil.TextToast(mActivity, "银叶通注册接口调用成功!");
				IntentUtils.gotoRegisterSucActivity(mActivity);
				finish();
			}

			@Override
			public void onError(String code, String msg) {
				hideLoadingDialog();
				ToastUtil.TextToast(mActivity, msg);
				IntentUtils.gotoRegisterSucActivity(mActivity);
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				hideLoadingDialog();
				ToastUtil.TextToast(mActivity, "银叶通网络异常");
				IntentUtils.gotoRegisterSucActivity(mActivity);
				finish();
			}
		});
	}


	/**
	 * 登录
	 */
	private void doLoginWebService(final String phone, final String yzm) {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("u_name", phone);
		params.put("verifyCode", yzm);
		params.put("u_type", "M");
		cancelHttpRequestHandle(mLoginRequest);
		mLoginRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/signin", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// 加载框由获取用户信息的请求关闭
				if (response.has("data")) {
					try {
						JSONObject dataJsonObj = response.getJSONObject("data");
						String token = dataJsonObj.getString("token");
						if (!TextUtils.isEmpty(token)) {
							AppManager.putToken(token);
						}

						ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
						if (user != null) {
							if (!TextUtils.isEmpty(user.getUserId())) {
								AppManager.putUserInfo(user);
								AppManager.putLoginAccount(user.getUserId());

								getUserInfoFromServer(user.getUserId());

							}
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onError(String code, String msg) {
				hideLoadingDialog();
				if (code != null && code.equals("120006")) {
					doRegister(phone, yzm);
				} else {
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



	/**
	 * 登录
	 */
	private String uidKey = "";
	/**
	 * Signs in with the phone number and SMS code. On success the loading dialog stays open and
	 * getUserInfoFromServer closes it; onError and onFailure close it here.
	 */
	private void doLoginWebServices(final String phone, final String yzm) {
		showLoadingDialog();
		RequestParams params = new RequestParams();
		Map<String, String> values = new HashMap<>();

		params.put("u_name", phone);
		params.put("verifyCode", yzm);
		params.put("u_type", "M");
		cancelHttpRequestHandle(mLoginRequest);

		mLoginRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/signin", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// 加载框由获取用户信息的请求关闭
				if (response.has("data")) {
					try {
						JSONObject dataJsonObj = response.getJSONObject("data");
						String token = dataJsonObj.getString("token");
						if (!TextUtils.isEmpty(token)) {
							AppManager.putToken(token);
						}

						if(dataJsonObj.has("uidKey")){
							uidKey = dataJsonObj.getString("uidKey");
						}
						ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
						if (user != null) {
							// Token, user, account and uidKey are all saved before the profile
							// request starts, so they remain stored even if that request fails.
							if (!TextUtils.isEmpty(user.getUserId())) {
								AppManager.putUserInfo(user);
								AppManager.putLoginAccount(user.getUserId());
								//保存当前用户uidKey
								AppManager.putUidKey(uidKey);

								getUserInfoFromServer(user.getUserId());

							}
						}


					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onError(String code, String msg) {
				hideLoadingDialog();
				// Server code 120006 on login switches to registration with the same phone and
				// code instead of showing the message.
				if (code != null && code.equals("120006")) {
					doRegister(phone, yzm);
				} else {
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


	/**
	 * 从服务器获取详细信息
	 */
	private void getUserInfoFromServer(String userId) {

		// Fetches the full profile for the id just saved and overwrites the stored user with it.
		// It then starts the chat login and the relationship fetch. This request is the one that
		// closes the login dialog.
		RequestParams params = new RequestParams();
		Map<String, String> values = new HashMap<String, String>();
        values.put("userId", userId);
		try {
			params.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		cancelHttpRequestHandle(mUserInfoRequest);
		mUserInfoRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/user/getUserInfo", params,
				new AppHttpCallBack() {
					@Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						hideLoadingDialog();
						boolean has = response.has("data");
						try {
							if (has) {
								JSONObject dataJsonObj = response.getJSONObject("data");
								ClientUser user = AppManager.getGson().fromJson(dataJsonObj.toString(), ClientUser.class);
								if (user != null) {
									//用户信息保存本地
									AppManager.putUserInfo(user);
								}

								// certNo is optional. When it is absent, the exception is caught
								// and null is stored as the identity.
								String userIdntity = null;
								try {
									userIdntity = dataJsonObj.getString("certNo").toString();
								} catch (Exception e) {
									e.printStackTrace();
								}
								AppManager.putUserIdentity(userIdntity);
								if (user.getHeadUrl() != null) {
									PreferenceManager.getInstance().setCurrentUserAvatar(HttpContants.APP_URL + user.getHeadUrl());
								}
								// The chat login runs asynchronously, so the database init and
								// relationship fetch below start without waiting for it. The fetch
								// reads the user id back from AppManager.
								loginIMService();
								UnionPayApplication.initDB();
								//获取关系列表
								UninoPayService.startGetRelationshipInfo(mActivity, AppManager.getUserInfo().getUserId());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
                    public void onError(String code, String msg) {
						hideLoadingDialog();
						// Only error code 100 is shown to the user. Other error codes close the
						// dialog without a message and leave the screen open.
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

	@Override
	protected void onPause() {
		super.onPause();
		// Returns the form to its unshifted position whenever the screen leaves the foreground. It
		// does nothing if the form was not shifted.
		onKeyboardNotShow();
	}

    /**
     * 环信登录
     */
    public void loginIMService(){


		// Without a network connection this method shows a toast and returns, so the user stays on
		// this screen with the profile already stored.
		if (!EaseCommonUtils.isNetWorkConnected(this)) {
			Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
			return;
		}

		// The chat account name is the stored user id, and an empty id stops here with a toast.
		String currentUsername = "";
		if (AppManager.getUserInfo() != null) {
			currentUsername = AppManager.getUserInfo().getUserId();
		}

		String currentPassword = "123456";
		if (TextUtils.isEmpty(currentUsername)) {
			Toast.makeText(this, R.string.User_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(currentPassword)) {
			Toast.makeText(this, R.string.Password_cannot_be_empty, Toast.LENGTH_SHORT).show();
			return;
		}

		// If the user cancels the dialog, progressShow is cleared, and onError then returns early
		// without navigating.
		progressShow = true;
		final ProgressDialog pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				Log.d(TAG, "EMClient.getInstance().onCancel");
				progressShow = false;
			}
		});
		pd.setMessage(getString(R.string.Is_landing));
		pd.show();

		// After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
		// close it before login to make sure DemoDB not overlap
		DemoDBManager.getInstance().closeDB();

		// reset current user name before login
		DemoHelper.getInstance().setCurrentUserName(currentUsername);

		//调用sdk登录方法登录聊天服务器
		final long start = System.currentTimeMillis();
		Log.d(TAG, "EMClient.getInstance().login");
		// Both the success and error paths leave this screen. Success first loads groups and
		// conversations; error first shows a toast. Each then goes to the guide screen on first
		// entry or to MainActivity otherwise.
		EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

			@Override
			public void onSuccess() {
				Log.d(TAG, "login: onSuccess");

				// ** manually load all local groups and conversation
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();

				// update current user's display name for APNs
				boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
						UnionPayApplication.currentUserNick.trim());
				if (!updatenick) {
					Log.e("LoginActivity", "update current user nick fail");
				}

				// The dialog is dismissed only while the activity is still alive and the dialog is
				// still showing.
				if (!LoginNewActivity.this.isFinishing() && pd.isShowing()) {
					pd.dismiss();
				}
				// get user's info (this should be get from App's server or 3rd party service)
				DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
				//环信 拉取联系人
				DemoHelper.getInstance().asyncFetchContactsFromServer(null);


				//首次进入时打开新手引导界面，否则进入主页
				if (isFirstEntry) {
					IntentUtils.gotoActivity(LoginNewActivity.this, GuideDetailActivity.class, "1");
				} else {
					IntentUtils.gotoActivity(LoginNewActivity.this, MainActivity.class);
				}
				finish();

			}

			@Override
			public void onProgress(int progress, String status) {
				Log.d(TAG, "login: onProgress");
			}

			@Override
			public void onError(final int code, final String message) {
				Log.e(TAG, "login: onError: " + code);
				if (!progressShow) {
					return;
				}
				// Dialog and navigation work is posted to the UI thread because this callback is
				// not assumed to run there.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(getApplicationContext(), "聊天服务器未成功连接，请稍后重新登录", Toast.LENGTH_SHORT).show();
						//首次进入时打开新手引导界面，否则进入主页
						if (isFirstEntry) {
							IntentUtils.gotoActivity(LoginNewActivity.this, GuideDetailActivity.class, "1");
						} else {
							IntentUtils.gotoActivity(LoginNewActivity.this, MainActivity.class);
						}
						finish();
					}
				});
			}
		});
	}

	private void getVerifyCode(final String phone) {
		// Starts a 60-second countdown that ticks every second, before the request is even sent,
		// so the button locks at once. Any error or failure unlocks it through cancelYzmLock.
		mTime = new TimeCount(1000 * 60, 1000);
		mTime.start();
		RequestParams params = new RequestParams();
		params.put("mobile", phone);
		// The type sent is "login" in login mode and "111" in register mode.
		String type = "login";
		if (!isLogin) {
			type = "111";
		}
		params.put("type", type);
		cancelHttpRequestHandle(mSmsRequest);
		mSmsRequest = AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-sys-rest/api/login/mobile/sendSMS", params, new AppHttpCallBack() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			}

			@Override
			public void onError(String code, String msg) {
				hideLoadingDialog();
				cancelYzmLock();
				// An unknown-user message in login mode switches to register mode and requests the
				// code again once. The retry cannot loop because isLogin is now false. Example: a
				// new number gets this message first and then receives a register-type code.
				if ("用户不存在".equals(msg) && isLogin) {
					isLogin = false;
					getVerifyCode(phone);
				} else {
					ToastUtil.TextToast(mActivity, msg);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				hideLoadingDialog();
				cancelYzmLock();
				ToastUtil.TextToast(mActivity, "网络异常");
			}
		});

	}

	/**
	 * Stops the countdown and restores the button. The null check on tvGetYzm covers calls made
	 * after the views are unbound.
	 */
	private void cancelYzmLock() {
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
		}
		if (tvGetYzm != null) {
			tvGetYzm.setText("获取验证码");
			tvGetYzm.setClickable(true);
		}
	}

	/**
	 * Any edit to the phone number returns to login mode, so a switch to register mode applies
	 * only to the number that triggered it.
	 */
	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			isLogin = true;
			updateButtonEnable();
		}

		@Override
		public void afterTextChanged(Editable editable) {
			String phone = etName.getText().toString();
			// When the trimmed phone number reaches 11 characters, focus moves to the code field.
			if (!TextUtils.isEmpty(phone) && phone.trim().length() == 11) {
				etYzm.requestFocus();
			}
		}
	};

	/**
	 * 更新删除按钮的显示状态
	 */
	private void updateButtonEnable() {
		// Shows the clear button exactly when the phone field has text, and hides it otherwise.
		if (!TextUtils.isEmpty(etName.getText())) {
			ivDelete.setVisibility(View.VISIBLE);
		} else {
			ivDelete.setVisibility(View.INVISIBLE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SmsEvent event) {
		// Fills the code field from an SmsEvent delivered on the main thread, ignoring null events
		// and empty messages.
		if (event!=null && !TextUtils.isEmpty(event.getMsg())) {
			etYzm.setText(event.getMsg());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing mContext stops any pending TimeCount tick or finish from touching the views.
		mContext = null;
		instance = null;
		ButterKnife.unbind(this);
		EventBusInstance.getInstance().unRegisterEvent(this);
		//退出页面时取消所有请求
		cancelHttpRequestHandle(mSmsRequest, regRequest,
				mAuthRequstHandle, mRegistRequstHandle, mLoginRequest, mUserInfoRequest);
		// The receiver exists only if READ_SMS was granted, which is why this null check is
		// needed.
		if (mSmsReceiver != null) {
			unregisterReceiver(mSmsReceiver);
			mSmsReceiver = null;
		}
		if (mTime != null) {
			mTime.cancel();
			mTime = null;
		}
	}

	/**
	 * Counts down the resend lock on the code button. Each tick disables the button and shows the
	 * remaining whole seconds, and finishing re-enables it. Example: 60000 ms at 1000 ms steps
	 * starts near 60秒 and counts down. Both callbacks do nothing once mContext is null.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (mContext != null) {
				tvGetYzm.setText("获取验证码");
				tvGetYzm.setClickable(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (mContext != null) {
				tvGetYzm.setClickable(false);
				tvGetYzm.setText(millisUntilFinished / 1000 + "秒");
			}
		}
	}

	/**
	 * Set true when the chat-login dialog opens and false when the user cancels it; onError checks
	 * it before doing anything.
	 */
	private boolean progressShow;

}
