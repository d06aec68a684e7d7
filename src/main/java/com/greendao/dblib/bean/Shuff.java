/*
 * Mutable holder pairing an image URL with a link URL; both start null and are read and written
 * only through the getters and setters.
 */
package com.greendao.dblib.bean;

/**
 * 发现页轮播图
 */
public class Shuff {
    private String imageUrl; //图片
    private String url; //跳转链接

    public Shuff() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
