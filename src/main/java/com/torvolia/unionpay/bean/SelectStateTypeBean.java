/*
 * Holds one payment entry's type, state and amount, with an int field named payTypeName. Getters,
 * setters and two constructors only.
 */
package com.torvolia.unionpay.bean;

/**
 * 支付状态和支付类型及金额
 */

public class SelectStateTypeBean {

    private String payType;
    private String payTypeState;
    /**
     * The amount is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String payTypeMoney;
    /**
     * Held as an int, not text.
     */
    private int payTypeName;

    public SelectStateTypeBean() {
    }

    /**
     * Arguments come in field order: type, state, amount, then the int payTypeName.
     */
    public SelectStateTypeBean(String payType, String payTypeState, String payTypeMoney, int payTypeName) {
        this.payType = payType;
        this.payTypeState = payTypeState;
        this.payTypeMoney = payTypeMoney;
        this.payTypeName = payTypeName;
    }

    public int getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(int payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeState() {
        return payTypeState;
    }

    public void setPayTypeState(String payTypeState) {
        this.payTypeState = payTypeState;
    }

    public String getPayTypeMoney() {
        return payTypeMoney;
    }

    public void setPayTypeMoney(String payTypeMoney) {
        this.payTypeMoney = payTypeMoney;
    }
}
