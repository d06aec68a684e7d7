/*
 * Holds one order for submission: a customer code, stored quantity and amount totals, a coNum
 * value and its line items. It has plain getters and setters and a toString that prints every
 * field, including the item list.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubmitOrder implements Serializable {
    private String custCode;//客户编码
    private int ordQtySum;//商品数量总计
    private double ordAmtSum;//订单金额总计
    private String coNum;
    /**
     * Starts as an empty list, so getItems never returns null unless setItems is given null. The
     * totals in ordQtySum and ordAmtSum are set separately, and nothing here recomputes them from
     * these items.
     */
    private List<OrderSubItem> items = new ArrayList<>();

    public String getCoNum() {
        return coNum;
    }

    public void setCoNum(String coNum) {
        this.coNum = coNum;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public int getOrdQtySum() {
        return ordQtySum;
    }

    public void setOrdQtySum(int ordQtySum) {
        this.ordQtySum = ordQtySum;
    }

    public double getOrdAmtSum() {
        return ordAmtSum;
    }

    public void setOrdAmtSum(double ordAmtSum) {
        this.ordAmtSum = ordAmtSum;
    }

    public List<OrderSubItem> getItems() {
        return items;
    }

    public void setItems(List<OrderSubItem> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "SubmitOrder{" +
                "custCode='" + custCode + '\'' +
                ", ordQtySum=" + ordQtySum +
                ", ordAmtSum=" + ordAmtSum +
                ", coNum='" + coNum + '\'' +
                ", items=" + items +
                '}';
    }
}
