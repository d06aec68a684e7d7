/*
 * Serializable entry with a text, a code, two ints named for image and string resources, and a
 * flag. The flag takes EN_ABLE or DIS_ABLE. Nothing here enforces that range, so any int is
 * stored.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class DiscoverNewItem implements Serializable{

    /**
     * Constants matching the flag values: 1 for EN_ABLE, 0 for DIS_ABLE.
     */
    public static final int EN_ABLE = 1;
    public static final int DIS_ABLE = 0;

    private String text;
    private String code;
    private int resImg;
    private int resStr;
    /**
     * Defaults to 0, which equals DIS_ABLE, until setFlag is called.
     */
    private int flag;//0-不可点击 1-可点击

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public int getResStr() {
        return resStr;
    }

    public void setResStr(int resStr) {
        this.resStr = resStr;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
