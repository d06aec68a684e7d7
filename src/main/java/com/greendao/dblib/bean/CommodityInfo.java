/*
 * Serializable holder for one sales order's header fields, all set and read through plain getters
 * and setters.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

/**
 * 销售订单（订单列表缓存）
 */
public class CommodityInfo implements Serializable {
    /**
     * Identifies the order; nothing in the class enforces uniqueness or a non-null value.
     */
    private String orderId; //订单号
    private String shopId; //店铺id
    /**
     * Primitive, so an order whose type was never set reads as 0.
     */
    private int type; //列表类型
    /**
     * Also primitive and 0 by default, so in an ascending sort rows with no number set come first.
     */
    private int rowNum; //行号（排序用）
    private String status; //订单状态
    /**
     * Amounts are kept as text; totalPrice and benefitPrice must be parsed before any arithmetic,
     * and null means not set.
     */
    private String totalPrice; //订单总额
    private String benefitPrice; //优惠金额
    /**
     * The date is a string, so sorting by it is textual and only matches time order if the format
     * allows.
     */
    private String operatorTime; //下单日期
    private String userName; //下单人
    private String mobile; //下单人手机号
    private String remark; //备注
    /**
     * Kept apart from userName and mobile, so the person ordering and the receiver can differ.
     */
    private String customerName; //收货人
    private String customerMobile; //收货人电话
    private String customerAddress; //收货地址
    private String tranTypeName; //交易类型
    /**
     * Its accessors keep the upper-case spelling as getSUB_MER_ID and setSUB_MER_ID.
     */
    private String SUB_MER_ID; //物流单号

    /**
     * The no-argument constructor leaves every field at its default: strings null, type and rowNum
     * 0.
     */
    public CommodityInfo() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getBenefitPrice() {
        return benefitPrice;
    }

    public void setBenefitPrice(String benefitPrice) {
        this.benefitPrice = benefitPrice;
    }

    public String getOperatorTime() {
        return operatorTime;
    }

    public void setOperatorTime(String operatorTime) {
        this.operatorTime = operatorTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getTranTypeName() {
        return tranTypeName;
    }

    public void setTranTypeName(String tranTypeName) {
        this.tranTypeName = tranTypeName;
    }

    public String getSUB_MER_ID() {
        return SUB_MER_ID;
    }

    public void setSUB_MER_ID(String SUB_MER_ID) {
        this.SUB_MER_ID = SUB_MER_ID;
    }
}
