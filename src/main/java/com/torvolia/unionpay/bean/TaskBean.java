/*
 * Serializable order entry within a task. Every field is read-only except status, which has a
 * setter so the status can be changed in place.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 配送任务中的一个订单；status "1" 为已完成
 */
public class TaskBean implements Serializable {
    private String orderId;
    private String custCode;
    private String custName;
    private String custMobile;
    private String custAddress;
    /**
     * quantitySum and amountSum are strings, so totals must be parsed before any arithmetic.
     */
    private String quantitySum;
    private String amountSum;
    /**
     * payStatus is separate from status; nothing here ties payment to completion.
     */
    private String payStatus;
    private String status;

    public String getOrderId() {
        return orderId;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public String getCustAddress() {
        return custAddress;
    }

    public String getQuantitySum() {
        return quantitySum;
    }

    public String getAmountSum() {
        return amountSum;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
