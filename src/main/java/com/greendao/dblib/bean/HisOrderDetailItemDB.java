/*
 * Holds one product line of a past order: code, name, image, unit, unit price and quantity.
 */
package com.greendao.dblib.bean;

/**
 * 历史订单商品
 */
public class HisOrderDetailItemDB {
    private String productCode; //商品编码
    private String productName; //商品名称
    /**
     * Kept as given; nothing checks its format.
     */
    private String imageUrl; //商品图
    private String unit; //单位
    private String isColMulti;
    /**
     * Price is a double and qty a long, so a line total price × qty is floating point: 2.5 and 3
     * give 7.5.
     */
    private double price; //单价
    /**
     * Primitive, so it is 0 when unset.
     */
    private long qty; //数量

    /**
     * Numeric fields start at 0 and strings at null.
     */
    public HisOrderDetailItemDB() {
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getIsColMulti() {
        return isColMulti;
    }

    public void setIsColMulti(String isColMulti) {
        this.isColMulti = isColMulti;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getQty() {
        return qty;
    }

    public void setQty(long qty) {
        this.qty = qty;
    }
}
