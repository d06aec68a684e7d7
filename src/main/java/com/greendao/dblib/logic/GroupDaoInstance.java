/*
 * Stores chat groups through the DAO given to this eager singleton. Reads fetch one group by
 * groupId or all groups ordered by CreateTime. Writes either replace the whole table, upsert one
 * group that has a groupId, or delete one group by key. Each method needs setDao first and
 * otherwise returns null or does nothing.
 */
package com.greendao.dblib.logic;

import android.text.TextUtils;

import com.greendao.dblib.bean.Group;
import com.greendao.dblib.bean.User;
import com.greendao.dblib.db.GroupDao;

import java.util.List;

public class GroupDaoInstance extends BaseLogic<User> {

    private static GroupDaoInstance mUserDaoInstance = new GroupDaoInstance();

    public static GroupDaoInstance getInstance() {
        return mUserDaoInstance;
    }

    /**
     * 根据groupId获取群组信息
     */
    public Group getGroupByGroupId(String groupId) {
        Group group = null;
        if (mDao == null) {
            return group;
        }
        // When several rows share the groupId, the first one is returned; with none, the result
        // stays null.
        List<Group> groups = mDao.queryBuilder().where(GroupDao.Properties.GroupId.eq(groupId)).list();

        if (groups.size() > 0) {
            group = groups.get(0);
        }
        return group;
    }

    /**
     * 获取所有Group对象列表，无数据时返回null
     */
    public List<Group> getGroupList() {
        List<Group> groupsList = null;
        if (mDao == null) {
            return groupsList;
        }
        // Groups come back with the newest CreateTime first, assuming larger values are later.
        groupsList = mDao.queryBuilder().orderDesc(GroupDao.Properties.CreateTime).list();
        if (groupsList.size() <= 0) {
            groupsList = null;
        }
        return groupsList;
    }

    /**
     * 清空后插入数据
     */
    public void insertFriendList(List<Group> groupList) {
        if (mDao == null) {
            return;
        }
        // Every stored group is deleted before insertion, so the table mirrors groupList minus the
        // entries without a groupId.
        deleteGroupList();
        for (Group group : groupList) {
            if (!TextUtils.isEmpty(group.getGroupId())) {
                mDao.insertOrReplace(group);
            }
        }
    }

    /**
     * 更改数据
     */
    public void updateFriend(Group group) {
        if (mDao == null) {
            return;
        }
        // This upserts by primary key exactly like insertGroup: an existing row is replaced and a
        // new one is inserted.
        if (!TextUtils.isEmpty(group.getGroupId())) {
            mDao.insertOrReplace(group);
        }
    }

    /**
     * 删除所有数据
     */
    public void deleteGroupList() {
        if (mDao == null) {
            return;
        }
        mDao.deleteAll();
    }

    /**
     * 插入数据
     */
    public void insertGroup(Group group) {

        if (mDao == null) {
            return;
        }
        if (!TextUtils.isEmpty(group.getGroupId()))
            mDao.insertOrReplace(group);
    }

    /**
     * 根据groupId删除数据
     */
    public void deleteUser(String groupId) {
        if (mDao == null) {
            return;
        }
        // groupId is passed as the primary key; an empty id deletes nothing.
        if (mDao != null && !TextUtils.isEmpty(groupId))
            mDao.deleteByKey(groupId);
    }
}
