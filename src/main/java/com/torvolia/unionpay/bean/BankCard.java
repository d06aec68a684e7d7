/*
 * Serializable record of one bank card, filled through setters after the no-argument constructor.
 * It adds an isSelect flag for list selection, and toString prints every field. Nothing here
 * checks or formats values: card number, last4 and the other fields are kept as given.
 */
package com.torvolia.unionpay.bean;

import java.io.Serializable;

public class BankCard implements Serializable {

    private String bankNo;
    private String bankName;
    private String cardType;
    private String cardNo;
    private String last4;
    private String bindId;
    private String nbr;
    private String bankIcon;
    /**
     * Not card data: a selection marker that starts false, so a freshly built card is unselected
     * until setIsSelect(true).
     */
    private boolean isSelect = false;

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Named setIsSelect while the getter is isSelect, so anything pairing accessors by name must
     * use these exact names.
     */
    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getNbr() {
        return nbr;
    }

    public void setNbr(String nbr) {
        this.nbr = nbr;
    }

    @Override
    public String toString() {
        // Prints all nine fields, including the full cardNo and bindId; string concatenation shows
        // unset fields as the text null.
        return "BankCard{" +
                "bankNo='" + bankNo + '\'' +
                ", bankName='" + bankName + '\'' +
                ", cardType='" + cardType + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", last4='" + last4 + '\'' +
                ", bindId='" + bindId + '\'' +
                ", nbr='" + nbr + '\'' +
                ", bankIcon='" + bankIcon + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
