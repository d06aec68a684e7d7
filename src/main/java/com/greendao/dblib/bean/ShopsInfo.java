/*
 * Serializable record of one shop the user belongs to, with the user's role, status and a
 * selection flag.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

/**
 * 用户的店铺
 */
public class ShopsInfo implements Serializable {
    private String shopId; //店铺id
    private String shopName; //店铺名称
    private String userId; //用户id
    private String userName; //用户名
    private String imageUrl; //店铺图
    /**
     * The role is a string, so checks compare text; nothing here validates it.
     */
    private String empType; //用户在店铺的角色（003：店长 003001 / 003002：店员）
    /**
     * The state is text, so a status check compares strings and must allow for null.
     */
    private String state; //状态（1：正常）
    /**
     * Both booleans default to false; zhiYing is read with isZhiYing.
     */
    private boolean zhiYing; //是否直营店铺
    /**
     * Read and written through getIsChecd and setIsChecd; as a plain non-transient field it is
     * serialized with the rest.
     */
    private boolean isChecd; //切换店铺时是否选中（不存库）

    /**
     * Strings start null and both flags false.
     */
    public ShopsInfo() {
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isZhiYing() {
        return zhiYing;
    }

    public void setZhiYing(boolean zhiYing) {
        this.zhiYing = zhiYing;
    }

    public boolean getIsChecd() {
        return isChecd;
    }

    public void setIsChecd(boolean isChecd) {
        this.isChecd = isChecd;
    }
}
