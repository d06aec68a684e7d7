/*
 * Holds one carousel entry: a remote image link, a target link, or a local drawable id. The
 * get/setShuffImage and get/setShuffUrl accessors read and write the imageUrl and url fields.
 */
package com.torvolia.unionpay.bean;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

/**
 * 轮播图实体数据源
 */

public class ShufflingData implements Serializable {
    /**
     * 轮播图图片链接
     */
    private String imageUrl;

    /**
     * 轮播图跳转链接
     */
    private String url;

    //轮播图ID
    private int bitmapId;

    public ShufflingData() {
    }

    /**
     * For an entry shown from a local drawable; imageUrl and url stay null.
     */
    public ShufflingData(int bitmapId) {
        this.bitmapId = bitmapId;
    }

    public String getShuffImage() {
        return imageUrl;
    }

    public void setShuffImage(String shuffImage) {
        this.imageUrl = shuffImage;
    }

    public String getShuffUrl() {
        return url;
    }

    public void setShuffUrl(String shuffUrl) {
        this.url = shuffUrl;
    }

    public int getBitmapId() {
        return bitmapId;
    }

    public void setBitmapId(@DrawableRes int bitmapId) {
        this.bitmapId = bitmapId;
    }
}
