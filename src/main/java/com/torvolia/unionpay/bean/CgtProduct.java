/*
 * Serializable product record used for ordering. It combines catalogue fields such as codes,
 * names, prices and image URL with per-order state: orderNum, the checked flag and the purchase
 * limit. The nine-argument constructor fills only the catalogue fields. The rest start at their
 * declared defaults until the setters change them.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class CgtProduct implements Serializable {

    /**
     * Compared against the isColMulti string; a product counts as multi only when that field
     * equals "1" exactly.
     */
    public static final String IS_COL_MULTI = "1";

    private String unit;
    /**
     * price and rtlPrice are doubles, so sums of several products can pick up floating-point
     * rounding.
     */
    private double price;
    private String isColMulti;
    private String shortCode;
    private String imageUrl;
    private String marker;
    private String productCode;
    private String qrCode;
    private String productName;
    private String filter;
    private String isTop15;

    private String helpCode;
    private double rtlPrice;//零售价
    /**
     * Starts at 0, so a product with no recommendation set reports zero.
     */
    private long recommendNum = 0 ;


    private long orderNum = 0;//购买总数
    /**
     * Starts false so the limit check runs once per product; whatever sets it true is expected to
     * have stored the result in limit.
     */
    private boolean hasCheckLimt = false;//是否已检查数量限制
    /**
     * 9999 is the value until setLimit runs, so an unchecked product allows up to 9999 units.
     */
    private int limit = 9999;//可购的最大数量

    public String getHelpCode() {
        return helpCode;
    }

    public void setHelpCode(String helpCode) {
        this.helpCode = helpCode;
    }

    public double getRtlPrice() {
        return rtlPrice;
    }

    public void setRtlPrice(double rtlPrice) {
        this.rtlPrice = rtlPrice;
    }

    public String getIsTop15() {
        return isTop15;
    }

    public void setIsTop15(String isTop15) {
        this.isTop15 = isTop15;
    }

    public CgtProduct() {
    }

    /**
     * Sets only these nine fields. helpCode, rtlPrice, filter, isTop15 and recommendNum stay null
     * or zero, orderNum stays 0, hasCheckLimt stays false and limit stays 9999.
     */
    public CgtProduct(String unit, double price, String isColMutil, String shortCode, String imageUrl, String marker,
                      String productCode, String qrCode, String productName) {
        this.unit = unit;
        this.price = price;
        this.isColMulti = isColMutil;
        this.shortCode = shortCode;
        this.imageUrl = imageUrl;
        this.marker = marker;
        this.productCode = productCode;
        this.qrCode = qrCode;
        this.productName = productName;
    }

    public long getRecommendNum() {
        return recommendNum;
    }

    public void setRecommendNum(long recommendNum) {
        this.recommendNum = recommendNum;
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

    /**
     * Accessors keep the spelling isColMutil while the field is isColMulti, so binding by accessor
     * name and by field name see different keys.
     */
    public String getIsColMutil() {
        return isColMulti;
    }

    public void setIsColMutil(String isColMutil) {
        this.isColMulti = isColMutil;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isHasCheckLimt() {
        return hasCheckLimt;
    }

    public void setHasCheckLimt(boolean hasCheckLimt) {
        this.hasCheckLimt = hasCheckLimt;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public String toString() {
        // Leaves out helpCode, rtlPrice, isTop15 and recommendNum, so those do not appear in the
        // output.
        return "CgtProduct{" +
                "unit='" + unit + '\'' +
                ", price=" + price +
                ", isColMutil='" + isColMulti + '\'' +
                ", shortCode='" + shortCode + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", marker='" + marker + '\'' +
                ", productCode='" + productCode + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", productName='" + productName + '\'' +
                ", filter='" + filter + '\'' +
                ", orderNum=" + orderNum +
                ", hasCheckLimt=" + hasCheckLimt +
                ", limit=" + limit +
                '}';
    }
}
