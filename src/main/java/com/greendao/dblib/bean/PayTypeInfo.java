/*
 * Stores one payment-method entry for a shop: method, status, shop id and sequence id, all as
 * strings. The getters return values as stored, so any unset field reads as null. The no-arg
 * constructor leaves all four fields null.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

public class PayTypeInfo implements Serializable {
    private String payMethod;
    private String status;
    private String shopId;
    private String seqId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSeqId() {
        return seqId;
    }

    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }

    /**
     * The four string parameters are assigned by position: method, status, shop id, sequence id.
     * The compiler cannot catch a swap.
     */
    public PayTypeInfo(String payMethod, String status, String shopId, String seqId) {
        this.payMethod = payMethod;
        this.status = status;
        this.shopId = shopId;
        this.seqId = seqId;
    }

    public PayTypeInfo() {
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }
}
