/*
 * Carries one product row of a summary as text values, with two getters that substitute "0" when
 * their value is absent.
 */
package com.torvolia.unionpay.bean;

import android.text.TextUtils;

public class SummaryProdInfo {
    /**
     * The constructor does not set this field, so it stays null until setProdTypeId is called.
     */
    private String prodTypeId;
    private String totalQuantity;

    private String prodName;
    private String stock;
    private String profitAmt;
    private String barCode;
    private String rtlPrice;
    private String totalPrice;

    /**
     * Takes every field except prodTypeId and keeps each value as given, including null.
     */
    public SummaryProdInfo(String totalQuantity, String prodName, String stock, String profitAmt, String barCode, String rtlPrice, String totalPrice) {
        this.totalQuantity = totalQuantity;
        this.prodName = prodName;
        this.stock = stock;
        this.profitAmt = profitAmt;
        this.barCode = barCode;
        this.rtlPrice = rtlPrice;
        this.totalPrice = totalPrice;
    }

    public String getProdTypeId() {
        return prodTypeId;
    }

    public void setProdTypeId(String prodTypeId) {
        this.prodTypeId = prodTypeId;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(String totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getProfitAmt() {
        // TextUtils.isEmpty treats null and "" alike, so a row built with profitAmt null or ""
        // reports "0", which callers can parse as a number. The stored field itself is left
        // unchanged.
        return TextUtils.isEmpty(profitAmt) ? "0" : profitAmt;
    }

    public void setProfitAmt(String profitAmt) {
        this.profitAmt = profitAmt;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getRtlPrice() {
        return rtlPrice;
    }

    public void setRtlPrice(String rtlPrice) {
        this.rtlPrice = rtlPrice;
    }

    public String getTotalPrice() {
        // Uses the same fallback as getProfitAmt: for example, totalPrice "" yields "0". By
        // contrast, getRtlPrice and getStock return their raw value with no default.
        return TextUtils.isEmpty(totalPrice) ? "0" : totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
