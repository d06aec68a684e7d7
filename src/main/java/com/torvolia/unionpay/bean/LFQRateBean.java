/*
 * Holds one term option as text: rate, poundage and txnTerms, plus an isChoice flag. The flag
 * starts false.
 */
package com.torvolia.unionpay.bean;

public class LFQRateBean {

    private String rate;
    private String poundage;
    private String txnTerms;
    /**
     * Starts false, so a new option is not chosen until setIsChoice(true).
     */
    private boolean isChoice = false;

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getPoundage() {
        return poundage;
    }

    public void setPoundage(String poundage) {
        this.poundage = poundage;
    }

    public String getTxnTerms() {
        return txnTerms;
    }

    public void setTxnTerms(String txnTerms) {
        this.txnTerms = txnTerms;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
