/*
 * Models one product for selling and stock work: identity and text fields, prices as strings,
 * stock, quantity and sales as boxed Doubles, and a stock-take count string. Many getters replace
 * null or empty values with "0", 0 or placeholder text, so display and arithmetic code can skip
 * null checks, while a few return raw values. Some fields answer to two names: takeNumber through
 * the MakeStock methods, totalPrice through CstSumPrice, and quantity through ProdNumber.
 */
package com.greendao.dblib.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 销售商品数据
 */
public class ProductInfo implements Serializable{
    /**
     * The fixed serialVersionUID keeps serialized forms compatible. Changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 378707990871368091L;
    /**
     * 菜单id
     */
    private String seqId;
    /**
     * 菜单名称
     */
    private String productName;
    /**
     * 菜单价格
     */
    private String rtlPrice;
    //条码
    private String barCode;
    //规格
    private String spec;
    //菜单成本价
    private String cstPrice;
    //品牌名称
    private String mfrName;
    //商品描述
    private String address;
    //菜单描述
    private String prodName;
    /**
     * 菜单商家id
     */
    private String shopId;

    //菜单图
    private String imageUrl;
    /**
     * 当前时间戳
     */
    private String timeStamp;

    private String productCode;

    /**
     * 帮助码
     */
    private String helpCode;

    /**
     * 库存
     */
    private Double stock;
    /**
     * 库存
     */
    private Double quantity;
    //产品预警库存
    private String warningStock;
    /**
     * sales, stock and quantity are boxed so that null can mean unset. getSales, getStocke and
     * getQuantity read null as 0, while getStock returns the raw Double.
     */
    private Double sales;
    /**
     * 产品数量
     */
    private Float num;

    private String prodTypeId;
    /**
     * 打包的总价
     */
    private String totalPrice;

    /**
     * 售出的价格
     */
    private String price;

    /**
     * 称斤(是否称斤0：否 1：是)
     */
    private String scale;
    /**
     * 盘点的数量
     */
    private String takeNumber;

    /**
     * Returns true when stock is null or exactly 0, because getStocke maps null to 0. Multiplying
     * by 100 does not change whether a value is zero, so a stock of 0.001 is not treated as zero.
     */
    public boolean isStockZero(){
        return this.getStocke()*100==0;
    }

    public String getHelpCode() {
        return helpCode;
    }

    public void setHelpCode(String helpCode) {
        this.helpCode = helpCode;
    }

    /**
     * Returns the take count, or "0" when none was recorded. getMakeStockText shows the text 未盘库
     * for that same case.
     */
    public String getMakeStock() {
       return  TextUtils.isEmpty(takeNumber)?"0":takeNumber;
    }

    public String getMakeStockText() {
        return  TextUtils.isEmpty(takeNumber)?"未盘库":takeNumber;
    }

    public void setMakeStock(String makeStock) {
        this.takeNumber = makeStock;
    }

    public String getProductCode() {
        return TextUtils.isEmpty(productCode)?"":productCode;
    }

    public String getProdTypeId() {
        return TextUtils.isEmpty(prodTypeId)?"":prodTypeId;
    }

    public void setProdTypeId(String prodTypeId) {
        this.prodTypeId = prodTypeId;
    }

    /**
     * Example: a warningStock of null or "" reads as "0", so parsing it for comparison with stock
     * does not fail on a blank value.
     */
    public String getWarningStock() {
        return TextUtils.isEmpty(warningStock) ? "0" : warningStock;
    }

    public void setWarningStock(String warningStock) {
        this.warningStock = warningStock;
    }

    public String getShopId() {
        return shopId==null?"":shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Falls back to getRtlPrice, which in turn falls back to "0". Example: a null price with
     * rtlPrice "8.5" gives "8.5"; with both unset it gives "0".
     */
    public String getPrice() {
        return price==null?getRtlPrice():price;
    }

    public void setPrice(String price) {
        // A null argument stores the current retail price, not null. A later change to rtlPrice
        // therefore does not alter the stored price.
        this.price = price==null?getRtlPrice():price;
    }

    /**
     * Uses the same field as getTotalPrice and setTotalPrice, so a write through either name is
     * visible through both.
     */
    public String getCstSumPrice() {
        return totalPrice;
    }

    public void setCstSumPrice(String cstSumPrice) {
        this.totalPrice = cstSumPrice;
    }

    /**
     * Twenty-two parameters are assigned by position, in an order unlike the field declarations.
     * proTypeId goes into prodTypeId, and num and takeNumber are not set, so they stay null.
     */
    public ProductInfo(String barCode, String spec, String cstPrice, String prodName, String address, String imageUrl, String mfrName, String seqId, String productName, String rtlPrice, Double quantity, Double stock, Double sales, String totalPrice, String price, String shopId, String timeStamp, String warningStock, String proTypeId, String productCode, String scale, String helpCode) {
        this.barCode=barCode;
        this.spec=spec;
        this.cstPrice=cstPrice;
        this.prodName=prodName;
        this.address=address;
        this.imageUrl=imageUrl;
        this.mfrName=mfrName;
        this.seqId=seqId;
        this.productName=productName;
        this.rtlPrice=rtlPrice;
        this.quantity=quantity;
        this.stock=stock;
        this.sales=sales;
        this.totalPrice=totalPrice;
        this.price=price;
        this.shopId=shopId;
        this.timeStamp=timeStamp;
        this.warningStock=warningStock;
        this.prodTypeId=proTypeId;
        this.productCode=productCode;
        this.scale=scale;
        this.helpCode=helpCode;
    }

    public ProductInfo() {

    }

    public double getStocke() {
        return stock==null?0:stock;
    }

    public double getSales(){
        return sales==null||sales==0?0:sales;
    }
    public double getProdNumber() {
        return quantity==null||quantity==0?0:quantity;
    }
    public void setProdNumber(double prodNumber) {
        this.quantity = prodNumber;
    }
    /**
     * spec, address and mfrName are checked only for null, so an empty string is returned as is
     * rather than replaced with 未知.
     */
    public String getSpec() {
        return spec == null ? "未知" : spec;
    }
    public void setSpec(String spec) {
        this.spec = spec;
    }
    public String getCstPrice() {
        return TextUtils.isEmpty(cstPrice)?"0":cstPrice;
    }
    public void setCstPrice(String cstPrice) {
        this.cstPrice = cstPrice;
    }

    /**
     * Example: an empty prodName with productName "Tea" gives "Tea"; if both are empty,
     * getProductName supplies 未知商品.
     */
    public String getProdName() {
        return TextUtils.isEmpty(prodName)?getProductName():prodName;
    }
    public void setProdName(String prodName) {
        this.prodName = prodName;
    }
    public String getAddress() {
        return address == null ? "未知" : address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getImageUrl() {
        return imageUrl;
    }
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getBarCode() {
        return barCode == null ? "" : barCode;
    }
    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }
    public String getMfrName() {
        return mfrName == null ? "未知" : mfrName;
    }
    public void setMfrName(String mfrName) {
        this.mfrName = mfrName;
    }
    public String getSeqId() {
        return seqId;
    }
    public void setSeqId(String seqId) {
        this.seqId = seqId;
    }
    public String getProductName() {
        return TextUtils.isEmpty(productName)?"未知商品":productName;
    }
    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getRtlPrice() {
        return TextUtils.isEmpty(rtlPrice)?"0":rtlPrice;
    }
    public void setRtlPrice(String rtlPrice) {
        this.rtlPrice = rtlPrice;
    }

    public double getQuantity() {
        return quantity == null?0: quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * The double overloads box the value into the field and cannot store null. The Double
     * overloads accept null to mark the value unset.
     */
    public void setSales(double sales) {
        this.sales = sales;
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public Double getStock() {
        return stock;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setSales(Double sales) {
        this.sales = sales;
    }

    public void setStock(Double stock) {
        this.stock = stock;
    }
    /**
     * A null num reads as 0.0f. Neither constructor sets num.
     */
    public Float getNum() {
        return num == null ? 0 : num;
    }

    public void setNum(Float num) {
        this.num = num;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getScale() {
        return TextUtils.isEmpty(scale)?"0":scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
