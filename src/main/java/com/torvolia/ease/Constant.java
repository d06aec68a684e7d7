/*
 * Adds app-level string keys for account conflict and removal, message-list item markers and
 * change actions on top of EaseConstant, so callers can reach both sets of constants through this
 * one class.
 */
package com.torvolia.ease;

/**
 * 常量
 * 
 *
 */
public class Constant extends EaseConstant{
    // 账号在别处登录
    public static final String ACCOUNT_CONFLICT = "conflict";
    // 账号被移除
    public static final String ACCOUNT_REMOVED = "account_removed";
    // 消息fragment页面中新的好友标识
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // 消息fragment页面中群聊的标识
    public static final String GROUP_USERNAME = "item_groups";
    // 消息fragment页面中聊天室的标识
    public static final String CHAT_ROOM = "item_chatroom";
    // 消息fragment页面中小助手的标识
    public static final String CHAT_ROBOT = "item_robots";
    
    /**
     * Message attribute key "msgtype"; any other code that reads or writes it must use the same
     * string.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
    /**
     * The two action strings differ only in their middle word, so comparisons must use the full
     * constant and not a prefix.
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

}
