/*
 * Read-only pair of a code and its display text, with getters only.
 */
package com.torvolia.unionpay.bean;

/**
 * 店铺搜索的热门标签
 */
public class ShopTagInfo {
    private String code;
    private String text;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
