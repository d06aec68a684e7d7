/*
 * Holds one product line of an order or stock-take, with every value kept as a string.
 */
package com.greendao.dblib.bean;

/**
 * 订单/盘点明细中的商品
 */
public class ShopDetelInfo {
    private String barCode; //条码
    /**
     * barName and prodName are separate fields; the class never fills one from the other.
     */
    private String barName; //盘点商品名称
    private String prodName; //商品名称
    private String imageUrl; //商品图
    /**
     * price, quantity, benefitAmt and takeNumber are text, so a line total must parse them first:
     * price 2.50 and quantity 4 give 10.00.
     */
    private String price; //价格
    private String quantity; //数量
    private String benefitAmt; //优惠金额
    /**
     * Kept separately from quantity, so a stock-take count never overwrites the ordered amount.
     */
    private String takeNumber; //盘点数量
    /**
     * The state is text, so matching it must compare strings, null included.
     */
    private String state; //状态（-1：退货）

    public ShopDetelInfo() {
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getBarName() {
        return barName;
    }

    public void setBarName(String barName) {
        this.barName = barName;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getBenefitAmt() {
        return benefitAmt;
    }

    public void setBenefitAmt(String benefitAmt) {
        this.benefitAmt = benefitAmt;
    }

    public String getTakeNumber() {
        return takeNumber;
    }

    public void setTakeNumber(String takeNumber) {
        this.takeNumber = takeNumber;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
