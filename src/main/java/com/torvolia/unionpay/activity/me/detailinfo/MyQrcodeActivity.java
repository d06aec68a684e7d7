/*
 * Shows the logged-in user's avatar, name and a QR code built from a fixed address with the user's
 * mobile number appended. All of it is read once from AppManager.getUserInfo in onCreate.
 */
package com.torvolia.unionpay.activity.me.detailinfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.bean.ClientUser;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.util.GlideUtil;
import com.torvolia.unionpay.util.QrCodeGeneraterUtil;

/**
 * 我的二维码：下载地址后带上手机号，本应用扫到时按手机号找到此人（MainActivity 扫码的 11 位号码分支），
 * 其他扫码工具打开下载页
 */
public class MyQrcodeActivity extends BaseActivity {
    private static final String QRCODE_URL = "http://apps.example/web/apk/sqycs.apk?mobile=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        setToolBarTitle(getString(R.string.mine_code));
        // Precondition: a user must be cached, since its fields are read without a null check. The
        // name shown falls back to the mobile number when the user name is empty.
        ClientUser user = AppManager.getUserInfo();
        GlideUtil.setUserIcon(mActivity, user.getHeadUrl(), (ImageView) findViewById(R.id.my_qrcode_head_iv));
        ((TextView) findViewById(R.id.my_qrcode_name_tv)).setText(
                TextUtils.isEmpty(user.getUserName()) ? user.getMobile() : user.getUserName());
        ((ImageView) findViewById(R.id.my_qrcode_iv)).setImageBitmap(
                QrCodeGeneraterUtil.createQRImage(mActivity, QRCODE_URL + user.getMobile(), null));
    }
}
