/*
 * Event that carries a CgtProduct, a haveRecommendData flag and an optional message, built from
 * one of five constructor combinations; both the product and the flag have setters.
 */
package com.torvolia.unionpay.eventbus;

import com.torvolia.unionpay.bean.CgtProduct;

public class OrderChangedEvent extends BaseEvent {
    private CgtProduct mCgtProduct;
    private boolean haveRecommendData;

    /**
     * The product stays null, the flag false and the message null.
     */
    public OrderChangedEvent() {
        super();
    }

    /**
     * haveRecommendData defaults to false and the message to null.
     */
    public OrderChangedEvent(CgtProduct cgtProduct) {
        mCgtProduct = cgtProduct;
    }

    public OrderChangedEvent(CgtProduct cgtProduct, boolean haveRecommendData) {
        this.mCgtProduct = cgtProduct;
        this.haveRecommendData = haveRecommendData;
    }

    public OrderChangedEvent(String msg, CgtProduct cgtProduct, boolean haveRecommendData) {
        super(msg);
        this.mCgtProduct = cgtProduct;
        this.haveRecommendData = haveRecommendData;
    }

    public boolean isHaveRecommendData() {
        return haveRecommendData;
    }

    public void setHaveRecommendData(boolean haveRecommendData) {
        this.haveRecommendData = haveRecommendData;
    }

    /**
     * Only the message is set; the product stays null and the flag false.
     */
    public OrderChangedEvent(String msg) {
        super(msg);
    }

    public CgtProduct getCgtProduct() {
        return mCgtProduct;
    }

    public void setCgtProduct(CgtProduct cgtProduct) {
        this.mCgtProduct = cgtProduct;
    }
}
