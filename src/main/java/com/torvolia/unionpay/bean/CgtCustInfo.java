/*
 * Serializable customer profile whose fields match the keys of the sample record in the comment
 * below. Every value, including codes, dates, times and the date-time, is held as an unparsed
 * String. Nothing here converts, validates or relates one field to another. Callers read and write
 * each value through its own getter and setter.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * Field names match the sample keys one for one, so a mapper that binds by name can fill this
 * class directly.
 */
public class CgtCustInfo implements Serializable {

    /***
     *
     "custCode": "C0000000", "custPwd": "****", "slsmanCode": "IFSV2", "saleDeptCode": "D1551", "saleCenterCode": "W1551", "address": "示例地址", "whseCode": "01", "period": [0, 1, 4], "period2000[6, 15]", "orderDate": [2, 5], "orderBeginTime": "17:00:00", "orderEndTime": "07:00:00", "nextOrderTime": "2018-07-18 17:00:00", "beginDate": "2017-07-03", "endDate": "2037-07-02", "custLmtType": "period1001orderDate3", "orgCode": "", "shopName": "示例店铺"
     */

    private String custCode;
    private String custPwd;
    private String slsmanCode;
    private String saleDeptCode;
    private String saleCenterCode;
    private String address;
    private String whseCode;
    /**
     * Typed as a single String although the sample shows a list, so whatever fills this field
     * decides how the list becomes text; orderDate is handled the same way.
     */
    private String period;
    private String orderDate;
    /**
     * orderBeginTime and orderEndTime carry a time of day only. Nothing here compares them, so a
     * window like the sample's 17:00:00 to 07:00:00 is left to the caller to read.
     */
    private String orderBeginTime;
    private String orderEndTime;
    /**
     * Holds a full date and time, unlike the two time-only fields above, and is not derived from
     * them here.
     */
    private String nextOrderTime;
    /**
     * beginDate and endDate are date-only strings; no check here keeps beginDate before endDate.
     */
    private String beginDate;
    private String endDate;
    /**
     * Stored verbatim; any structure inside the sample value is not parsed by this class.
     */
    private String custLmtType;
    private String orgCode;
    private String shopName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getSaleCenterCode() {
        return saleCenterCode;
    }

    public void setSaleCenterCode(String saleCenterCode) {
        this.saleCenterCode = saleCenterCode;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getWhseCode() {
        return whseCode;
    }

    public void setWhseCode(String whseCode) {
        this.whseCode = whseCode;
    }

    public String getOrderBeginTime() {
        return orderBeginTime;
    }

    public void setOrderBeginTime(String orderBeginTime) {
        this.orderBeginTime = orderBeginTime;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getCustLmtType() {
        return custLmtType;
    }

    public void setCustLmtType(String custLmtType) {
        this.custLmtType = custLmtType;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCustPwd() {
        return custPwd;
    }

    public void setCustPwd(String custPwd) {
        this.custPwd = custPwd;
    }

    public String getSlsmanCode() {
        return slsmanCode;
    }

    public void setSlsmanCode(String slsmanCode) {
        this.slsmanCode = slsmanCode;
    }

    public String getSaleDeptCode() {
        return saleDeptCode;
    }

    public void setSaleDeptCode(String saleDeptCode) {
        this.saleDeptCode = saleDeptCode;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getNextOrderTime() {
        return nextOrderTime;
    }

    public void setNextOrderTime(String nextOrderTime) {
        this.nextOrderTime = nextOrderTime;
    }
}
