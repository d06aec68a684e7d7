/*
 * Builds an information alert about missing ID card details; its only button has a null listener
 * and just dismisses it.
 */
package com.torvolia.unionpay.util;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * 身份证未录入的说明对话框
 */
public class IdCardExpUtil {

    /**
     * 返回对话框的 Builder，由调用方 setCancelable(...).show()
     */
    public static AlertDialog.Builder showIdCardDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您还未录入身份证信息，部分商品需录入身份证后才能购买。")
                .setPositiveButton("知道了", null);
    }
}
