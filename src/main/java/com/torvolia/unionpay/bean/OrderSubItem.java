/*
 * Holds one sub-line of a stock purchase: product code, unit, three quantities, a quantity limit,
 * two prices and an amount. Getters and setters only; values are stored as given, with no checks
 * between them.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 进货子项目对象
 */

public class OrderSubItem implements Serializable {

    private String productCode;
    private String unit;

    private long reqQty;
    private long vfyQty;
    private long ordQty;
    /**
     * qtyLmt is a stored long; nothing here stops ordQty or reqQty from going above it.
     */
    private long qtyLmt;
    /**
     * rtlPrice and price are two separate doubles; neither is derived from the other.
     */
    private double rtlPrice;
    private double price;
    /**
     * amount is stored, not computed, so it holds whatever the caller sets, even if it differs
     * from price times a quantity.
     */
    private double amount;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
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

    public long getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(long ordQty) {
        this.ordQty = ordQty;
    }

    public long getQtyLmt() {
        return qtyLmt;
    }

    public void setQtyLmt(long qtyLmt) {
        this.qtyLmt = qtyLmt;
    }

    public double getRtlPrice() {
        return rtlPrice;
    }

    public void setRtlPrice(double rtlPrice) {
        this.rtlPrice = rtlPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        // Prints every field of the class.
        return "OrderSubItem{" +
                "productCode='" + productCode + '\'' +
                ", unit='" + unit + '\'' +
                ", reqQty=" + reqQty +
                ", vfyQty=" + vfyQty +
                ", ordQty=" + ordQty +
                ", qtyLmt=" + qtyLmt +
                ", rtlPrice=" + rtlPrice +
                ", price=" + price +
                ", amount=" + amount +
                '}';
    }
}
