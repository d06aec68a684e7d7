/*
 * Holds one deduction setting parsed from a response. It has only getters, so nothing in the app
 * changes it after it is filled. All values, including the advance time, are strings.
 */
package com.torvolia.unionpay.bean;

/**
 * 代扣设置：type 为自动/定时代扣，state 为开关，定时代扣另带银行卡和提前时间
 */
public class AutoPayCardBean {
    private String type;
    private String state;
    private String aheadOfTime;
    private String bindId;
    private String accNo;

    public String getType() {
        return type;
    }

    public String getState() {
        return state;
    }

    public String getAheadOfTime() {
        return aheadOfTime;
    }

    public String getBindId() {
        return bindId;
    }

    public String getAccNo() {
        return accNo;
    }
}
