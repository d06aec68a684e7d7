/*
 * Read-only review entry whose fields are all strings with getters only. score and createTime are
 * not parsed here, so callers must convert them before arithmetic or sorting.
 */
package com.torvolia.unionpay.bean;

/**
 * 店铺评价
 */
public class ShopEvaInfo {
    private String headUrl;
    private String userName;
    private String createTime;
    private String commentText;
    private String score;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getScore() {
        return score;
    }
}
