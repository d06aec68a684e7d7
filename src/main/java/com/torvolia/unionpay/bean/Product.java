/*
 * Holds one product's catalogue data: ids for product, type, category and brand, a name, an image
 * URL, a retail price and a limit number. Unlike most of the other beans it does not implement
 * Serializable. It has only constructors, getters, setters and toString.
 */
package com.torvolia.unionpay.bean;

/**
 * 商品对象
 */

public class Product {

    /**
     * prodId is a long, while the type, category and brand ids are ints.
     */
    private long prodId;
    private int prodTypeId;
    private int categoryId;
    private int brandId;
    private String prodName;
    private String imageUrl;
    /**
     * The retail price is a double, so decimal amounts are approximate.
     */
    private double rtlPrice;
    /**
     * limitNum is stored as given; nothing here applies it to any quantity.
     */
    private int limitNum;

    /**
     * Leaves the numbers at zero and the Strings null.
     */
    public Product() {

    }

    /**
     * Arguments come in the same order as the field declarations; for example prodId comes first
     * and limitNum last.
     */
    public Product(long prodId, int prodTypeId, int categoryId, int brandId, String prodName, String imageUrl, double rtlPrice, int limitNum) {
        this.prodId = prodId;
        this.prodTypeId = prodTypeId;
        this.categoryId = categoryId;
        this.brandId = brandId;
        this.prodName = prodName;
        this.imageUrl = imageUrl;
        this.rtlPrice = rtlPrice;
        this.limitNum = limitNum;
    }

    public long getProdId() {
        return prodId;
    }

    public void setProdId(long prodId) {
        this.prodId = prodId;
    }

    public int getProdTypeId() {
        return prodTypeId;
    }

    public void setProdTypeId(int prodTypeId) {
        this.prodTypeId = prodTypeId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public double getRtlPrice() {
        return rtlPrice;
    }

    public void setRtlPrice(double rtlPrice) {
        this.rtlPrice = rtlPrice;
    }

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }

    @Override
    public String toString() {
        // Prints all eight fields.
        return "Product{" +
                "prodId=" + prodId +
                ", prodTypeId=" + prodTypeId +
                ", categoryId=" + categoryId +
                ", brandId=" + brandId +
                ", prodName='" + prodName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", rtlPrice=" + rtlPrice +
                ", limitNum=" + limitNum +
                '}';
    }
}
