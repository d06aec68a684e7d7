/*
 * Serializable record of the logged-in user. Only the display name, avatar address and customer
 * code can be changed in place after parsing. The id, mobile number and user type stay as they
 * were received.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 当前登录用户，由登录/用户信息接口的 data 解析而来，AppManager 缓存
 */
public class ClientUser implements Serializable {
    private String userId;
    private String userName;
    private String mobile;
    private String headUrl;
    private String userType;
    private String custCode;

    public String getUserId() {
        return userId;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }
}
