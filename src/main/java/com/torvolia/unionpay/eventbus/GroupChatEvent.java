/*
 * Event whose only stored data is its message string, such as a group id passed to the
 * one-argument constructor.
 */
package com.torvolia.unionpay.eventbus;

public class GroupChatEvent extends BaseEvent {

    public GroupChatEvent(String msg,String groupName,String masterUserId,String createTime,int type) {
        super(msg);

    }

    public GroupChatEvent(String groupId) {
        super(groupId);
    }

    public GroupChatEvent() {
        super();
    }
}
