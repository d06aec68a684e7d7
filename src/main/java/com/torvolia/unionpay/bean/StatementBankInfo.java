/*
 * Describes one bank card on a statement: bank name and code, a valid flag, a sequence id, the
 * card number and a list of clearing settings. Each ClearingBean in the list holds a clearing way
 * and a clearing type. The outer class and the nested class are both Serializable, so the whole
 * object can be serialized as long as the list given to setClearing is itself serializable.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对账单银行卡对象
 */

public class StatementBankInfo implements Serializable {
    /**
     * bankName : 中国工商银行
     * validFlag : 0
     * seqId : 1
     * bankCardNo : xxxxxxxxxxxxxxx3456
     * bankCode : 01
     * clearing : [{"clearingWay":"01","clearingType":"0"},{"clearingWay":"01","clearingType":"1"}]
     */

    private String bankName;
    /**
     * validFlag, seqId and bankCode are Strings, so values like 01 keep their leading zero.
     */
    private String validFlag;
    private String seqId;
    /**
     * Stored exactly as given; no masking or formatting is done here.
     */
    private String bankCardNo;
    private String bankCode;
    /**
     * May hold several entries for one card; the setter keeps the caller's list reference, not a
     * copy.
     */
    private List<ClearingBean> clearing;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public List<ClearingBean> getClearing() {
        return clearing;
    }

    public void setClearing(List<ClearingBean> clearing) {
        this.clearing = clearing;
    }

    /**
     * Static, so an entry can be made and serialized without an outer StatementBankInfo.
     */
    public static class ClearingBean implements Serializable {
        /**
         * clearingWay : 01
         * clearingType : 0
         */

        private String clearingWay;
        /**
         * Both values are Strings, so codes keep leading zeros.
         */
        private String clearingType;

        public String getClearingWay() {
            return clearingWay;
        }

        public void setClearingWay(String clearingWay) {
            this.clearingWay = clearingWay;
        }

        public String getClearingType() {
            return clearingType;
        }

        public void setClearingType(String clearingType) {
            this.clearingType = clearingType;
        }
    }
}
