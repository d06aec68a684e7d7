/*
 * A day's delivery task set. It is Serializable so it can be put into an Intent or a Bundle. Only
 * the task list can be replaced after parsing; the line code and order date stay as they were
 * received.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配送员当天的配送任务：线路、订单日期和任务列表
 */
public class BigTaskBean implements Serializable {
    private String deliverLineCode;
    private String orderDate;
    private List<TaskBean> data;

    public String getDeliverLineCode() {
        return deliverLineCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public List<TaskBean> getData() {
        return data;
    }

    public void setData(List<TaskBean> data) {
        this.data = data;
    }
}
