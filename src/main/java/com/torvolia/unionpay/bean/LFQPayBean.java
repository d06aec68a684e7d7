/*
 * Serializable set of six values describing one order payment split into terms. Every value is a
 * String, including the quantity and amount sums. Any numeric formatting or parsing therefore
 * happens outside this class.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class LFQPayBean implements Serializable {

    private String custCode;
    private String userId;
    private String coNum;
    /**
     * ordQtySum and ordAmtSum are text, so arithmetic on them needs parsing first.
     */
    private String ordQtySum;
    private String ordAmtSum;
    /**
     * Same name and String type as LFQRateBean's txnTerms, so a chosen rate's terms can be copied
     * here directly.
     */
    private String txnTerms;

    public LFQPayBean() {
    }

    /**
     * Takes all six values in field order; mixing up arguments is not caught because every
     * parameter is a String.
     */
    public LFQPayBean(String custCode, String userId, String coNum, String ordQtySum, String ordAmtSum, String txnTerms) {
        this.custCode = custCode;
        this.userId = userId;
        this.coNum = coNum;
        this.ordQtySum = ordQtySum;
        this.ordAmtSum = ordAmtSum;
        this.txnTerms = txnTerms;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCoNum() {
        return coNum;
    }

    public void setCoNum(String coNum) {
        this.coNum = coNum;
    }

    public String getOrdQtySum() {
        return ordQtySum;
    }

    public void setOrdQtySum(String ordQtySum) {
        this.ordQtySum = ordQtySum;
    }

    public String getOrdAmtSum() {
        return ordAmtSum;
    }

    public void setOrdAmtSum(String ordAmtSum) {
        this.ordAmtSum = ordAmtSum;
    }

    public String getTxnTerms() {
        return txnTerms;
    }

    public void setTxnTerms(String txnTerms) {
        this.txnTerms = txnTerms;
    }
}
