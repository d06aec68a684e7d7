/*
 * Holds one sent message with its sender, conversation target, text and type.
 */
package com.greendao.dblib.bean;

/**
 * 已发送的消息（每个会话最后一条）
 */
public class DidSendmsg {
    /**
     * A boxed Long, so it stays null until assigned, unlike msgType, which defaults to 0.
     */
    private Long id;
    private String userId; //发送者id
    private String toChatName; //会话对象
    private String message; //消息内容
    /**
     * A plain int with no check, so any value is accepted and an unset type reads as 0.
     */
    private int msgType; //消息类型 DIDMSG_TEXT / DIDMSG_EMO

    public DidSendmsg() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToChatName() {
        return toChatName;
    }

    public void setToChatName(String toChatName) {
        this.toChatName = toChatName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
