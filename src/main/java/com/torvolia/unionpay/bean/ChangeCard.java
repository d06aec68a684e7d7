/*
 * Read-only holder for one redeemed voucher. Every field is a string, including the price, so
 * callers format or parse the price themselves.
 */
package com.torvolia.unionpay.bean;

/**
 * 兑换到的卡券；type "1" 为带卡号卡密的卡
 */
public class ChangeCard {
    private String type;
    private String cardName;
    private String cardNo;
    private String cardPwd;
    private String cardPrice;
    private String cardIcon;

    public String getType() {
        return type;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPwd() {
        return cardPwd;
    }

    public String getCardPrice() {
        return cardPrice;
    }

    public String getCardIcon() {
        return cardIcon;
    }
}
