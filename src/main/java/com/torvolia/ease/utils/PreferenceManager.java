/*
 * Wraps the "saveInfo" preference file as a process-wide singleton. init creates the instance from
 * the application context, getInstance throws IllegalStateException until init has run, and
 * calling init again replaces the instance. String values are read with get, which returns null
 * when unset, and written with put.
 */
package com.torvolia.ease.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地设置（SharedPreferences）：当前店铺、头像、首次使用标记等；init(Context) 之后才能 getInstance()
 */
public class PreferenceManager {
    private static final String PREFERENCE_NAME = "saveInfo";
    private static final String KEY_CURRENTUSER_USERNAME = "SHARED_KEY_CURRENTUSER_USERNAME";
    private static final String KEY_CURRENTUSER_AVATAR = "SHARED_KEY_CURRENTUSER_AVATAR";
    private static final String KEY_USER_SHOP_ID = "SHARED_KEY_USER_SHOP_ID";
    private static final String KEY_USER_IS_FIRST_ENTRY = "SHARED_KEY_USER_IS_FIRST_ENTRY";
    private static final String KEY_FIRST_USE_QRPAY = "SHARED_KEY_FIRST_USE_QRPAY";
    private static final String KEY_SAVE_SALES_DATA = "SHARED_KEY_SAVE_SALES_DATA";
    private static final String KEY_ZX_QRCODE = "SHARED_KEY_ZX_QRCODE";
    private static final String KEY_BIG_TEXT = "SHARED_KEY_BIG_TEXT";
    private static final String KEY_OPEN_SPEAKER = "SHARED_KEY_OPEN_SPEAKER";
    private static final String KEY_AUTO_AGREE = "SHARED_KEY_AUTO_AGREE";

    /**
     * Written and read only inside synchronized static methods, so every thread sees the instance
     * that init published.
     */
    private static PreferenceManager mPreferenceManager;
    private final SharedPreferences mSharedPreferences;

    private PreferenceManager(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // The application context keeps the singleton from holding an activity.
        mPreferenceManager = new PreferenceManager(context.getApplicationContext());
    }

    public static synchronized PreferenceManager getInstance() {
        if (mPreferenceManager == null) {
            throw new IllegalStateException("PreferenceManager.init(Context) first");
        }
        return mPreferenceManager;
    }

    private String get(String key) {
        // Absent keys yield null, so callers must treat null as never set.
        return mSharedPreferences.getString(key, null);
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value before it is saved.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void setCurrentUserName(String username) {
        put(KEY_CURRENTUSER_USERNAME, username);
    }

    public void setCurrentUserAvatar(String avatar) {
        put(KEY_CURRENTUSER_AVATAR, avatar);
    }

    public String getCurrentUserAvatar() {
        return get(KEY_CURRENTUSER_AVATAR);
    }

    /**
     * 当前店铺 id，没有时为 ""
     */
    public String getUserShopId() {
        return mSharedPreferences.getString(KEY_USER_SHOP_ID, "");
    }

    public void setUserShopId(String shopId) {
        put(KEY_USER_SHOP_ID, shopId);
    }

    public String getUserIsFirstEntry() {
        return get(KEY_USER_IS_FIRST_ENTRY);
    }

    public void setUserIsFirstEntey(String isFirstEntry) {
        put(KEY_USER_IS_FIRST_ENTRY, isFirstEntry);
    }

    public String getFirstUseQRPay() {
        return get(KEY_FIRST_USE_QRPAY);
    }

    public void setFirstUseQRPay(String firstUse) {
        // First-use markers are stored as strings, so their meaning depends on the value callers
        // agree on; null means never stored.
        put(KEY_FIRST_USE_QRPAY, firstUse);
    }

    public String getUserUserSaveSalesData() {
        return get(KEY_SAVE_SALES_DATA);
    }

    public void setUserSaveSalesData(String data) {
        put(KEY_SAVE_SALES_DATA, data);
    }

    public String getUserZXQRCode() {
        return get(KEY_ZX_QRCODE);
    }

    public void setUserZXQRCode(String url) {
        put(KEY_ZX_QRCODE, url);
    }

    public boolean getBigText() {
        return mSharedPreferences.getBoolean(KEY_BIG_TEXT, false);
    }

    public boolean getOpenSpeaker() {
        // Unlike the other flags, the speaker setting defaults to on when never stored.
        return mSharedPreferences.getBoolean(KEY_OPEN_SPEAKER, true);
    }

    public boolean getOpenAutoAgrss() {
        // Reads the key that setOpenAutoAgree writes; false until it is set.
        return mSharedPreferences.getBoolean(KEY_AUTO_AGREE, false);
    }

    public void setOpenAutoAgree(boolean autoAgree) {
        mSharedPreferences.edit().putBoolean(KEY_AUTO_AGREE, autoAgree).apply();
    }
}
