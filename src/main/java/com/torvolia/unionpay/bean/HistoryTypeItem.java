/*
 * One row of the order history list, which mixes header rows and order rows in a single list. Only
 * title matters on a header row, while order rows carry dataType and the order objects.
 */
package com.torvolia.unionpay.bean;

/**
 * 订单历史列表的一行：type 0 为标题，1 为订单；dataType 1 为待支付订单，2 为历史订单
 */
public class HistoryTypeItem {
    /**
     * An int defaults to 0, so a new item is a header row until setType(1) is called.
     */
    private int type;
    private String title;
    private int dataType;
    private MyOrder historyItem;
    private OrderDetail orderDetail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public MyOrder getHistoryItem() {
        return historyItem;
    }

    public void setHistoryItem(MyOrder historyItem) {
        this.historyItem = historyItem;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }
}
