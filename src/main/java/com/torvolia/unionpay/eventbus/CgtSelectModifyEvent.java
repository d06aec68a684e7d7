/*
 * Event that carries either a message or a selected CgtProduct.
 */
package com.torvolia.unionpay.eventbus;

import com.torvolia.unionpay.bean.CgtProduct;

public class CgtSelectModifyEvent extends BaseEvent {
    private CgtProduct mCgtProduct;

    public CgtSelectModifyEvent(String msg) {
        super(msg);
    }

    /**
     * The base message stays null here, so a receiver of this form has only getCgtProduct to read.
     */
    public CgtSelectModifyEvent(CgtProduct cgtProduct) {
        mCgtProduct = cgtProduct;
    }

    public CgtSelectModifyEvent() {
        super();
    }

    public CgtProduct getCgtProduct() {
        return mCgtProduct;
    }
}
