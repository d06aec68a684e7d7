/*
 * Records one coin income or expense entry: amount, description, coin type and operation time, all
 * strings passed through unchanged. The constructor takes operatorTime first, unlike the field
 * order, so positional callers must match that. The getters return null for unset fields.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

public class SkyDetealInfo implements Serializable{
    //收支金额
    private String amt;
    //收支描述
    private String describe;
    //币种
    private String coinType;
    //操作时间
    private String operatorTime;

    public SkyDetealInfo(String operatorTime,String amt, String describe, String coinType) {
        this.operatorTime = operatorTime;
        this.amt = amt;
        this.describe = describe;
        this.coinType = coinType;
    }

    public SkyDetealInfo() {
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCoinType() {
        return coinType;
    }

    public void setCoinType(String coinType) {
        this.coinType = coinType;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }
}
