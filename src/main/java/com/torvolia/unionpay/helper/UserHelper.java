/*
 * Turns server friend records into local User objects and picks the display name for a user. The
 * name falls back from remark name to user name to mobile number.
 */
package com.torvolia.unionpay.helper;

import android.text.TextUtils;

import com.torvolia.unionpay.bean.ServerFriend;
import com.greendao.dblib.bean.User;

public class UserHelper {

    /**
     * Returns null for a null user. If both the remark name and the user name are null or empty,
     * the mobile is returned even when it too is empty.
     */
    public static String getUserName(User user) {
        if (user == null) return null;
        if (!TextUtils.isEmpty(user.getRemarkName())) {
            return user.getRemarkName();
        } else if (!TextUtils.isEmpty(user.getUserName())) {
            return user.getUserName();
        } else {
            return user.getMobile();
        }
    }

    public static User ServerFriendToUser(ServerFriend friendInfo) {
        if (friendInfo == null) return null;
        User user = new User();
        user.setUserId(friendInfo.getFriendId());
        user.setHeadUrl(friendInfo.getHeadUrl());
        // Every converted record starts with isMyFriend set to 0, whatever the server record says.
        user.setIsMyFriend(0);
        user.setMobile(friendInfo.getMobile());
        user.setRemarkName(friendInfo.getRemarkName());
        user.setNoticeFlag(friendInfo.getNoticeFlag());
        // An empty friend name is replaced by the mobile, so getUserName falls back to the mobile
        // for such a record.
        user.setUserName(!TextUtils.isEmpty(friendInfo.getFriendName()) ? friendInfo.getFriendName() : friendInfo.getMobile());
        user.setFriendType(friendInfo.getFriendType());
        return user;
    }
}
