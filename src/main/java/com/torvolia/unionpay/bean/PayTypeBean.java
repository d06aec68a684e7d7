/*
 * Pairs a payment type code with a display name and a selected flag, with three String constants
 * for the codes. Getters, setters and two constructors only.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 支付方式JavaBean
 */

public class PayTypeBean implements Serializable {

    //刷卡类型
    public static String TYPE_POS = "0";
    //收款类型
    public static String TYPE_MONEY = "1";
    //在线支付
    public static String TYPE_ONLINE = "2";
    private String payType;
    private String payName;
    /**
     * Starts false unless the three-argument constructor or setIsSelect sets it.
     */
    private boolean isSelect = false;

    public PayTypeBean() {
    }

    /**
     * payType is meant to take one of the TYPE_ constants above, but any String is accepted.
     */
    public PayTypeBean(String payType, String payName, boolean isSelect) {
        this.payType = payType;
        this.payName = payName;
        this.isSelect = isSelect;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The matching getter is isSelect().
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
