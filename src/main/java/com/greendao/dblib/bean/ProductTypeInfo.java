/*
 * Serializable record of one product category: id, display name and a timestamp.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ProductTypeInfo implements Serializable {
    private String prodTypeId; //分类id
    private String prodTypeName; //分类名称
    private String timeStamp; //时间戳

    /**
     * Three string arguments in the order id, name, timestamp; a mix-up compiles without error and
     * stores values in the wrong fields.
     */
    public ProductTypeInfo(String prodTypeId, String prodTypeName, String timeStamp) {
        this.prodTypeId = prodTypeId;
        this.prodTypeName = prodTypeName;
        this.timeStamp = timeStamp;
    }

    /**
     * The empty constructor leaves all three fields null.
     */
    public ProductTypeInfo() {
    }

    public String getProdTypeId() {
        return prodTypeId;
    }

    public void setProdTypeId(String prodTypeId) {
        this.prodTypeId = prodTypeId;
    }

    public String getProdTypeName() {
        return prodTypeName;
    }

    public void setProdTypeName(String prodTypeName) {
        this.prodTypeName = prodTypeName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
