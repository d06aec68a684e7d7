/*
 * Holds one chat group's id, name, type, owner, description, push setting and creation time.
 */
package com.greendao.dblib.bean;

/**
 * 群组
 */
public class Group {
    private String groupId; //群id
    private String groupName; //群名称
    /**
     * groupType and noticeFlag are strings; the class attaches no meaning or check to their
     * values.
     */
    private String groupType; //群类型
    /**
     * Only a string id; nothing here ties it to a member list.
     */
    private String masterId; //群主id
    private String info; //群简介
    private String noticeFlag; //消息推送
    /**
     * A primitive long, so an unset group reads as created at 0 ms; 1.5 seconds is stored as 1500.
     */
    private long createTime; //创建时间（毫秒）

    public Group() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
