/*
 * Serializable record of one employee's membership in a shop.
 */
package com.greendao.dblib.bean;

import java.io.Serializable;

/**
 * 店铺员工
 */
public class EmployeeInfo implements Serializable {
    /**
     * empId, shopId and userId are separate strings; the class links them to no shop or user
     * object.
     */
    private String empId; //员工id
    private String shopId; //店铺id
    private String userId; //用户id
    private String userName; //用户名
    private String headUrl; //头像
    private String mobile; //手机号
    /**
     * A plain string, so role checks compare text; the class never validates the code.
     */
    private String roleCode; //角色（003：店长 003001 / 003002：店员）
    /**
     * Free-form status text with no default value.
     */
    private String state; //状态

    /**
     * All fields are strings, so the no-argument constructor leaves every one null.
     */
    public EmployeeInfo() {
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
