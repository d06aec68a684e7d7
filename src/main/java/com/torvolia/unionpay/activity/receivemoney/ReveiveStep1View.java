/*
 * Declares callbacks that deliver a toast text, a user id with data and type, and PayTypeInfo
 * lists.
 */
package com.torvolia.unionpay.activity.receivemoney;

import com.greendao.dblib.bean.PayTypeInfo;

import java.util.List;

public interface ReveiveStep1View {
    void getToastInfo(String string);
    void getResponseData(String userId,String data,String type);
    void getReceiveType(List<PayTypeInfo> list);
}
