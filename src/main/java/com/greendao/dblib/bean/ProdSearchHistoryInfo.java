/*
 * Holds one search entry, the searched text and when it was searched, both as strings.
 */
package com.greendao.dblib.bean;

/**
 * 商品管理搜索记录
 */
public class ProdSearchHistoryInfo {
    private String content; //搜索内容
    private String timeStamp; //搜索时间

    /**
     * Arguments are content then timeStamp; both are strings, so swapping them still compiles.
     */
    public ProdSearchHistoryInfo(String content, String timeStamp) {
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public ProdSearchHistoryInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
