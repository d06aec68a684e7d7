/*
 * Read-only advert data: title, summary, image path and link, exposed only through getters, each
 * null until set by deserialization.
 */
package com.torvolia.ease.domain;

/**
 * 图文广告消息的内容，由消息扩展属性 "data" 的 JSON 解析而来；图片地址是相对路径
 */
public class Advert {
    private String title;
    private String summary;
    private String imgUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
