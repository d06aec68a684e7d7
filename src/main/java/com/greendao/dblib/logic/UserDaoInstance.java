/*
 * Stores users and their friend status through the inherited mDao for one shared instance. Friend
 * lists filter on the IsMyFriend flag equal to IS_CONTACT, and some queries also leave out the
 * fixed negative-id accounts defined below. insertFriendList deletes only the rows marked as
 * friends before writing, so non-friend users survive a refresh. Reads return null when mDao is
 * null or nothing matches, and writes skip users with an empty id.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.User;
import com.greendao.dblib.db.UserDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;

public class UserDaoInstance extends BaseLogic<User> {

    // 店铺ID
    public static final String DIANPU_ID1 = "-1";
    // 小云用ID
    public static final String XIAOYUN_ID2 = "-2";
    // 小云用ID
    public static final String XIAOYUN_ID3 = "-3";
    // 小云用ID
    public static final String XIAOYUN_ID4 = "-4";
    // 大拉巴拉虚拟账号ID
    public static final String DALABA = "-7";
    // 是好友
    public static final int IS_CONTACT = 0;
    // 非好友
    public static final int UN_CONTACT = 1;

    /**
     * Built when the class loads; getInstance always returns this object.
     */
    private static UserDaoInstance mUserDaoInstance = new UserDaoInstance();

    public static UserDaoInstance getInstance() {
        return mUserDaoInstance;
    }


    /**
     * 获取 本地数据库的好友 不包括小云
     */
    public List<User> getFriendListExcludeXIAOYUN() {
        if (mDao == null) {
            return null;
        }

        // All conditions are ANDed: the friend flag must be IS_CONTACT and the id must be none of
        // "-1", "-2", "-3", "-4" or "-7".
        List<User> userList = mDao.queryBuilder()
                .where(UserDao.Properties.IsMyFriend.eq(IS_CONTACT), UserDao.Properties.UserId.notEq(XIAOYUN_ID2), UserDao.Properties.UserId.notEq(XIAOYUN_ID3), UserDao.Properties.UserId.notEq(DIANPU_ID1), UserDao.Properties.UserId.notEq(XIAOYUN_ID4), UserDao.Properties.UserId.notEq(DALABA)).list();
        if (userList.size() > 0) {
            return userList;
        }
        return null;
    }

    /**
     * 获取 本地数据库的用户 不包括小云 不包括虚拟账号
     */
    public List<User> getFriendListExcludeXIAOYUNAll() {
        if (mDao == null) {
            return null;
        }

        // No friend filter is applied, and "-1" is not excluded here, unlike the friend-only query
        // above.
        List<User> userList = mDao.queryBuilder()
                .where(UserDao.Properties.UserId.notEq(XIAOYUN_ID2), UserDao.Properties.UserId.notEq(XIAOYUN_ID3), UserDao.Properties.UserId.notEq(XIAOYUN_ID4), UserDao.Properties.UserId.notEq(DALABA)).list();
        if (userList.size() > 0) {
            return userList;
        }
        return null;
    }

    public List<User> getUserListByIds(ArrayList<Long> ids) {
        if (mDao == null) {
            return null;
        }

        // Returns users whose id is in ids, in query order; an empty result gives null.
        List<User> userList = mDao.queryBuilder().where(UserDao.Properties.UserId.in(ids)).list();
        if (userList != null && userList.size() > 0) {
            return userList;
        }
        return null;
    }

    /**
     * 获取 本地数据库的好友 包括小云
     */
    public List<User> getFriendList() {
        if (mDao == null) {
            return null;
        }

        // Only the friend flag is tested, so the fixed negative-id accounts are included when they
        // are flagged as friends.
        List<User> userList = mDao.queryBuilder().where(UserDao.Properties.IsMyFriend.eq(IS_CONTACT)).list();
        if (userList.size() > 0) {
            return userList;
        }
        return null;
    }


    public void insertFriendList(List<User> userList) {
        if (mDao == null) {
            return;
        }
        // Only friend rows are deleted; users with UN_CONTACT or any other flag stay, and a user
        // in userList that already has a row replaces it by key.
        deleteFriendList();

        for (User user : userList) {
            if (!TextUtils.isEmpty(user.getUserId())) {
                mDao.insertOrReplace(user);
            }
        }
    }

    public void deleteFriendList() {
        if (mDao == null) {
            return;
        }
        // Deletes the friend-flagged rows in one statement without detaching cached entities.
        DeleteQuery<User> userDeleteQuery = mDao.queryBuilder()
                .where(UserDao.Properties.IsMyFriend.eq(IS_CONTACT))
                .buildDelete();
        userDeleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 通过userId获取用户数据
     */
    public User getUserByUserId(String userId) {
        if (mDao == null) {
            return null;
        }

        List<User> userList = mDao.queryBuilder().where(UserDao.Properties.UserId.eq(userId)).list();
        if (userList.size() > 0) {
            return userList.get(0);
        }
        return null;
    }

    public void insertUser(User user) {
        if (mDao == null) {
            return;
        }

        // A user with an empty id is not stored.
        if (TextUtils.isEmpty(user.getUserId())) {
            return;
        }
        mDao.insertOrReplace(user);
    }

    public void deleteUser(String userId) {
        if (mDao == null) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // userId is used as the key value; blank ids return early.
        mDao.deleteByKey(userId);
    }



    /**
     * 修改用户的好友状态（IS_CONTACT / UN_CONTACT）
     */
    public void modifyFriendStatu(String userId, int isFriend) {
        if (mDao == null) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // unique() gives null when no row has this id, and then nothing changes; greenDAO throws
        // if more than one row matches.
        User unique = (User) mDao.queryBuilder().where(UserDao.Properties.UserId.eq(userId)).build().unique();
        if (unique != null) {
            unique.setIsMyFriend(isFriend);
            // Writes the changed flag back; isFriend is stored as given, with no check that it
            // equals IS_CONTACT or UN_CONTACT.
            mDao.update(unique);
        }
    }

}
