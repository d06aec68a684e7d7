/*
 * Carries the data for one payment request: customer and order codes, a bind id, an SMS code,
 * order quantity and amount totals, a unique pay id, a trade subtype, a card number and an SMS
 * order number. Four constructors fill growing sets of these fields, and any field a constructor
 * does not take keeps null or zero. Getters and setters cover only the first seven fields, so
 * tradeSubType, accNo and smsOrderId are set only through the eight- and ten-argument
 * constructors.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class PayBean implements Serializable {

    private String custCode;
    private String coNum;
    /**
     * bindId and smsCode are plain Strings, stored as passed, with no format check.
     */
    private String bindId;
    private String smsCode;
    private int ordQtySum;
    private double ordAmtSum;
    /**
     * uniquePayId is filled by three of the constructors and by its setter.
     */
    private String uniquePayId;
    private String tradeSubType;
    private String accNo;           //卡号
    private String smsOrderId;      //短信订单号


    /**
     * Leaves every field null or zero, for filling through the setters.
     */
    public PayBean() {
    }

    /**
     * Sets the six base fields; uniquePayId, tradeSubType, accNo and smsOrderId stay null.
     */
    public PayBean(String custCode, String coNum, String bindId, String smsCode, int ordQtySum, double ordAmtSum) {
        this.custCode = custCode;
        this.coNum = coNum;
        this.bindId = bindId;
        this.smsCode = smsCode;
        this.ordQtySum = ordQtySum;
        this.ordAmtSum = ordAmtSum;
    }

    /**
     * Sets the six base fields plus uniquePayId and tradeSubType; accNo and smsOrderId stay null.
     */
    public PayBean(String custCode, String coNum, String bindId, String smsCode, int ordQtySum, double ordAmtSum, String uniquePayId, String tradeSubType) {
        this.custCode = custCode;
        this.coNum = coNum;
        this.bindId = bindId;
        this.smsCode = smsCode;
        this.ordQtySum = ordQtySum;
        this.ordAmtSum = ordAmtSum;
        this.uniquePayId = uniquePayId;
        this.tradeSubType = tradeSubType;
    }

    /**
     * The only constructor that sets all ten fields, in the same order as the field declarations.
     */
    public PayBean(String custCode, String coNum, String bindId, String smsCode, int ordQtySum, double ordAmtSum, String uniquePayId, String tradeSubType, String accNo, String smsOrderId) {
        this.custCode = custCode;
        this.coNum = coNum;
        this.bindId = bindId;
        this.smsCode = smsCode;
        this.ordQtySum = ordQtySum;
        this.ordAmtSum = ordAmtSum;
        this.uniquePayId = uniquePayId;
        this.tradeSubType = tradeSubType;
        this.accNo = accNo;
        this.smsOrderId = smsOrderId;
    }

    /**
     * Same as the six-argument form plus uniquePayId; tradeSubType, accNo and smsOrderId stay
     * null.
     */
    public PayBean(String custCode, String coNum, String bindId, String smsCode, int ordQtySum, double ordAmtSum, String uniquePayId) {
        this.custCode = custCode;
        this.coNum = coNum;
        this.bindId = bindId;
        this.smsCode = smsCode;
        this.ordQtySum = ordQtySum;
        this.ordAmtSum = ordAmtSum;
        this.uniquePayId = uniquePayId;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCoNum() {
        return coNum;
    }

    public void setCoNum(String coNum) {
        this.coNum = coNum;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public int getOrdQtySum() {
        return ordQtySum;
    }

    public void setOrdQtySum(int ordQtySum) {
        this.ordQtySum = ordQtySum;
    }

    public double getOrdAmtSum() {
        return ordAmtSum;
    }

    public void setOrdAmtSum(double ordAmtSum) {
        this.ordAmtSum = ordAmtSum;
    }

    public String getUniquePayId() {
        return uniquePayId;
    }

    public void setUniquePayId(String uniquePayId) {
        this.uniquePayId = uniquePayId;
    }

}
