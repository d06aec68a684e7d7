/*
 * Shows the help screen: onCreate binds the views, writes the installed version name into appInfo
 * and attaches one click listener per row. The rows open the FAQ, discount FAQ, feedback and
 * user-guide screens, the update row triggers an upgrade check, and the phone rows only show a
 * toast. The call path runs through MPermissions: results for code CALL_PHONE arrive in
 * onRequestPermissionsResult and reach the annotated grant, denial or rationale methods through
 * the generated proxy.
 */
package com.torvolia.unionpay.activity.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.UserGuideActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.listener.OnNoDoubleClickListener;
import com.torvolia.unionpay.util.PhoneInfoUtil;
import com.torvolia.unionpay.util.ToastUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

public class HelpCenterActivity extends BaseActivity{
	@Bind(R.id.me_help_num_rl)
	RelativeLayout phoneNum_rl;
	@Bind(R.id.me_help_que_rl)
	RelativeLayout faq_rl;
	@Bind(R.id.me_help_issue_rl)
	RelativeLayout issue_rl;
	@Bind(R.id.me_help_rl_num)
	TextView tv_num;
	@Bind(R.id.me_help_appicon)
	ImageView appname_tv;
	@Bind(R.id.me_help_appversion)
	TextView appInfo;
	@Bind(R.id.me_help_checkupdate)
	TextView meHelpCheckupdate;
	@Bind(R.id.helpcenter_rl_userguide)
	RelativeLayout helpcenterRlUserguide;
	@Bind(R.id.me_help_issue_rl_discount)
	RelativeLayout helpIssueRlDiscount;

	String appVersion;
	View popuView;
	PopupWindow popu;
	/**
	 * Request code shared by the annotations below and by the generated proxy, whose switch reads
	 * HelpCenterActivity.CALL_PHONE, so changing it here changes both.
	 */
	public final static int CALL_PHONE=0;

	/***  弹出框电话号码点击事件**/
	private View.OnClickListener phoneOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Both phone views land here, and showPopuWindow only shows a toast, so these clicks
			// start no popup and no call.
			showPopuWindow(v);
		}
	};

	/***  问答 **/
	private View.OnClickListener faqOnClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			IntentUtils.gotoActivity(mActivity,FAQ_Activity.class);
		}
	};

	/***问答 **/
	private View.OnClickListener faqOnClickDiscount =new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			IntentUtils.gotoActivity(mActivity,FAQDiscountActivity.class);
		}
	};

	/*** 反馈意见 **/
	private View.OnClickListener issueOnClick =new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			IntentUtils.gotoActivity(mActivity,OpinionActivity.class);
		}
	};

	/*** 用户帮助手册 **/
	private View.OnClickListener userGuideOnClick =new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			IntentUtils.gotoActivity(mActivity,UserGuideActivity.class);
		}
	};

	/**** 检测更新*/
	private View.OnClickListener checkUpdate=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			loadUpgradeInfo();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpcenter);
		// Binding must follow setContentView so the required lookups find the views. It must also
		// come before the setText and setOnClickListener calls below, because those fields are
		// null until then.
		ButterKnife.bind(this);
		setToolBarTitle(getString(R.string.fuc_help));
		appVersion = PhoneInfoUtil.getInstance(this).getVersionName();
		appInfo.setText("当前版本 "+appVersion);
		tv_num.setOnClickListener(phoneOnClick);
		phoneNum_rl.setOnClickListener(phoneOnClick);
		faq_rl.setOnClickListener(faqOnClick);
		issue_rl.setOnClickListener(issueOnClick);
		meHelpCheckupdate.setOnClickListener(checkUpdate);
		helpcenterRlUserguide.setOnClickListener(userGuideOnClick);
		helpIssueRlDiscount.setOnClickListener(faqOnClickDiscount);
	}

	/***
	 * 显示弹出框的方法（功能暂未开放，仅提示）
	 * */
	private void showPopuWindow(View v) {
		ToastUtil.TextToast(mActivity, "该功能暂未开放，敬请期待！");
	}

	/***设置窗口的初始布局方案**/
	void initPopupWindow(){
		popuView = LayoutInflater.from(this).inflate(R.layout.popuwindow_helpcenter, null);
		popu = new PopupWindow(popuView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		//设置动画
		popu.setTouchable(true);
		popu.setAnimationStyle(R.style.popuwindows_helpercenter_style);
		// While the popup's content is shown, any touch on it dismisses the popup and sets popu to
		// null, so getPopupWindow builds a new one next time. Returning false leaves the touch
		// unconsumed.
		popuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(popuView!=null){
					if(popuView.isShown()){
						popu.dismiss();
						popu=null;
					}
				}
				return false;
			}
		});
		popu.setBackgroundDrawable(new ColorDrawable());
		final Button btn_cancel = (Button)popuView.findViewById(R.id.popu_cancel_btn);
		Button btn_ok = (Button)popuView.findViewById(R.id.popu_ok_btn);
		btn_cancel.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				if(popu.isShowing()){
					popu.dismiss();
				}
			}
		});

		btn_ok.setOnClickListener(new OnNoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// If sp is false, the permission is requested here. If sp is true, this handler
				// requests nothing; the request comes from whyNeedCallPhone, which the proxy's
				// rationale method calls for CALL_PHONE.
				boolean sp = MPermissions.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CALL_PHONE,CALL_PHONE);
				if(!sp){
					MPermissions.requestPermissions(mActivity, CALL_PHONE, Manifest.permission.CALL_PHONE);
				}
			}
		});
	}

	/**
	 * Dismisses the popup if one exists and otherwise only builds it; neither branch shows it.
	 */
	private void getPopupWindow() {
		if(null!=popu) {
			popu.dismiss();
		}else{
			initPopupWindow();
		}
	}
	/**
	 * Rationale handler: asks for the permission again directly, without showing the user any
	 * explanation first.
	 */
	@ShowRequestPermissionRationale(CALL_PHONE)
	public void whyNeedCallPhone(){
		MPermissions.requestPermissions(mActivity, CALL_PHONE,  Manifest.permission.CALL_PHONE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Forwarding lets MPermissions match requestCode against the proxy, which then calls
		// requestCallPhoneSuccess or requestCallPhoneFailed for CALL_PHONE.
		MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@PermissionGrant(CALL_PHONE)
	public void requestCallPhoneSuccess(){
		// startActivity inside callPhone can throw, for example when no app handles ACTION_CALL;
		// the catch prints the trace instead of letting the activity crash.
		try{
			callPhone();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	private void callPhone(){
		// The permission is checked again before dialing; if it is not granted, the method returns
		// without any message.
		int checkCallPhonePermission = ActivityCompat.checkSelfPermission(this,Manifest.permission.CALL_PHONE);
		if(checkCallPhonePermission == PackageManager.PERMISSION_GRANTED){
			Intent intenPhone = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4001234567"));
			startActivity(intenPhone);
		}
	}
	@PermissionDenied(CALL_PHONE)
	public void requestCallPhoneFailed(){
		ToastUtil.TextToast(mActivity, "权限获取失败");
	}

	/****************** 版本更新************************/
	private void loadUpgradeInfo() {
		// The cached info is read before checkUpgrade starts a new check, so the "no upgrade info"
		// toast depends on what was already known before this click.
		UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
		Beta.checkUpgrade();
		if(upgradeInfo == null) {
			ToastUtil.TextToast(mActivity,"暂无升级信息");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding after super.onDestroy clears the bound view fields, so the activity no longer
		// references its views.
		ButterKnife.unbind(this);
	}
}
