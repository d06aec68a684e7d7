/*
 * Read-only delivery record returned for an order. All four values are strings and there are no
 * setters, so only parsing fills them.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 订单的配送记录（收货照片、收款方式、银行、备注）
 */
public class Logistics implements Serializable {
    private String imageUrl;
    private String payType;
    private String bankName;
    private String remark;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPayType() {
        return payType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getRemark() {
        return remark;
    }
}
