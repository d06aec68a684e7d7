/*
 * Holds one delivery address for an order: id, address text, recipient name, phone, state and
 * default flag. The address, name and mobile getters map null or empty values to "", so views can
 * show them without null checks. The id, state and defaultFlag getters return raw values that may
 * be null.
 */
package com.greendao.dblib.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PayOrderAddressInfo implements Serializable{
    //收货地址
    private String address;
    //用户名称
    private String userName;
    //手机号码
    private String mobile;
    //状态
    private String state;
    /**
     * 默认标是
     */
    private String defaultFlag;

    private String addressId;

    /**
     * The parameter order is addressId, address, defaultFlag, state, userName, mobile, which
     * differs from the field order. All six are strings, so a positional mix-up compiles silently.
     */
    public PayOrderAddressInfo(String addressId,String address, String defaultFlag, String state, String userName, String mobile) {
        this.addressId = addressId;
        this.address = address;
        this.defaultFlag = defaultFlag;
        this.state = state;
        this.userName = userName;
        this.mobile = mobile;
    }

    public PayOrderAddressInfo() {
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddress() {
        return  TextUtils.isEmpty(address)?"":address;
    }

    /**
     * defaultFlag is returned raw and may be null. A comparison should therefore call equals on a
     * constant, not on this value.
     */
    public String getDefaultFlag() {
        return defaultFlag;
    }

    public String getState() {
        return state;
    }

    public String getUserName() {
        return TextUtils.isEmpty(userName)?"":userName;
    }

    public String getMobile() {
        return TextUtils.isEmpty(mobile)?"":mobile;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
