/*
 * Serializable summary of one order. It holds codes, the order date, payment status, quantity,
 * amount, several string flags and a Logistics object. The six-argument constructor sets the core
 * fields. custName, the three flags and logistics stay null until their setters run.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class MyOrder implements Serializable {


    private String coNum;
    private String orderDate;
    private String pmtStatus;
    private String slsmanCode;
    /**
     * qty is an int and amt a double, so amounts keep floating-point rounding.
     */
    private int qty;
    private String custName;
    private double amt;
    private String confirmFlag;
    private String commentFlag;
    private String instockFlag;
    /**
     * Nested object, null unless setLogistics is called.
     */
    private Logistics logistics;

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getConfirmFlag() {
        return confirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        this.confirmFlag = confirmFlag;
    }

    public Logistics getLogistics() {
        return logistics;
    }

    public void setLogistics(Logistics logistics) {
        this.logistics = logistics;
    }

    public String getInstockFlag() {
        return instockFlag;
    }

    public void setInstockFlag(String instockFlag) {
        this.instockFlag = instockFlag;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public MyOrder() {

    }

    /**
     * Leaves custName, confirmFlag, commentFlag, instockFlag and logistics null.
     */
    public MyOrder(String coNum, String orderDate, String pmtStatus, String slsmanCode, int qty, double amt) {
        this.coNum = coNum;
        this.orderDate = orderDate;
        this.pmtStatus = pmtStatus;
        this.slsmanCode = slsmanCode;
        this.qty = qty;
        this.amt = amt;
    }

    public String getCoNum() {
        return coNum;
    }

    public void setCoNum(String coNum) {
        this.coNum = coNum;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getPmtStatus() {
        return pmtStatus;
    }

    public void setPmtStatus(String pmtStatus) {
        this.pmtStatus = pmtStatus;
    }

    public String getSlsmanCode() {
        return slsmanCode;
    }

    public void setSlsmanCode(String slsmanCode) {
        this.slsmanCode = slsmanCode;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getAmt() {
        return amt;
    }

    public void setAmt(double amt) {
        this.amt = amt;
    }

    @Override
    public String toString() {
        // Omits custName, commentFlag and instockFlag. logistics is printed through string
        // conversion, or as null when unset.
        return "MyOrder{" +
                "coNum='" + coNum + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", pmtStatus='" + pmtStatus + '\'' +
                ", slsmanCode='" + slsmanCode + '\'' +
                ", qty=" + qty +
                ", amt=" + amt +
                ", confirmFlag='" + confirmFlag + '\'' +
                ", logistics=" + logistics +
                '}';
    }
}
