/*
 * Read-only result of an issuer lookup, with the bank name, card kind code and icon address all
 * kept as strings.
 */
package com.torvolia.unionpay.bean;

/**
 * 按卡号前几位查到的发卡行信息；cardKind "01" 为信用卡
 */
public class BankNameList {
    private String bankName;
    private String cardKind;
    private String cardIcon;

    public String getBankName() {
        return bankName;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardIcon() {
        return cardIcon;
    }
}
