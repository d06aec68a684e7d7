/*
 * Serializable record of one delivery event, kept so it can be sent later, with fields that mirror
 * that request's parameters. Every value, including coordinates, amount and quantity, is held as a
 * string and can be passed on unchanged. All fields start as null and are set one by one through
 * the setters.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 离线保存、稍后上传的一条配送记录（saveOrderLogistics 的参数）
 */
public class DeliverBean implements Serializable {
    private String userId;
    private String coNum;
    private String scanType;
    private String status;
    private String custCode;
    private String remark;
    private String payType;
    private String bankName;
    private String imageUrl;
    /**
     * Separate from imageUrl, so either can be set without the other.
     */
    private String locImagePath;
    /**
     * Longitude and latitude are stored as text; parse them before doing any arithmetic with them.
     */
    private String longitude;
    private String latitude;
    /**
     * Held as text, so no rounding happens here; for example, "12.50" stays "12.50".
     */
    private String ordAmtSum;
    private String orderDate;
    private String deliverLineCode;
    /**
     * Held as text like every other field, so a missing quantity stays null rather than becoming
     * 0.
     */
    private String quantity;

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

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocImagePath() {
        return locImagePath;
    }

    public void setLocImagePath(String locImagePath) {
        this.locImagePath = locImagePath;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOrdAmtSum() {
        return ordAmtSum;
    }

    public void setOrdAmtSum(String ordAmtSum) {
        this.ordAmtSum = ordAmtSum;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getDeliverLineCode() {
        return deliverLineCode;
    }

    public void setDeliverLineCode(String deliverLineCode) {
        this.deliverLineCode = deliverLineCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
