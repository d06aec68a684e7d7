/*
 * Holds a single card number string, null until setCardNo is called.
 */
package com.greendao.dblib.bean;

/**
 * 兑换卡
 */
public class ExChangeCard {
    private String cardNo; //卡号

    public ExChangeCard() {
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
