/*
 * Holds one shift-handover cash record as strings: system-recorded amounts per payment channel,
 * the amounts entered per channel, hand-in cash, remark, surplus and the handover date and time.
 * Most amount getters turn a null or empty value into "0", so callers can parse the result as a
 * number without a blank check. getRemark turns it into "" instead. The handover date, creation
 * time, rn and hand-in cash come back exactly as stored, null included.
 */
package com.greendao.dblib.bean;

import android.text.TextUtils;

public class CashSaveInfo {
    /**
     * The sys-prefixed amounts are read through the getSYS_ getters, and each of those returns "0"
     * when its value is null or empty.
     */
    private String sysWxAmt;
    private String sysAlipayAmt;


    private String sysUnionpayAmt;
    private String sysPosAmt;
    private String sysCashAmt;

    /**
     * rn has no default and is returned as stored, so it reads as null until setRn is called.
     */
    private String rn;
    //支付宝金额
    private String alipayAmt;
    //微信金额
    private String wxAmt;
    //刷卡金额
    private String unionpayAmt;
    //现金金额
    private String cashAmt;
    //POS机
    private String posAmt;

    //当日交款
    private String handInCash;
    //当日备注
    private String remark;
    //盈余
    private String surplus;

    /**
     * Prior-day surplus; like surplus, getYesterDaySurplus reads it as "0" when unset.
     */
    private String yesterDaySurplus;
    //交班日期
    private String stateDate;
    //交班时间
    private String createTime;

    //获取总的金额
    private String totalAmt;

    /**
     * Unlike the amount getters, this returns null when no value was stored.
     */
    public String getHandInCash() {
        return handInCash;
    }

    public String getRemark() {
        // An empty or null remark becomes "", so it can be shown or concatenated directly.
        return TextUtils.isEmpty(remark) ? "" : remark;
    }

    public String getSurplus() {
        // Example: a record whose surplus was never set reads as "0", not null.
        return TextUtils.isEmpty(surplus)?"0":surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    public String getYesterDaySurplus() {
        return TextUtils.isEmpty(yesterDaySurplus)?"0":yesterDaySurplus;
    }

    public void setYesterDaySurplus(String yesterDaySurplus) {
        this.yesterDaySurplus = yesterDaySurplus;
    }

    /**
     * Example: a sysWxAmt of null or "" yields "0", while "12.50" is returned unchanged.
     */
    public String getSYS_WX() {
        return TextUtils.isEmpty(sysWxAmt)?"0":sysWxAmt;
    }
    public String getSYS_ALI() {
        return TextUtils.isEmpty(sysAlipayAmt)?"0":sysAlipayAmt;
    }
    public String getSYS_POS() {
        return TextUtils.isEmpty(sysPosAmt)?"0":sysPosAmt;
    }
    public String getSYS_CASH() {
        return TextUtils.isEmpty(sysCashAmt)?"0":sysCashAmt;
    }
    public String getSYS_UNIONPAY() {
        return TextUtils.isEmpty(sysUnionpayAmt)?"0":sysUnionpayAmt;
    }

    public String getWxAmt() {
        return TextUtils.isEmpty(wxAmt)?"0":wxAmt;
    }

    public void setWxAmt(String sysWxAmt) {
    }

    /**
     * Both date fields return null when unset, because no default is applied here.
     */
    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUnionpayAmt() {
        return TextUtils.isEmpty(unionpayAmt)?"0":unionpayAmt;
    }

    public void setUnionpayAmt(String unionpayAmt) {
        this.unionpayAmt = unionpayAmt;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public String getPosAmt() {
        return TextUtils.isEmpty(posAmt) ? "0" : posAmt;
    }

    public void setPosAmt(String posAmt) {
        this.posAmt = posAmt;
    }

    public String getRn() {
        return rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getAlipayAmt() {
        return TextUtils.isEmpty(alipayAmt) ? "0" : alipayAmt;
    }

    public void setAlipayAmt(String alipayAmt) {
        this.alipayAmt = alipayAmt;
    }

    /**
     * totalAmt is not computed here from the per-channel amounts. It is whatever setTotalAmt last
     * stored, or "0" when that is null or empty.
     */
    public String getTotalAmt() {
        return TextUtils.isEmpty(totalAmt) ? "0" : totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }

    public String getCashAmt() {
        return TextUtils.isEmpty(cashAmt) ? "0" : cashAmt;
    }

    public void setCashAmt(String cashAmt) {
        this.cashAmt = cashAmt;
    }
}
