/*
 * Supplies device and app details from a process-wide singleton: a device id, the OS name, the SDK
 * level and the app version name. The first getInstance call fixes the context, and later calls
 * ignore their argument.
 */
package com.torvolia.unionpay.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备与应用信息（请求头 udid/os/osversion/appversion 用）
 */
public class PhoneInfoUtil {

    private static PhoneInfoUtil instance;
    private final Context mContext;

    private PhoneInfoUtil(Context context) {
        // The application context is kept rather than an Activity, because the singleton outlives
        // any one screen.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PhoneInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneInfoUtil(context);
        }
        return instance;
    }

    /**
     * IMEI；拿不到时（无权限、Android 10 起不再开放）用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImeiInfo() {
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            imei = null;
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // ANDROID_ID can also be null, so "" is the final fallback and the method never returns
        // null.
        return imei == null ? "" : imei;
    }

    public String getOSName() {
        return "Android";
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
