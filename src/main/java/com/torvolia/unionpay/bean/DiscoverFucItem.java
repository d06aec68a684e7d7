/*
 * Plain holder of three ints: resImg and resStr, named for an image and a string resource, plus
 * tipCount. It is not Serializable, unlike most beans here.
 */
package com.torvolia.unionpay.bean;

public class DiscoverFucItem {

    private int resImg ;
    private int resStr ;
    private int tipCount;

    public DiscoverFucItem() {
    }

    /**
     * Stores the three values as given; the no-argument constructor leaves them all at 0.
     */
    public DiscoverFucItem(int resImg, int resStr, int tipCount) {
        this.resImg = resImg;
        this.resStr = resStr;
        this.tipCount = tipCount;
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

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
    }
}
