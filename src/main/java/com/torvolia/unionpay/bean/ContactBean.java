/*
 * Row model for the phone-contact list, serving as either a section header or a contact row
 * depending on type. mobile has no setter and keeps its parsed value, while phone, name, avatar,
 * status and abcd are set by the app.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

/**
 * 手机联系人及其匹配到的平台用户；type 0 为字母标题行，1 为联系人行。
 * status: 0 可邀请, 1 已添加, 2 可添加, 3 已邀请过
 */
public class ContactBean implements Serializable {
    private String userId;
    private String userName;
    private String mobile;
    private String phone;
    private String headUrl;
    /**
     * status is a string code, so compare it with "0" to "3" as strings, not as numbers.
     */
    private String status;
    private String abcd;
    /**
     * An int defaults to 0, so an object created without setType counts as a header row.
     */
    private int type;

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

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAbcd() {
        return abcd;
    }

    public void setAbcd(String abcd) {
        this.abcd = abcd;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
