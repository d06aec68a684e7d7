/*
 * Friend or friend-request record whose fields are all strings with getters. Only state has a
 * setter, so it is the one field a caller can change after the record is built.
 */
package com.torvolia.unionpay.bean;

/**
 * 服务器上的好友/好友申请；state "1" 已添加，"3" 待同意
 */
public class ServerFriend {
    private String friendId;
    private String friendName;
    private String friendType;
    private String headUrl;
    private String mobile;
    private String noticeFlag;
    private String remarkName;
    /**
     * Compared as a String; values other than the two documented codes are not rejected here.
     */
    private String state;

    public String getFriendId() {
        return friendId;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getFriendType() {
        return friendType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
