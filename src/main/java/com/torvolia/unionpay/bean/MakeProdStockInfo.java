/*
 * Holds one stock-take record as plain Serializable string fields. shopId, operateTime, userName
 * and status have getters but no setters, so code in this class cannot change them after the
 * object is built.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 一次盘库记录；type/id 为 "18" 全部商品、"19" 清零，其余为商品类别 id；prodLists 为商品列表的 JSON
 */
public class MakeProdStockInfo implements Serializable {
    private String id;
    private String takeId;
    private String shopId;
    private String operateTime;
    private String userName;
    private String status;
    /**
     * type is a String, so comparisons with the category codes must use equals, not ==.
     */
    private String type;
    private String prodLists;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTakeId() {
        return takeId;
    }

    public void setTakeId(String takeId) {
        this.takeId = takeId;
    }

    public String getShopId() {
        return shopId;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProdLists() {
        return prodLists;
    }

    public void setProdLists(String prodLists) {
        this.prodLists = prodLists;
    }
}
