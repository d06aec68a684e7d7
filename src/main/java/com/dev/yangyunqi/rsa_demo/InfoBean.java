/*
 * Plain holder for one user's profile and store details; only part of it can be written through
 * the methods shown.
 */
package com.dev.yangyunqi.rsa_demo;

/**
 * 商城授权登录的用户信息（加密前转为 JSON）
 */
public class InfoBean {
    private String mobile;//手机号
    private String realName;//姓名
    private String storeName;//门店名称
    private String storeAddress;//门店地址
    private String tobaccoLicence;//烟草证编号
    /**
     * From businessLicence down to remark there are getters only, so these fields stay null, or 0
     * for gender, unless set without the methods shown. Only mobile, realName, storeName,
     * storeAddress, tobaccoLicence and sendTime have setters.
     */
    private String businessLicence;//营业执照
    /**
     * It stays 0 when never set, which is neither of the two coded values.
     */
    private int gender;//性别 1：男 2：女
    private String homeAddress;//家庭地址
    private String homePhone;//家庭电话
    private String areaGbCode;//区县国标码
    private String streetGbCode;//街道国标码
    private String email;
    private String wechat;
    private String openId;
    private String qq;
    private String remark;//备注
    /**
     * Kept as a string, so the millisecond count must be turned into text by whoever sets it.
     */
    private String sendTime;//发送时间（毫秒）

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getTobaccoLicence() {
        return tobaccoLicence;
    }

    public void setTobaccoLicence(String tobaccoLicence) {
        this.tobaccoLicence = tobaccoLicence;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getBusinessLicence() {
        return businessLicence;
    }

    public int getGender() {
        return gender;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getAreaGbCode() {
        return areaGbCode;
    }

    public String getStreetGbCode() {
        return streetGbCode;
    }

    public String getEmail() {
        return email;
    }

    public String getWechat() {
        return wechat;
    }

    public String getOpenId() {
        return openId;
    }

    public String getQq() {
        return qq;
    }

    public String getRemark() {
        return remark;
    }
}
