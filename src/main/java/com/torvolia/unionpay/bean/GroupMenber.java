/*
 * Read-only group record from the server's group list. The ids, owner id, type and creation time
 * are kept as the strings the server sent, so comparisons between them are string comparisons.
 */
package com.torvolia.unionpay.bean;

/**
 * 服务器返回的群信息（群列表接口）
 */
public class GroupMenber {
    private String groupId;
    private String groupName;
    private String masterId;
    private String groupType;
    private String createTime;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
