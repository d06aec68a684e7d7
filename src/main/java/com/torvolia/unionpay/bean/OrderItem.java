/*
 * Describes one product line of an order: product codes and name, unit, unit price, three separate
 * quantities, a line amount, an image URL and a recommended count. Each field is set and read on
 * its own through getters and setters, and no method works one value out from another, so ordAmt
 * is not computed from price and ordQty. Serializable, so an item can travel inside an
 * OrderDetail's lists.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 订单商品bean
 */

public class OrderItem implements Serializable {
    private String productCode;
    private String productName;
    private String unit;
    /**
     * Price and amount are doubles, so decimal money values are held only approximately.
     */
    private double price;
    /**
     * ordQty, reqQty and vfyQty are longs kept apart; nothing here keeps them equal or in any
     * order.
     */
    private long ordQty;
    private long reqQty;
    private long vfyQty;
    private double ordAmt;
    private String shortCode;
    private String barCode;
    /**
     * isColMulti is held as a String, not a boolean, so callers compare its text.
     */
    private String isColMulti;
    private String imageUrl;
    //推荐购买量
    private long recommendNum = 0;

    /**
     * recommendNum starts at 0 until it is set.
     */
    public long getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(long recommendNum) {
        this.recommendNum = recommendNum;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getIsColMulti() {
        return isColMulti;
    }

    public void setIsColMulti(String isColMulti) {
        this.isColMulti = isColMulti;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(long ordQty) {
        this.ordQty = ordQty;
    }

    public long getReqQty() {
        return reqQty;
    }

    public void setReqQty(long reqQty) {
        this.reqQty = reqQty;
    }

    public long getVfyQty() {
        return vfyQty;
    }

    public void setVfyQty(long vfyQty) {
        this.vfyQty = vfyQty;
    }

    public double getOrdAmt() {
        return ordAmt;
    }

    public void setOrdAmt(double ordAmt) {
        this.ordAmt = ordAmt;
    }

    @Override
    public String toString() {
        // Lists every field except recommendNum.
        return "OrderItem{" +
                "productCode='" + productCode + '\'' +
                ", productName='" + productName + '\'' +
                ", unit='" + unit + '\'' +
                ", price=" + price +
                ", ordQty=" + ordQty +
                ", reqQty=" + reqQty +
                ", vfyQty=" + vfyQty +
                ", ordAmt=" + ordAmt +
                ", shortCode='" + shortCode + '\'' +
                ", barCode='" + barCode + '\'' +
                ", isColMulti='" + isColMulti + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
