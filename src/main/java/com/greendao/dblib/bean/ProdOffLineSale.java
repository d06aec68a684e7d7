/*
 * Describes one sale made offline: date, shop id, turnover, total, discount, product list, batch
 * number and order id, each as a string. The getters return fields as stored, with no defaults, so
 * callers must null-check the numeric values and parse them. productInfoList is a single string
 * rather than a collection, so the product lines must be encoded into it and decoded from it
 * outside this class.
 */
package com.greendao.dblib.bean;

/**
 * 离线销售
 */
public class ProdOffLineSale {
    private String timeDate;//离线交易日期
    private String shopId;//商铺id
    private String amt;//营业额
    private String total;//合计
    private String benefitPrice;//优惠价格

    /**
     * Holds all product lines as one string; this class neither builds nor parses that string.
     */
    private String productInfoList;
    private String batchNo;
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public String getShopId() {
        return shopId;
    }

    public String getAmt() {
        return amt;
    }

    public String getTotal() {
        return total;
    }

    public String getBenefitPrice() {
        return benefitPrice;
    }

    public String getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(String productInfoList) {
        this.productInfoList = productInfoList;
    }

    public void setBenefitPrice(String benefitPrice) {
        this.benefitPrice = benefitPrice;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * Eight string parameters are assigned by position, in this order: timeDate, shopId, amt,
     * total, benefitPrice, productInfoList, batchNo, orderId. A swap compiles without error.
     */
    public ProdOffLineSale(String timeDate, String shopId, String amt, String total, String benefitPrice, String productInfoList, String batchNo, String orderId) {
        this.timeDate = timeDate;
        this.shopId = shopId;
        this.amt = amt;
        this.total = total;
        this.benefitPrice = benefitPrice;
        this.productInfoList = productInfoList;
        this.batchNo = batchNo;
        this.orderId = orderId;
    }

    public ProdOffLineSale() {
    }

}
