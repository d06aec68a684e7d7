/*
 * Holds one ForwardItemBean in a static field, so one screen can set it and another can read it;
 * it stays until overwritten.
 */
package com.torvolia.unionpay.util;

import com.torvolia.unionpay.bean.ForwardItemBean;

/**
 * 页面间临时共享的对象（消息转发的选择结果）
 */
public class ObjTempUtil {

    private static ForwardItemBean mForWardBean;

    public static ForwardItemBean getmForWardBean() {
        return mForWardBean;
    }

    public static void setmForWardBean(ForwardItemBean bean) {
        mForWardBean = bean;
    }
}
