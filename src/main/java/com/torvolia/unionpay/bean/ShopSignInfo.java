/*
 * Holds a store's sign-in and sign-out record. The only constructor sets five sign-in values. No
 * setters exist, so the name, mobile, address, modify time and all sign-out fields stay null on
 * any instance built with it. All values, coordinates and step counts too, are Strings.
 */
package com.torvolia.unionpay.bean;

/**
 * 用于管理签到/签退的实体类
 */
public class ShopSignInfo {
    private String custCode;//门店编号
    private String custName;//门店名称
    private String mobile;//手机号
    private String longitude;//签到经度
    private String latitude;//签到纬度
    private String locationAddress;//签到地址
    private String stepNumber;//签到步数
    private String createTime;//签到时间
    private String modifyTime;//签退时间
    private String signoutLongitude;//签退经度
    private String signoutLatitude;//签退纬度
    private String signoutLocationAddress;//签退地址
    private String signoutStepNumber;//签退步数

    /**
     * Arguments come in a different order from the fields: createTime, stepNumber, longitude,
     * latitude, then custCode.
     */
    public ShopSignInfo(String createTime, String stepNumber, String longitude, String latitude, String custCode) {
        this.createTime = createTime;
        this.stepNumber = stepNumber;
        this.longitude = longitude;
        this.latitude = latitude;
        this.custCode = custCode;
    }

    /**
     * Always null for an instance made by the constructor above, as are mobile, locationAddress,
     * modifyTime and the four signout getters.
     */
    public String getCustName() {
        return custName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStepNumber() {
        return stepNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCustCode() {
        return custCode;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getSignoutLongitude() {
        return signoutLongitude;
    }

    public String getSignoutLatitude() {
        return signoutLatitude;
    }

    public String getSignoutLocationAddress() {
        return signoutLocationAddress;
    }

    public String getSignoutStepNumber() {
        return signoutStepNumber;
    }
}
