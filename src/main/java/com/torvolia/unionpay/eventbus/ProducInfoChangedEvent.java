/*
 * Event that carries a ProductInfo or a message, with a setter to replace the info later.
 */
package com.torvolia.unionpay.eventbus;

import com.greendao.dblib.bean.ProductInfo;

public class ProducInfoChangedEvent extends BaseEvent {
    private ProductInfo mInfo;

    public ProducInfoChangedEvent() {
        super();
    }

    public ProducInfoChangedEvent(String msg) {
        super(msg);
    }

    /**
     * The base message stays null; only the product info is set.
     */
    public ProducInfoChangedEvent(ProductInfo info) {
        mInfo = info;
    }

    public ProductInfo getProductInfo() {
        return mInfo;
    }

    public void setProductInfo(ProductInfo info) {
        mInfo = info;
    }
}
