/*
 * Represents a chat user or friend with id, name, avatar, phone, friend state and contact
 * settings. It also offers two static helpers: one joins a list of users into a comma-separated id
 * string, and the other turns such a string back into users. The reverse helper looks up each id
 * through UserDaoInstance, so only ids that lookup resolves become User objects in the result.
 */
package com.greendao.dblib.bean;

import com.greendao.dblib.logic.UserDaoInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable{
    private String userId; //用户ID
    private String userName;//用户名
    private String headUrl;//用户头像
    private String mobile;//用户手机号码
    //聊天用字段
    /**
     * 我的朋友字段
     * 0 代表为好友
     * 1代表不为好友
     * 2代表发送了消息(好友)
     */
    private int isMyFriend;

    /**
     * 个人简介
     */
    private String info;

    /**
     * 备注名称
     */
    private String remarkName;

    /**
     * 消息推送
     */
    private String noticeFlag;
    /**
     * 朋友类型（1：集团好友，2：外卖好友，3：普通好友）
     */
    private String friendType;
    /**
     * 是否是管理者（0：管理者1：服务员2：其他）
     */
    private String masterFlag;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getIsMyFriend() {
        return isMyFriend;
    }

    public void setIsMyFriend(int isMyFriend) {
        this.isMyFriend = isMyFriend;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Ten parameters are assigned by position; isMyFriend is the only int and the other nine are
     * strings, so a swap between string fields compiles silently.
     */
    public User(String userId, String userName, String headUrl, String mobile, int isMyFriend, String info, String remarkName, String noticeFlag, String friendType, String masterFlag) {
        this.userId = userId;
        this.userName = userName;
        this.headUrl = headUrl;
        this.mobile = mobile;
        this.isMyFriend = isMyFriend;
        this.info = info;
        this.remarkName = remarkName;
        this.noticeFlag = noticeFlag;
        this.friendType = friendType;
        this.masterFlag = masterFlag;
    }

    public User() {

    }

    /**
     * 拼接用户id
     */
    public static String joinTogetherUserid(List<User> users) {
        // Appends "id," for each user and then drops the final comma. Example: ids "7", null, "9"
        // build "7,9," and return "7,9". A null or empty list, or one holding only null ids,
        // returns "".
        StringBuffer buffer = new StringBuffer();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                // Users with a null id are skipped, so the output can hold fewer ids than the list
                // has users.
                if (users.get(i).getUserId() != null) {
                    buffer.append(users.get(i).getUserId()).append(",");
                }
            }
        }
        // Removes the separator added after the last id. This runs only when at least one id was
        // appended.
        if (buffer != null && buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * 根据bean拼接的字符串获取用户列表
     */
    public static List<User> dissolutionUserlist(String str) {

        // str must not be null, because split is called on it directly. split drops trailing empty
        // pieces, so "7,9," yields two ids.
        String[] arrays = str.split(",");
        List<User> list = new ArrayList<>();
        if (arrays.length > 0) {
            for (int i = 0; i < arrays.length; i++) {
                // Each id is looked up through the UserDaoInstance singleton, and ids that resolve
                // to null are left out. The result keeps input order but may be shorter. Example:
                // for "7,9" where only 9 is found, the result is a one-element list.
                User user = UserDaoInstance.getInstance().getUserByUserId(arrays[i]);
                if (user != null) {
                    list.add(user);
                }
            }
        }
        return list;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getFriendType() {
        return friendType;
    }

    public void setFriendType(String friendType) {
        this.friendType = friendType;
    }

    public String getMasterFlag() {
        return masterFlag;
    }

    public void setMasterFlag(String masterFlag) {
        this.masterFlag = masterFlag;
    }
}
