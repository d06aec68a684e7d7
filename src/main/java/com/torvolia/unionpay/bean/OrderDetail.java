/*
 * Holds one order's header as plain state: customer and order codes, summed quantities and amount,
 * status, type, payment status and dates, plus two item lists. Every member is a getter or setter
 * that stores or returns a field as given, so no total is worked out here from the items.
 * Serializable, so a whole instance, lists included, can be passed or stored in one piece when the
 * lists it holds are serializable too.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详细bean
 */

public class OrderDetail implements Serializable {

    //支付状态为已支付
    public static final String ORDER_PMT_STATUS_PAY = "1";
    //订单类型为WP
    public static final String ORDER_TYPE_WP = "20";
    private String custCode;
    private String coNum;
    private int ordQtySum;
    /**
     * jifenSum is an int, like the other sums; the constructor sets it to zero, the same value an
     * unset int field has.
     */
    private int jifenSum;
    private int vfyQtySum;
    private String status;
    private String orderDate;
    /**
     * The amount total is a double, so values such as 0.1 are held only approximately and sums of
     * them can drift in the last digits.
     */
    private double ordAmtSum;
    private String type;
    private String pmtStatus;
    private String stateDate;
    /**
     * The setter stores the list reference it is given, so later changes the caller makes to that
     * list show up here too.
     */
    private List<OrderItem> items;
    private int orderOldReqSum;
    /**
     * Kept separate from items; no method here copies between the two lists or checks that one is
     * part of the other.
     */
    private List<OrderItem> currentOrderItems;
    /**
     * Starts false until setIsCurrentOrder is called; the getter for it is isCurrentOrder().
     */
    private boolean isCurrentOrder = false;

    public OrderDetail() {
        jifenSum = 0;
    }

    public List<OrderItem> getCurrentOrderItems() {
        return currentOrderItems;
    }

    public void setCurrentOrderItems(List<OrderItem> currentOrderItems) {
        this.currentOrderItems = currentOrderItems;
    }

    public boolean isCurrentOrder() {
        return isCurrentOrder;
    }

    public void setIsCurrentOrder(boolean isCurrentOrder) {
        this.isCurrentOrder = isCurrentOrder;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getCoNum() {
        return coNum;
    }

    public void setCoNum(String coNum) {
        this.coNum = coNum;
    }

    public int getOrdQtySum() {
        return ordQtySum;
    }

    public void setOrdQtySum(int ordQtySum) {
        this.ordQtySum = ordQtySum;
    }

    public int getVfyQtySum() {
        return vfyQtySum;
    }

    public void setVfyQtySum(int vfyQtySum) {
        this.vfyQtySum = vfyQtySum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getOrdAmtSum() {
        return ordAmtSum;
    }

    public void setOrdAmtSum(double ordAmtSum) {
        this.ordAmtSum = ordAmtSum;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    public int getOrderOldReqSum() {
        return orderOldReqSum;
    }

    public void setOrderOldReqSum(int orderOldReqSum) {
        this.orderOldReqSum = orderOldReqSum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPmtStatus() {
        return pmtStatus;
    }

    public void setPmtStatus(String pmtStatus) {
        this.pmtStatus = pmtStatus;
    }

    public String getStateDate() {
        return stateDate;
    }

    public void setStateDate(String stateDate) {
        this.stateDate = stateDate;
    }

    public int getJifenSum() {
        return jifenSum;
    }

    public void setJifenSum(int jifenSum) {
        this.jifenSum = jifenSum;
    }

    @Override
    public String toString() {
        // Prints only some fields: jifenSum, pmtStatus, stateDate, currentOrderItems and
        // isCurrentOrder are left out, while items is printed through each OrderItem's own
        // toString.
        return "OrderDetail{" +
                "custCode='" + custCode + '\'' +
                ", coNum='" + coNum + '\'' +
                ", ordQtySum=" + ordQtySum +
                ", vfyQtySum=" + vfyQtySum +
                ", status='" + status + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", ordAmtSum=" + ordAmtSum +
                ", type='" + type + '\'' +
                ", items=" + items +
                ", orderOldReqSum=" + orderOldReqSum +
                '}';
    }
}
